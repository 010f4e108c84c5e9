/*
 * Exposes the locked and unlocked icon drawables' resource ids as static fields.
 */
package app.resources;

import com.calsatro.jqshaoeryy.R;

/** Icon drawable ids. */
public abstract class IconIds {
    public static int ic_locked = R.drawable.ic_locked;
    public static int ic_unlocked = R.drawable.ic_unlocked;
}
