/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.renderer.DataRenderer;

/**
 * A view that keeps the data it is given and lets its renderer draw it. Not the library's chart:
 * no touch gestures, highlighting by tap or zooming.
 */
public abstract class Chart<T> extends View {

    protected T mData;
    protected DataRenderer mRenderer;
    private final ComponentBase mDescription = new ComponentBase();
    private final Legend mLegend = new Legend();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public ComponentBase getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData != null && getWidth() > 0 && getHeight() > 0)
            mRenderer.drawData(canvas);
    }
}
