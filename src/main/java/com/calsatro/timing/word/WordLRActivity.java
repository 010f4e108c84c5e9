/*
 * Runs a spelling drill over a list of words. initView parses the list from HtmlText.wordsJson,
 * and showWord builds the screen for the word at index i: one answer slot per character and a
 * sorted row of letter buttons. Tapping a letter fills the first empty slot; once every slot is
 * filled, each slot is colored right or wrong and the word's right or error count goes up. Next
 * steps through the words, and after the last one it opens the result list, whose rows jump back
 * to a word. correctFlags and answerLayout's children share the same per-character indexes, and
 * one static MediaPlayer plays each word's audio.
 */
package com.calsatro.timing.word;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.zhy.view.flowlayout.FlowLayout;

import app.resources.HtmlText;
import com.calsatro.jqshaoeryy.R;
import app.ui.binding.DetailPageBinding;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import json.JsonUtil;
import app.ui.ToastUtil;
import util.AudioUtil;
import app.util.DensityConverter;

public class WordLRActivity extends BaseActivity {
    /**
     * Index into words of the word on screen. The next button and result-list row taps change it,
     * and showWord receives it.
     */
    public int i = 0;

    public TextView zhText;
    public TextView hintText;
    public String wordEn;
    /**
     * correctFlags holds one Boolean per character of wordEn, true when that slot is filled; space
     * slots start as true. words is the list parsed in initView and stays null when the JSON was
     * missing or empty.
     */
    public List correctFlags, words;
    public FlowLayout optionLayout;
    public FlowLayout answerLayout;
    /**
     * True while the result panel is open. The toggle text, the next button on the last word and
     * result-list row taps set or clear it.
     */
    public boolean b = false;
    public LinearLayout backLayout;
    public ListView wordListView;
    public WordListAdapter myadapter;
    public TextView progressText;
    public TextView tipCountText, errorCountText, rightCountText;
    public ScrollView resultScroll;
    public Word currentWord;
    public RelativeLayout resultLayout;
    public String audioUrl;
    public String word_type;
    public ImageView playButtonIcon;
    public TextView titleText, toggleResultText;
    /**
     * Static, so a single player is shared across instances and reused from word to word.
     * playAudio creates it on first use, and onDestroy releases it.
     */
    public static MediaPlayer mediaPlayer3;
    public Button practiceButton, clearButton, hintButton, nextButton;
    public DetailPageBinding binding;

