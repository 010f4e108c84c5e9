/*
 * Runs a sentence-ordering exercise for one quiz item: the item's answer is cut into parts, one
 * blank slot is shown per part, and the distinct parts are shown, sorted, as option tiles.
 * setItems must run before initData. initData reads the item at the given position and builds the
 * slots and options. It then either wires them for play or, for an item already answered, replays
 * the stored answer with right and wrong colouring. Tapping an option fills the first free slot,
 * tapping a slot frees it, and submitting joins the slot texts with '^', stores them on the item,
 * marks it answered and plays a clip from the base fragment.
 */
package app.exercise;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import app.bookcatalog.BaseReadingFragment;
import app.resources.ResourceIds;
import app.ui.ToastUtil;
import app.ui.binding.PuzzleBinding;
import app.util.DensityConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 排列成句
 */
public class SentenceFragment extends BaseReadingFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so a callback that can fire after the view
     * is gone has to check it for null, as the delayed hint runnable does.
     */
    public PuzzleBinding binding;
    public QuizItem currentItem;
    public ArrayList items;
    public int position;
    /**
     * Parts the slots are checked against, in answer order; their count fixes the number of slots
     * and the size of filled.
     */
    public String[] expectedParts;
    /**
     * The item's whole answer text, shown by the hint button and again after submitting.
     */
    public String hintText;
    /**
     * One Boolean per slot, where index i matches the i-th child of the slot container; TRUE means
     * the slot holds an option's text.
     */
    public List filled;
    public String[] slotParts;

    /**
     * These static accessors let the anonymous listeners below read the fragment's fields through
     * SentenceFragment.this.
     */
    public static String getHintText(SentenceFragment fragment) {
        return fragment.hintText;
    }

    public static PuzzleBinding getBinding(SentenceFragment fragment) {
        return fragment.binding;
    }

    public static QuizItem getCurrentItem(SentenceFragment fragment) {
        return fragment.currentItem;
    }

    public static List getFilled(SentenceFragment fragment) {
        return fragment.filled;
    }

    public static String[] getExpectedParts(SentenceFragment fragment) {
        return fragment.expectedParts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PuzzleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding here is what lets the delayed hint runnable tell that the view is
        // gone.
        binding = null;
    }

    /**
     * Must run before initData, which indexes items at position and casts that element to
     * QuizItem.
     */
    public void setItems(ArrayList items, int position, int type) {
        this.items = items;
        this.position = position;
    }

    @Override
    public void initData() {
        this.currentItem = (QuizItem) this.items.get(this.position);
        this.binding.questionText.setText(this.currentItem.getContent());
        this.hintText = this.currentItem.getAnswer();
        if (this.currentItem.getAnswer().contains(" ")) {
            this.slotParts = this.currentItem.getAnswer().split(" ");
            this.expectedParts = this.currentItem.getAnswer().split(" ");
        } else {
            // Without spaces every character becomes its own part
            this.slotParts = new String[this.currentItem.getAnswer().length()];
            this.expectedParts = new String[this.currentItem.getAnswer().length()];
            for (int i = 0; i < this.currentItem.getAnswer().length(); i++) {
                this.slotParts[i] = this.currentItem.getAnswer().substring(i, i + 1);
                this.expectedParts[i] = this.currentItem.getAnswer().substring(i, i + 1);
            }
        }

        // filled is recreated on each call, but slots and options are appended to the containers,
        // so the containers must start empty for slot indexes to line up with filled.
        this.filled = new ArrayList();
        List partsList = new ArrayList();
        // Unanswered items get interactive slots and options; answered items take the else branch
        // below.
        if (!this.currentItem.isAnswered()) {
            for (int i = 0; i < this.expectedParts.length; ++i) {
                // Every slot starts free, and adding at index i, which is the list's current end,
                // keeps filled in slot order.
                this.filled.add(i, Boolean.FALSE);
                final TextView slotView = new TextView(this.getContext());
                slotView.setTextColor(this.getResources().getColor(ResourceIds.IdsQuaternary.slotText));
                slotView.setHeight(DensityConverter.dpToPx(this.getContext(), 38.0F));
                slotView.setTextSize(DensityConverter.dpToPx(this.getContext(), 7.0F));
                slotView.setGravity(81);
                LinearLayout.LayoutParams slotParams = new LinearLayout.LayoutParams(-2, -2);
                slotParams.setMargins(5, 0, 5, 0);
                slotView.setLayoutParams(slotParams);
                slotView.setBackgroundResource(ResourceIds.IdsSecondary.secondaryId27);
                slotView.setPadding(0, 0, 0, 5);
                slotView.setMinHeight(DensityConverter.dpToPx(this.getContext(), 38.0F));
                // The tag records the slot's index so its click handler can release the matching
                // filled entry.
                slotView.setTag(Integer.valueOf(i));
                // The two-space placeholder marks a free slot; submit never compares it because it
                // requires every slot to be filled first.
                slotView.setText("  ");
                slotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing a slot makes it free again
                        if (!getCurrentItem(SentenceFragment.this).isAnswered() && slotView.getText().length() > 0) {
                            slotView.setText("  ");
                            slotView.setTextColor(SentenceFragment.this.getResources().getColor(ResourceIds.IdsQuaternary.slotText));
                            // The index comes from the view's tag, so only this slot's flag is
                            // released and a later option tap can refill it.
                            getFilled(SentenceFragment.this).set((Integer) slotView.getTag(), Boolean.FALSE);
                        }
                    }
                });
                this.binding.slotContainer.addView(slotView);
                if (!partsList.contains(this.expectedParts[i])) {
                    partsList.add(this.expectedParts[i]);
                }
            }

            String[] options = (String[]) partsList.toArray(new String[0]);
            Arrays.sort(options);

            for (int i = 0; i < options.length; ++i) {
                final TextView view = new TextView(this.getContext());
                view.setTag(Integer.valueOf(i));
                view.setTextColor(Color.parseColor("#ffffff"));
                view.setHeight(DensityConverter.dpToPx(this.getContext(), 38.0F));
                view.setTextSize(DensityConverter.dpToPx(this.getContext(), 8.0F));
                view.setText(options[i]);
                LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(-2, -2);
                optionParams.setMargins(DensityConverter.dpToPx(this.getContext(), 4.0F),
                        DensityConverter.dpToPx(this.getContext(), 4.0F),
                        DensityConverter.dpToPx(this.getContext(), 4.0F),
                        DensityConverter.dpToPx(this.getContext(), 4.0F));
                view.setLayoutParams(optionParams);
                view.setBackgroundResource(ResourceIds.IdsSeptenary.optionBackground);
                view.setGravity(Gravity.CENTER);
                view.setMinWidth(DensityConverter.dpToPx(this.getContext(), 50.0F));
                view.setMinHeight(DensityConverter.dpToPx(this.getContext(), 38.0F));
                view.setPadding(DensityConverter.dpToPx(this.getContext(), 4.0F), 0,
                        DensityConverter.dpToPx(this.getContext(), 4.0F), 0);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Put the option into the first free slot
                        if (!getCurrentItem(SentenceFragment.this).isAnswered()) {
                            // Scans filled from index 0 and stops at the first FALSE, so slots
                            // fill left to right and a tap does nothing when every slot is full.
                            for (int i = 0; i < getFilled(SentenceFragment.this).size(); ++i) {
                                if (!((Boolean) getFilled(SentenceFragment.this).get(i))) {
                                    ((TextView) getBinding(SentenceFragment.this).slotContainer.getChildAt(i)).setText(view.getText());
                                    getFilled(SentenceFragment.this).set(i, Boolean.TRUE);
                                    return;
                                }
                            }
                        }
                    }
                });
                // Each option tile's tag is its index in the sorted options, not a slot index.
                this.binding.optionContainer.addView(view);
            }
        } else {
            // An answered item shows the correct answer at once and rebuilds its slots from the
            // stored user answer.
            this.binding.answerText.setText(this.hintText);
            this.binding.answerText.setVisibility(View.VISIBLE);
            // The stored answer is the '^'-joined string written by the submit handler, so it is
            // split back on an escaped caret; it must yield at least as many parts as
            // expectedParts, or the indexing below throws.
            String[] userParts = this.currentItem.getUserAnswer().split("\\^");
            for (int i = 0; i < this.expectedParts.length; ++i) {
                TextView slotView = new TextView(this.getContext());
                slotView.setTextColor(this.getResources().getColor(ResourceIds.IdsQuaternary.slotText));
                slotView.setHeight(DensityConverter.dpToPx(this.getContext(), 40.0F));
                slotView.setTextSize(DensityConverter.dpToPx(this.getContext(), 10.0F));
                slotView.setGravity(81);
                LinearLayout.LayoutParams slotParams = new LinearLayout.LayoutParams(-2, -2);
                slotParams.setMargins(5, 0, 5, 0);
                slotView.setLayoutParams(slotParams);
                slotView.setBackgroundResource(ResourceIds.IdsSecondary.secondaryId27);
                slotView.setPadding(0, 0, 0, 5);
                slotView.setMinHeight(DensityConverter.dpToPx(this.getContext(), 50.0F));
                slotView.setTag(Integer.valueOf(i));
                slotView.setText(userParts[i]);
                // Each restored slot is coloured by comparing it with the expected part at the
                // same index.
                if (userParts[i].equals(this.expectedParts[i])) {
                    slotView.setTextColor(this.getResources().getColor(ResourceIds.IdsQuaternary.correctText));
                } else {
                    slotView.setTextColor(this.getResources().getColor(ResourceIds.IdsQuaternary.wrongText));
                }
                this.binding.slotContainer.addView(slotView);
                if (!partsList.contains(this.expectedParts[i])) {
                    partsList.add(this.expectedParts[i]);
                }
            }
            String[] options = (String[]) partsList.toArray(new String[0]);
            Arrays.sort(options);
            // These option tiles get no click listener, so in the answered state they are display
            // only.
            for (int i = 0; i < options.length; ++i) {
                TextView optionView = new TextView(this.getContext());
                optionView.setTag(Integer.valueOf(i));
                optionView.setTextColor(Color.parseColor("#ffffff"));
                optionView.setHeight(DensityConverter.dpToPx(this.getContext(), 38.0F));
                optionView.setTextSize(DensityConverter.dpToPx(this.getContext(), 8.0F));
                optionView.setText(options[i]);
                LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(-2, -2);
                optionParams.setMargins(DensityConverter.dpToPx(this.getContext(), 4.0F),
                        DensityConverter.dpToPx(this.getContext(), 4.0F),
                        DensityConverter.dpToPx(this.getContext(), 4.0F),
                        DensityConverter.dpToPx(this.getContext(), 4.0F));
                optionView.setLayoutParams(optionParams);
                optionView.setBackgroundResource(ResourceIds.IdsSeptenary.optionBackground);
                optionView.setGravity(Gravity.CENTER);
                optionView.setMinWidth(DensityConverter.dpToPx(this.getContext(), 50.0F));
                optionView.setMinHeight(DensityConverter.dpToPx(this.getContext(), 38.0F));
                optionView.setPadding(DensityConverter.dpToPx(this.getContext(), 4.0F), 0,
                        DensityConverter.dpToPx(this.getContext(), 4.0F), 0);
                this.binding.optionContainer.addView(optionView);
            }
        }
    }

    @Override
    public void initListener() {
        this.binding.hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint shows the full answer text, not just the next part.
                getBinding(SentenceFragment.this).answerText.setVisibility(View.VISIBLE);
                getBinding(SentenceFragment.this).answerText.setText(getHintText(SentenceFragment.this));
                // Hide the hint again after three seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Three seconds later the answer is hidden again, unless the view has been
                        // destroyed (binding null) or the item was answered in the meantime,
                        // because after submitting the answer stays shown.
                        if (getBinding(SentenceFragment.this) == null || getCurrentItem(SentenceFragment.this).isAnswered()) {
                            return;
                        }
                        getBinding(SentenceFragment.this).answerText.setVisibility(View.GONE);
                    }
                }, 3000L);
            }
        });
        this.binding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset frees every slot and restores the placeholder and default colour; it does
                // nothing once the item is answered.
                if (!getCurrentItem(SentenceFragment.this).isAnswered()) {
                    for (int i = 0; i < getExpectedParts(SentenceFragment.this).length; ++i) {
                        getFilled(SentenceFragment.this).set(i, Boolean.FALSE);
                        TextView slotView = (TextView) getBinding(SentenceFragment.this).slotContainer.getChildAt(i);
                        slotView.setText("  ");
                        slotView.setTextColor(SentenceFragment.this.getResources().getColor(ResourceIds.IdsQuaternary.slotText));
                    }
                }
            }
        });
        this.binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getCurrentItem(SentenceFragment.this).isAnswered()) {
                    // Submission needs every slot filled; otherwise a short toast is shown and
                    // nothing is recorded.
                    for (int i = 0; i < getFilled(SentenceFragment.this).size(); ++i) {
                        if (!((Boolean) getFilled(SentenceFragment.this).get(i))) {
                            ToastUtil.showShortToast("还未完成！");
                            return;
                        }
                    }
                    // Marking the item answered first makes the option, slot and reset handlers
                    // ignore later taps, since they all check isAnswered.
                    getCurrentItem(SentenceFragment.this).setAnswered(true);
                    String str = "";
                    boolean allCorrect = true;

                    // Join the slot texts with '^' and mark each slot right or wrong
                    for (int i = 0; i < getExpectedParts(SentenceFragment.this).length; ++i) {
                        TextView slotView = (TextView) getBinding(SentenceFragment.this).slotContainer.getChildAt(i);
                        if (i < getExpectedParts(SentenceFragment.this).length - 1) {
                            str = str + slotView.getText().toString() + "^";
                        } else {
                            str = str + slotView.getText().toString();
                        }

                        // Any slot that differs from its expected part clears allCorrect, but the
                        // loop still runs on, so every slot gets coloured.
                        if (!slotView.getText().equals(getExpectedParts(SentenceFragment.this)[i])) {
                            slotView.setTextColor(SentenceFragment.this.getResources().getColor(ResourceIds.IdsQuaternary.wrongText));
                            allCorrect = false;
                        } else {
                            slotView.setTextColor(SentenceFragment.this.getResources().getColor(ResourceIds.IdsQuaternary.correctText));
                        }
                    }

                    getCurrentItem(SentenceFragment.this).setUserAnswer(str);
                    // Correctness is stored on the item, and the base fragment's first clip plays
                    // when all parts match, its third clip otherwise.
                    if (allCorrect) {
                        getCurrentItem(SentenceFragment.this).setCorrect(true);
                        SentenceFragment.this.playFirstClip();
                    } else {
                        getCurrentItem(SentenceFragment.this).setCorrect(false);
                        SentenceFragment.this.playThirdClip();
                    }

                    // The full answer is left visible, because the hint's delayed hide skips
                    // answered items.
                    getBinding(SentenceFragment.this).answerText.setText(getHintText(SentenceFragment.this));
                    getBinding(SentenceFragment.this).answerText.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
