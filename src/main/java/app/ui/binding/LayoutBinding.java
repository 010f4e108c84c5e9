/*
 * Gives typed access to the views of one inflated layout. `inflate` builds the view tree from
 * `IdsTertiary.content` and passes it to `bind`. `bind` looks up a fixed sequence of 34 child ids
 * with `ViewFinder.findChildViewById`. It wraps the header child in a `HeaderBinding2` and hands
 * every reference to the constructor, which only stores them. All fields are final and set once,
 * so a binding always points at the same view objects, though those views stay mutable. If any
 * child lookup fails, no binding is created: `bind` throws a `NullPointerException` naming the
 * resource id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import com.zhy.view.flowlayout.FlowLayout;

/**
 * Holds one final reference per bound view plus the root. Get instances from `inflate` or `bind`
 * rather than the constructor, because only `bind` verifies that every child exists.
 */
public final class LayoutBinding {
    /**
     * The inflated layout's top-level view. `bind` casts the passed view to `FrameLayout`, so a
     * layout with a different root type fails at that cast before any field is set.
     */
    public final FrameLayout rootView;
    public final ImageView avatarImage;
    public final ImageView playImage;
    public final LinearLayout actionLayout;
    public final Button submitButton;
    /**
     * A nested binding built from the header child, rather than the raw header view. The header's
     * own children are reached through this object.
     */
    public final HeaderBinding2 contentBinding;
    public final LinearLayout extraLayout;
    public final FlowLayout filterLayout;
    public final LinearLayout bottomBar;
    public final TextView noteText;
    public final LinearLayout bottomLayout;
    public final FlowLayout tagLayout;
    public final ImageView coverImage;
    public final LinearLayout mainLayout;
    public final RelativeLayout toolbarLayout;
    public final ListViewForScrollView listView;
    public final ScrollView scrollView;
    public final LinearLayout footerLayout;
    public final ImageView thumbImage;
    public final Button cancelButton;
    public final ScrollView detailScrollView;
    public final ImageView logoImage;
    public final ImageView iconImage;
    public final ImageView closeImage;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView countText;
    public final TextView nameText;
    public final TextView statusText;
    public final LinearLayout linearLayout7;
    public final VideoView videoView;
    public final Button confirmButton;
    public final TextView titleText;
    public final LinearLayout linearLayout8;
    public final TextView priceText;

    /**
     * Stores the arguments as given, with no lookups or null checks. The parameters are positional
     * and many share a type, so the order here must match the argument order in `bind`'s return
     * statement. Swapping two `ImageView` or `TextView` arguments would still compile but would
     * silently attach fields to the wrong views.
     */
    public LayoutBinding(FrameLayout rootView, ImageView imageView1, ImageView imageView2, LinearLayout linearLayout1, Button button1, HeaderBinding2 header, LinearLayout linearLayout2, FlowLayout flowLayout1, LinearLayout linearLayout3, TextView textView1, LinearLayout linearLayout4, FlowLayout flowLayout2, ImageView imageView3, LinearLayout linearLayout5, RelativeLayout relativeLayout, ListViewForScrollView listView, ScrollView scrollView1, LinearLayout linearLayout6, ImageView imageView4, Button button2, ScrollView scrollView2, ImageView imageView5, ImageView imageView6, ImageView imageView7, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, LinearLayout linearLayout7, VideoView videoView, Button button3, TextView textView7, LinearLayout linearLayout8, TextView textView8) {
        this.rootView = rootView;
        this.avatarImage = imageView1;
        this.playImage = imageView2;
        this.actionLayout = linearLayout1;
        this.submitButton = button1;
        this.contentBinding = header;
        this.extraLayout = linearLayout2;
        this.filterLayout = flowLayout1;
        this.bottomBar = linearLayout3;
        this.noteText = textView1;
        this.bottomLayout = linearLayout4;
        this.tagLayout = flowLayout2;
        this.coverImage = imageView3;
        this.mainLayout = linearLayout5;
        this.toolbarLayout = relativeLayout;
        this.listView = listView;
        this.scrollView = scrollView1;
        this.footerLayout = linearLayout6;
        this.thumbImage = imageView4;
        this.cancelButton = button2;
        this.detailScrollView = scrollView2;
        this.logoImage = imageView5;
        this.iconImage = imageView6;
        this.closeImage = imageView7;
        this.subtitleText = textView2;
        this.dateText = textView3;
        this.countText = textView4;
        this.nameText = textView5;
        this.statusText = textView6;
        this.linearLayout7 = linearLayout7;
        this.videoView = videoView;
        this.confirmButton = button3;
        this.titleText = textView7;
        this.linearLayout8 = linearLayout8;
        this.priceText = textView8;
    }

