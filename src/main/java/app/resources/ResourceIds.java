/*
 * Gathers Android resource ids into static int fields, so screens and view bindings read names
 * such as ResourceIds.titleText instead of referring to the generated R class. Each field copies
 * its R value when its class is first initialized. None is final, so callers read the value at run
 * time rather than having it inlined at compile time. The outer class holds drawable ids, view ids
 * and one layout id, on top of whatever it inherits from resources.ResourceIds. The nested classes
 * add more ids, several of them only by extending another class so that its inherited fields can
 * be reached under a ResourceIds name. A lookup depends on the class a field is read through,
 * because same-named fields in different classes here point at different R entries.
 */
package app.resources;

import com.calsatro.jqshaoeryy.R;

/** Resource ids looked up by the screens and view bindings; the numbered resId fields come from resources.ResourceIds. */
public abstract class ResourceIds extends resources.ResourceIds {
    /**
     * The drawable fields come first and name R.drawable entries, so they are meant for image or
     * background setters, not for view lookups. Every field in this file is public, static and not
     * final, so any class can reassign one and later readers will see the new value. Because they
     * are not constant expressions, these fields also cannot serve as switch case labels or
     * annotation values.
     */
    public static int answerslot = R.drawable.answerslot;
    public static int loading_picture = R.drawable.loading_picture;
    public static int purestar = R.drawable.purestar;
    public static int voice = R.drawable.voice;
    public static int voice0 = R.drawable.voice0;
    public static int voice05 = R.drawable.voice05;
    public static int voice15 = R.drawable.voice15;
    public static int voice15_playing = R.drawable.voice15_playing;
    public static int voice2 = R.drawable.voice2;
    /**
     * From here on, the fields name R.id entries for view lookups. The field name and the R name
     * do not always match: this field reads the rids_-prefixed R.id.rids_actionButton, while the
     * next one reads the unprefixed R.id.actionContainer. When a view id is renamed in layout XML,
     * check the exact R name used on each line rather than assuming it equals the field name.
     */
    public static int actionButton = R.id.rids_actionButton;
    public static int actionContainer = R.id.actionContainer;
    public static int adImage = R.id.rids_adImage;
    public static int adIndexText = R.id.rids_adIndexText;
    public static int appBarlayout = R.id.appBarlayout;
    public static int avatarImage = R.id.rids_avatarImage;
    public static int avatarLayout = R.id.avatarLayout;
    public static int bodyRowId = R.id.bodyRowId;
    public static int bottomContainer = R.id.bottomContainer;
    public static int bottomLayout = R.id.rids_bottomLayout;
    public static int button2 = R.id.button2;
    public static int button3 = R.id.button3;
    public static int buttonRowId = R.id.buttonRowId;
    public static int cancelButton = R.id.rids_cancelButton;
    public static int closeButton = R.id.closeButton;
    public static int contentContainer = R.id.contentContainer;
    public static int contentLayout = R.id.rids_contentLayout;
    public static int countText = R.id.rids_countText;
    public static int coverImage = R.id.coverImage;
    public static int coverView = R.id.coverView;
    public static int descriptionText = R.id.descriptionText;
    public static int dialogButtonPanel = R.id.dialogButtonPanel;
    public static int dialogMessage = R.id.dialogMessage;
    public static int dialogMessageLayout = R.id.dialogMessageLayout;
    public static int dialogNegativeButton = R.id.dialogNegativeButton;
    public static int dialogNegativeDivider = R.id.dialogNegativeDivider;
    public static int dialogNeutralButton = R.id.dialogNeutralButton;
    public static int dialogNeutralDivider = R.id.dialogNeutralDivider;
    public static int dialogPositiveButton = R.id.dialogPositiveButton;
    public static int dialogRoot = R.id.dialogRoot;
    public static int dialogTitle = R.id.dialogTitle;
    public static int dialogTitleLayout = R.id.dialogTitleLayout;
    public static int dividerRowId = R.id.dividerRowId;
    public static int exampleAudio = R.id.exampleAudio;
    public static int exampleContent = R.id.exampleContent;
    public static int exampleShow = R.id.exampleShow;
    public static int exampleSubtitle = R.id.exampleSubtitle;
    public static int expandableList = R.id.rids_expandableList;
    public static int extra_frame = R.id.extra_frame;
    public static int fifthButton = R.id.fifthButton;
    public static int first_line = R.id.first_line;
    public static int flowActionButton = R.id.flowActionButton;
    public static int flowButton = R.id.flowButton;
    public static int flowLayout = R.id.rids_flowLayout;
    public static int flowLayout1 = R.id.flowLayout1;
    public static int flowLayout2 = R.id.flowLayout2;
    public static int flowSubtitleText = R.id.flowSubtitleText;
    public static int flowTitleText = R.id.flowTitleText;
    public static int footerContainer = R.id.footerContainer;
    /**
     * ResourceIds.footerLayout reads R.id.rids_footerLayout, while ResourceIds.Ids.footerLayout
     * reads R.id.ridsIds_footerLayout. They are two separate fields with separate values, so a
     * caller must reach it through the class whose R name the inflated layout actually uses.
     */
    public static int footerLayout = R.id.rids_footerLayout;
    public static int footerRowId = R.id.footerRowId;
    public static int fourthButton = R.id.rids_fourthButton;
    public static int gridActionButton = R.id.gridActionButton;
    public static int gridButton = R.id.gridButton;
    public static int gridSubtitleText = R.id.gridSubtitleText;
    public static int gridTitleText = R.id.rids_gridTitleText;
    public static int gridView = R.id.rids_gridView;
    public static int header = R.id.rids_header;
    public static int headerFollowButton3 = R.id.headerFollowButton3;
    public static int headerFollowLayout = R.id.headerFollowLayout;
    /**
     * This name starts with a capital letter. Field names are case-sensitive, so any reference
     * must use HeaderId2 exactly.
     */
    public static int HeaderId2 = R.id.HeaderId2;
    public static int headerLayout = R.id.rids_headerLayout;
    public static int headerTagButton1 = R.id.headerTagButton1;
    public static int headerTagButton2 = R.id.headerTagButton2;
    public static int headerTagLayout = R.id.headerTagLayout;
    public static int headerText = R.id.headerText;
    public static int headerViewpager = R.id.headerViewpager;
    public static int hintView = R.id.hintView;
    public static int icon = R.id.icon;
    /**
     * The fields are sorted alphabetically, so the numbered icon ids appear as Eight, Five, Four,
     * Nine and so on, not in numeric order. To find the id for a given number, search for its name
     * rather than reading the next line.
     */
    public static int iconEightId = R.id.iconEightId;
    public static int iconFiveId = R.id.iconFiveId;
    public static int iconFourId = R.id.iconFourId;
    public static int iconImage = R.id.rids_iconImage;
    public static int iconNineId = R.id.iconNineId;
    public static int iconOneId = R.id.iconOneId;
    public static int iconSevenId = R.id.iconSevenId;
    public static int iconSixId = R.id.iconSixId;
    public static int iconTenId = R.id.iconTenId;
    public static int iconThreeId = R.id.iconThreeId;
    public static int iconTwoId = R.id.iconTwoId;
    public static int iconView = R.id.rids_iconView;
    public static int imageMyImage = R.id.imageMyImage;
    public static int imageMyname = R.id.imageMyname;
    public static int imageMynumber = R.id.imageMynumber;
    /**
     * The same split as footerLayout applies here. ResourceIds.imageView reads
     * R.id.rids_imageView, but Ids.imageView reads R.id.ridsIds_imageView.
     */
    public static int imageView = R.id.rids_imageView;
    public static int imageView1 = R.id.imageView1;
    public static int imageView2 = R.id.imageView2;
    public static int imageView3 = R.id.imageView3;
    public static int imageView4 = R.id.imageView4;
    public static int imageView5 = R.id.imageView5;
    public static int imageView6 = R.id.imageView6;
    public static int imageView7 = R.id.imageView7;
    public static int imageView8 = R.id.imageView8;
    public static int includeBar = R.id.includeBar;
    public static int includedHeader = R.id.includedHeader;
    public static int includedPanel = R.id.rids_includedPanel;
    /**
     * Items 1 through 7 each have a container, icon and label id. No array of them exists in this
     * class, so code that walks items by index must map each index to these named fields itself.
     */
    public static int item1_container = R.id.item1_container;
    public static int item1_icon = R.id.item1_icon;
    public static int item1_label = R.id.item1_label;
    public static int item2_container = R.id.item2_container;
    public static int item2_icon = R.id.item2_icon;
    public static int item2_label = R.id.item2_label;
    public static int item3_container = R.id.item3_container;
    public static int item3_icon = R.id.item3_icon;
    public static int item3_label = R.id.item3_label;
    public static int item4_container = R.id.item4_container;
    public static int item4_icon = R.id.item4_icon;
    public static int item4_label = R.id.item4_label;
    public static int item5_container = R.id.item5_container;
    public static int item5_icon = R.id.item5_icon;
    public static int item5_label = R.id.item5_label;
    public static int item6_container = R.id.item6_container;
    public static int item6_icon = R.id.item6_icon;
    public static int item6_label = R.id.item6_label;
    public static int item7_container = R.id.item7_container;
    public static int item7_icon = R.id.item7_icon;
    public static int item7_label = R.id.item7_label;
    public static int labelView = R.id.labelView;
    public static int layoutSection1 = R.id.layoutSection1;
    public static int layoutSection2 = R.id.layoutSection2;
    public static int linearLayout1 = R.id.linearLayout1;
    public static int linearLayout2 = R.id.linearLayout2;
    public static int linearLayout3 = R.id.linearLayout3;
    public static int linearLayout4 = R.id.linearLayout4;
    public static int linearLayout5 = R.id.linearLayout5;
    public static int linearLayout6 = R.id.linearLayout6;
    public static int linearLayout7 = R.id.linearLayout7;
    public static int linearLayout8 = R.id.linearLayout8;
    public static int listView = R.id.rids_listView;
    public static int lock_layout = R.id.lock_layout;
    public static int messageView = R.id.messageView;
    public static int nameText = R.id.nameText;
    public static int negativeButton = R.id.negativeButton;
    public static int neutralButton = R.id.neutralButton;
    public static int pager = R.id.pager;
    public static int pauseButton = R.id.pauseButton;
    public static int positiveButton = R.id.positiveButton;
    public static int primaryButton = R.id.rids_primaryButton;
    public static int refreshButton = R.id.refreshButton;
    public static int relativeLayout = R.id.relativeLayout;
    public static int roomIdText = R.id.roomIdText;
    public static int scrollView1 = R.id.scrollView1;
    public static int scrollView2 = R.id.scrollView2;
    public static int second_line = R.id.second_line;
    public static int secondaryButton = R.id.rids_secondaryButton;
    public static int secondFlowLayout = R.id.rids_secondFlowLayout;
    public static int secondLayout = R.id.secondLayout;
    public static int sectionAId = R.id.sectionAId;
    public static int sectionBId = R.id.sectionBId;
    public static int sectionCId = R.id.sectionCId;
    public static int sectionDId = R.id.sectionDId;
    public static int sectionEId = R.id.sectionEId;
    public static int selectedTagLayout = R.id.selectedTagLayout;
    public static int spacerRowId = R.id.spacerRowId;
    public static int submitButton = R.id.rids_submitButton;
    public static int submitContainer = R.id.submitContainer;
    public static int subtitle_view = R.id.subtitle_view;
    public static int subtitleText = R.id.rids_subtitleText;
    public static int subtitleView = R.id.rids_subtitleView;
    public static int tagLayout = R.id.rids_tagLayout;
    public static int tertiaryButton = R.id.tertiaryButton;
    public static int textContainer = R.id.textContainer;
    public static int textView1 = R.id.textView1;
    public static int textView2 = R.id.textView2;
    public static int textView3 = R.id.textView3;
    public static int textView4 = R.id.textView4;
    public static int textView5 = R.id.textView5;
    public static int textView6 = R.id.textView6;
    public static int textView7 = R.id.textView7;
    public static int textView8 = R.id.textView8;
    public static int thumbImage = R.id.thumbImage;
    public static int title_view = R.id.title_view;
    public static int titleLayout = R.id.titleLayout;
    public static int titleText = R.id.rids_titleText;
    /**
     * titleView and subtitleView read the rids_-prefixed entries here. Their counterparts in the
     * nested Ids class read the ridsIds_-prefixed entries instead, so the two classes cannot be
     * swapped for the same layout.
     */
    public static int titleView = R.id.rids_titleView;
    public static int toastSubText = R.id.toastSubText;
    public static int toastText = R.id.toastText;
    public static int toolbarId = R.id.toolbarId;
    public static int topContainer = R.id.topContainer;
    public static int unitCoverImage = R.id.unitCoverImage;
    public static int unitImage = R.id.unitImage;
    public static int unitItem = R.id.unitItem;
    public static int unitLayout = R.id.unitLayout;
    public static int unitLock = R.id.unitLock;
    public static int unitLockLayout = R.id.unitLockLayout;
    public static int unitNameText = R.id.unitNameText;
    public static int unitProgressText = R.id.unitProgressText;
    public static int unitTitle = R.id.rids_unitTitle;
    public static int userNameText = R.id.userNameText;
    public static int videoView = R.id.videoView;
    /**
     * Unlike the fields around it, this is an R.layout id, meant for inflating a layout rather
     * than for finding a view within one. It reads item_image_option, which is a different entry
     * from option_item, the one read by Layouts.optionItem.
     */
    public static int itemImageOption = R.layout.item_image_option;

