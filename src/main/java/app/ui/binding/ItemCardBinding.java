/*
 * Holds typed references to the views of an item card: seven groups, each a LinearLayout container
 * holding an ImageView and a TextView, plus a FrameLayout, all under a RelativeLayout root.
 * inflate builds the view tree from the item_card layout resource and passes its root to bind.
 * bind looks up every required child by id in a fixed order and either returns a fully populated
 * binding or throws, naming the first view it could not find. Callers then read the public final
 * fields, which keep pointing at the views they were bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;

/**
 * When an instance is built through bind, no field is null, because bind throws before
 * constructing if any lookup fails.
 */
public final class ItemCardBinding {

    /**
     * This is the view bind received, cast to RelativeLayout, so a root of any other type fails
     * with ClassCastException.
     */
    public final RelativeLayout rootView;

    /**
     * Fields come in triples per tab, for tabs 0 to 6: an icon, a text and the LinearLayout that
     * contains them.
     */
    public final ImageView tab0Icon;

    public final TextView tab0Text;

    public final LinearLayout tab0Layout;

    public final ImageView tab1Icon;

    public final TextView tab1Text;

    public final LinearLayout tab1Layout;

    public final ImageView tab2Icon;

    public final TextView tab2Text;

    public final LinearLayout tab2Layout;

    public final ImageView tab3Icon;

    public final TextView tab3Text;

    public final LinearLayout tab3Layout;

    public final ImageView tab4Icon;

    public final TextView tab4Text;

    public final LinearLayout tab4Layout;

    public final ImageView tab5Icon;

    public final TextView tab5Text;

    public final LinearLayout tab5Layout;

    public final ImageView tab6Icon;

    public final TextView tab6Text;

    public final LinearLayout tab6Layout;

    /**
     * Filled from the extra_frame id, which bind looks up last, after all seven tab groups.
     */
    public final FrameLayout extraFrame;

    /**
     * Parameters come as container, icon, label for items 1 to 7, then the frame, and item N is
     * stored into the tab N-1 fields. For example, item1Container1 becomes tab0Layout and
     * item7Label1 becomes tab6Text. Arguments are stored as given, without null checks.
     */
    public ItemCardBinding(RelativeLayout rootView1, LinearLayout item1Container1, ImageView item1Icon1, TextView item1Label1, LinearLayout item2Container1, ImageView item2Icon1, TextView item2Label1, LinearLayout item3Container1, ImageView item3Icon1, TextView item3Label1, LinearLayout item4Container1, ImageView item4Icon1, TextView item4Label1, LinearLayout item5Container1, ImageView item5Icon1, TextView item5Label1, LinearLayout item6Container1, ImageView item6Icon1, TextView item6Label1, LinearLayout item7Container1, ImageView item7Icon1, TextView item7Label1, FrameLayout extraFrame1) {
        this.rootView = rootView1;
        this.tab0Layout = item1Container1;
        this.tab0Icon = item1Icon1;
        this.tab0Text = item1Label1;
        this.tab1Layout = item2Container1;
        this.tab1Icon = item2Icon1;
        this.tab1Text = item2Label1;
        this.tab2Layout = item3Container1;
        this.tab2Icon = item3Icon1;
        this.tab2Text = item3Label1;
        this.tab3Layout = item4Container1;
        this.tab3Icon = item4Icon1;
        this.tab3Text = item4Label1;
        this.tab4Layout = item5Container1;
        this.tab4Icon = item5Icon1;
        this.tab4Text = item5Label1;
        this.tab5Layout = item6Container1;
        this.tab5Icon = item6Icon1;
        this.tab5Text = item6Label1;
        this.tab6Layout = item7Container1;
        this.tab6Icon = item7Icon1;
        this.tab6Text = item7Label1;
        this.extraFrame = extraFrame1;
    }

