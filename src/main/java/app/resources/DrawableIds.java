package app.resources;

/**
 * Holds a single static int; abstract so it is not instantiated directly.
 */
public abstract class DrawableIds
{
    /**
     * Not final, so it can be reassigned and is not a compile-time constant.
     */
    public static int drawableId01 = 2130837519;
}
