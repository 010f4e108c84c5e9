package resources;

import com.calsatro.jqshaoeryy.R;

/** Chip background drawable ids. */
public abstract class ChipDrawableIds {
    public static int chipBackground = R.drawable.chip_background;
}
