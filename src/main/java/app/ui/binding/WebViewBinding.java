/*
 * Inflates or wraps a layout that holds an included header and a MyWebView under a LinearLayout
 * root. bind follows the same sequence as ScrollListBinding3.bind, with the same header id: it
 * wraps the header through HeaderBinding2.bind and then finds the web view. A missing view ends in
 * a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.ResourceIds;
import app.views.ViewFinder;
import com.calsatro.jqshaoeryy.view.MyWebView;

public final class WebViewBinding {
  public final LinearLayout rootView;

  public final HeaderBinding2 incHeader;

  public final LinearLayout layoHeader;

  public final MyWebView webView;

  public WebViewBinding(
      LinearLayout rootView,
      HeaderBinding2 incHeader, LinearLayout layoHeader,
      MyWebView webView) {
    this.rootView = rootView;
    this.incHeader = incHeader;
    this.layoHeader = layoHeader;
    this.webView = webView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static WebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches by itself. addView attaches only when asked, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds.LayoutIds.webViewLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Ids.resId2131230859;
      View incHeader = ViewFinder.findChildViewById(rootView, id);
      // If the header is missing, control skips this if and leaves the block without a break. id
      // still holds the header id, so the error below names it.
      if (incHeader != null) {
        HeaderBinding2 binding_incHeader = HeaderBinding2.bind(incHeader);
        // No lookup is done here: layoHeader is the root itself, so the root must be a
        // LinearLayout.
        LinearLayout layoHeader = (LinearLayout) rootView;
        id = ResourceIds.Ids.resId2131231351;
        MyWebView webView = (MyWebView) ViewFinder.findChildViewById(rootView, id);
        if (webView == null) {
          break missingId;
        }

        return new WebViewBinding((LinearLayout) rootView, binding_incHeader, layoHeader, webView
            );
      }
    }
    // Reached only on a missing header or web view. id was last set by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
