/*
 * Holds resource IDs as public static ints: nine fixed integer literals, four view IDs from R.id,
 * and one string ID.
 */
package app.resources;

import com.calsatro.jqshaoeryy.R;

public abstract class IdsPrimary
{
    public static int primaryId01 = 2131689576;
    public static int primaryId02 = 2131689518;
    public static int primaryId03 = 2131689502;
    public static int primaryId04 = 2131689509;
    public static int primaryId05 = 2131689517;
    public static int primaryId06 = 2131689516;
    public static int primaryId07 = 2131689499;
    public static int primaryId08 = 2131689501;
    public static int primaryId09 = 2131689510;
    public static int iconView = R.id.idsPrimary_iconView;
    public static int optionButton = R.id.optionButton;
    public static int statusView = R.id.statusView;
    public static int wordView = R.id.wordView;
    /**
     * A string resource, not a view ID, so it is looked up as text rather than found in a layout.
     */
    public static int permissionDialogTitle = R.string.permissionDialogTitle;
}