    /**
     * Returns the same RelativeLayout that bind received, so it is the inflated card itself.
     */
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root to a
     * container itself.
     */
    public static ItemCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because it is dereferenced for addView.
     * When attachToParent is false, parent may be null.
     */
    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachment, so LayoutInflater returns the card root itself. The
        // parent, if given, only supplies layout params.
        View root = inflater.inflate(IdsTertiary.item_card, parent, false);
        // Attaching here rather than inside inflate keeps root pointing at the card instead of at
        // parent, which bind needs in order to cast it to RelativeLayout.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing child throws only after the card has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Each lookup is checked before the next one starts, so only the first missing view is
     * reported and later ids are never searched once one fails.
     */
    public static ItemCardBinding bind(View rootView1) {
        // id always holds the last looked-up id, so the error names the missing view
        int id = ResourceIds.item1_container;
        // The cast runs before the null check, so a view with this id but a different type throws
        // ClassCastException rather than the missing-view exception. A null result is treated as
        // the view being absent.
        LinearLayout item1Container1 = (LinearLayout) ViewFinder.findChildViewById(rootView1, id);
        if (item1Container1 != null) {
            id = ResourceIds.item1_icon;
            ImageView item1Icon1 = (ImageView) ViewFinder.findChildViewById(rootView1, id);
            if (item1Icon1 != null) {
                id = ResourceIds.item1_label;
                TextView item1Label1 = (TextView) ViewFinder.findChildViewById(rootView1, id);
                if (item1Label1 != null) {
                    // After each item's label, lookup moves on to the next item's container. This
                    // nesting order is the order in which failures are reported.
                    id = ResourceIds.item2_container;
                    LinearLayout item2Container1 = (LinearLayout) ViewFinder.findChildViewById(rootView1, id);
                    if (item2Container1 != null) {
                        id = ResourceIds.item2_icon;
                        ImageView item2Icon1 = (ImageView) ViewFinder.findChildViewById(rootView1, id);
                        if (item2Icon1 != null) {
                            id = ResourceIds.item2_label;
                            TextView item2Label1 = (TextView) ViewFinder.findChildViewById(rootView1, id);
                            if (item2Label1 != null) {
                                id = ResourceIds.item3_container;
                                LinearLayout item3Container1 = (LinearLayout) ViewFinder.findChildViewById(rootView1, id);
                                if (item3Container1 != null) {
                                    id = ResourceIds.item3_icon;
                                    ImageView item3Icon1 = (ImageView) ViewFinder.findChildViewById(rootView1, id);
                                    if (item3Icon1 != null) {
                                        id = ResourceIds.item3_label;
                                        TextView item3Label1 = (TextView) ViewFinder.findChildViewById(rootView1, id);
                                        if (item3Label1 != null) {
                                            id = ResourceIds.item4_container;
                                            LinearLayout item4Container1 = (LinearLayout) ViewFinder.findChildViewById(rootView1, id);
                                            if (item4Container1 != null) {
                                                id = ResourceIds.item4_icon;
                                                ImageView item4Icon1 = (ImageView) ViewFinder.findChildViewById(rootView1, id);
                                                if (item4Icon1 != null) {
                                                    id = ResourceIds.item4_label;
                                                    TextView item4Label1 = (TextView) ViewFinder.findChildViewById(rootView1, id);
                                                    if (item4Label1 != null) {
                                                        id = ResourceIds.item5_container;
                                                        LinearLayout item5Container1 = (LinearLayout) ViewFinder.findChildViewById(rootView1, id);
                                                        if (item5Container1 != null) {
                                                            id = ResourceIds.item5_icon;
                                                            ImageView item5Icon1 = (ImageView) ViewFinder.findChildViewById(rootView1, id);
                                                            if (item5Icon1 != null) {
                                                                id = ResourceIds.item5_label;
                                                                TextView item5Label1 = (TextView) ViewFinder.findChildViewById(rootView1, id);
                                                                if (item5Label1 != null) {
                                                                    id = ResourceIds.item6_container;
                                                                    LinearLayout item6Container1 = (LinearLayout) ViewFinder.findChildViewById(rootView1, id);
                                                                    if (item6Container1 != null) {
                                                                        id = ResourceIds.item6_icon;
                                                                        ImageView item6Icon1 = (ImageView) ViewFinder.findChildViewById(rootView1, id);
                                                                        if (item6Icon1 != null) {
                                                                            id = ResourceIds.item6_label;
                                                                            TextView item6Label1 = (TextView) ViewFinder.findChildViewById(rootView1, id);
                                                                            if (item6Label1 != null) {
                                                                                id = ResourceIds.item7_container;
                                                                                LinearLayout item7Container1 = (LinearLayout) ViewFinder.findChildViewById(rootView1, id);
                                                                                if (item7Container1 != null) {
                                                                                    id = ResourceIds.item7_icon;
                                                                                    ImageView item7Icon1 = (ImageView) ViewFinder.findChildViewById(rootView1, id);
                                                                                    if (item7Icon1 != null) {
                                                                                        id = ResourceIds.item7_label;
                                                                                        TextView item7Label1 = (TextView) ViewFinder.findChildViewById(rootView1, id);
                                                                                        if (item7Label1 != null) {
                                                                                            // This is the last required view. Reaching this line
                                                                                            // means all 21 earlier tab lookups succeeded.
                                                                                            id = ResourceIds.extra_frame;
                                                                                            FrameLayout extraFrame1 = (FrameLayout) ViewFinder.findChildViewById(rootView1, id);
                                                                                            if (extraFrame1 != null) {
                                                                                                // This is the only success exit. The root is cast
                                                                                                // here, after every child is found, so a missing
                                                                                                // child is reported before a wrong root type would
                                                                                                // be.
                                                                                                return new ItemCardBinding((RelativeLayout) rootView1, item1Container1, item1Icon1, item1Label1, item2Container1, item2Icon1, item2Label1, item3Container1, item3Icon1, item3Label1, item4Container1, item4Icon1, item4Label1, item5Container1, item5Icon1, item5Label1, item6Container1, item6Icon1, item6Label1, item7Container1, item7Icon1, item7Label1, extraFrame1);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if item3_icon is absent, lookups stop
        // right after item3_container succeeds, id still holds item3_icon, and its full resource
        // name goes into the message. getResourceName itself throws Resources.NotFoundException if
        // the id is unknown to the root's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView1.getResources().getResourceName(id)));
    }
}