    public static LayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates with `attachToRoot` false even when the caller asked to attach. With true,
    // `LayoutInflater.inflate` returns the parent instead of the new layout, and `bind` needs the
    // layout's own root. Passing `root` as the parent still lets the inflater build layout params
    // suited to that parent.
    View view = inflater.inflate(IdsTertiary.content, root, false);
    if (attachToRoot) {
        // Attaches the new view manually, which matches what inflating with `attachToRoot` true
        // would have done. `root` must be non-null when `attachToRoot` is true, or this call fails
        // before any binding is made.
        root.addView(view);
    }
    // Binding happens after the optional attach, so a missing child is reported even though the
    // view may already have been added to `root`.
    return bind(view);
}

    // Looks up every required child view; the id of the first missing one is reported.
    public static LayoutBinding bind(View view) {
    // `id` is overwritten just before each lookup, so at any moment it holds the id being searched
    // for. When a check fails, control falls out of every nested `if` to the exception code with
    // `id` still set to that failing id. For example, if both image views are found but
    // `ResourceIds.linearLayout1` returns null, `id` is `ResourceIds.linearLayout1` and the
    // exception names it. Later ids are never searched.
    int id = ResourceIds.imageView1;
    // The code treats a null result as "view not present". The cast then runs on the result, so a
    // view that exists under this id but has an incompatible type raises `ClassCastException` here
    // instead of the missing-view exception.
    ImageView imageView1 = (ImageView) ViewFinder.findChildViewById(view, id);
    if (imageView1 != null) {
        id = ResourceIds.imageView2;
        ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, id);
        if (imageView2 != null) {
            id = ResourceIds.linearLayout1;
            LinearLayout linearLayout1 = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (linearLayout1 != null) {
                // The view stored in `submitButton` is fetched under `ResourceIds.HeaderId2` and
                // must be a `Button` to pass the cast.
                id = ResourceIds.HeaderId2;
                Button button1 = (Button) ViewFinder.findChildViewById(view, id);
                if (button1 != null) {
                    id = ResourceIds.header;
                    // Kept as a plain `View` because it is not stored directly. Only its non-null
                    // presence is checked here, and it is then handed to `HeaderBinding2.bind`.
                    View headerView = ViewFinder.findChildViewById(view, id);
                    if (headerView != null) {
                        // The nested binding is built as soon as the header view is found, before
                        // the remaining lookups. If a later lookup fails, this `HeaderBinding2` is
                        // discarded along with everything else.
                        HeaderBinding2 header = HeaderBinding2.bind(headerView);
                        id = ResourceIds.linearLayout2;
                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                        if (linearLayout2 != null) {
                            id = ResourceIds.flowLayout1;
                            // `FlowLayout` comes from an external library; the cast requires the
                            // view in the layout to be that class or a subclass.
                            FlowLayout flowLayout1 = (FlowLayout) ViewFinder.findChildViewById(view, id);
                            if (flowLayout1 != null) {
                                id = ResourceIds.linearLayout3;
                                LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                if (linearLayout3 != null) {
                                    id = ResourceIds.textView1;
                                    TextView textView1 = (TextView) ViewFinder.findChildViewById(view, id);
                                    if (textView1 != null) {
                                        id = ResourceIds.linearLayout4;
                                        LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                        if (linearLayout4 != null) {
                                            id = ResourceIds.flowLayout2;
                                            FlowLayout flowLayout2 = (FlowLayout) ViewFinder.findChildViewById(view, id);
                                            if (flowLayout2 != null) {
                                                id = ResourceIds.imageView3;
                                                ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(view, id);
                                                if (imageView3 != null) {
                                                    id = ResourceIds.linearLayout5;
                                                    LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                                    if (linearLayout5 != null) {
                                                        id = ResourceIds.relativeLayout;
                                                        // The only `RelativeLayout` in the set. It becomes
                                                        // `toolbarLayout`, so this step decides that field's
                                                        // value.
                                                        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, id);
                                                        if (relativeLayout != null) {
                                                            id = ResourceIds.listView;
                                                            // Cast to the project's `ListViewForScrollView`
                                                            // type, so a plain `ListView` under this id would
                                                            // fail the cast.
                                                            ListViewForScrollView listView = (ListViewForScrollView) ViewFinder.findChildViewById(view, id);
                                                            if (listView != null) {
                                                                id = ResourceIds.scrollView1;
                                                                // Two separate `ScrollView` ids are resolved: this
                                                                // one becomes `scrollView` and the later
                                                                // `ResourceIds.scrollView2` becomes
                                                                // `detailScrollView`.
                                                                ScrollView scrollView1 = (ScrollView) ViewFinder.findChildViewById(view, id);
                                                                if (scrollView1 != null) {
                                                                    id = ResourceIds.linearLayout6;
                                                                    LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                                                    if (linearLayout6 != null) {
                                                                        id = ResourceIds.imageView4;
                                                                        ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(view, id);
                                                                        if (imageView4 != null) {
                                                                            id = ResourceIds.button2;
                                                                            Button button2 = (Button) ViewFinder.findChildViewById(view, id);
                                                                            if (button2 != null) {
                                                                                id = ResourceIds.scrollView2;
                                                                                ScrollView scrollView2 = (ScrollView) ViewFinder.findChildViewById(view, id);
                                                                                if (scrollView2 != null) {
                                                                                    id = ResourceIds.imageView5;
                                                                                    ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(view, id);
                                                                                    if (imageView5 != null) {
                                                                                        id = ResourceIds.imageView6;
                                                                                        // The three consecutive `ImageView` lookups here
                                                                                        // (`imageView5` to `imageView7`) become `logoImage`,
                                                                                        // `iconImage` and `closeImage` in that order, by
                                                                                        // position in the constructor call.
                                                                                        ImageView imageView6 = (ImageView) ViewFinder.findChildViewById(view, id);
                                                                                        if (imageView6 != null) {
                                                                                            id = ResourceIds.imageView7;
                                                                                            ImageView imageView7 = (ImageView) ViewFinder.findChildViewById(view, id);
                                                                                            if (imageView7 != null) {
                                                                                                id = ResourceIds.textView2;
                                                                                                TextView textView2 = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                                if (textView2 != null) {
                                                                                                    id = ResourceIds.textView3;
                                                                                                    TextView textView3 = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                                    if (textView3 != null) {
                                                                                                        id = ResourceIds.textView4;
                                                                                                        TextView textView4 = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                                        if (textView4 != null) {
                                                                                                            id = ResourceIds.textView5;
                                                                                                            // `textView2` through `textView6` map in order to
                                                                                                            // `subtitleText`, `dateText`, `countText`,
                                                                                                            // `nameText` and `statusText`. Reordering these
                                                                                                            // lookups does not change that mapping, but
                                                                                                            // reordering the constructor arguments does.
                                                                                                            TextView textView5 = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                                            if (textView5 != null) {
                                                                                                                id = ResourceIds.textView6;
                                                                                                                TextView textView6 = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                                                if (textView6 != null) {
                                                                                                                    id = ResourceIds.linearLayout7;
                                                                                                                    LinearLayout linearLayout7 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                                                                                                    if (linearLayout7 != null) {
                                                                                                                        id = ResourceIds.videoView;
                                                                                                                        // `VideoView` is bound like the others. Its presence
                                                                                                                        // is the only thing checked, and no playback state
                                                                                                                        // is touched during binding.
                                                                                                                        VideoView videoView = (VideoView) ViewFinder.findChildViewById(view, id);
                                                                                                                        if (videoView != null) {
                                                                                                                            id = ResourceIds.button3;
                                                                                                                            Button button3 = (Button) ViewFinder.findChildViewById(view, id);
                                                                                                                            if (button3 != null) {
                                                                                                                                id = ResourceIds.textView7;
                                                                                                                                TextView textView7 = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                                                                if (textView7 != null) {
                                                                                                                                    id = ResourceIds.linearLayout8;
                                                                                                                                    LinearLayout linearLayout8 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                                                                                                                    if (linearLayout8 != null) {
                                                                                                                                        id = ResourceIds.textView8;
                                                                                                                                        // The last required child. Only when this lookup
                                                                                                                                        // also succeeds does control reach the constructor
                                                                                                                                        // call; every earlier failure skips straight to the
                                                                                                                                        // exception.
                                                                                                                                        TextView textView8 = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                                                                        if (textView8 != null) {
                                                                                                                                            // The root is cast to `FrameLayout` here, after all
                                                                                                                                            // 34 children are found. So a wrong root type
                                                                                                                                            // surfaces as a `ClassCastException` only once all
                                                                                                                                            // child lookups have passed. Arguments follow the
                                                                                                                                            // constructor's parameter order exactly.
                                                                                                                                            return new LayoutBinding((FrameLayout) view, imageView1, imageView2, linearLayout1, button1, header, linearLayout2, flowLayout1, linearLayout3, textView1, linearLayout4, flowLayout2, imageView3, linearLayout5, relativeLayout, listView, scrollView1, linearLayout6, imageView4, button2, scrollView2, imageView5, imageView6, imageView7, textView2, textView3, textView4, textView5, textView6, linearLayout7, videoView, button3, textView7, linearLayout8, textView8);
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
    // Reached only when some lookup returned null, with `id` still holding that lookup's id.
    // `getResourceName` turns the integer into the resource's full name, which makes the message
    // readable. If the id is unknown to these resources, it throws `Resources.NotFoundException`
    // instead.
    String missingViewName = view.getResources().getResourceName(id);
    // Failure is signalled by throwing rather than returning null, so callers of `bind` and
    // `inflate` never receive a partly filled binding. The message is the fixed prefix joined with
    // the resource name from the previous step.
    throw new NullPointerException("Missing required view with ID: ".concat(missingViewName));
}

    /**
     * Returns the same object held in `rootView`: the inflated layout itself, not the parent
     * passed to `inflate`.
     */
    public FrameLayout getRootLayout() {
        return this.rootView;
    }
}
