/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: colour palettes of this stand-in's own choosing. */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(170, 220, 130), Color.rgb(250, 230, 120), Color.rgb(245, 180, 110),
            Color.rgb(120, 200, 230), Color.rgb(240, 130, 150)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 80, 120), Color.rgb(250, 150, 60), Color.rgb(245, 215, 80),
            Color.rgb(110, 190, 100), Color.rgb(60, 160, 210)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 50, 50), Color.rgb(240, 160, 30), Color.rgb(60, 150, 60),
            Color.rgb(40, 110, 190), Color.rgb(150, 60, 170)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 225, 225), Color.rgb(150, 200, 200), Color.rgb(110, 170, 180),
            Color.rgb(70, 130, 150), Color.rgb(40, 90, 110)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(150, 110, 150), Color.rgb(190, 160, 200), Color.rgb(230, 200, 170),
            Color.rgb(180, 210, 160), Color.rgb(140, 170, 200)
    };

    /**
     * The platform's light holo blue.
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
