/*
 * Inflates or wraps the sentence puzzle layout and checks that each of its seven required child
 * views exists before handing them out as typed fields. inflate always inflates without attaching
 * and then adds the root itself, so bind gets the layout root rather than the parent. bind walks
 * the ids in a fixed order inside a labeled block and throws an exception naming the first missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.views.ViewFinder;
import com.zhy.view.flowlayout.FlowLayout;

/** Binds the sentence puzzle page: the question, the answer slots, the word options and the hint, reset and submit buttons. */
public final class PuzzleBinding {
  public final LinearLayout rootView;

  public final TextView questionText;

  public final FlowLayout slotContainer;

  public final FlowLayout optionContainer;

  public final TextView answerText;

  public final Button hintButton;

  public final Button resetButton;

  public final Button submitButton;

  public PuzzleBinding(LinearLayout rootView, TextView questionText, FlowLayout slotContainer, FlowLayout optionContainer, TextView answerText, Button hintButton, Button resetButton, Button submitButton) {
    this.rootView = rootView;
    this.questionText = questionText;
    this.slotContainer = slotContainer;
    this.optionContainer = optionContainer;
    this.answerText = answerText;
    this.hintButton = hintButton;
    this.resetButton = resetButton;
    this.submitButton = submitButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PuzzleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the puzzle root, not parent; attaching happens below.
    View root = inflater.inflate(LayoutIds.puzzle, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every required view in order; the first missing one is named in the exception. */
  public static PuzzleBinding bind(View rootView) {
    // id always holds the id looked up last, so after a break it names the missing view.
    int id;
    // Each break missingId skips the return and lands at the exception code below the block.
    missingId: {
      id = Ids.questionText;
      // The generic finder takes its type from the variable, so a view of another class under this
      // id throws ClassCastException here rather than the missing-view message.
      TextView questionText = ViewFinder.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = Ids.slotContainer;
      FlowLayout slotContainer = ViewFinder.findChildViewById(rootView, id);
      if (slotContainer == null) {
        break missingId;
      }

      id = Ids.optionContainer;
      FlowLayout optionContainer = ViewFinder.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = Ids.answerText;
      TextView answerText = ViewFinder.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = Ids.hintButton;
      Button hintButton = ViewFinder.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      id = Ids.resetButton;
      Button resetButton = ViewFinder.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = Ids.submitButton;
      Button submitButton = ViewFinder.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new PuzzleBinding((LinearLayout) rootView, questionText, slotContainer, optionContainer, answerText, hintButton, resetButton, submitButton);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
