/*
 * Collects typed references to the views of a FrameLayout-rooted page. The page holds three
 * buttons, an included panel, a ListViewForScrollView and further containers with an action
 * button. inflate builds the tree from IdsTertiary.scrollPage and passes its root to bind. bind
 * resolves ten required children in a fixed order, hands the included panel's view to
 * HeaderBinding2.bind, and stores the results through the constructor. A missing child stops the
 * chain and raises NullPointerException naming it, so every field of a returned binding is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;

public final class ScrollPageBinding {
   @NonNull
   public final FrameLayout rootView;

   @NonNull
   public final Button primaryButton;

   @NonNull
   public final Button secondaryButton;

   @NonNull
   public final Button tertiaryButton;

   @NonNull
   public final RelativeLayout topContainer;

   /**
    * Looked up under ResourceIds.includedPanel and wrapped by HeaderBinding2, exactly as in
    * DetailScreenBinding.
    */
   @NonNull
   public final HeaderBinding2 includedPanel;

   /**
    * Resolved from ResourceIds.headerLayout, the same id that DetailScreenBinding stores as
    * headerContainer.
    */
   @NonNull
   public final LinearLayout listContainer;

   /**
    * Typed as ListViewForScrollView, so the view under ResourceIds.listView must be that class
    * here. DetailScreenBinding casts the same id to a plain ListView.
    */
   @NonNull
   public final ListViewForScrollView scrollListView;

   @NonNull
   public final LinearLayout footerContainer;

   @NonNull
   public final Button actionButton;

   @NonNull
   public final RelativeLayout bottomContainer;

   /**
    * Stores the references without checks. bind is the path that ensures none is null.
    */
   public ScrollPageBinding(@NonNull FrameLayout rootView, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull Button tertiaryButton, @NonNull RelativeLayout topContainer, @NonNull HeaderBinding2 includedPanel, @NonNull LinearLayout listContainer, @NonNull ListViewForScrollView scrollListView, @NonNull LinearLayout footerContainer, @NonNull Button actionButton, @NonNull RelativeLayout bottomContainer) {
      this.rootView = rootView;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.tertiaryButton = tertiaryButton;
      this.topContainer = topContainer;
      this.includedPanel = includedPanel;
      this.listContainer = listContainer;
      this.scrollListView = scrollListView;
      this.footerContainer = footerContainer;
      this.actionButton = actionButton;
      this.bottomContainer = bottomContainer;
   }

   @NonNull
   public static ScrollPageBinding inflate(@NonNull LayoutInflater inflater) {
      // Overload with no parent. Nothing is attached, and the root receives no parent layout
      // parameters.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ScrollPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent is kept out of inflate, so the returned view is this layout's own root and
      // can be passed to bind.
      View root = inflater.inflate(IdsTertiary.scrollPage, parent, false);
      if (attachToParent) {
         // parent must be non-null whenever attachToParent is true.
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ScrollPageBinding bind(@NonNull View root) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id = ResourceIds.primaryButton;
      Button primaryButton = (Button)ViewFinder.findChildViewById(root, id);
      if (primaryButton != null) {
         id = ResourceIds.secondaryButton;
         Button secondaryButton = (Button)ViewFinder.findChildViewById(root, id);
         if (secondaryButton != null) {
            id = ResourceIds.tertiaryButton;
            Button tertiaryButton = (Button)ViewFinder.findChildViewById(root, id);
            if (tertiaryButton != null) {
               id = ResourceIds.topContainer;
               RelativeLayout topContainer = (RelativeLayout)ViewFinder.findChildViewById(root, id);
               if (topContainer != null) {
                  id = ResourceIds.includedPanel;
                  // Fetched as a plain View because HeaderBinding2.bind takes the included view
                  // whole.
                  View panelView = ViewFinder.findChildViewById(root, id);
                  if (panelView != null) {
                     HeaderBinding2 includedPanel = HeaderBinding2.bind(panelView);
                     id = ResourceIds.headerLayout;
                     LinearLayout listContainer = (LinearLayout)ViewFinder.findChildViewById(root, id);
                     if (listContainer != null) {
                        id = ResourceIds.listView;
                        // The cast fails with ClassCastException if the layout declares a
                        // different view class under this id.
                        ListViewForScrollView scrollListView = (ListViewForScrollView)ViewFinder.findChildViewById(root, id);
                        if (scrollListView != null) {
                           id = ResourceIds.footerContainer;
                           LinearLayout footerContainer = (LinearLayout)ViewFinder.findChildViewById(root, id);
                           if (footerContainer != null) {
                              id = ResourceIds.actionButton;
                              Button actionButton = (Button)ViewFinder.findChildViewById(root, id);
                              if (actionButton != null) {
                                 id = ResourceIds.bottomContainer;
                                 RelativeLayout bottomContainer = (RelativeLayout)ViewFinder.findChildViewById(root, id);
                                 if (bottomContainer != null) {
                                    // Reached only after all ten lookups succeed. The root cast
                                    // requires the layout's top view to be a FrameLayout.
                                    return new ScrollPageBinding((FrameLayout)root, primaryButton, secondaryButton, tertiaryButton, topContainer, includedPanel, listContainer, scrollListView, footerContainer, actionButton, bottomContainer);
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

      // Example: if the three buttons and topContainer exist but the included panel does not, id
      // is ResourceIds.includedPanel when this line runs, and the message names that resource.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public FrameLayout getRootView() {
      return this.rootView;
   }
}
