/*
 * Exposes the placeholder drawable's resource id through a static field.
 */
package app.resources;

import com.calsatro.jqshaoeryy.R;

/** Image drawable ids. */
public abstract class ImageIds {
    public static int placeholder = R.drawable.placeholder;
}
