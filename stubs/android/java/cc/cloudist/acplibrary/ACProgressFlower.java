/* Stand-in for the ACProgress library (cc.cloudist.acplibrary), which no registry serves: a plain dialog with a spinner. */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A modal, not cancelable dialog holding a spinner in the theme colour on the fade colour.
 */
public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Context context, int themeColor, int fadeColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(themeColor));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        spinner.setPadding(padding, padding, padding, padding);
        setContentView(spinner);
        getWindow().setBackgroundDrawable(new ColorDrawable(fadeColor));
    }

    public static class Builder {

        private final Context mContext;
        private int mThemeColor = Color.WHITE;
        private int mFadeColor = Color.DKGRAY;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The spinner turns one way only; the direction is not used.
         */
        public Builder direction(int direction) {
            return this;
        }

        public Builder themeColor(int color) {
            mThemeColor = color;
            return this;
        }

        public Builder fadeColor(int color) {
            mFadeColor = color;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(mContext, mThemeColor, mFadeColor);
        }
    }
}
