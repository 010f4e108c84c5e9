/*
 * Runs a fill-in-the-blank word exercise. The answer is split on ^ into one blank per part, and
 * the distinct parts are sorted and shown as option chips. setExercise must run before initData,
 * because initData reads the word and exercise index stored there. Tapping an option writes it
 * into the first empty blank, and tapping a blank clears it. Once every blank is filled, each
 * blank is compared by position with the split answer and coloured right or wrong. Buttons reset
 * the blanks, show the full answer for three seconds, or open the unit list.
 */
package com.calsatro.timing.word;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.game.GameUnitListActivity;
import com.zhy.view.flowlayout.FlowLayout;

import app.bookcatalog.BaseReadingFragment;
import app.ui.binding.FlowPageBinding2;
import resources.ChipDrawableIds;
import resources.ColorIds;
import app.resources.DrawableIds;
import com.gyf.barlibrary.ImmersionBar;
import app.util.DensityConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单词填空练习
 * 知识点：动态添加视图/动态添加事件/数组排序
 * 逻辑：把练习题的答案按^拆分，按正确顺序显示为空格；拆分后的部分去重排序后显示为选项控件，
 *      允许用户任意顺序的选择控件进行填空。
 *      判断是否答案完成-计算正误。
 */
public class WordFillFragment extends BaseReadingFragment {

    public TextView hintView;
    public RelativeLayout resultPanel;
    public int exerciseIndex;//单词的第几个练习
    public Word word;
    public TextView textPageProgress;
    public int position;//单词在列表中的位置
    public LinearLayout headerLayout;
    public Button actionButton;
    public int total;//练习总数
    public FlowLayout optionsLayout;
    //记录每个空格有没有被填写
    public List filledFlags;
    public Button cancelButton;
    public Button confirmButton;
    //完整答案文本（^替换为空格）
    public String answerText;
    public List wordList;
    public TextView questionText;
    //答案拆分后的数组
    public String[] answerArrays;
    public FlowPageBinding2 binding;
    public int pageIndex;
    public FlowLayout answerLayout;

    /**
     * The static accessors below are how the anonymous listeners reach this fragment's current
     * fields.
     */
    public static TextView getHintView(WordFillFragment fragment) {
        return fragment.hintView;
    }

    public static FlowPageBinding2 getBinding(WordFillFragment fragment) {
        return fragment.binding;
    }

    public static String getHintText(WordFillFragment fragment) {
        return fragment.answerText;
    }

    public static List getFilledFlags(WordFillFragment fragment) {
        return fragment.filledFlags;
    }

    public static FlowLayout getAnswerLayout(WordFillFragment fragment) {
        return fragment.answerLayout;
    }

    public static String[] getAnswerParts(WordFillFragment fragment) {
        return fragment.answerArrays;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // All view fields are cached from the binding here, so initData, initListener and
        // initViews only work after onCreateView.
        binding = FlowPageBinding2.inflate(inflater, container, false);

        headerLayout = binding.headerBinding.layout;
        resultPanel = binding.bottomBar;
        confirmButton = binding.confirmButton;
        actionButton = binding.actionButton;
        cancelButton = binding.cancelButton;

        questionText = binding.infoText;
        hintView = binding.titleText;
        textPageProgress = binding.headerBinding.subtitleView;
        answerLayout = binding.keywordFlowLayout;
        optionsLayout = binding.tagFlowLayout;

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The binding is cleared when the view is destroyed, and the delayed hint runnable checks
        // for this null before touching views.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getActivity() can be null when the fragment is detached, so the title bar is only set
        // while attached.
        if (getActivity() != null) {
            ImmersionBar.setTitleBar(getActivity(),
                    binding.headerBinding.toolbarAlias);
        }
    }

    //接收外部单词列表和对应的练习序号
    public void setExercise(List wordList, int position,int exerciseIndex, int pageIndex, int total) {
        // word is taken from wordList at position, so position must be a valid index into
        // wordList.
        this.wordList = wordList;

        this.position = position;
        this.exerciseIndex = exerciseIndex;
        word = (Word) wordList.get(position);
        this.pageIndex = pageIndex;
        this.total = total;
    }

