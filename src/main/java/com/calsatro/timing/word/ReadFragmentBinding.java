/*
 * Holds typed references to the views of the word reading layout. inflate builds the layout from
 * LayoutIds.readFragment, attaches it if asked, and passes the root to bind. bind looks up each
 * child by its Ids constant through ViewFinder and binds the nested header through HeaderBinding2.
 * It builds the binding only when every view is present.
 */
package com.calsatro.timing.word;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.ui.binding.HeaderBinding2;
import app.ui.binding.Ids;
import app.ui.binding.LayoutIds;
import app.views.ViewFinder;

/** Binds the word reading page: the word, its audio buttons, the recorder and the score stars. */
public final class ReadFragmentBinding {
  /**
   * bind casts the root view to LinearLayout, so a layout whose root is another type fails with
   * ClassCastException.
   */
  public final LinearLayout rootView;

  /**
   * A nested binding for the header child, made by HeaderBinding2.bind rather than held as a plain
   * view.
   */
  public final HeaderBinding2 header;

  public final TextView enText;

  public final TextView phoneticText;

  public final TextView zhText;

  public final ImageView playAudioButton;

  public final ImageView playAudio1Button;

  public final LinearLayout recordContainer;

  public final ImageView recordButton;

  public final TextView recordButtonLabel;

  public final TextView timerText;

  public final ImageView playRecordingButton;

  public final RelativeLayout overlayLayout;

  public final LinearLayout rewardLayout;

  public final TextView scoreText;

  public final ImageView starOne;

  public final ImageView starTwo;

  public final ImageView starThree;

  /**
   * Only stores the references; bind calls it after each lookup has been checked for null.
   */
  public ReadFragmentBinding(LinearLayout rootView, HeaderBinding2 header, TextView enText, TextView phoneticText, TextView zhText, ImageView playAudioButton, ImageView playAudio1Button, LinearLayout recordContainer, ImageView recordButton, TextView recordButtonLabel, TextView timerText, ImageView playRecordingButton, RelativeLayout overlayLayout, LinearLayout rewardLayout, TextView scoreText, ImageView starOne, ImageView starTwo, ImageView starThree) {
    this.rootView = rootView;
    this.header = header;
    this.enText = enText;
    this.phoneticText = phoneticText;
    this.zhText = zhText;
    this.playAudioButton = playAudioButton;
    this.playAudio1Button = playAudio1Button;
    this.recordContainer = recordContainer;
    this.recordButton = recordButton;
    this.recordButtonLabel = recordButtonLabel;
    this.timerText = timerText;
    this.playRecordingButton = playRecordingButton;
    this.overlayLayout = overlayLayout;
    this.rewardLayout = rewardLayout;
    this.scoreText = scoreText;
    this.starOne = starOne;
    this.starTwo = starTwo;
    this.starThree = starThree;
  }

  /**
   * Returns the root that was passed in, for callers that need the view tree itself.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ReadFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView means bind always gets the
    // layout's own root, not the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.readFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every required view in order; the first missing one is named in the exception. */
  public static ReadFragmentBinding bind(View rootView) {
    // id holds the lookup in progress, so the code after the labeled block knows which view was
    // missing.
    int id;
    // Any failed lookup breaks out of this block; only a complete set of views reaches the return
    // inside it.
    missingId: {
      id = Ids.header;
      // The header is looked up first; if it is missing, no later view is checked.
      View headerView = ViewFinder.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header's inner views are bound by HeaderBinding2 and are not checked here.
      HeaderBinding2 header = HeaderBinding2.bind(headerView);

      id = Ids.enText;
      TextView enText = ViewFinder.findChildViewById(rootView, id);
      if (enText == null) {
        break missingId;
      }

      id = Ids.phoneticText;
      TextView phoneticText = ViewFinder.findChildViewById(rootView, id);
      if (phoneticText == null) {
        break missingId;
      }

      id = Ids.zhText;
      TextView zhText = ViewFinder.findChildViewById(rootView, id);
      if (zhText == null) {
        break missingId;
      }

      id = Ids.playAudioButton;
      ImageView playAudioButton = ViewFinder.findChildViewById(rootView, id);
      if (playAudioButton == null) {
        break missingId;
      }

      id = Ids.playAudio1Button;
      ImageView playAudio1Button = ViewFinder.findChildViewById(rootView, id);
      if (playAudio1Button == null) {
        break missingId;
      }

      id = Ids.recordContainer;
      LinearLayout recordContainer = ViewFinder.findChildViewById(rootView, id);
      if (recordContainer == null) {
        break missingId;
      }

      id = Ids.recordButton;
      ImageView recordButton = ViewFinder.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = Ids.recordButtonLabel;
      TextView recordButtonLabel = ViewFinder.findChildViewById(rootView, id);
      if (recordButtonLabel == null) {
        break missingId;
      }

      id = Ids.timerText;
      TextView timerText = ViewFinder.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = Ids.playRecordingButton;
      ImageView playRecordingButton = ViewFinder.findChildViewById(rootView, id);
      if (playRecordingButton == null) {
        break missingId;
      }

      id = Ids.overlayLayout;
      RelativeLayout overlayLayout = ViewFinder.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = Ids.rewardLayout;
      LinearLayout rewardLayout = ViewFinder.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = Ids.scoreText;
      TextView scoreText = ViewFinder.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = Ids.starOne;
      ImageView starOne = ViewFinder.findChildViewById(rootView, id);
      if (starOne == null) {
        break missingId;
      }

      id = Ids.starTwo;
      ImageView starTwo = ViewFinder.findChildViewById(rootView, id);
      if (starTwo == null) {
        break missingId;
      }

      id = Ids.starThree;
      ImageView starThree = ViewFinder.findChildViewById(rootView, id);
      if (starThree == null) {
        break missingId;
      }

      return new ReadFragmentBinding((LinearLayout) rootView, header, enText, phoneticText, zhText, playAudioButton, playAudio1Button, recordContainer, recordButton, recordButtonLabel, timerText, playRecordingButton, overlayLayout, rewardLayout, scoreText, starOne, starTwo, starThree);
    }
    // This is reached only through a break, so id then holds the missing view's id;
    // getResourceName turns it into its package:type/entry name for the message.
    String missingName = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, makes a layout that lacks one of these views fail
    // at bind time rather than on later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
