package app.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DensityConverter {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
