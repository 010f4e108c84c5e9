/*
 * Gives typed access to a RelativeLayout-rooted screen holding an anchor image view, four buttons,
 * nine image views, five row layouts and three text views. inflate builds the tree and passes it
 * to bind, which checks each required child in a fixed sequence and constructs the binding only
 * once every lookup has succeeded. The first child that comes back null stops the chain and is
 * reported by its resource name in a NullPointerException. The binding only holds references and
 * configures no view, so callers set listeners and content through these fields afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.binding.LayoutIds;
import app.resources.ViewIds;
import app.views.ViewFinder;

import com.calsatro.jqshaoeryy.anchorimageview.widget.AnchorImageView;

public final class MainLayoutBinding {
    /**
     * rootView and containerLayout reference the same RelativeLayout, the root passed to bind.
     */
    public final RelativeLayout rootView;
    public final RelativeLayout containerLayout;
    public final AnchorImageView anchorImageView;
    /**
     * Field names differ from the ids that fill them: backButton comes from ViewIds.firstButton,
     * continuousPlayButton from secondButton, and closeButton and closeButton2 from thirdButton
     * and fourthButton.
     */
    public final Button backButton;
    public final Button continuousPlayButton;
    public final Button closeButton;
    public final Button closeButton2;
    public final LinearLayout bottomLayout;
    /**
     * prevIcon through starImage are filled from ViewIds.firstImage through sixthImage, in that
     * order.
     */
    public final ImageView prevIcon;
    public final ImageView playIcon;
    public final ImageView playIcon2;
    public final ImageView micIcon;
    public final ImageView resultImage;
    public final ImageView starImage;
    public final LinearLayout topLayout;
    /**
     * coverImage is found under ViewIds.seventhImage and bottomImage under ViewIds.two;
     * middleLayout and contentLayout come from secondRow and thirdRow.
     */
    public final ImageView coverImage;
    public final ImageView bottomImage;
    public final LinearLayout middleLayout;
    public final LinearLayout contentLayout;
    public final ImageView ninthImage;
    public final TextView titleText;
    public final LinearLayout fourthRow;
    /**
     * statusText holds the view found under ViewIds.subtitleText, and hintText the one under
     * ViewIds.footerText.
     */
    public final TextView statusText;
    public final TextView hintText;

    /**
     * Parameters are positional and many share a type (four Buttons, nine ImageViews, five
     * LinearLayouts besides the root), so reordering arguments here or at the call in bind still
     * compiles but binds the wrong widget to a field.
     */
    public MainLayoutBinding(RelativeLayout rootView, RelativeLayout containerLayout, AnchorImageView anchorImage, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, LinearLayout bottomBar, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, ImageView sixthImage, LinearLayout firstRow, ImageView seventhImage, ImageView eighthImage, LinearLayout secondRow, LinearLayout thirdRow, ImageView ninthImage, TextView titleText, LinearLayout fourthRow, TextView subtitleText, TextView footerText) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.anchorImageView = anchorImage;
        this.backButton = firstButton;
        this.continuousPlayButton = secondButton;
        this.closeButton = thirdButton;
        this.closeButton2 = fourthButton;
        this.bottomLayout = bottomBar;
        this.prevIcon = firstImage;
        this.playIcon = secondImage;
        this.playIcon2 = thirdImage;
        this.micIcon = fourthImage;
        this.resultImage = fifthImage;
        this.starImage = sixthImage;
        this.topLayout = firstRow;
        this.coverImage = seventhImage;
        this.bottomImage = eighthImage;
        this.middleLayout = secondRow;
        this.contentLayout = thirdRow;
        this.ninthImage = ninthImage;
        this.titleText = titleText;
        this.fourthRow = fourthRow;
        this.statusText = subtitleText;
        this.hintText = footerText;
    }

    /**
     * When a parent is given, it is used only to resolve the root's layout params during
     * inflation; when z is true the root is added to viewGroup afterwards, so viewGroup must then
     * be non-null.
     */
    public static MainLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(LayoutIds.mainLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static MainLayoutBinding bind(View view) {

        // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException rather than the missing-view error; this same object is later passed
        // as rootView.
        RelativeLayout containerLayout = (RelativeLayout) view;
        // Each nested check runs only when the previous child was found, and id is reassigned
        // before every lookup; when a check fails, control falls out of all the blocks to the
        // throw with id still naming the missing view. Example: if anchorImage and firstButton
        // exist but secondButton does not, the message names ViewIds.secondButton and no later id
        // is tried.
        int id = ViewIds.anchorImage;
        AnchorImageView anchorImage = ViewFinder.findChildViewById(view, id);
        if (anchorImage != null) {
            id = ViewIds.firstButton;
            Button button = ViewFinder.findChildViewById(view, id);
            if (button != null) {
                id = ViewIds.secondButton;
                Button button5 = ViewFinder.findChildViewById(view, id);
                if (button5 != null) {
                    id = ViewIds.thirdButton;
                    Button button6 = ViewFinder.findChildViewById(view, id);
                    if (button6 != null) {
                        id = ViewIds.fourthButton;
                        Button button7 = ViewFinder.findChildViewById(view, id);
                        if (button7 != null) {
                            id = ViewIds.bottomBar;
                            LinearLayout linearLayout9 = ViewFinder.findChildViewById(view, id);
                            if (linearLayout9 != null) {
                                id = ViewIds.firstImage;
                                ImageView imageView = ViewFinder.findChildViewById(view, id);
                                if (imageView != null) {
                                    id = ViewIds.secondImage;
                                    ImageView imageView5 = ViewFinder.findChildViewById(view, id);
                                    if (imageView5 != null) {
                                        id = ViewIds.thirdImage;
                                        ImageView imageView6 = ViewFinder.findChildViewById(view, id);
                                        if (imageView6 != null) {
                                            id = ViewIds.fourthImage;
                                            ImageView imageView7 = ViewFinder.findChildViewById(view, id);
                                            if (imageView7 != null) {
                                                id = ViewIds.fifthImage;
                                                ImageView imageView8 = ViewFinder.findChildViewById(view, id);
                                                if (imageView8 != null) {
                                                    id = ViewIds.sixthImage;
                                                    ImageView imageView9 = ViewFinder.findChildViewById(view, id);
                                                    if (imageView9 != null) {
                                                        // firstRow is checked between the sixth and seventh
                                                        // images, matching where it sits in the
                                                        // constructor's parameter list.
                                                        id = ViewIds.firstRow;
                                                        LinearLayout linearLayout10 = ViewFinder.findChildViewById(view, id);
                                                        if (linearLayout10 != null) {
                                                            id = ViewIds.seventhImage;
                                                            ImageView imageView10 = ViewFinder.findChildViewById(view, id);
                                                            if (imageView10 != null) {
                                                                // The eighth image is looked up under ViewIds.two
                                                                // and passed as the eighthImage argument, which the
                                                                // constructor stores in bottomImage.
                                                                id = ViewIds.two;
                                                                ImageView imageView11 = ViewFinder.findChildViewById(view, id);
                                                                if (imageView11 != null) {
                                                                    id = ViewIds.secondRow;
                                                                    LinearLayout linearLayout11 = ViewFinder.findChildViewById(view, id);
                                                                    if (linearLayout11 != null) {
                                                                        id = ViewIds.thirdRow;
                                                                        LinearLayout linearLayout12 = ViewFinder.findChildViewById(view, id);
                                                                        if (linearLayout12 != null) {
                                                                            id = ViewIds.ninthImage;
                                                                            ImageView imageView12 = ViewFinder.findChildViewById(view, id);
                                                                            if (imageView12 != null) {
                                                                                id = ViewIds.titleText;
                                                                                TextView textView = ViewFinder.findChildViewById(view, id);
                                                                                if (textView != null) {
                                                                                    id = ViewIds.fourthRow;
                                                                                    LinearLayout linearLayout13 = ViewFinder.findChildViewById(view, id);
                                                                                    if (linearLayout13 != null) {
                                                                                        id = ViewIds.subtitleText;
                                                                                        TextView textView3 = ViewFinder.findChildViewById(view, id);
                                                                                        if (textView3 != null) {
                                                                                            id = ViewIds.footerText;
                                                                                            TextView textView5 = ViewFinder.findChildViewById(view, id);
                                                                                            if (textView5 != null) {
                                                                                                // Arguments follow the constructor's order exactly;
                                                                                                // the root appears twice, once as rootView and once
                                                                                                // as containerLayout.
                                                                                                return new MainLayoutBinding((RelativeLayout) view, containerLayout, anchorImage, button, button5, button6, button7, linearLayout9, imageView, imageView5, imageView6, imageView7, imageView8, imageView9, linearLayout10, imageView10, imageView11, linearLayout11, linearLayout12, imageView12, textView, linearLayout13, textView3, textView5);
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
        // getResourceName turns the numeric id into its resource name for the message; this line
        // is reached only when some lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the root stored at construction, the same view that was passed to bind.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
