/*
 * Converts sp to pixels with the display's scaled density, adding 0.5 before truncating so the
 * result rounds; for example 15 sp at 1.5 gives 22.5 + 0.5 = 23.
 */
package com.prisatec.cainfun.util;

import android.content.Context;

public class MeasureUtil {

    /**
     * sp 转 px
     */
    public static int spToPx(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
