/*
 * Wraps one inflated panel layout in an object whose final fields hold its header binding, rows,
 * ten image views and five sections, so callers avoid repeated id lookups. Callers go through
 * either inflate overload, which inflates the layout resource and hands the root to bind, or call
 * bind directly on a view they already have. bind resolves each child in a fixed order, and the
 * first one it cannot find determines the resource name in the exception. The constructor only
 * stores what it is given, so bind is the step that ensures every field refers to a found view of
 * the expected type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class PanelBinding {

    /**
     * The outer layout, which is the very view passed to bind and returned by getRoot.
     */
    public final LinearLayout rootLayout;

    /**
     * Nested binding built from the child found under ResourceIds.toolbarId, so its own fields
     * come from HeaderBinding2.bind rather than from this class.
     */
    public final HeaderBinding2 toolbar;

    /**
     * bind passes the same object here as for rootLayout, so contentRow and rootLayout always
     * refer to one view when built through bind.
     */
    public final LinearLayout contentRow;

    /**
     * The rows from here to bodyRow are each resolved by their own ResourceIds constant and cast
     * to LinearLayout.
     */
    public final LinearLayout footerRow;

    public final LinearLayout dividerRow;

    public final LinearLayout buttonRow;

    public final LinearLayout spacerRow;

    public final LinearLayout bodyRow;

    /**
     * The ten image views are filled positionally from the constructor arguments, which bind
     * supplies in the order of the ids iconOneId through iconTenId.
     */
    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final ImageView iconThree;

    public final ImageView iconFour;

    public final ImageView iconFive;

    public final ImageView iconSix;

    public final ImageView iconSeven;

    public final ImageView iconEight;

    public final ImageView iconNine;

    public final ImageView iconTen;

    /**
     * sectionA through sectionE come from sectionAId through sectionEId and are the last five
     * lookups bind performs.
     */
    public final LinearLayout sectionA;

    public final LinearLayout sectionB;

    public final LinearLayout sectionC;

    public final LinearLayout sectionD;

    public final LinearLayout sectionE;

    /**
     * Stores each argument unchanged, without null or type checks; only bind guarantees that none
     * of them is null.
     */
    public PanelBinding(LinearLayout rootLayout,
            HeaderBinding2 toolbar,
            LinearLayout contentRow,
            LinearLayout footerRow,
            LinearLayout dividerRow,
            LinearLayout buttonRow,
            LinearLayout spacerRow,
            LinearLayout bodyRow,
            ImageView iconOne,
            ImageView iconTwo,
            ImageView iconThree,
            ImageView iconFour,
            ImageView iconFive,
            ImageView iconSix,
            ImageView iconSeven,
            ImageView iconEight,
            ImageView iconNine,
            ImageView iconTen,
            LinearLayout sectionA,
            LinearLayout sectionB,
            LinearLayout sectionC,
            LinearLayout sectionD,
            LinearLayout sectionE) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.contentRow = contentRow;
        this.footerRow = footerRow;
        this.dividerRow = dividerRow;
        this.buttonRow = buttonRow;
        this.spacerRow = spacerRow;
        this.bodyRow = bodyRow;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.iconNine = iconNine;
        this.iconTen = iconTen;
        this.sectionA = sectionA;
        this.sectionB = sectionB;
        this.sectionC = sectionC;
        this.sectionD = sectionD;
        this.sectionE = sectionE;
    }

    /**
     * Returns the layout root, which is what a host adds to a window or parent, since the inflate
     * overloads never return the parent group.
     */
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent. Without a parent, LayoutInflater does not build layout params for
     * the root from its layout_ attributes, so the caller supplies them when adding the view.
     */
    public static PanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false so inflate returns the inflated view itself. With true,
        // LayoutInflater would return the parent instead, and bind would search the wrong view and
        // cast it.
        View root = inflater.inflate(IdsTertiary.layoutId, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly; a null parent here ends in a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so the binding is built from the same root the parent
        // now holds.
        return bind(root);
    }

    // Looks up every required child view; a missing one ends in a NullPointerException naming its id.
    public static PanelBinding bind(View rootView) {
        // id is reassigned before every lookup, so when a lookup returns null, id still holds the
        // resource whose view was not found and the error below can name it.
        int id = ResourceIds.toolbarId;
        View childView = ViewFinder.findChildViewById(rootView, id);
        if (childView != null) {
            // The header child is handed to HeaderBinding2.bind as soon as it is found, so any
            // failure inside that nested bind surfaces before the rows are looked up.
            HeaderBinding2 toolbarBinding = HeaderBinding2.bind(childView);
            // The root itself must be a LinearLayout; any other type fails here with a
            // ClassCastException instead of the missing-view message.
            LinearLayout rootLayout = (LinearLayout) rootView;
            id = ResourceIds.footerRowId;
            // Each found view is cast to its expected type; a view that exists with the wrong type
            // throws ClassCastException, while only a null result falls through to the
            // missing-view path.
            LinearLayout footerRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (footerRow != null) {
                id = ResourceIds.dividerRowId;
                LinearLayout dividerRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (dividerRow != null) {
                    id = ResourceIds.buttonRowId;
                    LinearLayout buttonRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                    if (buttonRow != null) {
                        id = ResourceIds.spacerRowId;
                        LinearLayout spacerRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                        if (spacerRow != null) {
                            id = ResourceIds.bodyRowId;
                            LinearLayout bodyRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                            if (bodyRow != null) {
                                id = ResourceIds.iconOneId;
                                // The local names in this chain differ from the field names; what
                                // decides which field each view lands in is only its position in
                                // the constructor call below.
                                ImageView showPasswordButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                if (showPasswordButton != null) {
                                    id = ResourceIds.iconTwoId;
                                    ImageView hidePasswordButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                    if (hidePasswordButton != null) {
                                        id = ResourceIds.iconThreeId;
                                        ImageView changePasswordButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                        if (changePasswordButton != null) {
                                            id = ResourceIds.iconFourId;
                                            ImageView resetPasswordButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                            if (resetPasswordButton != null) {
                                                id = ResourceIds.iconFiveId;
                                                ImageView backupButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                if (backupButton != null) {
                                                    id = ResourceIds.iconSixId;
                                                    ImageView restoreButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                    if (restoreButton != null) {
                                                        id = ResourceIds.iconSevenId;
                                                        ImageView exitButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                        if (exitButton != null) {
                                                            id = ResourceIds.iconEightId;
                                                            ImageView toggleOptionsButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                            if (toggleOptionsButton != null) {
                                                                id = ResourceIds.iconNineId;
                                                                ImageView focusSearchButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                                if (focusSearchButton != null) {
                                                                    id = ResourceIds.iconTenId;
                                                                    ImageView refreshButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                                                    if (refreshButton != null) {
                                                                        id = ResourceIds.sectionAId;
                                                                        // The three groups found from here are stored as
                                                                        // sectionA, sectionB and sectionC by position.
                                                                        LinearLayout visibilityGroup = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                        if (visibilityGroup != null) {
                                                                            id = ResourceIds.sectionBId;
                                                                            LinearLayout actionGroup = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                            if (actionGroup != null) {
                                                                                id = ResourceIds.sectionCId;
                                                                                LinearLayout utilityGroup = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                if (utilityGroup != null) {
                                                                                    id = ResourceIds.sectionDId;
                                                                                    LinearLayout sectionD = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                    if (sectionD != null) {
                                                                                        id = ResourceIds.sectionEId;
                                                                                        LinearLayout sectionE = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                        if (sectionE != null) {
                                                                                            // Reached only when all twenty-one lookups
                                                                                            // succeeded; rootLayout appears twice in the
                                                                                            // argument list, first as the root and then as
                                                                                            // contentRow.
                                                                                            return new PanelBinding(rootLayout,
                                                                                                    toolbarBinding,
                                                                                                    rootLayout,
                                                                                                    footerRow,
                                                                                                    dividerRow,
                                                                                                    buttonRow,
                                                                                                    spacerRow,
                                                                                                    bodyRow,
                                                                                                    showPasswordButton,
                                                                                                    hidePasswordButton,
                                                                                                    changePasswordButton,
                                                                                                    resetPasswordButton,
                                                                                                    backupButton,
                                                                                                    restoreButton,
                                                                                                    exitButton,
                                                                                                    toggleOptionsButton,
                                                                                                    focusSearchButton,
                                                                                                    refreshButton,
                                                                                                    visibilityGroup,
                                                                                                    actionGroup,
                                                                                                    utilityGroup,
                                                                                                    sectionD,
                                                                                                    sectionE);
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
        // Every null check falls through to here. For example, if the footer row is found but the
        // divider row is not, id equals ResourceIds.dividerRowId, and getResourceName turns it
        // into the usual package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partially filled
        // binding, and no later lookups run once one view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
