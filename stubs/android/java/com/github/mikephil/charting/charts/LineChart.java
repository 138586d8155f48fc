/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A plain line chart: every set is drawn as straight lines through its entries, scaled to the
 * view, with x labels from the x axis' formatter and the set labels along the bottom. Only the x
 * axis is drawn; the y axes, and the touch, drag and zoom switches, keep their settings only.
 */
public class LineChart extends Chart<LineData> implements LineDataProvider {

    private static final int X_LABEL_COUNT = 4;

    private final XAxis mXAxis = new XAxis();
    private final AxisBase mAxisLeft = new AxisBase();
    private final AxisBase mAxisRight = new AxisBase();
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new LineRenderer();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public AxisBase getAxisLeft() {
        return mAxisLeft;
    }

    public AxisBase getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /**
     * The stand-in tracks no touches, so there is nothing to reset.
     */
    public void resetTracking() {
    }

    private class LineRenderer extends DataRenderer {

        private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mGridPaint = new Paint();
        private final Path mPath = new Path();
        private final Path mFillPath = new Path();
        private final DecimalFormat mValueFormat = new DecimalFormat("0.#");
        private float mLeft, mBottom, mMinX, mMinY, mScaleX, mScaleY;

        LineRenderer() {
            mLinePaint.setStyle(Paint.Style.STROKE);
            mTextPaint.setTextSize(Utils.convertDpToPixel(10f));
            mTextPaint.setColor(Color.DKGRAY);
            mGridPaint.setColor(Color.LTGRAY);
        }

        private float toX(float x) {
            return mLeft + (x - mMinX) * mScaleX;
        }

        private float toY(float y) {
            return mBottom - (y - mMinY) * mScaleY;
        }

        @Override
        public void drawData(Canvas canvas) {
            List<ILineDataSet> sets = mData.getDataSets();
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (ILineDataSet set : sets) {
                for (Entry e : set.getEntries()) {
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                }
            }
            if (minX > maxX)
                return;
            // A single x or y value is centred in a range of two around it.
            if (minX == maxX) {
                minX -= 1;
                maxX += 1;
            }
            if (minY == maxY) {
                minY -= 1;
                maxY += 1;
            }
            float pad = Utils.convertDpToPixel(24f);
            float text = mTextPaint.getTextSize();
            float top = pad;
            float right = getWidth() - pad;
            mLeft = pad;
            mBottom = getHeight() - pad - 2 * text;
            mMinX = minX;
            mMinY = minY;
            mScaleX = (right - mLeft) / (maxX - minX);
            mScaleY = (mBottom - top) / (maxY - minY);

            if (mXAxis.isEnabled()) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                // Labels sit at four evenly split x values from the smallest to the largest,
                // whatever label count the axis is given. MPAndroidChart instead spaces labels at
                // rounded steps derived from the axis' label count.
                for (int i = 0; i < X_LABEL_COUNT; i++) {
                    float value = minX + (maxX - minX) * i / (X_LABEL_COUNT - 1);
                    float x = toX(value);
                    if (mXAxis.isDrawGridLinesEnabled())
                        canvas.drawLine(x, top, x, mBottom, mGridPaint);
                    canvas.drawText(mXAxis.getFormattedLabel(value), x, mBottom + text * 1.5f, mTextPaint);
                }
                if (mXAxis.isDrawAxisLineEnabled())
                    canvas.drawLine(mLeft, mBottom, right, mBottom, mGridPaint);
            }

            for (ILineDataSet set : sets) {
                List<Entry> entries = set.getEntries();
                if (entries.isEmpty())
                    continue;
                mPath.reset();
                for (int i = 0; i < entries.size(); i++) {
                    if (i == 0)
                        mPath.moveTo(toX(entries.get(i).getX()), toY(entries.get(i).getY()));
                    else
                        mPath.lineTo(toX(entries.get(i).getX()), toY(entries.get(i).getY()));
                }
                if (set.isDrawFilledEnabled()) {
                    // The area reaches the formatter's y, kept inside the plot; without one it
                    // reaches the bottom.
                    float fillY = set.getFillFormatter() != null
                            ? toY(set.getFillFormatter().getFillLinePosition(set, LineChart.this)) : mBottom;
                    fillY = Math.max(top, Math.min(mBottom, fillY));
                    mFillPath.set(mPath);
                    mFillPath.lineTo(toX(entries.get(entries.size() - 1).getX()), fillY);
                    mFillPath.lineTo(toX(entries.get(0).getX()), fillY);
                    mFillPath.close();
                    mFillPaint.setColor(set.getColor());
                    mFillPaint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(mFillPath, mFillPaint);
                }
                mLinePaint.setColor(set.getColor());
                mLinePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
                canvas.drawPath(mPath, mLinePaint);
                mFillPaint.setColor(set.getCircleColor());
                mValuePaint.setColor(set.getColor());
                for (Entry e : entries) {
                    if (set.isDrawCirclesEnabled())
                        canvas.drawCircle(toX(e.getX()), toY(e.getY()), Utils.convertDpToPixel(set.getCircleRadius()), mFillPaint);
                    if (mValuePaint.getTextSize() > 0)
                        canvas.drawText(mValueFormat.format(e.getY()), toX(e.getX()), toY(e.getY()) - text / 2, mValuePaint);
                }
            }

            // The legend here is just each set's label in its colour. MPAndroidChart also draws a
            // form, a square by default, beside each label.
            if (getLegend().isEnabled()) {
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                float x = mLeft;
                for (ILineDataSet set : sets) {
                    if (set.getLabel() == null)
                        continue;
                    mTextPaint.setColor(set.getColor());
                    canvas.drawText(set.getLabel(), x, getHeight() - pad / 2, mTextPaint);
                    x += mTextPaint.measureText(set.getLabel()) + pad;
                }
                mTextPaint.setColor(Color.DKGRAY);
            }
        }
    }
}
