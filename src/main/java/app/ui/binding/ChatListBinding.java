/*
 * Holds typed references to the views of the chat list layout so callers can use them without
 * repeated lookups. inflate creates the layout and passes its root to bind. bind looks up seven
 * child views by ID in a fixed order and builds a holder whose fields never change. The first
 * missing view stops binding with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;

public final class ChatListBinding {
  /**
   * Root of the inflated layout; bind casts the given view to FrameLayout, so a root of any other
   * type fails with ClassCastException.
   */
  public final FrameLayout rootView;

  public final ImageView leftImage;

  public final ImageView rightImage;

  public final LinearLayout bodyLayout;

  public final ListView itemList;

  public final TextView nameText;

  public final TextView detailText;

  public final TextView timeText;

  public ChatListBinding(FrameLayout rootView, ImageView leftImage,
      ImageView rightImage, LinearLayout bodyLayout,
      ListView itemList, TextView nameText, TextView detailText,
      TextView timeText) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.bodyLayout = bodyLayout;
    this.itemList = itemList;
    this.nameText = nameText;
    this.detailText = detailText;
    this.timeText = timeText;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static ChatListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater apply parent's layout parameters,
    // and the attach step stays under this method's control. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(LayoutIds.chatList, parent, false);
    if (attachToParent) {
    	parent.addView(root);
    }
    return bind(root);
  }

	public static ChatListBinding bind(View rootView) {
    // id always holds the ID being looked up, so after a break it names the missing view. For
    // example, if leftImage is found but rightImage is not, the message carries the resource name
    // of Ids.rightImage.
    int id = Ids.leftImage;
    // Any missing view breaks out of this block to the error below.
    missingId: {
    ImageView leftImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
    if (leftImage == null) {
      break missingId;
    }

    id = Ids.rightImage;
    ImageView rightImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
    if (rightImage == null) {
      break missingId;
    }

    id = Ids.listContainer;
    LinearLayout bodyLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
    if (bodyLayout == null) {
      break missingId;
    }

    id = Ids.listView;
    ListView itemList = (ListView) ViewFinder.findChildViewById(rootView, id);
    if (itemList == null) {
      break missingId;
    }

    id = Ids.headlineText;
    TextView nameText = (TextView) ViewFinder.findChildViewById(rootView, id);
    if (nameText == null) {
      break missingId;
    }

    id = Ids.messageText;
    TextView detailText = (TextView) ViewFinder.findChildViewById(rootView, id);
    if (detailText == null) {
      break missingId;
    }

    id = Ids.timeText;
    TextView timeText = (TextView) ViewFinder.findChildViewById(rootView, id);
    if (timeText == null) {
      break missingId;
    }

    return new ChatListBinding((FrameLayout) rootView, leftImage, rightImage, bodyLayout, itemList,
        nameText, detailText, timeText);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
