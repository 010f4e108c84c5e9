/*
 * Holds typed references to the views of the detail screen's layout so callers can reach them
 * without repeated lookups. The two static factories form one path: inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up each child by resource ID,
 * null-checks it, casts it and passes all of them to the constructor. Callers that already hold an
 * inflated tree can call bind directly. All fields are final, so a binding keeps the same view
 * instances for as long as it is held.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import app.resources.ResourceIds;
import app.views.ViewFinder;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import com.zhy.view.flowlayout.FlowLayout;

/**
 * The class is final and exposes only public final fields, so a binding cannot be subclassed or
 * repointed after construction; each call to bind produces a new instance.
 */
public final class DetailBinding {
    /**
     * The root of the tree passed to bind, cast to FrameLayout there; getRootLayout returns this
     * same reference.
     */
    public final FrameLayout rootLayout;
    public final ImageView ivBanner;
    public final ImageView ivBadge;
    public final LinearLayout llContainer;
    public final Button btnAction;
    /**
     * Not a view but a nested binding, built by HeaderBinding2.bind from the view found under the
     * header's ID; any checks on that sub-tree are made by HeaderBinding2.
     */
    public final HeaderBinding2 toolbar;
    public final LinearLayout llHeader;
    public final FlowLayout flowTags;
    public final LinearLayout llFooter;
    public final TextView tvTitle;
    public final FlowLayout flowLabels;
    public final ImageView ivArrow;
    public final LinearLayout llContent;
    public final ListViewForScrollView listItems;
    public final ScrollView svMain;
    public final ImageView ivPlay;
    public final Button btnSubmit;
    public final ScrollView svDetail;
    public final TextView tvPrice;
    public final TextView tvSubtitle;
    public final TextView tvDesc;
    public final TextView tvCount;
    public final LinearLayout llBottom;
    public final VideoView videoPlayer;
    public final Button btnCancel;
    public final TextView tvTime;
    public final LinearLayout llExtra;
    public final TextView tvStatus;

    /**
     * Stores the arguments as given, without any null or type check, so only instances created
     * through bind carry the guarantee that every field is non-null; a direct call with null
     * arguments yields a binding whose fields can be null.
     */
    public DetailBinding(FrameLayout rootLayout, ImageView ivBanner, ImageView ivBadge,
                          LinearLayout llContainer, Button btnAction, HeaderBinding2 toolbar,
                          LinearLayout llHeader, FlowLayout flowTags, LinearLayout llFooter,
                          TextView tvTitle, FlowLayout flowLabels, ImageView ivArrow,
                          LinearLayout llContent, ListViewForScrollView listItems,
                          ScrollView svMain, ImageView ivPlay, Button btnSubmit,
                          ScrollView svDetail, TextView tvPrice, TextView tvSubtitle,
                          TextView tvDesc, TextView tvCount, LinearLayout llBottom,
                          VideoView videoPlayer, Button btnCancel, TextView tvTime,
                          LinearLayout llExtra, TextView tvStatus) {
        this.rootLayout = rootLayout;
        this.ivBanner = ivBanner;
        this.ivBadge = ivBadge;
        this.llContainer = llContainer;
        this.btnAction = btnAction;
        this.toolbar = toolbar;
        this.llHeader = llHeader;
        this.flowTags = flowTags;
        this.llFooter = llFooter;
        this.tvTitle = tvTitle;
        this.flowLabels = flowLabels;
        this.ivArrow = ivArrow;
        this.llContent = llContent;
        this.listItems = listItems;
        this.svMain = svMain;
        this.ivPlay = ivPlay;
        this.btnSubmit = btnSubmit;
        this.svDetail = svDetail;
        this.tvPrice = tvPrice;
        this.tvSubtitle = tvSubtitle;
        this.tvDesc = tvDesc;
        this.tvCount = tvCount;
        this.llBottom = llBottom;
        this.videoPlayer = videoPlayer;
        this.btnCancel = btnCancel;
        this.tvTime = tvTime;
        this.llExtra = llExtra;
        this.tvStatus = tvStatus;
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is called on it; with false, parent may be null and the returned tree stays detached.
     */
    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the layout's own root
        // rather than parent; passing parent still lets the inflater create layout params from it,
        // and attaching is done separately below.
        View view = inflater.inflate(ResourceIds.IdsTertiary.layoutDetail, parent, false);
        // Attachment happens before bind runs, so if bind throws, the inflated view remains added
        // to parent.
        if (attachToParent) parent.addView(view);
        // The returned binding's root is the inflated view, not parent, whether or not it was
        // attached.
        return bind(view);
    }