    /** View ids of the toolbar and item layouts; the numbered resId fields come from resources.ResourceIds. */
    public abstract static class Ids extends resources.ResourceIds {
        /**
         * Ids extends resources.ResourceIds directly, not the outer class. A qualified name such
         * as ResourceIds.Ids.titleText therefore does not reach the outer titleText field, unless
         * resources.ResourceIds itself declares that name. Code inside Ids can still use the outer
         * fields by their simple name, but any of its own seven fields with the same name takes
         * precedence there.
         */
        public static int captionView = R.id.captionView;
        /**
         * This field shares its name with the outer footerLayout but reads
         * R.id.ridsIds_footerLayout, so the two fields usually hold different values.
         */
        public static int footerLayout = R.id.ridsIds_footerLayout;
        public static int imageView = R.id.ridsIds_imageView;
        /**
         * This field reads the unprefixed R.id.layout, not a ridsIds_ entry like most of its
         * neighbours in Ids.
         */
        public static int layout = R.id.layout;
        /**
         * Of the classes in this file, only Ids declares an optionImage field. It reads
         * R.id.ridsIds_optionImage.
         */
        public static int optionImage = R.id.ridsIds_optionImage;
        public static int subtitleView = R.id.ridsIds_subtitleView;
        public static int titleView = R.id.ridsIds_titleView;
    }

