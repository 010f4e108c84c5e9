/*
 * Shows a finished test for review. On start it requests the current unit's question list, and
 * messageHandler turns the returned JSON rows into QuizItem objects, marks each with the saved
 * answer from HtmlText.selectedRecord, fills the header with score and times, and then builds the
 * pager. The static fields on HtmlText carry the unit, the selected record and the session
 * question list between these steps. OptionAdapter draws a numbered grid coloured by each result,
 * and tapping a cell moves the ViewPager to that question. setupPager keeps typeList and fragments
 * aligned by index so QuestionPagerAdapter can pick and set up the right fragment per page.
 */
package com.calsatro.jqshaoeryy.exs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import util.AccountUtils;
import app.adapter.BaseListAdapter;
import com.gyf.barlibrary.ImmersionBar;
import app.ui.binding.PagerPanelBinding;
import app.resources.HtmlText;
import app.resources.IdsPrimary;
import app.resources.IdsSecondary;
import app.resources.IdsTertiary;
import app.exercise.ClozeFragment;
import app.exercise.ClozeFragment2;
import exercise.TestRecord;
import app.exercise.ExerciseFragment;
import app.exercise.ExerciseType2Fragment;
import app.exercise.FillBlankFragment;
import app.exercise.FillBlankFragment2;
import exercise.BlankFragment;
import app.exercise.LessonItem;
import exercise.ListeningFragment;
import app.exercise.QuizItem;
import app.exercise.SentenceFragment;
import app.exercise.SentenceQuizFragment;
import exercise.TimeFormatUtil;
import json.JsonUtil;
import app.ui.ToastUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class ActivityExercise2 extends BaseActivity {
  /**
   * Inflated in initLayout; if isStartAllowed returns false it is never set, and the later methods
   * that touch views depend on that check passing.
   */
  public PagerPanelBinding binding;
  /**
   * Set to the question count in setupPager and passed to QuestionPagerAdapter as its page count.
   */
  public int pageCount=0;
  /**
   * One tag per page, such as "0_type1" or "4_other", read by QuestionPagerAdapter.getItem to
   * choose the fragment class; setupPager appends to it and may overwrite the entry it just added.
   */
  public final List typeList=new ArrayList();
  /**
   * Points at HtmlText.sessionQuestions once prepareQuestions runs; the grid click handler reads
   * titles and the total from it.
   */
  public ArrayList questions;
  /**
   * Page fragments built by setupPager, in the same order as typeList.
   */
  public ArrayList fragments;

  /**
   * Bound to the main looper, so results posted by AsyncHttpPost are handled on the UI thread,
   * where views may be changed.
   */
  public Handler messageHandler=new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if(msg==null){
        return;
      }
      // list of test questions
      if(msg.what==136) {
        // A null payload does nothing. Each element is itself an array of eleven positional
        // fields; missing fields fall back to 0 or the empty string.
        JSONArray data= (JSONArray) msg.obj;
        if(data!=null) {
          final ArrayList list=new ArrayList();
          int length=data.length();
          // index is incremented before use, so questions are numbered from 1; the third row gets
          // "3".
          int index=0;
          for(int i=0; i < length; i++) {
            index++;
            JSONArray item=data.optJSONArray(i);
            int numId=item.optInt(0, 0);
            int type=item.optInt(1, 0);
            String body=item.optString(2, "");
            String title=item.optString(3, "");
            String options=item.optString(4, "");
            String correctAnswer=item.optString(5, "");
            String content=item.optString(6, "");
            String analysis=item.optString(7, "");
            String audio=item.optString(8, "");
            String answerText=item.optString(9, "");
            String translation=item.optString(10, "");

            // Type-specific text changes are made before the item is built. For types 11 and 13
            // only the text before the first slash is kept as the answer, so "go/went" becomes
            // "go".
            if(type==4){
              body+="^"+answerText;
            }else if(type==5){
              title=title.replace("##","\r\n");
            }else if(type==9){
              body=body.replace("___","____");
            }else if(type==10){
              body=body.replace("^"," ");
            }else if (type==11 || type==13){
              body=body.replace("___","________");
              if (correctAnswer.contains("/")){
                correctAnswer=correctAnswer.split("/")[0];
              }
            }

            // Several fields go to setters whose names differ from their source position: position
            // 3 to setOptions, 4 to answerOptions, 7 to questionId and 9 to setAnalysis. The
            // question fragments read the items through these members, so the mapping must stay as
            // it is.
            final QuizItem questionItem=new QuizItem();
            questionItem.setId(String.valueOf(numId));
            // The user id field is filled from userState.pageIndex of this activity.
            questionItem.setUserId(String.valueOf(ActivityExercise2.this.userState.pageIndex));
            questionItem.setUnitId(HtmlText.currentUnit.getTitle());
            questionItem.setImageName(content);
            questionItem.setType(String.valueOf(type));
            // The label chosen here is shown in the page title by onPageSelected and by the grid
            // click handler; types 7, 8 and any unknown type get the default label.
            switch(type) {
              case 1:
                questionItem.setTypeName("选择题");
                break;
              case 2:
                questionItem.setTypeName("图片选择题");
                break;
              case 3:
                questionItem.setTypeName("排序题");
                break;
              case 4:
                questionItem.setTypeName("听力选择题");
                break;
              case 5:
                questionItem.setTypeName("匹配题");
                break;
              case 6:
                questionItem.setTypeName("图片匹配题");
                break;
              case 9:
                questionItem.setTypeName("填空");
                break;
              case 10:
                questionItem.setTypeName("翻译");
                break;
              case 11:
                questionItem.setTypeName("提示填空");
                break;
              case 12:
                questionItem.setTypeName("改写句子");
                break;
              case 13:
                questionItem.setTypeName("完成句子");
                break;
              default:
                questionItem.setTypeName("其他");
                break;
            }
            questionItem.setBaseUrl(audio);
            questionItem.setTranslation(translation);
            questionItem.setContent(body);
            questionItem.setOptions(title);
            questionItem.answerOptions=options;
            questionItem.setAnswer(correctAnswer);
            questionItem.setImageName(content);
            questionItem.questionId=analysis;
            questionItem.setAnalysis(answerText);
            questionItem.setIndex(String.valueOf(index));
            questionItem.setAnswered(false);
            list.add(questionItem);
          }

          // An empty list leaves the screen and HtmlText.sessionQuestions unchanged.
          if(!list.isEmpty()) {
            HtmlText.sessionQuestions=list;
            // Saved answers are restored only when the record has item JSON and its item count
            // equals the question count; otherwise every question stays unanswered and the grid
            // shows them all in the unanswered style.
            if (HtmlText.selectedRecord.getItemsJson()!=null) {
              ArrayList<LessonItem> itemsList=(ArrayList<LessonItem>) JsonUtil.fromJson(HtmlText.selectedRecord.getItemsJson(), LessonItem.class);
              if (itemsList.size()==HtmlText.sessionQuestions.size()) {
                for(int k=0; k < HtmlText.sessionQuestions.size(); k++) {
                  // Records are matched by position. Each question's getContent() must equal
                  // the saved item's getAnalysis() at the same index. The first mismatch shows a
                  // toast, calls finish() and stops restoring.
                  if (((QuizItem) HtmlText.sessionQuestions.get(k)).getContent().equals(itemsList.get(k).getAnalysis())) {
                    ((QuizItem) HtmlText.sessionQuestions.get(k)).setAnswered(true);
                    ((QuizItem) HtmlText.sessionQuestions.get(k)).setUserAnswer(itemsList.get(k).getAnswer());
                    ((QuizItem) HtmlText.sessionQuestions.get(k)).setCorrect(itemsList.get(k).isEnabled());
                  }else {
                    ToastUtil.showLongToast("记录错误！");
                    finish();
                    break;
                  }
                }
              }
            }

            // Switches to the result header: score in the subtitle, time used in the footer text,
            // finish time in the title.
            binding.footerLayout.setVisibility(View.GONE);
            binding.toolbar.setVisibility(View.VISIBLE);
            TestRecord examResult=HtmlText.selectedRecord;
            binding.subtitleText.setText(examResult.getScore());
            // The duration must be a plain integer string, or parseInt throws. At most the first
            // 16 characters of the finish time are kept.
            binding.footerText.setText("答题用时："+formatDuration(Integer.parseInt(examResult.getTimeUsed())));
            binding.titleText.setText("完成时间："+examResult.getTime().substring(0, Math.min(16, examResult.getTime().length())));

            // The grid is attached before prepareQuestions assigns questions, which the grid click
            // handler reads; both happen in this same call, before any tap can arrive.
            OptionAdapter adapter=new OptionAdapter(ActivityExercise2.this, HtmlText.sessionQuestions);
            binding.gridView.setAdapter(adapter);
            prepareQuestions();
          }
        }
      }else {
        // Any message code other than 136 only shows a short toast.
        ToastUtil.showShortToast("数据整理中！");
      }
    }
  };

  /**
   * Formats a second count as mm:ss below one hour and as hh:mm:ss from one hour on, with each
   * part passed through TimeFormatUtil.twoDigits. Zero or negative input returns "00:00".
   */
  public static String formatDuration(int totalSeconds) {
    if (totalSeconds<=0){
      return "00:00";
    }
    // For 75 seconds, minutes is 1 and seconds 15, giving parts 01 and 15.
    final int minutes=totalSeconds/60;
    if (minutes<60){
      int seconds=totalSeconds % 60;
      return TimeFormatUtil.twoDigits(minutes)+":"+TimeFormatUtil.twoDigits(seconds);
    }
    int hours=minutes/60;
    // Hours above 99 means 360000 seconds or more; such values are capped at a fixed text instead
    // of showing three hour digits.
    if (hours>99){
      return "99:59:59";
    }else{
      int remainingMinutes=minutes % 60;
      // For 3725 seconds: minutes 62, hours 1, remainingMinutes 2, remainingSeconds 3725 - 3600 -
      // 120 = 5, giving 01:02:05.
      int remainingSeconds=totalSeconds-(hours*3600)-(remainingMinutes*60);
      return TimeFormatUtil.twoDigits(hours)+":"+TimeFormatUtil.twoDigits(remainingMinutes)+":"+TimeFormatUtil.twoDigits(remainingSeconds);
    }
  }

  @Override
  public void initData() {
    // Shows footerLayout again, which the result handler and grid taps hide, and resets the header
    // title.
    binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        binding.headerBinding.titleText.setText("测验结果");
        binding.footerLayout.setVisibility(View.VISIBLE);

      }
    });

    binding.headerBinding.footerLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the test history screen without finishing this one, so back returns here.
        Intent intent=new Intent(ActivityExercise2.this, ActivityTestHistory.class);
        startActivity(intent);
      }
    });

    binding.headerBinding.layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Requests the question list again for the current unit; the result arrives in messageHandler
    // and rebuilds the grid and pager.
    binding.primaryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AsyncHttpPost.getInstance(messageHandler).get_testlist(HtmlText.currentUnit.getTitle());
      }
    });
  }

  @Override
  public void styleStatusBar() {
    super.styleStatusBar();
    ImmersionBar.setTitleBar(this, binding.headerBinding.toolbarAlias);
  }

  @Override
  public void initView() {
    // The primary button and content layout start hidden; only the result handler changes the
    // header views.
    binding.primaryButton.setVisibility(View.GONE);
    binding.contentLayout.setVisibility(View.GONE);
    // Nothing is requested without a stored token, or unless the selected record belongs to the
    // current unit, meaning its session id equals the unit title; otherwise the screen keeps only
    // its initial views.
    if (!TextUtils.isEmpty(AccountUtils.getToken(this))) {
      if (HtmlText.selectedRecord != null && HtmlText.currentUnit.getTitle().equals(HtmlText.selectedRecord.getSessionId())) {
        AsyncHttpPost.getInstance(messageHandler).get_testlist(HtmlText.currentUnit.getTitle());
      }
    }
  }

  /**
   * Grid adapter with one numbered cell per question in HtmlText.sessionQuestions.
   */
  public class OptionAdapter extends BaseListAdapter {
    public OptionAdapter(Context context, ArrayList list) {
      super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      OptionViewHolder holder;
      // New cells are inflated once and tagged with a holder; recycled cells reuse the holder, so
      // every style set below must be set on each call to clear the previous question's look.
      if(convertView==null) {
        convertView=this.inflater.inflate(IdsTertiary.optionLayout, parent, false);
        final RadioButton button=(RadioButton)convertView.findViewById(IdsPrimary.optionButton);
        holder=new OptionViewHolder(button);
        convertView.setTag(holder);
      }else {
        holder=(OptionViewHolder)convertView.getTag();
      }

      final QuizItem item=(QuizItem)this.items.get(position);
      // Answered questions get the correct or wrong background with white text; unanswered ones
      // get the neutral background with dark grey text.
      if(item.isAnswered()){
        if(item.isCorrect()){
          holder.button.setBackgroundResource(IdsSecondary.bgCorrect);
          holder.button.setTextColor(Color.WHITE);
        }else{
          holder.button.setBackgroundResource(IdsSecondary.bgWrong);
          holder.button.setTextColor(Color.WHITE);
        }
      }else {
        holder.button.setBackgroundResource(IdsSecondary.bgUnanswered);
        holder.button.setTextColor(Color.DKGRAY);
      }
      // Cells are labelled from 1, matching the page numbers in the title.
      holder.button.setText(String.valueOf(position + 1));
      // A tap hides footerLayout, shows the question's label and its number of the total, and
      // jumps the pager to the same position.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          binding.headerBinding.titleText.setText(((QuizItem) questions.get(position)).getTypeName()+(position + 1) + "/" + questions.size());
          binding.footerLayout.setVisibility(View.GONE);
          binding.viewPager.setCurrentItem(position);
        }
      });
      return convertView;
    }

    @Override
    public long getItemId(int position) {
      // Uses the position as the id, as the list has no stable ids of its own.
      return (long)position;
    }
  }

  /**
   * Holds the RadioButton of one grid cell so recycled views skip findViewById.
   */
  public static class OptionViewHolder {
    public RadioButton button;

    public OptionViewHolder(RadioButton button) {
      this.button=button;
    }
  }

  @Override
  public void initLayout() {
    super.initLayout();
    // When starting is not allowed it returns before inflating, so no content view is set.
    if(!isStartAllowed()) {
      return;
    }

    binding= PagerPanelBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }

  /**
   * Does nothing for a null or empty session list, which also keeps setupPager from reading
   * element 0 of an empty list. Each call starts a fresh fragments list.
   */
  public final void prepareQuestions() {
    if(HtmlText.sessionQuestions!=null&&!HtmlText.sessionQuestions.isEmpty()) {
      fragments=new ArrayList();
      questions=HtmlText.sessionQuestions;
      setupPager(questions);
    }
  }

  public void setupPager(final ArrayList list) {
    // Each question adds one typeList tag and one fragment at the same index, so getItem can cast
    // fragments.get(position) to the class its tag names.
    for (int i = 0; i<list.size(); i++) {
      // Assigned on every pass, but the value is the same each time: the list size.
      pageCount=list.size();
      String type=((QuizItem) list.get(i)).getType();
      // Tags combine the index and type, so the fourth question of type 13 gets "3_type13".
      typeList.add(i+"_type"+type);
      // Every type that getItem can return must add a fragment here, or the fragments list falls
      // out of step with typeList. Types 7, 8 and any other type add a plain Fragment.
      if (type.equals("1")){
        ExerciseFragment fragment=new ExerciseFragment();
        fragments.add(fragment);
      }else if (type.equals("2")){
        ExerciseType2Fragment fragment=new ExerciseType2Fragment();
        fragments.add(fragment);
      }else if (type.equals("3")){
        SentenceQuizFragment fragment=new SentenceQuizFragment();
        fragments.add(fragment);
      }else if (type.equals("4")){
        ListeningFragment fragment=new ListeningFragment();
        fragments.add(fragment);
      }else if (type.equals("5")){
        ClozeFragment2 fragment=new ClozeFragment2();
        fragments.add(fragment);
      }else if (type.equals("6")){
        FillBlankFragment2 fragment=new FillBlankFragment2();
        fragments.add(fragment);
      }else if (type.equals("9")){
        BlankFragment fragment=new BlankFragment();
        fragments.add(fragment);
      }else if (type.equals("10") || type.equals("12")){
        SentenceFragment fragment=new SentenceFragment();
        fragments.add(fragment);
      }else if (type.equals("11")){
        FillBlankFragment fragment=new FillBlankFragment();
        fragments.add(fragment);
      }else if (type.equals("13")){
        ClozeFragment fragment=new ClozeFragment();
        fragments.add(fragment);
      }else {
        // Overwrites the tag just added so getItem falls through to its last branch and returns
        // this plain Fragment as is.
        typeList.set(typeList.size()-1, i+"_other");
        fragments.add(new Fragment());
      }
    }

    // The adapter gets the whole question list, the matching fragments and the page count.
    QuestionPagerAdapter adapter=new QuestionPagerAdapter(list, getSupportFragmentManager(), fragments, pageCount);
    binding.viewPager.setAdapter(adapter);
    binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int i) {

      }

      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int position) {
        // Keeps the header title in step with the page shown, using the same form as the grid
        // click handler.
        binding.headerBinding.titleText.setText(((QuizItem) list.get(position)).getTypeName()+(position + 1) + "/" + list.size());
      }
    });
    // getTypeName()+1 appends the digit 1 as text, so the first page gets the same title form as
    // onPageSelected gives it.
    binding.headerBinding.titleText.setText(((QuizItem) list.get(0)).getTypeName()+1 + "/" + list.size());
  }

  /**
   * Returns the prebuilt fragment for each page and hands it the full question list, its position
   * and the count before the ViewPager shows it.
   */
  public class QuestionPagerAdapter extends FragmentPagerAdapter {
    public final List items;
    public final int count;
    public FragmentManager fragmentManager;
    public ArrayList questions;

    public QuestionPagerAdapter(ArrayList questions, FragmentManager fm, List items, int pageCount) {
      // Behaviour 0 is the FragmentPagerAdapter mode that uses user-visible hints rather than
      // lifecycle limits for off-screen pages.
      super(fm, 0);
      fragmentManager=fm;
      count=pageCount;
      this.items=items;
      this.questions=questions;
    }

    @Override
    public int getCount() {
      return count;
    }

    @Override
    public Fragment getItem(int position) {
      // The tag for type 1 is a substring of the tags for types 10 to 13, so those are excluded
      // here. The later checks need no exclusions, as "type12" contains neither "type2" nor
      // "type3".
      if (((String) typeList.get(position)).contains("type1")
          && !((String) typeList.get(position)).contains("type10")
          && !((String) typeList.get(position)).contains("type11")
          && !((String) typeList.get(position)).contains("type12")
          && !((String) typeList.get(position)).contains("type13")){
        final ExerciseFragment QuestionItemFragment=(ExerciseFragment)items.get(position);
        QuestionItemFragment.setItemsAndPosition(questions, position, count);
        return QuestionItemFragment;
      }else if (((String) typeList.get(position)).contains("type2")){
        final ExerciseType2Fragment QuestionItemFragment=(ExerciseType2Fragment)items.get(position);
        QuestionItemFragment.setData(questions, position, count);
        return QuestionItemFragment;
      }else if (((String) typeList.get(position)).contains("type3")){
        final SentenceQuizFragment QuestionItemFragment=(SentenceQuizFragment)items.get(position);
        QuestionItemFragment.setItems(questions, position, count);
        return QuestionItemFragment;
      }else if (((String) typeList.get(position)).contains("type4")){
        final ListeningFragment QuestionItemFragment=(ListeningFragment)items.get(position);
        QuestionItemFragment.setData(questions, position, count);
        return QuestionItemFragment;
      }else if (((String) typeList.get(position)).contains("type5")){
        final ClozeFragment2 QuestionItemFragment=(ClozeFragment2)items.get(position);
        QuestionItemFragment.setData(questions, position, count);
        return QuestionItemFragment;
      }else if (((String) typeList.get(position)).contains("type6")){
        final FillBlankFragment2 QuestionItemFragment=(FillBlankFragment2)items.get(position);
        QuestionItemFragment.setData(questions, position, count);
        return QuestionItemFragment;
      }else if (((String) typeList.get(position)).contains("type9")){
        final BlankFragment QuestionItemFragment=(BlankFragment)items.get(position);
        QuestionItemFragment.setData(questions, position, count);
        return QuestionItemFragment;
      }else if (((String) typeList.get(position)).contains("type10") || ((String) typeList.get(position)).contains("type12")){
        final SentenceFragment QuestionItemFragment=(SentenceFragment)items.get(position);
        QuestionItemFragment.setItems(questions, position, count);
        return QuestionItemFragment;
      }else if (((String) typeList.get(position)).contains("type11")){
        final FillBlankFragment QuestionItemFragment=(FillBlankFragment)items.get(position);
        QuestionItemFragment.setData(questions, position, count);
        return QuestionItemFragment;
      }else if (((String) typeList.get(position)).contains("type13")){
        final ClozeFragment QuestionItemFragment=(ClozeFragment)items.get(position);
        QuestionItemFragment.setData(questions, position, count);
        return QuestionItemFragment;
      }else {
        // Tags ending in "_other" match none of the checks and return the plain Fragment stored
        // for that position.
        return (Fragment) items.get(position);
      }
    }
  }
}