    @Override
    public void initData() {
        playButtonIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playAudio();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (words == null) {
                    return;
                }

                // With 5 words, tapping at i=3 shows index 4; tapping at i=4 opens the results
                // instead of advancing.
                if (i < words.size() - 1) {
                    i++;
                    showWord(i);
                } else {
                    toggleResultText.setText("关闭结果");
                    resultScroll.setVisibility(View.VISIBLE);
                    // The header block is shown only when word_type, read from
                    // HtmlText.lrWordsJson, is not empty.
                    if (!word_type.equals("")) {
                        resultLayout.setVisibility(View.VISIBLE);
                    }
                    b = true;
                    // The adapter is created on the first opening and only refreshed afterwards.
                    // This shows the counts that the drill has changed on the shared Word objects.
                    if (myadapter != null) {
                        myadapter.notifyDataSetChanged();
                    } else {
                        myadapter = new WordListAdapter(getBaseContext(), words);
                        wordListView.setAdapter(myadapter);
                    }
                }


            }
        });
        toggleResultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening repeats the steps of the next button's last-word branch; closing hides
                // the list but keeps the adapter for the next opening.
                if (b == false) {
                    toggleResultText.setText("关闭结果");

                    resultScroll.setVisibility(View.VISIBLE);
                    if (!word_type.equals("")) {
                        resultLayout.setVisibility(View.VISIBLE);

                    }
                    b = true;
                    if (myadapter != null) {
                        myadapter.notifyDataSetChanged();
                    } else {
                        myadapter = new WordListAdapter(getBaseContext(), words);
                        wordListView.setAdapter(myadapter);
                    }

                } else {
                    toggleResultText.setText("拼写结果");
                    resultScroll.setVisibility(View.INVISIBLE);
                    resultLayout.setVisibility(View.GONE);
                    b = false;
                }
            }
        });


        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        practiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exercise screen tests the drilled words' unit and loads its questions itself.
                HtmlText.currentUnit = new app.exercise.QuestionInfo();
                HtmlText.currentUnit.setTitle(currentWord.getUnit_id());
                HtmlText.pendingQuestions = null;
                Intent intent = new Intent(WordLRActivity.this, com.calsatro.jqshaoeryy.exs.ActivityExercise.class);

                startActivity(intent);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (words == null) {
                    return;
                }
                // Only non-space slots are cleared. Space slots keep their true flag, so the
                // completion check in the letter handler never waits on them. Child u matches
                // character u because showWord adds exactly one child per character, in order.
                for (int u = 0; u < wordEn.length(); u++) {
                    if (!wordEn.substring(u, u + 1).contains(" ")) {
                        correctFlags.set(u, false);

                        TextView charView = (TextView) answerLayout.getChildAt(u);
                        charView.setText("  ");
                        charView.setTextColor(getResources().getColor(R.color.colorDefault));

                    }
                }

            }
        });

        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (words == null) {
                    return;
                }
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(wordEn);

                // Each press counts as one hint on the current Word, and the label updates at
                // once.
                currentWord.setTishinum(currentWord.getTishinum() + 1);
                tipCountText.setText("提示" + currentWord.getTishinum() + "次");

                // The word is hidden again after 3 seconds, unless AudioUtil.isActive reports
                // false, in which case it stays visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!AudioUtil.isActive(WordLRActivity.this)) {
                            return;
                        }

                        hintText.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void styleStatusBar() {
        super.styleStatusBar();
        ImmersionBar.setTitleBar(this, binding.toolbarBinding.toolbarRoot);
    }

    @Override
    public void initView() {
        String jsonword = HtmlText.wordsJson;
        word_type = HtmlText.lrWordsJson;
        // On missing or empty JSON only a toast appears and words stays null, which is why the
        // button handlers return early on null.
        if (jsonword != null && !jsonword.equals("")) {
            words = JsonUtil.fromJson(jsonword, Word.class);
            showWord(i);

        } else {

            ToastUtil.showLongToast("数据错误！");
        }

    }


    /**
     * Rebuilds the whole drill for one word: counters, audio source, answer slots, letter options,
     * and then plays the audio.
     */
    private void showWord(int index) {

        // Both flow layouts are emptied first, so slots and options from the previous word do not
        // remain.
        answerLayout.removeAllViews();
        optionLayout.removeAllViews();
        currentWord = (Word) words.get(index);

        progressText.setText((index + 1) + "/" + words.size());
        tipCountText.setText("提示" + currentWord.getTishinum() + "次");
        errorCountText.setText("错误" + currentWord.getErrnum() + "次");
        rightCountText.setText("正确" + currentWord.getRightnum() + "次");

        wordEn = currentWord.getEn();
        // Purchased users stream from a fixed server path. Others use the cached file under
        // MyApplication.cacheDir, named by the current book and the audio name, when it exists.
        // Otherwise they get a proxy URL built from audio0url.
        if (userState.purchased) {
            audioUrl = "http://audio.example/upload/word/mp3/" + currentWord.getAudio_0();
        } else {
            String audioPath = MyApplication.cacheDir + userState.currentBook+"_"+currentWord.getAudio_0();
            if (!new File(audioPath).exists()) {
                audioUrl = MyApplication.getProxy().getProxyUrl(currentWord.audio0url + "&filename=" + currentWord.getAudio_0());
            } else {
                audioUrl = audioPath;
            }

        }


        if (currentWord.getZh() != null) {
            zhText.setText(currentWord.getZh());
        }

        // A fresh list is built for each word. Index j in correctFlags, the slot's tag and the
        // answerLayout child all refer to the same character.
        correctFlags = new ArrayList();
        List wordLettersList = new ArrayList();
        for (int j = 0; j < wordEn.length(); j++) {
            // A space becomes a blank spacer slot that is already marked filled and has no click
            // handler.
            if (wordEn.substring(j, j + 1).contains(" ")) {
                correctFlags.add(j, true);

                final TextView charView = new TextView(this);
                charView.setHeight(DensityConverter.dpToPx(this, 50));
                charView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                charView.setPadding(0, 0, 0, 5);
                charView.setMinWidth(DensityConverter.dpToPx(this, 30));


                charView.setTag(Integer.valueOf(j));
                charView.setText("    ");

                answerLayout.addView(charView);


            } else {
                correctFlags.add(j, false);
                final TextView charView = new TextView(this);
                charView.setTextColor(getResources().getColor(R.color.colorDefault));
                charView.setHeight(DensityConverter.dpToPx(this, 50));
                charView.setTextSize(DensityConverter.dpToPx(this, 14));
                charView.setGravity(Gravity.CENTER | Gravity.BOTTOM);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 0, 5, 0);
                charView.setLayoutParams(layoutParams);

                charView.setBackgroundResource(R.drawable.secondary_27);
                charView.setPadding(0, 0, 0, 5);
                charView.setMinHeight(DensityConverter.dpToPx(this, 50));
                charView.setTag(Integer.valueOf(j));
                charView.setText("  ");
                charView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Tapping a filled slot empties it and clears its flag. The next letter
                        // tap then refills this slot first if it is the earliest empty one.
                        if (charView.getText().length() > 0) {
                            charView.setText("  ");
                            charView.setTextColor(getResources().getColor(R.color.colorDefault));
                            correctFlags.set(((Integer) charView.getTag()).intValue(), false);
                        }
                    }
                });
                answerLayout.addView(charView);
            }


            // Collects each distinct non-space character once, in first-seen order; for example
            // "apple" gives a, p, l, e.
            if (!wordLettersList.contains(wordEn.substring(j, j + 1)) && (!wordEn.substring(j, j + 1).equals(" "))) {
                wordLettersList.add(wordEn.substring(j, j + 1));

            }

        }
        List optionLettersList = new ArrayList(wordLettersList);
        String regEx_1 = "abcdefghijklmnopqrstuvwxyz";
        // Pads the options with unused letters in a–z order. Words with up to 10 distinct letters
        // get up to 10 options, words with up to 15 get up to 15, and larger words get no padding.
        // For "apple": 4 letters, plus b, c, d, f, g, h makes 10, and the loop breaks at i.
        if (wordLettersList.size() <= 10) {


            for (int k = 0; k < 26; k++) {
                String charStr = regEx_1.substring(k, k + 1);
                if (!optionLettersList.contains(charStr)) {
                    if (optionLettersList.size() < 10) {
                        optionLettersList.add(regEx_1.substring(k, k + 1));
                    } else {
                        break;
                    }

                }
            }

        } else if (wordLettersList.size() <= 15) {


            for (int k = 0; k < 26; k++) {
                String charStr = regEx_1.substring(k, k + 1);
                if (!optionLettersList.contains(charStr)) {
                    if (optionLettersList.size() < 15) {
                        optionLettersList.add(regEx_1.substring(k, k + 1));
                    } else {
                        break;
                    }

                }
            }

        }

        String[] letter = (String[]) optionLettersList.toArray(new String[0]);
        // Sorting by string order mixes the padding with the word's own letters; "apple" shows a b
        // c d e f g h l p.
        Arrays.sort(letter);


        for (int l = 0; l < letter.length; l++) {

            // Each option can be tapped any number of times; a letter is not used up when placed.
            final TextView charView = new TextView(this);

            charView.setTag(l);
            charView.setTextColor(Color.parseColor("#ffffff"));
            charView.setHeight(DensityConverter.dpToPx(this, 40));


            charView.setTextSize(DensityConverter.dpToPx(this, 8));
            charView.setText(letter[l]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(DensityConverter.dpToPx(this, 5), DensityConverter.dpToPx(this, 5), DensityConverter.dpToPx(this, 5), DensityConverter.dpToPx(this, 5));
            charView.setLayoutParams(layoutParams);
            charView.setBackgroundResource(R.mipmap.septenary_tag_background);
            charView.setGravity(Gravity.CENTER);
            charView.setMinWidth(DensityConverter.dpToPx(this, 44));
            charView.setMinHeight(DensityConverter.dpToPx(this, 40));
            charView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // fill the first empty slot with the chosen letter
                    for (int j = 0; j < correctFlags.size(); j++) {
                        if (!(boolean) correctFlags.get(j)) {


                            ((TextView) answerLayout.getChildAt(j)).setText(charView.getText());
                            correctFlags.set(j, true);
                            // If any slot is still empty after this fill, the handler returns.
                            // Grading happens only on the tap that fills the last slot.
                            for (int k = 0; k < correctFlags.size(); k++) {
                                if (!(boolean) correctFlags.get(k)) {
                                    return;
                                }
                            }

                            // This local b shadows the field b. It only records whether every slot
                            // matched.
                            boolean b = true;

                            // Each non-space slot's text is compared with the character at the
                            // same index of wordEn, and the slot is colored right or wrong.
                            for (int m = 0; m < wordEn.length(); m++) {
                                if (!wordEn.substring(m, m + 1).contains(" ")) {

                                    final TextView charView = (TextView) answerLayout.getChildAt(m);
                                    if (charView.getText().equals(wordEn.substring(m, m + 1))) {
                                        charView.setTextColor(getResources().getColor(R.color.colorRight));

                                    } else {
                                        charView.setTextColor(getResources().getColor(R.color.colorWrong));
                                        b = false;

                                    }
                                }
                            }
                            // A correct word plays its audio plus playRawAudioIfEnabled and raises
                            // the right count. A wrong one raises the error count and calls
                            // playAudioIfEnabled. Colors stay until a slot is cleared or the word
                            // changes.
                            if (b) {
                                playAudio();
                                playRawAudioIfEnabled();
                                currentWord.setRightnum(currentWord.getRightnum() + 1);
                                rightCountText.setText("正确" + currentWord.getRightnum() + "次");
                            } else {
                                currentWord.setErrnum(currentWord.getErrnum() + 1);
                                errorCountText.setText("错误" + currentWord.getErrnum() + "次");
                                playAudioIfEnabled();
                            }

                            // Stops the outer scan after the single slot that this tap filled.
                            break;
                        }
                    }


                }
            });
            optionLayout.addView(charView);
        }


        // Each word plays its audio as soon as it is shown.
        playAudio();
    }


    /**
     * Caches a row's four text views, so reused rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView wordView;
        public TextView tipView;
        public TextView errorView;
        public TextView rightView;

        public ViewHolder(TextView wordView, TextView tipView, TextView errorView, TextView rightView) {
            this.wordView = wordView;
            this.tipView = tipView;
            this.errorView = errorView;
            this.rightView = rightView;
        }
    }

    /**
     * Renders one row per Word with its English text and its hint, error and right counts; items
     * and inflater come from BaseListAdapter.
     */
    public class WordListAdapter extends BaseListAdapter {

        public WordListAdapter(Context context, List items) {
            super(context, items);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_layout, parent, false);
                TextView wordView = (TextView) convertView.findViewById(R.id.id_item_title);
                TextView tipView = (TextView) convertView.findViewById(R.id.id_item_cat_id);
                TextView errorView = (TextView) convertView.findViewById(R.id.id_item_create_time);
                TextView rightView = (TextView) convertView.findViewById(R.id.id_status_name);

                holder = new ViewHolder(wordView, tipView, errorView, rightView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Word currentWord = (Word) items.get(position);
            holder.wordView.setText(currentWord.getEn());
            holder.tipView.setText(String.valueOf(currentWord.getTishinum()));
            holder.errorView.setText(String.valueOf(currentWord.getErrnum()));
            holder.rightView.setText(String.valueOf(currentWord.getRightnum()));

            // Tapping a row closes the result panel, clears the field b and jumps to that word.
            // Setting i keeps the next button continuing from there.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    b = false;
                    toggleResultText.setText("拼写结果");
                    resultScroll.setVisibility(View.INVISIBLE);
                    resultLayout.setVisibility(View.GONE);

                    i = position;
                    showWord(position);

                }
            });


            return convertView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isStartAllowed();
    }

    @Override
    public void onDestroy() {
        // Releasing and nulling the static player means the next playAudio call builds a new one
        // instead of reusing a released one.
        if (mediaPlayer3 != null) {
            mediaPlayer3.release();
            mediaPlayer3 = null;
        }
        super.onDestroy();
    }

    /**
     * Inflates the binding and maps its generic view names onto this screen's fields. Every field
     * that the handlers and showWord use is assigned here, so this must run before them.
     */
    @Override
    public void initLayout() {
        super.initLayout();
        binding = DetailPageBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        practiceButton = binding.secondButton;
        clearButton = binding.thirdButton;
        hintButton = binding.actionButton;
        backLayout = binding.toolbarBinding.container;
        resultLayout = binding.headerLayout;
        nextButton = binding.firstButton;
        progressText = binding.subtitleText;
        tipCountText = binding.priceText;
        errorCountText = binding.descriptionText;
        resultScroll = binding.scrollView;
        wordListView = binding.listView;
        zhText = binding.footerText;
        hintText = binding.titleText;
        playButtonIcon = binding.imageView;
        answerLayout = binding.labelFlow;
        optionLayout = binding.tagsFlow;
        titleText = binding.toolbarBinding.subtitleText;
        toggleResultText = binding.toolbarBinding.titleText;
        rightCountText = binding.statusText;
    }

    @Override
    public void initListeners() {
        // The initial toggle label is the one shown when the panel is closed, matching b starting
        // as false.
        titleText.setText("单词拼写");
        toggleResultText.setText("拼写结果");
    }

    /**
     * The first call creates the player; later calls reset it and load the current audioUrl, so a
     * tap during playback restarts with the current word. Preparation is asynchronous, and
     * playback starts in onPrepared, which swaps the play icon. If setDataSource throws an
     * IOException, the error is printed and nothing plays.
     */
    private void playAudio() {
        if (mediaPlayer3 == null) {
            mediaPlayer3 = new MediaPlayer();
            try {
                mediaPlayer3.setDataSource(audioUrl);//设置数据源(在这里是设置MP3文件的路径)
                mediaPlayer3. prepareAsync();
                mediaPlayer3.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        // The icon switches while playing and is restored on completion, unless
                        // AudioUtil.isActive reports false.
                        playButtonIcon.setImageResource(R.drawable.secondary_25);
                    }
                });

                mediaPlayer3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (!AudioUtil.isActive(WordLRActivity.this)) {
                            return;
                        }
                        // Restores the idle icon once playback finishes, but only while
                        // AudioUtil.isActive holds for this activity.
                        playButtonIcon.setImageResource(R.drawable.secondary_04);
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {

                // reset returns the player to its idle state, which MediaPlayer requires before
                // setDataSource can be called again.
                mediaPlayer3.reset();
                mediaPlayer3.setDataSource(audioUrl);

                mediaPlayer3 .prepareAsync();


                mediaPlayer3 .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        playButtonIcon.setImageResource(R.drawable.secondary_25);
                    }
                });

                mediaPlayer3 .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (!AudioUtil.isActive(WordLRActivity.this)) {
                            return;
                        }
                        playButtonIcon.setImageResource(R.drawable.secondary_04);
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
