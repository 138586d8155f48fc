/*
 * A TextView whose typeface is set through ViewUtils.applyCustomFont from a fontType string. The
 * string is read from the fontType XML attribute at inflation, or passed later to setFontType.
 */
package sa.talrolor.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import sa.talrolor.base.R;
import sa.talrolor.base.utils.ViewUtils;

public class FontTextView extends AppCompatTextView {

    private String fontType = "1";

    public FontTextView(Context context) {
        this(context,null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor preview, font loading is skipped.
        if (isInEditMode())
            return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        if (a != null) {
            // This local shadows the field, so the field keeps "1" until setFontType is called; a
            // missing attribute passes null to applyCustomFont.
            String fontType = a.getString(R.styleable.FontTextView_fontType);
            ViewUtils.applyCustomFont(this,fontType);
            a.recycle();
        }
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
        ViewUtils.applyCustomFont(this,fontType);
    }

}
