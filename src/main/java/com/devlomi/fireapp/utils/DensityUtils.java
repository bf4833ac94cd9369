/*
 * Converts dp to pixels by the display density. For example, 8 dp at density 2.0 gives 16 px.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;

public class DensityUtils {
    public static float dpToPx(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
