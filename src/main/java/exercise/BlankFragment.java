package exercise;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.bookcatalog.BaseReadingFragment;
import app.exercise.QuizItem;
import app.resources.ResourceIds;
import app.ui.ToastUtil;
import app.ui.binding.FlowPanelBinding;
import app.util.DensityConverter;

import java.util.ArrayList;

/**
 * Type 9 "填空" (fill in the blanks; the review screen knew it as GapFillFragment). Each "____" of
 * the sentence becomes a box the user types a word into. The answer holds one part per blank,
 * separated by "^", and a part may list accepted forms separated by "/" (the test screens keep
 * them for this type). Buttons: clear, show the answer for 3 s, submit. Submit grades every blank,
 * stores the typed words joined by "^" as the user's answer and shows the answer.
 */
public class BlankFragment extends BaseReadingFragment {

    public ArrayList questions;
    public int position;
    public QuizItem question;
    public FlowPanelBinding binding;
    public String[] answers;
    public ArrayList<EditText> blanks;

    public void setData(ArrayList questions, int position, int count) {
        this.questions = questions;
        this.position = position;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FlowPanelBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void releaseContentView() {
        super.releaseContentView();
        binding = null;
    }

    @Override
    public void initData() {
        question = (QuizItem) questions.get(position);
        binding.coverView.setVisibility(View.GONE);
        binding.tagLayout.setVisibility(View.GONE);
        binding.selectedTagLayout.removeAllViews();
        answers = question.getAnswer().trim().split("\\^");
        // Punctuation stuck to a blank is split off, as on the other fill-in pages, so the mark
        // stays visible beside the box.
        String text = question.getContent().replace("____,", "____ ,").replace("____.", "____ .")
                .replace("____?", "____ ?").replace("____!", "____ !");
        blanks = new ArrayList<>();
        for (String token : text.split(" ")) {
            if (token.contains("____")) {
                EditText blank = new EditText(getContext());
                blank.setSingleLine(true);
                blank.setMinWidth(DensityConverter.dpToPx(getContext(), 60.0f));
                blank.setTextColor(getResources().getColor(ResourceIds.IdsQuaternary.textColorDefault));
                blank.setBackgroundResource(ResourceIds.IdsSecondary.blankBackground);
                binding.selectedTagLayout.addView(blank);
                blanks.add(blank);
            } else {
                TextView word = new TextView(getContext());
                word.setText(token);
                word.setPadding(6, 0, 6, 0);
                binding.selectedTagLayout.addView(word);
            }
        }
        // An answered question (or one restored for review) shows what was typed, graded.
        if (question.isAnswered()) {
            String[] typed = question.getUserAnswer().split("\\^", -1);
            for (int i = 0; i < blanks.size(); i++) {
                blanks.get(i).setText(i < typed.length ? typed[i] : "");
            }
            showResult();
        }
    }

    /** True when the typed word is one of the accepted forms of blank i. */
    public boolean isRight(int i, String typed) {
        if (i >= answers.length) {
            return false;
        }
        for (String form : answers[i].split("/")) {
            if (form.trim().equals(typed)) {
                return true;
            }
        }
        return false;
    }

    /** Colours each blank right or wrong, locks the boxes and shows the answer; true if all right. */
    public boolean showResult() {
        boolean allCorrect = true;
        for (int i = 0; i < blanks.size(); i++) {
            EditText blank = blanks.get(i);
            blank.setEnabled(false);
            if (isRight(i, blank.getText().toString().trim())) {
                blank.setTextColor(getResources().getColor(ResourceIds.IdsQuaternary.textColorCorrect));
            } else {
                allCorrect = false;
                blank.setTextColor(getResources().getColor(ResourceIds.IdsQuaternary.textColorWrong));
            }
        }
        binding.labelView.setText(question.getAnswer().trim());
        binding.labelView.setVisibility(View.VISIBLE);
        return allCorrect;
    }

    @Override
    public void initListener() {
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!question.isAnswered()) {
                    for (EditText blank : blanks) {
                        blank.setText("");
                    }
                }
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.labelView.setText(question.getAnswer().trim());
                binding.labelView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (binding != null && !question.isAnswered()) {
                            binding.labelView.setVisibility(View.GONE);
                        }
                    }
                }, 3000);
            }
        });
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (question.isAnswered()) {
                    return;
                }
                String userAnswer = "";
                for (int i = 0; i < blanks.size(); i++) {
                    String typed = blanks.get(i).getText().toString().trim();
                    if (typed.isEmpty()) {
                        ToastUtil.showShortToast("还未完成！");
                        return;
                    }
                    userAnswer += (i > 0 ? "^" : "") + typed;
                }
                question.setAnswered(true);
                question.setUserAnswer(userAnswer);
                boolean allCorrect = showResult();
                question.setCorrect(allCorrect);
                if (allCorrect) {
                    playFirstClip();
                } else {
                    playThirdClip();
                }
            }
        });
    }
}
