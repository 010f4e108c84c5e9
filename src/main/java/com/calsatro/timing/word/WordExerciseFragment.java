/*
 * Shows one vocabulary exercise page: the question, its translation, a list of answer options and
 * an optional audio row. setData must run before initData, which reads currentWord, and
 * onCreateView must run before initData and initViews, which write to the bound views. initData
 * takes the chosen exercise, splits its media string into an audio URL and a file name, and builds
 * one row per option, marking the row whose index equals the parsed answer. All pages share one
 * static MediaPlayer, and audioOwner records which page last attached its listeners. The first
 * option tap sets isAnswering, which makes the adapter draw the result marks and ignore later
 * taps.
 */
package com.calsatro.timing.word;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.game.GameUnitListActivity;

import app.adapter.BaseListAdapter;
import app.ui.binding.ListScreenBinding;
import app.bookcatalog.BaseReadingFragment;
import com.gyf.barlibrary.ImmersionBar;
import app.resources.DrawableIds;
import app.resources.HtmlText;
import app.ui.binding.LayoutIds;
import resources.ResourceIds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WordExerciseFragment extends BaseReadingFragment {
    /**
     * Raw list of Word objects; position selects currentWord from it, and the title shows
     * position+1 over its size.
     */
    public List wordList;
    /**
     * Stays false until the first option tap and is reset only by initData; while true the adapter
     * draws marks and ignores taps.
     */
    public boolean isAnswering;
    public int position;
    /**
     * exerciseIndex picks the exercise within currentWord; when index equals totalCount-1 this is
     * the last page and the footer is shown.
     */
    public int exerciseIndex;
    public int index;
    public int totalCount;

    public RelativeLayout lastUnitLayout;
    public LinearLayout backLayout;
    public Button gameButton;
    public ListView listView;
    public LinearLayout audioLayout;
    public TextView titleText, questionText, translationText;
    public ImageView playImage;
    public Word.Exercise currentExercise;
    public Word currentWord;
    /**
     * Static, so it outlives any single page; audioOwner names the page whose playImage the
     * current listeners update.
     */
    public static MediaPlayer mediaPlayer;
    private static WordExerciseFragment audioOwner;
    public WordAdapter adapter;
    public ListScreenBinding binding;

    /**
     * On the first call this creates the player; later calls reuse it. Either way prepareAsync
     * runs and onPrepared starts playback and shows the playing icon. The completion listener
     * checks binding because the page's view may be destroyed before the clip ends.
     */
    private void playAudio(final String playUrl) {
        audioOwner = this;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(playUrl);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        playImage.setImageResource(DrawableIds.audioPlaying);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (binding == null) {
                            return;
                        }
                        playImage.setImageResource(DrawableIds.audioIdle);
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        // Returning false makes the player go on to call the completion listener,
                        // which puts the icon back to idle.
                        return false;
                    }
                });
            } catch (IOException e) {
                // A failing setDataSource is only printed: nothing plays and the icon stays
                // unchanged.
                e.printStackTrace();
            }
        } else {
            try {
                // reset returns the player to its idle state, which setDataSource requires when a
                // clip was loaded before.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(playUrl);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        playImage.setImageResource(DrawableIds.audioPlaying);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (binding == null) {
                            return;
                        }
                        playImage.setImageResource(DrawableIds.audioIdle);
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        return false;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding names don't match the roles: the header subtitle holds the title, titleText
        // holds the question, toolbarAlias holds the translation, bodyRow is the audio row and
        // banner is the play icon.
        binding = ListScreenBinding.inflate(inflater, container, false);
        backLayout = binding.header.includedItem.layout;
        lastUnitLayout = binding.footer;
        gameButton = binding.actionButton;
        listView = binding.listView;
        titleText = binding.header.includedItem.subtitleView;
        questionText = binding.titleText;
        translationText = binding.toolbarAlias;
        audioLayout = binding.bodyRow;
        playImage = binding.banner;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared player is released only when this page set its listeners last.
        if (mediaPlayer != null && audioOwner == this) {
            mediaPlayer.release();
            mediaPlayer = null;
            audioOwner = null;
        }
        // Clearing binding makes the delayed autoplay and the completion listener return early
        // once the view is gone.
        binding = null;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (getActivity() != null) {
            // This reads binding, so it only works after onCreateView has run.
            ImmersionBar.setTitleBar(getActivity(), binding.header.includedItem.toolbarAlias);
        }
    }

    @Override
    public void initData() {
        isAnswering = false;
        currentExercise = (Word.Exercise) currentWord.getExercises().get(exerciseIndex);
        // The media string is expected as url^file, so "u^f.mp3" gives URL u and file f.mp3.
        // Without a caret the whole string becomes the URL and the file is empty, so the audio row
        // stays hidden. A string made only of carets splits to nothing, and then the question and
        // translation are not set.
        String[] audioInfo = currentExercise.getMedia().split("\\^");
        if (audioInfo.length == 2) {
            currentExercise.setAudioUrl(audioInfo[0]);
            currentExercise.setAudioFile(audioInfo[1]);
            questionText.setText(HtmlText.addHTMLMarkup(currentExercise.getQuestion()));
            translationText.setText(HtmlText.addHTMLMarkup(currentExercise.getTranslation()));
        } else if (audioInfo.length > 0) {
            currentExercise.setAudioUrl(audioInfo[0]);
            currentExercise.setAudioFile("");
            questionText.setText(HtmlText.addHTMLMarkup(currentExercise.getQuestion()));
            translationText.setText(HtmlText.addHTMLMarkup(currentExercise.getTranslation()));
        }

        int correct;
        String[] options;
        // The separator depends on purchase state. Splitting "a\r\nb" on "\n" alone would give
        // "a\r" and "b".
        if (appConfig.purchased) {
            options = currentExercise.getOptions().split("\n");
        } else {
            options = currentExercise.getOptions().split("\r\n");
        }
        //选项正确索引
        correct = Integer.parseInt(currentExercise.getAnswer());
        if (options.length > 0) {
            List<WordItem> listItemList = new ArrayList<>();
            for (int i = 0; i < options.length; i++) {
                WordItem listItem = new WordItem();
                listItem.setText(options[i]);
                listItem.setPlayed(false);
                if (i == correct) {
                    listItem.setCorrect(true);
                } else {
                    listItem.setCorrect(false);
                }
                listItemList.add(listItem);
            }
            adapter = new WordAdapter(getContext(), listItemList);
            listView.setAdapter(adapter);
        }

        // The audio row is only ever made visible here, never hidden, so it relies on the layout's
        // default visibility.
        if (currentExercise.getAudioFile() != null && !currentExercise.getAudioFile().equals("")) {
            audioLayout.setVisibility(View.VISIBLE);
        }
        // Only the last page reveals the footer holding the game button.
        if (index == totalCount - 1) {
            lastUnitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When purchased, the file name is appended to a fixed remote path. Otherwise a
                // cached copy at cacheDir + book + "_" + file is played if it exists; if not, the
                // exercise's audioUrl with a filename parameter is routed through the app proxy.
                if (appConfig.purchased) {
                    String url = "http://xx.exercise-audio.example/upload/exercise/mp3/" + currentExercise.getAudioFile();
                    playAudio(url);
                } else {
                    String filePath = MyApplication.cacheDir + appConfig.currentBook + "_" + currentExercise.getAudioFile();
                    String playUrl;
                    File file = new File(filePath);
                    if (!file.exists()) {
                        playUrl = MyApplication.getProxy().getProxyUrl(currentExercise.audioUrl + "&filename=" + currentExercise.getAudioFile());
                    } else {
                        playUrl = filePath;
                    }
                    playAudio(playUrl);
                }
            }
        });
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), GameUnitListActivity.class);
                startActivity(intent);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 退出当前Activity
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

    }

    @Override
    public void initViews() {
        // For example, position 0 in a list of 20 words shows 1/20.
        titleText.setText("单词练习" + (position + 1) + "/" + wordList.size());
    }

    /**
     * Throws if position is outside wordList, and the element must be a Word for the cast.
     */
    public void setData(List wordList, int position, int exindex, int index, int total) {
        this.wordList = wordList;
        this.position = position;
        this.exerciseIndex = exindex;
        this.currentWord = (Word) wordList.get(position);
        this.index = index;
        this.totalCount = total;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Autoplay waits 500 ms after the page becomes visible. currentExercise is null if
        // initData has not run yet, and in that case nothing plays.
        if (isUserVisible()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding == null) {
                        return;
                    }
                    if (currentExercise != null && currentExercise.getAudioFile() != null && !currentExercise.getAudioFile().equals("")) {
                        if (appConfig.purchased) {
                            String url = "http://xx.exercise-audio.example/upload/exercise/mp3/" + currentExercise.getAudioFile();
                            playAudio(url);
                        } else {
                            String filePath = MyApplication.cacheDir + appConfig.currentBook + "_" + currentExercise.getAudioFile();
                            String playUrl;
                            File file = new File(filePath);
                            if (!file.exists()) {
                                playUrl = MyApplication.getProxy().getProxyUrl(currentExercise.audioUrl + "&filename=" + currentExercise.getAudioFile());
                            } else {
                                playUrl = filePath;
                            }
                            playAudio(playUrl);
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * Cached as the row view's tag so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView textView;
        public ImageView imageView;

        public ViewHolder(TextView textView, ImageView imageView) {
            this.textView = textView;
            this.imageView = imageView;
        }
    }

    public static class WordItem {
        /**
         * Boxed Booleans that getView unboxes, so a null would throw; initData sets both flags on
         * every row it creates.
         */
        public Boolean correct;
        public String text;
        public Boolean played;

        public String getText() {
            return text;
        }

        public void setCorrect(Boolean correct) {
            this.correct = correct;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Boolean isCorrect() {
            return correct;
        }

        public Boolean isPlayed() {
            return played;
        }

        public void setPlayed(Boolean b) {
            this.played = b;
        }
    }

    public class WordAdapter extends BaseListAdapter {
        public WordAdapter(Context context, List items) {
            super(context, items);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable key, so the id is simply the row's position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A row is inflated only when the list offers no recycled view to reuse.
                convertView = inflater.inflate(LayoutIds.wordItemLayout, parent, false);
                TextView textView = convertView.findViewById(ResourceIds.optionText);
                ImageView imageView = convertView.findViewById(ResourceIds.resultImage);
                holder = new ViewHolder(textView, imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WordItem item = (WordItem) items.get(position);
            holder.textView.setText(HtmlText.addHTMLMarkup(item.getText()));
            if (isAnswering) {
                // The tapped row shows right or wrong, an untapped correct row shows right, and
                // all others hide their icon. For example, with answer 1 and row 0 tapped, row 0
                // shows wrong, row 1 shows right and row 2 shows nothing.
                if (item.isPlayed()) {
                    if (item.isCorrect()) {
                        holder.imageView.setImageResource(DrawableIds.answerRight);
                    } else {
                        holder.imageView.setImageResource(DrawableIds.answerWrong);
                    }
                    holder.imageView.setVisibility(View.VISIBLE);
                } else if (item.isCorrect()) {
                    holder.imageView.setImageResource(DrawableIds.answerRight);
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView.setVisibility(View.INVISIBLE);
                }
            }
            // The listener is set again on each bind so that it captures the item now shown in
            // this recycled row.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the first tap counts. notifyDataSetChanged redraws every row with its
                    // mark, the translation is revealed, and the chosen clip depends on whether
                    // the tapped row is correct.
                    if (!isAnswering) {
                        item.setPlayed(true);
                        isAnswering = true;
                        adapter.notifyDataSetChanged();
                        translationText.setVisibility(View.VISIBLE);
                        if (item.isCorrect()) {
                            playFirstClip();
                        } else {
                            playThirdClip();
                        }
                    }
                }
            });

            return convertView;
        }
    }
}
