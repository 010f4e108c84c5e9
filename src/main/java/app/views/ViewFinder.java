package app.views;

import android.view.View;
import android.view.ViewGroup;

/** Finds a required child view for the view bindings. */
public final class ViewFinder {

  private ViewFinder() {
  }

  /**
   * Searches the children of rootView (not rootView itself) depth-first for the view with the given
   * id; returns null when none has it.
   */
  public static <T extends View> T findChildViewById(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup rootViewGroup = (ViewGroup) rootView;
    int childCount = rootViewGroup.getChildCount();
    for (int i = 0; i < childCount; i++) {
      T view = rootViewGroup.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
