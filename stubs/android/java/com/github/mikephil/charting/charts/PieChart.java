/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A plain pie chart: one slice per entry sized by its value, in the set's colours, with the value
 * and label written on it, a hole with the centre text, and an animated sweep. Rotation by touch,
 * tap highlighting and drag deceleration keep their settings only.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private CharSequence mCenterText = "";
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 10f;
    private List<Entry> mHighlighted = Collections.emptyList();
    /** The share of each slice's sweep drawn so far, 0 to 1; animateY runs it up from 0. */
    private float mPhase = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new PieRenderer();
    }

    /**
     * When on, slices show their share of the total in percent instead of their value.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * Room kept free around the pie, in dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /**
     * Radius of the hole in percent of the pie's radius.
     */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /**
     * Radius of the translucent ring round the hole, in percent of the pie's radius.
     */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /**
     * Angle in degrees, clockwise from three o'clock, where the first slice starts.
     */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /**
     * Size in dp.
     */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    /**
     * Moves the given entries' slices out by the set's selection shift; null highlights none.
     */
    public void highlightValues(Entry[] entries) {
        mHighlighted = entries == null ? Collections.<Entry>emptyList() : Arrays.asList(entries);
        invalidate();
    }

    /**
     * Sweeps the slices open from nothing over the given time, along the easing curve.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private class PieRenderer extends DataRenderer {

        private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mOval = new RectF();

        PieRenderer() {
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void drawData(Canvas canvas) {
            PieDataSet set = mData.getDataSet();
            List<PieEntry> entries = set.getEntries();
            float total = 0f;
            for (PieEntry e : entries)
                total += e.getValue();
            if (total <= 0f)
                return;
            float left = Utils.convertDpToPixel(mOffsetLeft);
            float top = Utils.convertDpToPixel(mOffsetTop);
            float right = getWidth() - Utils.convertDpToPixel(mOffsetRight);
            float bottom = getHeight() - Utils.convertDpToPixel(mOffsetBottom);
            float shift = Utils.convertDpToPixel(set.getSelectionShift());
            float radius = Math.min(right - left, bottom - top) / 2f - shift;
            if (radius <= 0f)
                return;
            float cx = (left + right) / 2f;
            float cy = (top + bottom) / 2f;
            float gap = (float) Math.toDegrees(Utils.convertDpToPixel(set.getSliceSpace()) / radius);
            float textRadius = mDrawHole ? radius * (1f + mHoleRadius / 100f) / 2f : radius * 0.6f;
            mValuePaint.setColor(mData.getValueTextColor());
            mValuePaint.setTextSize(Utils.convertDpToPixel(mData.getValueTextSize()));
            mLabelPaint.setColor(mEntryLabelColor);
            mLabelPaint.setTextSize(Utils.convertDpToPixel(mEntryLabelTextSize));

            // Slices first, then the hole over their centre, then the texts over both.
            float angle = mRotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = entries.get(i).getValue() / total * 360f * mPhase;
                float out = mHighlighted.contains(entries.get(i)) ? shift : 0f;
                double mid = Math.toRadians(angle + sweep / 2f);
                float sx = cx + out * (float) Math.cos(mid);
                float sy = cy + out * (float) Math.sin(mid);
                mOval.set(sx - radius, sy - radius, sx + radius, sy + radius);
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawArc(mOval, angle + gap / 2f, Math.max(0f, sweep - gap), true, mSlicePaint);
                angle += sweep;
            }
            if (mDrawHole) {
                mSlicePaint.setColor(mTransparentCircleColor);
                mSlicePaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mSlicePaint);
                mSlicePaint.setColor(mHoleColor);
                canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mSlicePaint);
            }
            angle = mRotationAngle;
            for (PieEntry e : entries) {
                float sweep = e.getValue() / total * 360f * mPhase;
                float out = mHighlighted.contains(e) ? shift : 0f;
                double mid = Math.toRadians(angle + sweep / 2f);
                float tx = cx + (out + textRadius) * (float) Math.cos(mid);
                float ty = cy + (out + textRadius) * (float) Math.sin(mid);
                float value = mUsePercentValues ? e.getValue() / total * 100f : e.getValue();
                if (mValuePaint.getTextSize() > 0)
                    canvas.drawText(mData.getFormattedValue(value), tx, ty, mValuePaint);
                if (e.getLabel() != null)
                    canvas.drawText(e.getLabel(), tx, ty + mLabelPaint.getTextSize(), mLabelPaint);
                angle += sweep;
            }
            if (mDrawCenterText && mCenterText != null) {
                mLabelPaint.setColor(Color.DKGRAY);
                canvas.drawText(mCenterText.toString(), cx, cy + mLabelPaint.getTextSize() / 3f, mLabelPaint);
            }
        }
    }
}
