/*
 * Reads screen width and density from the context's display metrics to size views.
 */
package com.melvonix.android.framework.util;

import android.content.Context;

public class DisplayUtils {
    public static int getWidthPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /*
     * Convenient method to fit the specific view width
     */
    public static int getViewWidthPixel(Context context, int span) {
        // Integer division truncates: 1080 px over span 3 gives 360.
        return getWidthPixel(context) / span;
    }

    public static int convertToDp(Context context, int pixel) {
        // Multiplies by density and truncates: 10 at density 2.625 gives 26.
        return (int) (pixel * context.getResources().getDisplayMetrics().density);
    }
}
