/* Stand-in for the TickSeekBar library (com.warkiz.tickseekbar), which no registry serves: a plain SeekBar. */
package com.warkiz.tickseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that also takes a fractional progress. Its range is the SeekBar's (android:max), and
 * ticks come from android:tickMark.
 */
public class TickSeekBar extends SeekBar {

    public TickSeekBar(Context context) {
        super(context);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the thumb to the nearest whole step.
     */
    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }
}
