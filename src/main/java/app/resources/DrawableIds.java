/*
 * Collects drawable resource IDs in public static int fields that other classes read by name. The
 * first field holds a fixed integer literal, and every other field takes its value from the
 * generated R class when this class is first initialized. No field is final, so an assignment
 * anywhere changes the value that every later reader sees. The class is abstract and has no
 * instance members, so it is used only through its static fields.
 */
package app.resources;

import com.calsatro.jqshaoeryy.R;

public abstract class DrawableIds
{
    /**
     * A fixed literal, not an R reference, so it keeps this exact value whatever IDs the R class
     * holds.
     */
    public static int drawableId01 = 2130837519;
    public static int adLoading = R.drawable.ad_loading;
    public static int answerRight = R.drawable.answer_right;
    public static int answerWrong = R.drawable.answer_wrong;
    /**
     * Reads the same R.drawable.audio_idle and audio_playing as IdsSecondary.audio_idle and
     * audio_playing, so both classes yield equal IDs.
     */
    public static int audioIdle = R.drawable.audio_idle;
    public static int audioPlaying = R.drawable.audio_playing;
    /**
     * blankBackground here, in IdsSecondary and in IdsSeptenary all read
     * R.drawable.blank_background.
     */
    public static int blankBackground = R.drawable.blank_background;
    public static int checkOff = R.drawable.check_off;
    public static int checkOn = R.drawable.check_on;
    public static int defaultImage = R.drawable.default_image;
    public static int ic_arrow_collapsed = R.drawable.ic_arrow_collapsed;
    public static int ic_arrow_expanded = R.drawable.ic_arrow_expanded;
    public static int ic_pause = R.drawable.ic_pause;
    public static int ic_play = R.drawable.ic_play;
    public static int imagePlaceholder = R.drawable.image_placeholder;
    public static int optionBackground = R.drawable.option_background;
    public static int playIcon = R.drawable.play_icon;
    public static int recordingIcon = R.drawable.recording_icon;
    /**
     * Tabs 0 to 6 each get a normal and then a selected drawable, fourteen fields in all.
     */
    public static int tab0Normal = R.drawable.tab0_normal;
    public static int tab0Selected = R.drawable.tab0_selected;
    public static int tab1Normal = R.drawable.tab1_normal;
    public static int tab1Selected = R.drawable.tab1_selected;
    public static int tab2Normal = R.drawable.tab2_normal;
    public static int tab2Selected = R.drawable.tab2_selected;
    public static int tab3Normal = R.drawable.tab3_normal;
    public static int tab3Selected = R.drawable.tab3_selected;
    public static int tab4Normal = R.drawable.tab4_normal;
    public static int tab4Selected = R.drawable.tab4_selected;
    public static int tab5Normal = R.drawable.tab5_normal;
    public static int tab5Selected = R.drawable.tab5_selected;
    public static int tab6Normal = R.drawable.tab6_normal;
    public static int tab6Selected = R.drawable.tab6_selected;
}
