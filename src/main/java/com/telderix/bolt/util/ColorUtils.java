/*
 * Maps a plain tag colour name to a colour int from the app's resources, with color_primary as the
 * fallback.
 */
package com.telderix.bolt.util;

import android.content.Context;
import android.text.TextUtils;

import com.telderix.bolt.R;

public class ColorUtils {

    /**
     * 获取标签颜色
     */
    public static int getColorRes(String color, Context context) {
        int colorInt;
        // Null or empty returns color_primary, the same colour as the default branch, so every
        // input yields a colour.
        if (TextUtils.isEmpty(color)) {
            return context.getResources().getColor(R.color.color_primary);
        } else {
            // Matching is exact and case-sensitive: "red" gives color_icon_red, while "Red" or
            // "color-red" give color_primary.
            switch (color) {
                case "yellow":
                    colorInt = context.getResources().getColor(R.color.color_icon_yellow);
                    break;
                case "blue":
                    colorInt = context.getResources().getColor(R.color.color_icon_blue);
                    break;
                case "green":
                    colorInt = context.getResources().getColor(R.color.color_icon_green);
                    break;
                case "red":
                    colorInt = context.getResources().getColor(R.color.color_icon_red);
                    break;
                // "gray" is the one name taken from the grid default colour rather than from an
                // icon colour.
                case "gray":
                    colorInt = context.getResources().getColor(R.color.grid_color_default);
                    break;
                default:
                    colorInt = context.getResources().getColor(R.color.color_primary);
                    break;
            }
            return colorInt;
        }
    }
}