    /**
     * Works on any already-inflated tree whose root is a FrameLayout; the root cast runs only
     * after every child lookup has passed, so a wrong root type surfaces as ClassCastException,
     * not as a missing-view error.
     */
    public static DetailBinding bind(View view) {
        // Each lookup assigns its resource ID to id inside the call expression, so the throw that
        // follows names exactly the view that was not found, resolved through
        // Resources.getResourceName.
        int id;
        // Every child view is required; the first missing one aborts binding.
        ImageView ivBanner = (ImageView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131230800);
        // Each cast runs before its null check, so a view of the wrong class under a required ID
        // fails with ClassCastException; casting null succeeds in Java, which leaves absence to
        // this check.
        if (ivBanner == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        ImageView ivBadge = (ImageView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131230801);
        if (ivBadge == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        LinearLayout llContainer = (LinearLayout) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131230802);
        if (llContainer == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        Button btnAction = (Button) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131230851);
        if (btnAction == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        // The header is looked up as a plain View and checked here before being handed on, so a
        // missing header produces the same message format as the other views, from this method.
        View headerView = ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131230859);
        if (headerView == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        // The nested binding is created in the middle of the sequence, so anything it throws stops
        // bind before the remaining views, from llHeader on, are looked up.
        HeaderBinding2 toolbar = HeaderBinding2.bind(headerView);
        LinearLayout llHeader = (LinearLayout) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131230864);
        if (llHeader == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        FlowLayout flowTags = (FlowLayout) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131230939);
        if (flowTags == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        LinearLayout llFooter = (LinearLayout) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131230941);
        if (llFooter == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        TextView tvTitle = (TextView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131230942);
        if (tvTitle == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        FlowLayout flowLabels = (FlowLayout) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131230970);
        if (flowLabels == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        ImageView ivArrow = (ImageView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131230983);
        if (ivArrow == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        LinearLayout llContent = (LinearLayout) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131230995);
        if (llContent == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        // Typed as ListViewForScrollView rather than ListView, so the view under this ID must be
        // that class or a subclass of it, or the cast fails.
        ListViewForScrollView listItems = (ListViewForScrollView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231048);
        if (listItems == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        ScrollView svMain = (ScrollView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231075);
        if (svMain == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        ImageView ivPlay = (ImageView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231153);
        if (ivPlay == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        Button btnSubmit = (Button) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231210);
        if (btnSubmit == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        ScrollView svDetail = (ScrollView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231212);
        if (svDetail == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        TextView tvPrice = (TextView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231282);
        if (tvPrice == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        TextView tvSubtitle = (TextView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231306);
        if (tvSubtitle == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        TextView tvDesc = (TextView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231307);
        if (tvDesc == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        TextView tvCount = (TextView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231308);
        if (tvCount == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        LinearLayout llBottom = (LinearLayout) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231345);
        if (llBottom == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        VideoView videoPlayer = (VideoView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231346);
        if (videoPlayer == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        Button btnCancel = (Button) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231354);
        if (btnCancel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        TextView tvTime = (TextView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231367);
        if (tvTime == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        LinearLayout llExtra = (LinearLayout) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231368);
        if (llExtra == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        TextView tvStatus = (TextView) ViewFinder.findChildViewById(view, id = ResourceIds.Ids.resId2131231369);
        if (tvStatus == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        // Reached only when every lookup returned non-null, so all fields of the result are
        // non-null. The argument order must match the constructor's parameter order, because
        // several neighbouring parameters share a type and a swap would still compile.
        return new DetailBinding((FrameLayout) view, ivBanner, ivBadge, llContainer, btnAction, toolbar,
                llHeader, flowTags, llFooter, tvTitle, flowLabels, ivArrow, llContent, listItems,
                svMain, ivPlay, btnSubmit, svDetail, tvPrice, tvSubtitle, tvDesc, tvCount,
                llBottom, videoPlayer, btnCancel, tvTime, llExtra, tvStatus);
    }

    /**
     * Returns the same reference as the public rootLayout field; both give the view that was
     * passed to bind.
     */
    public FrameLayout getRootLayout() { return rootLayout; }
}
