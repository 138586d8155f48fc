/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Writes a value as a percentage with one decimal, e.g. 75 as "75.0 %".
 */
public class PercentFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("##0.0");

    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
