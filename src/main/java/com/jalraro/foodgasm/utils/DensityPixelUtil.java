package com.jalraro.foodgasm.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityPixelUtil {

    /**
     * Pixels for dp on this screen, unrounded: 4 dp at xhdpi (320 dpi) gives 8.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
