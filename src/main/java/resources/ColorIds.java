/*
 * Copies color resource ids from R into static fields so other code can refer to them by name
 * through this class.
 */
package resources;

import com.calsatro.jqshaoeryy.R;

/** Color resource ids. */
public abstract class ColorIds {
    /**
     * The fields are not final, so any code can reassign them at run time. Each starts as the
     * matching R.color id.
     */
    public static int colorActivated = R.color.colorActivated;
    public static int colorCorrect = R.color.colorCorrect;
    public static int colorDefault = R.color.colorDefault;
    public static int colorWrong = R.color.colorWrong;
    public static int correctTextColor = R.color.correctTextColor;
    public static int rightAnswer = R.color.rightAnswer;
    public static int tabNormal = R.color.tabNormal;
    public static int tabSelected = R.color.tabSelected;
    public static int textColorBlank = R.color.textColorBlank;
    public static int wrongAnswer = R.color.wrongAnswer;
    public static int wrongTextColor = R.color.wrongTextColor;
}