    /** app.resources.ViewIds under this name; its fields are inherited. */
    public abstract static class ViewIds extends app.resources.ViewIds {
    }

    /** app.resources.IdsPrimary under this name; its fields are inherited. */
    public abstract static class IdsPrimary extends app.resources.IdsPrimary {
    }

    /** app.resources.IdsSecondary under this name; its fields are inherited. */
    public abstract static class IdsSecondary extends app.resources.IdsSecondary {
    }

    /** app.resources.IdsTertiary under this name; its fields are inherited. */
    public abstract static class IdsTertiary extends app.resources.IdsTertiary {
    }

    /** app.resources.IdsQuaternary under this name; its fields are inherited. */
    public abstract static class IdsQuaternary extends app.resources.IdsQuaternary {
    }

    /** app.resources.IdsSeptenary under this name; its fields are inherited. */
    public abstract static class IdsSeptenary extends app.resources.IdsSeptenary {
    }

    /** app.ui.binding.LayoutIds under this name; its fields are inherited. */
    public abstract static class LayoutIds extends app.ui.binding.LayoutIds {
    }

    /** Item layouts. */
    public abstract static class Layouts {
        /**
         * Layouts extends no class, so ResourceIds.Layouts exposes only this one field and
         * inherits no ids. To reach the item_image_option layout instead, use the outer
         * itemImageOption field.
         */
        public static int optionItem = R.layout.option_item;
    }

    /** Drawable ids. */
    public abstract static class Drawables {
        /**
         * Drawables also extends no class. Its audio entries read R.drawable.audio_playing and
         * R.drawable.audio_stopped, which are different entries from the outer voice15 and
         * voice15_playing fields, so changing one group leaves the other unchanged.
         */
        public static int audioPlaying = R.drawable.audio_playing;
        public static int audioStopped = R.drawable.audio_stopped;
        public static int btn11 = R.drawable.btn11;
        /**
         * This reads R.drawable.placeholder_image, a different entry from the outer
         * loading_picture field. The name a screen reads its image through decides which of the
         * two drawables it shows.
         */
        public static int placeholderImage = R.drawable.placeholder_image;
    }
}
