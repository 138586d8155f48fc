/*
 * Sets fonts on FontTextView widgets from font files under Constants.FONT_DIRECTORY in the app's
 * assets. The regular, medium and bold faces are loaded on first use and kept in static fields for
 * later calls, while custom fonts are read from assets on every call.
 */
package sa.talrolor.base.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import sa.talrolor.base.view.FontTextView;

public class ViewUtils {

    /**
     * Each of these stays null until its apply method first runs, then holds that face for the
     * rest of the process.
     */
    private static Typeface mRegularTypeface;
    private static Typeface mMediumTypeface;
    private static Typeface mBoldTypeface;

    public static void applyAppFontRegular(FontTextView textView) {
        if (mRegularTypeface == null) {
            mRegularTypeface = Typeface.createFromAsset(textView.getContext().getAssets(), Constants.FONT_DIRECTORY + "ChronicleDisp-Roman.otf");
        }

        textView.setTypeface(mRegularTypeface);
    }

    public static void applyAppFontMedium(FontTextView textView) {
        if (mMediumTypeface == null) {
            mMediumTypeface = Typeface.createFromAsset(textView.getContext().getAssets(), Constants.FONT_DIRECTORY + "ChronicleDisp-Semibold.otf");
        }

        textView.setTypeface(mMediumTypeface);
    }

    public static void applyAppFontBold(FontTextView textView) {
        if (mBoldTypeface == null) {
            mBoldTypeface = Typeface.createFromAsset(textView.getContext().getAssets(), Constants.FONT_DIRECTORY + "ChronicleDisp-Black.otf");
        }

        textView.setTypeface(mBoldTypeface);
    }

    /**
     * Reads the asset again on each call with no caching, so fontName must be a file name relative
     * to FONT_DIRECTORY.
     */
    public static void applyCustomFont(FontTextView textView, String fontName) {
        Typeface font = Typeface.createFromAsset(textView.getContext().getAssets(), Constants.FONT_DIRECTORY + fontName);
        textView.setTypeface(font);
    }

    public static String getText(TextView textView) {
        return textView.getText().toString();
    }

}
