/*
 * Holds resource IDs as public static ints in three groups: sixty-one fixed integer literals,
 * drawable IDs from R.drawable, and four view IDs from R.id. The R-based fields are set once, when
 * the class is initialized. None of them is final, so any code can reassign them. Several fields
 * point at the same drawables as fields in DrawableIds and IdsSeptenary, so either class gives the
 * same ID for those.
 */
package app.resources;

import com.calsatro.jqshaoeryy.R;

public abstract class IdsSecondary
{
    /**
     * Fixed literals kept as given; their order here does not follow their numeric order.
     */
    public static int secondaryId01 = 2131492895;
    public static int secondaryId02 = 2131492913;
    public static int secondaryId03 = 2131492872;
    public static int secondaryId04 = 2131492897;
    public static int secondaryId05 = 2131492936;
    public static int secondaryId06 = 2131492910;
    public static int secondaryId07 = 2131492940;
    public static int secondaryId08 = 2131492934;
    public static int secondaryId09 = 2131492924;
    public static int secondaryId10 = 2131492923;
    public static int secondaryId11 = 2131492893;
    public static int secondaryId12 = 2131492871;
    public static int secondaryId13 = 2131492920;
    public static int secondaryId14 = 2131492906;
    public static int secondaryId15 = 2131492890;
    public static int secondaryId16 = 2131492919;
    public static int secondaryId17 = 2131492886;
    public static int secondaryId18 = 2131492896;
    public static int secondaryId19 = 2131492931;
    public static int secondaryId20 = 2131492909;
    public static int secondaryId21 = 2131492935;
    public static int secondaryId22 = 2131492921;
    public static int secondaryId23 = 2131492898;
    public static int secondaryId24 = 2131492912;
    public static int secondaryId25 = 2131492883;
    public static int secondaryId26 = 2131492866;
    public static int secondaryId27 = 2131492939;
    public static int secondaryId28 = 2131492918;
    public static int secondaryId29 = 2131492915;
    public static int secondaryId30 = 2131492933;
    public static int secondaryId31 = 2131492902;
    public static int secondaryId32 = 2131492867;
    public static int secondaryId33 = 2131492907;
    public static int secondaryId34 = 2131492926;
    public static int secondaryId35 = 2131492922;
    public static int secondaryId36 = 2131492917;
    public static int secondaryId37 = 2131492932;
    public static int secondaryId38 = 2131492928;
    public static int secondaryId39 = 2131492870;
    public static int secondaryId40 = 2131492937;
    public static int secondaryId41 = 2131492879;
    public static int secondaryId42 = 2131492916;
    public static int secondaryId43 = 2131492869;
    public static int secondaryId44 = 2131492929;
    public static int secondaryId45 = 2131492880;
    public static int secondaryId46 = 2131492908;
    public static int secondaryId47 = 2131492892;
    public static int secondaryId48 = 2131492911;
    public static int secondaryId49 = 2131492873;
    public static int secondaryId50 = 2131492927;
    public static int secondaryId51 = 2131492889;
    public static int secondaryId52 = 2131492894;
    public static int secondaryId53 = 2131492899;
    public static int secondaryId54 = 2131492891;
    public static int secondaryId55 = 2131492864;
    public static int secondaryId56 = 2131492865;
    public static int secondaryId57 = 2131492881;
    public static int secondaryId58 = 2131492868;
    public static int secondaryId59 = 2131492925;
    public static int secondaryId60 = 2131492882;
    public static int secondaryId61 = 2131492914;
    /**
     * Same field name as IdsSeptenary.answerSlotBackground but a different drawable: this one
     * reads answer_slot_background and that one reads chip_background.
     */
    public static int answerSlotBackground = R.drawable.answer_slot_background;
    /**
     * audio_idle and audio_playing match DrawableIds.audioIdle and audioPlaying. audio_second_idle
     * and audio_second_playing are separate drawables.
     */
    public static int audio_idle = R.drawable.audio_idle;
    public static int audio_playing = R.drawable.audio_playing;
    public static int audio_second_idle = R.drawable.audio_second_idle;
    public static int audio_second_playing = R.drawable.audio_second_playing;
    /**
     * Three answer states (correct, unanswered and wrong) each have their own background drawable.
     */
    public static int bgCorrect = R.drawable.bg_correct;
    public static int bgUnanswered = R.drawable.bg_unanswered;
    public static int bgWrong = R.drawable.bg_wrong;
    /**
     * DrawableIds and IdsSeptenary also read this same R.drawable.blank_background.
     */
    public static int blankBackground = R.drawable.blank_background;
    public static int coverFailure = R.drawable.cover_failure;
    /**
     * icon_check and icon_check_pressed are two distinct drawables. iconChecked and iconUnchecked
     * below are two more, not aliases of these.
     */
    public static int icon_check = R.drawable.icon_check;
    public static int icon_check_pressed = R.drawable.icon_check_pressed;
    /**
     * iconAudioPlaying and iconAudioStopped, iconPlaying and iconStopped, and iconPlayingSecondary
     * and iconSecondaryStopped are three separate pairs, and each name reads its own drawable.
     */
    public static int iconAudioPlaying = R.drawable.icon_audio_playing;
    public static int iconAudioStopped = R.drawable.icon_audio_stopped;
    public static int iconChecked = R.drawable.icon_checked;
    public static int iconIdle = R.drawable.icon_idle;
    public static int iconPlaying = R.drawable.icon_playing;
    public static int iconPlayingExample = R.drawable.icon_playing_example;
    public static int iconPlayingSecondary = R.drawable.icon_playing_secondary;
    public static int iconSecondaryStopped = R.drawable.icon_secondary_stopped;
    public static int iconSelected = R.drawable.icon_selected;
    public static int iconStopped = R.drawable.icon_stopped;
    public static int iconUnchecked = R.drawable.icon_unchecked;
    public static int iconUnselected = R.drawable.icon_unselected;
    public static int idleIcon = R.drawable.idle_icon;
    /**
     * imagePlaceholder and placeholderImage are different resources (image_placeholder and
     * placeholder_image). DrawableIds.imagePlaceholder reads the first one.
     */
    public static int imagePlaceholder = R.drawable.image_placeholder;
    public static int items = R.drawable.items;
    public static int placeholderImage = R.drawable.placeholder_image;
    public static int play_record_idle = R.drawable.play_record_idle;
    /**
     * Same R.drawable.play_icon as DrawableIds.playIcon; playingIcon reads a separate drawable.
     */
    public static int playIcon = R.drawable.play_icon;
    public static int playingIcon = R.drawable.playing_icon;
    /**
     * record_active and record_idle are two drawables, and play_record_idle above is a third.
     */
    public static int record_active = R.drawable.record_active;
    public static int record_idle = R.drawable.record_idle;
    public static int speakerIcon = R.drawable.speaker_icon;
    public static int speakerPlayingIcon = R.drawable.speaker_playing_icon;
    public static int star_filled = R.drawable.star_filled;
    public static int tagBackground = R.drawable.tag_background;
    /**
     * View IDs from R.id. closeImage and subtitleView read prefixed R names, while freeImage and
     * noteText use their field names as they stand.
     */
    public static int closeImage = R.id.idsSecondary_closeImage;
    public static int freeImage = R.id.freeImage;
    public static int noteText = R.id.noteText;
    public static int subtitleView = R.id.idsSecondary_subtitleView;
}
