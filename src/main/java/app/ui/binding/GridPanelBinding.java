/*
 * Binds a LinearLayout-rooted grid panel layout. inflate creates it from IdsTertiary.gridPanel,
 * and bind resolves an included header, wrapped in a HeaderBinding, and a GridView. bind throws if
 * either view is missing, so a returned binding always holds both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class GridPanelBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final HeaderBinding includedBinding;

   @NonNull
   public final GridView gridView;

   public GridPanelBinding(@NonNull LinearLayout rootView, @NonNull HeaderBinding includedBinding, @NonNull GridView gridView) {
      this.rootView = rootView;
      this.includedBinding = includedBinding;
      this.gridView = gridView;
   }

   @NonNull
   public static GridPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passes false so that inflate returns the layout root. Attaching to parent is done by hand
      // afterwards, and parent must then be non-null.
      View root = inflater.inflate(IdsTertiary.gridPanel, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static GridPanelBinding bind(@NonNull View root) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id = ResourceIds.includedHeader;
      // Looked up first, so if both views are missing, the error names ResourceIds.includedHeader.
      View headerView = ViewFinder.findChildViewById(root, id);
      if (headerView != null) {
         HeaderBinding includedBinding = HeaderBinding.bind(headerView);
         id = ResourceIds.gridView;
         GridView gridView = (GridView)ViewFinder.findChildViewById(root, id);
         if (gridView != null) {
            return new GridPanelBinding((LinearLayout)root, includedBinding, gridView);
         }
      }

      // id identifies the failed lookup: includedHeader when the header is absent, and gridView
      // when only the grid is.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public LinearLayout getRootView() {
      return this.rootView;
   }
}
