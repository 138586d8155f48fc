/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. */
package com.github.mikephil.charting.components;

/**
 * The horizontal axis of a line chart.
 */
public class XAxis extends AxisBase {
}
