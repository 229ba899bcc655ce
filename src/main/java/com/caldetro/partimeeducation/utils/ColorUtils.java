package com.caldetro.partimeeducation.utils;

import com.caldetro.partimeeducation.R;

public class ColorUtils {
    private static final int[] COLORS = {R.color.order_yellow, R.color.order_green, R.color.order_blue};

    /**
     * The colour resource of a row: yellow, green, blue, then again, like the row circles.
     */
    public static int getColorByPosition(int position) {
        return COLORS[position % COLORS.length];
    }
}
