/* Stand-in for the multistatetogglebutton library (org.honorato.multistatetogglebutton), which no registry serves. */
package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/**
 * A horizontal row of buttons, one per element. A click selects that button (selected state,
 * dark background, white text), clears the others and reports its index to the listener. In a
 * layout the elements come from android:entries (a string-array).
 */
public class MultiStateToggleButton extends ToggleButton {

    private static final int SELECTED_COLOR = Color.DKGRAY;
    private static final int NOT_SELECTED_COLOR = Color.LTGRAY;

    private ArrayList<Button> buttons = new ArrayList<>();

    public MultiStateToggleButton(Context context) {
        this(context, null);
    }

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] elements = a.getTextArray(0);
        a.recycle();
        if (elements != null)
            setElements(elements);
    }

    public void setElements(CharSequence[] elements) {
        removeAllViews();
        buttons.clear();
        for (int i = 0; i < elements.length; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(elements[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (listener != null)
                        listener.onValueChanged(index);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            buttons.add(button);
        }
        select(-1);
    }

    private void select(int index) {
        for (int i = 0; i < buttons.size(); i++) {
            Button button = buttons.get(i);
            button.setSelected(i == index);
            button.setBackgroundColor(i == index ? SELECTED_COLOR : NOT_SELECTED_COLOR);
            button.setTextColor(i == index ? Color.WHITE : Color.BLACK);
        }
    }
}
