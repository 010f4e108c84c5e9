/*
 * Holds twelve fixed integer literals followed by color resource IDs from R.color. All are public,
 * static and non-final ints. The R-based ones are set when the class is initialized, and any code
 * can reassign them.
 */
package app.resources;

import com.calsatro.jqshaoeryy.R;

public abstract class IdsQuaternary
{
    public static int quaternaryId01 = 2131034232;
    public static int quaternaryId02 = 2131034230;
    public static int quaternaryId03 = 2131034171;
    public static int quaternaryId04 = 2131034173;
    public static int quaternaryId05 = 2131034229;
    public static int quaternaryId06 = 2131034348;
    public static int quaternaryId07 = 2131034224;
    public static int quaternaryId08 = 2131034349;
    public static int quaternaryId09 = 2131034347;
    public static int quaternaryId10 = 2131034147;
    public static int quaternaryId11 = 2131034167;
    public static int quaternaryId12 = 2131034220;
    /**
     * Each field reads its own R.color entry. Near-identical names such as colorCorrect,
     * correctColor, correctText and textColorCorrect are separate resources, so using one in place
     * of another changes which color is shown.
     */
    public static int clearButton = R.color.clearButton;
    public static int colorCorrect = R.color.colorCorrect;
    public static int colorDefault = R.color.colorDefault;
    public static int colorRight = R.color.colorRight;
    public static int colorWrong = R.color.colorWrong;
    public static int correctColor = R.color.correctColor;
    public static int correctText = R.color.correctText;
    public static int selectedColor = R.color.selectedColor;
    public static int slotText = R.color.slotText;
    public static int textColorCorrect = R.color.textColorCorrect;
    public static int textColorDefault = R.color.textColorDefault;
    public static int textColorWrong = R.color.textColorWrong;
    public static int wrongColor = R.color.wrongColor;
    public static int wrongText = R.color.wrongText;
}