    //渲染一个练习
    @Override
    public void initData() {
        // exerciseIndex must be a valid index into the word's exercises, or get will throw.
        Word.Exercise exercise = (Word.Exercise) word.getExercises().get(exerciseIndex);
        questionText.setText(exercise.getQuestion());
        // answerText keeps the whole answer with spaces for the hint, e.g. Go^to^school becomes
        // "Go to school".
        answerText = exercise.getAnswer().replace("^", " ");
        //如果正确答案 Go^to^school，请以^为分界符分割此字符串为多个子字符串 -> [Go to school]
        answerArrays = exercise.getAnswer().split("\\^");
        filledFlags = new ArrayList();
        //存放去重的答案数组
        List list = new ArrayList();
        for (int i = 0; i < answerArrays.length; i++) {
            // Every blank starts unfilled, with its index stored as the view tag so the click
            // handler can find its flag.
            filledFlags.add(i, false);
            //动态创建一个view
            final TextView charView = new TextView(getActivity());
            charView.setTextColor(getResources().getColor(ColorIds.colorDefault));
            charView.setHeight(DensityConverter.dpToPx(getContext(),40));
            charView.setTextSize(DensityConverter.dpToPx(getContext(),10));
            charView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 0, 5, 0);
            charView.setLayoutParams(lp);
            charView.setBackgroundResource(DrawableIds.blankBackground);
            charView.setPadding(0,0,0,5);
            charView.setMinHeight(DensityConverter.dpToPx(getContext(),50));

            charView.setTag(i);
            // Two spaces act as the empty placeholder, so an unfilled blank keeps some width.
            charView.setText("  ");
            //点击后填空回退，等待用户其他操作
            charView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The placeholder is two characters long, so this check passes for an empty
                    // blank as well and simply resets it again.
                    if (charView.getText().length() > 0) {
                        charView.setText("  ");
                        charView.setTextColor(getResources().getColor(ColorIds.colorDefault));
                        // Clearing a blank marks it unfilled, so the next option tap fills this
                        // slot first if it is the leftmost gap.
                        getFilledFlags(WordFillFragment.this).set(((Integer) charView.getTag()), false);
                    }
                }
            });
            //把view放入界面（<FlowLayout id="@+id/keywordFlowLayout"/>）
            answerLayout.addView(charView);

            // list keeps the first occurrence of each distinct part, in order of appearance.
            if (!list.contains(answerArrays[i])) {
                list.add(answerArrays[i]);
            }
        }
        //去重后排序
        String[] answer = (String[]) list.toArray(new String[0]);
        // Arrays.sort uses String natural order, which is case sensitive, so for Go, to, school
        // the chips read Go, school, to and their order does not reveal the answer.
        Arrays.sort(answer);

        // Each chip carries its own text, and tapping it copies that text into a blank; the chips
        // stay in place and can be reused.
        for (int i = 0; i < answer.length; i++) {
            //动态创建一个view
            TextView optionView = new TextView(getContext());
            optionView.setTag(i);
            optionView.setTextColor(Color.parseColor("#ffffff"));
            optionView.setHeight(DensityConverter.dpToPx(getContext(),38));
            optionView.setTextSize(DensityConverter.dpToPx(getContext(),8));
            optionView.setText(answer[i]);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityConverter.dpToPx(getContext(),4), DensityConverter.dpToPx(getContext(),4),
                    DensityConverter.dpToPx(getContext(),4), DensityConverter.dpToPx(getContext(),4));
            optionView.setLayoutParams(lp);

            optionView.setBackgroundResource(ChipDrawableIds.chipBackground);
            optionView.setGravity(Gravity.CENTER);
            optionView.setMinWidth(DensityConverter.dpToPx(getContext(),50));
            optionView.setMinHeight(DensityConverter.dpToPx(getContext(),38));
            optionView.setPadding(DensityConverter.dpToPx(getContext(),4),0,DensityConverter.dpToPx(getContext(),4),0);
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //顺序填充空格
                    for (int i = 0; i < getFilledFlags(WordFillFragment.this).size(); i++) {
                        //空格是否填写
                        if (!((Boolean) getFilledFlags(WordFillFragment.this).get(i))) {
                            ((TextView) (getAnswerLayout(WordFillFragment.this).getChildAt(i))).setText(optionView.getText());
                            // The scan goes left to right, so the chip fills the lowest-index
                            // empty blank.
                            getFilledFlags(WordFillFragment.this).set(i, true);
                            // If any blank is still empty, the handler returns before grading;
                            // grading only runs on the tap that fills the last blank.
                            for (int j = 0; j < getFilledFlags(WordFillFragment.this).size(); j++) {
                                if (!((Boolean) getFilledFlags(WordFillFragment.this).get(j)))
                                    return;
                            }
                            //已完成填空
                            //判断正误
                            boolean isRight = true;
                            // Grading is by position. Blank k must equal part k, so Go, school, to
                            // against Go, to, school marks blanks 2 and 3 wrong and blank 1
                            // correct.
                            for (int k = 0; k < getAnswerParts(WordFillFragment.this).length; k++) {
                                TextView tv = ((TextView) (getAnswerLayout(WordFillFragment.this)).getChildAt(k));
                                if (!tv.getText().equals(getAnswerParts(WordFillFragment.this)[k])) {
                                    tv.setTextColor(getResources().getColor(ColorIds.colorWrong));
                                    isRight = false;
                                } else
                                    tv.setTextColor(getResources().getColor(ColorIds.colorCorrect));
                            }
                            //给出提示
                            if (isRight) {
                                // playFirstClip runs only when every blank matched, and
                                // playThirdClip runs otherwise.
                                playFirstClip();
                            }else{
                                playThirdClip();
                            }

                            // break stops the outer scan after one blank has been filled, so one
                            // tap fills only one blank.
                            break;
                        }
                    }
                }
            });
            //把view放入界面
            optionsLayout.addView(optionView);
        }

        // The bottom result panel appears only on the last page, where pageIndex equals total
        // minus one.
        if (pageIndex == total - 1) {
            resultPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens GameUnitListActivity without finishing this screen.
                Intent intent = new Intent(getContext(),GameUnitListActivity.class);
                startActivity(intent);
            }
        });

        // Tapping the header finishes the hosting activity, if there is one.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置状态
                for (int i = 0; i < getAnswerParts(WordFillFragment.this).length; i++) {
                    //有没有填充
                    getFilledFlags(WordFillFragment.this).set(i, false);
                    //回复默认
                    TextView tv = (TextView) (getAnswerLayout(WordFillFragment.this).getChildAt(i));
                    tv.setText("  ");
                    tv.setTextColor(getResources().getColor(ColorIds.colorDefault));
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示答案，3秒后隐藏
                getHintView(WordFillFragment.this).setVisibility(View.VISIBLE);
                // The hint shows answerText, i.e. the answer with ^ replaced by spaces.
                getHintView(WordFillFragment.this).setText(getHintText(WordFillFragment.this));
                // The Handler is created on the click thread, so the hide runs 3000 ms later on
                // the same thread; repeated taps each schedule their own hide.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the view was destroyed during the delay, binding is null and the hide
                        // is skipped, so no views are touched.
                        if (getBinding(WordFillFragment.this) == null)
                            return;
                        getHintView(WordFillFragment.this).setVisibility(View.GONE);
                    }
                },3000);
            }
        });
    }

    @Override
    public void initViews() {
        // Progress counts words, not exercises: position 2 in a list of 10 words shows 单词练习3/10.
        textPageProgress.setText("单词练习" + (position+1) +"/"+wordList.size());
    }

}
