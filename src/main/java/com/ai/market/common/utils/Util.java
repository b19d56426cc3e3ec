/*
 * Converts dp to pixels by screen density and rounds; 10dp at density 1.5 gives 15px.
 */
package com.ai.market.common.utils;

import android.content.res.Resources;

public class Util {

    public static int dpToPx(Resources resources, float dp) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
