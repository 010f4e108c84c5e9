/*
 * Keeps further resource ids as mutable static ints.
 */
package app.res2;

import com.calsatro.jqshaoeryy.R;

/** Resource ids. */
public abstract class ResIdsMisc {

  public static int misc0 = 2131755351;

  public static int misc1 = 2131755403;

  public static int misc2 = 2131755416;

  public static int misc3 = 2131755013;

  public static int misc4 = 2131755082;

  public static int misc5 = 2131755415;
    /**
     * Unlike the literal fields above, this copies R.style.dialogTheme when this class
     * initializes.
     */
    public static int dialogTheme = R.style.dialogTheme;
}
