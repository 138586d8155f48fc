/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * Draws a chart's data. Values are written beside their points with mValuePaint; a text size of
 * 0 leaves them out.
 */
public abstract class DataRenderer {

    protected Paint mValuePaint;

    public DataRenderer() {
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    public abstract void drawData(Canvas canvas);
}
