/*
 * Holds fifteen fixed integer literals followed by ten background drawable IDs from R.drawable.
 * All are public, static and reassignable, and the R-based ones are set when the class is
 * initialized.
 */
package app.resources;

import com.calsatro.jqshaoeryy.R;

public abstract class IdsSeptenary
{
    public static int septenaryId01 = 2131165337;
    public static int septenaryId02 = 2131165336;
    public static int septenaryId03 = 2131165402;
    public static int septenaryId04 = 2131165287;
    public static int septenaryId05 = 2131165288;
    public static int septenaryId06 = 2131165335;
    public static int septenaryId07 = 2131165340;
    public static int septenaryId08 = 2131165334;
    public static int septenaryId09 = 2131165341;
    public static int septenaryId10 = 2131165339;
    public static int septenaryId11 = 2131165285;
    public static int septenaryId12 = 2131165286;
    public static int septenaryId13 = 2131165342;
    public static int septenaryId14 = 2131165309;
    public static int septenaryId15 = 2131165347;
    /**
     * Reads chip_background, not answer_slot_background, so it differs from
     * IdsSecondary.answerSlotBackground despite the shared name.
     */
    public static int answerSlotBackground = R.drawable.chip_background;
    /**
     * blankBackground and optionBackground read the same drawables as the like-named fields in
     * DrawableIds, and blankBackground also matches the one in IdsSecondary.
     */
    public static int blankBackground = R.drawable.blank_background;
    /**
     * correctBackground and wrongBackground are distinct from IdsSecondary.bgCorrect and bgWrong,
     * which read bg_correct and bg_wrong.
     */
    public static int correctBackground = R.drawable.correct_background;
    public static int defaultBackground = R.drawable.default_background;
    public static int matchedBackground = R.drawable.matched_background;
    public static int optionBackground = R.drawable.option_background;
    public static int spellingBackground = R.drawable.spelling_background;
    public static int wordBackground = R.drawable.word_background;
    public static int wordOptionBackground = R.drawable.word_option_background;
    public static int wrongBackground = R.drawable.wrong_background;
}
