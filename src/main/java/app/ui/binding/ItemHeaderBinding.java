/*
 * Wraps a LinearLayout-rooted item layout in typed, final view references. inflate builds the view
 * from IdsTertiary.itemHeader, adds it to a parent only on request, and passes it to bind. bind
 * looks up the children and builds the holder. The nested header child is wrapped through
 * HeaderBinding2.bind, so callers get that nested holder rather than a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ItemHeaderBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBinding2 headerLayout;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView headerText;

  public ItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull HeaderBinding2 headerLayout,
      @NonNull LinearLayout containerLayout, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.containerLayout = containerLayout;
    this.headerText = headerText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. Attaching is done just below, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(IdsTertiary.itemHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.headerLayout;
      View headerLayout = ViewFinder.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderBinding2 binding_headerLayout = HeaderBinding2.bind(headerLayout);

      // The container is the root itself, cast to LinearLayout, so containerLayout and rootView
      // are one object. A root of another type fails here with ClassCastException, after
      // headerLayout was already found.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = ResourceIds.headerText;
      TextView headerText = ViewFinder.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new ItemHeaderBinding((LinearLayout) rootView, binding_headerLayout, containerLayout,
          headerText);
    }
    // id still holds the last id tried, so a missing headerText is reported by that id's full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
