/*
 * Maps an industry tag colour name to a colour int from the app's resources.
 */
package com.telderix.bolt.util;

import android.content.Context;
import android.text.TextUtils;

import com.telderix.bolt.R;

public class ColorIndustryUtils {

    /**
     * 不同行业的标签颜色
     */
    public static int getColorRes(String color, Context context) {
        int colorInt;
        // Null or empty names get the color_industry_other colour, the same colour as any name not
        // listed below.
        if (TextUtils.isEmpty(color)) {
            return context.getResources().getColor(R.color.color_industry_other);
        } else {
            // Names must match exactly, lower case with the "color-" prefix: "color-blue" gives
            // color_industry_blue, while "blue" or "Color-Blue" fall to the default.
            switch (color) {
                case "color-yellow":
                    colorInt = context.getResources().getColor(R.color.color_industry_yellow);
                    break;
                case "color-blue":
                    colorInt = context.getResources().getColor(R.color.color_industry_blue);
                    break;
                case "color-green":
                    colorInt = context.getResources().getColor(R.color.color_industry_green);
                    break;
                case "color-red":
                    colorInt = context.getResources().getColor(R.color.color_industry_red);
                    break;
                case "color-purple":
                    colorInt = context.getResources().getColor(R.color.color_industry_purple);
                    break;
                case "color-cyan":
                    colorInt = context.getResources().getColor(R.color.color_industry_cyan);
                    break;
                // Any name outside the six listed ones lands here.
                default:
                    colorInt = context.getResources().getColor(R.color.color_industry_other);
                    break;
            }
            return colorInt;
        }
    }
}
