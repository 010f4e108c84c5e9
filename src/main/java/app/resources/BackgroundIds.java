/*
 * Exposes the option background drawable's resource id through a static field.
 */
package app.resources;

import com.calsatro.jqshaoeryy.R;

/** Background drawable ids. */
public abstract class BackgroundIds {
    public static int optionBackground = R.drawable.option_background;
}
