/*
 * Loads the words of one book unit from the server, turns each into a Word with its exercises and
 * a learning status, and shows them in a list that can be narrowed to a hand-picked subset.
 * onCreate sends the request with messageHandler as its callback; the handler builds allWords and
 * passes them to classifyWords, which sorts them into new, learning and finished buckets and
 * installs a WordAdapter. The three action buttons and each row click hand the current words to
 * the next screen by serializing them into the static HtmlText.wordsJson rather than through the
 * Intent. onResume reads that same string back, so whatever JSON is there when the user returns is
 * reclassified and redisplayed. Select mode works on filteredWords, and confirmButton replaces it
 * with only the ticked words.
 */
package com.calsatro.timing.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;

import app.adapter.BaseListAdapter;
import util.AccountUtils;
import util.AudioUtil;
import json.JsonUtil;
import com.gyf.barlibrary.ImmersionBar;
import app.resources.HtmlText;
import app.resources.IdsSecondary;
import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.ui.ToastUtil;
import app.ui.binding.GifBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class WordListActivity extends BaseActivity {
    public GifBinding binding;

    public RelativeLayout hintLayout;
    public TextView hintCloseButton;
    public LinearLayout wordListLayout, backLayout;
    public RelativeLayout selectBar;

    public TextView selectToggleButton;
    public TextView confirmButton;
    public Button orderPlayButton, listButton, lrButton;
    public ListViewForScrollView wordListView;

    public TextView titleText;

    /**
     * Every word from the last handler response; select mode always starts from a copy of this
     * list.
     */
    public ArrayList allWords;
    /**
     * Shallow copy of the words shown in normal mode; the buttons fall back to it when
     * filteredWords is empty.
     */
    public ArrayList wordList;
    /**
     * These three buckets are filled only by classifyWords and rebuilt from scratch on each call.
     */
    public ArrayList newWords;
    public ArrayList learningWords;
    public ArrayList finishedWords;

    /**
     * Words shown in select mode, or the confirmed selection; when non-empty it wins over wordList
     * for the buttons.
     */
    public ArrayList filteredWords;
    /**
     * Scratch list that confirmButton fills with ticked words; created lazily on the first tick
     * found.
     */
    public ArrayList selectedWords;

    /**
     * A Boolean object, so the adapter also checks it for null before unboxing.
     */
    public Boolean selectMode = false;
    /**
     * Built once in onCreate and shared by every row's photo load.
     */
    public ImageOptions imageOptions;
    public WordAdapter wordAdapter;

    /**
     * Read from the launching Intent and stamped on every parsed Word, since the response rows
     * carry neither.
     */
    public String unitId, bookId;

    /**
     * Set by classifyWords and cleared by the first scroll callback, so the loading dialog is
     * dismissed only once per list build.
     */
    public boolean listReady;

    /**
     * Bound to the main looper so the network callback can touch views directly; msg.what picks
     * how msg.obj is read.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    // Any code other than 131 or 3 is treated as a failed load: a toast, and the
                    // loading dialog closes.
                    default: {
                        ToastUtil.showShortToast("未获取到单词！");
                        if (currentDialog != null && currentDialog.isShowing()) {
                            currentDialog.dismiss();
                        }
                        break;
                    }

                    // msg.obj is a JSONArray of rows, each row itself an array read by position,
                    // with defaults for missing slots.
                    case 131: {
                        JSONArray response = (JSONArray) msg.obj;
                        if (response != null) {
                            allWords = new ArrayList<>();
                            for (int i = 0; i < response.length(); i++) {
                                Word word = new Word();
                                // Each word is a positional array; index 42 holds its exercises.
                                JSONArray item = response.optJSONArray(i);
                                // Slots 28 to 32, 34 and 36 to 40 are read below without being
                                // kept.
                                int word_id = item.optInt(0, 0);
                                String en = item.optString(1, "");
                                String zh = item.optString(2, "");
                                String phonetic = item.optString(3, "");
                                String audio_0 = item.optString(4, "");
                                String audio_0_name = item.optString(5, "");
                                String audio_1 = item.optString(6, "");
                                String audio_1_name = item.optString(7, "");
                                String animate = item.optString(8, "");
                                String animate_name = item.optString(9, "");
                                String photo = item.optString(10, "");
                                String photo_name = item.optString(11, "");
                                String video_brush = item.optString(12, "");
                                String video_brush_name = item.optString(13, "");
                                String antonym = item.optString(14, "");
                                String synonym = item.optString(15, "");
                                String derived = item.optString(16, "");
                                String collocation = item.optString(17, "");
                                String example = item.optString(18, "");
                                String example_audio = item.optString(19, "");
                                String example_audio_name = item.optString(20, "");
                                String spelling = item.optString(21, "");
                                String textbook = item.optString(22, "");
                                String textbook_audio = item.optString(23, "");
                                String textbook_audio_name = item.optString(24, "");
                                String forms = item.optString(25, "");
                                String notes = item.optString(26, "");
                                String difference = item.optString(27, "");
                                item.optString(28, "");
                                item.optInt(29, 0);
                                item.optInt(30, 0);
                                item.optInt(31, 0);
                                item.optInt(32, 0);

                                // The task values sit out of name order: task2 at 33, task3 at 35,
                                // task1 at 41; a missing slot gives 0, which classifyWords treats
                                // as not started.
                                int task2 = item.optInt(33, 0);
                                item.optInt(34, 0);
                                int task3 = item.optInt(35, 0);
                                item.optInt(36, 0);
                                item.optInt(37, 0);
                                item.optInt(38, 0);
                                item.optInt(39, 0);
                                item.optInt(40, 0);
                                int task1 = item.optInt(41, 0);
                                JSONArray exercises = item.optJSONArray(42);
                                String homonym = item.optString(43, "");
                                List<Word.Exercise> wordExercises = new ArrayList<>();

                                // A null exercises slot simply yields an empty exercise list; each
                                // exercise is again a positional array.
                                for (int idx = 0; exercises != null && idx < exercises.length(); idx++) {
                                    JSONArray exercise = exercises.optJSONArray(idx);

                                    int exercise_id = exercise.optInt(0, 0);
                                    int exercise_type = exercise.optInt(1, 0);
                                    String answer = exercise.optString(2, "");
                                    String question = exercise.optString(3, "");
                                    String options = exercise.optString(4, "");
                                    String hint = exercise.optString(5, "");
                                    String media = exercise.optString(6, "");
                                    String tip = exercise.optString(7, "");
                                    String zh_name = exercise.optString(8, "");
                                    String suffix = exercise.optString(9, "");
                                    String reference = exercise.optString(10, "");

                                    // Type 4 carries its suffix inside the question, e.g. question
                                    // "I ___ home" with suffix "ed" becomes "I ___ home^ed"; type
                                    // 5 turns each "##" in the options into a line break.
                                    if (exercise_type == 4) {
                                        question = question + "^" + suffix;
                                    } else if (exercise_type == 5) {
                                        options = options.replace("##", "\r\n");
                                    }

                                    Word.Exercise wordExercise = new Word.Exercise();
                                    wordExercise.setExerciseId(String.valueOf(exercise_id));
                                    wordExercise.setWordId(String.valueOf(word_id));
                                    wordExercise.setType(String.valueOf(exercise_type));
                                    wordExercise.setQuestion(question);
                                    wordExercise.setOptions(options);
                                    wordExercise.setMedia(media);
                                    wordExercise.setTip(tip);
                                    // The index is the exercise's position inside this word's
                                    // array, starting at 0.
                                    wordExercise.setIndex(String.valueOf(idx));

                                    wordExercise.hint = hint;
                                    wordExercise.translation = zh_name;
                                    wordExercise.suffix = suffix;
                                    wordExercise.remark = reference;
                                    wordExercise.answer = answer;

                                    wordExercises.add(wordExercise);
                                }

                                // From here the parsed slots are copied onto the Word; the name
                                // slots go into the public url fields next to each media setter.
                                word.setBook_id(bookId);
                                word.setUnit_id(unitId);
                                word.setWord_id(String.valueOf(word_id));
                                word.setEn(en);
                                word.setPhonetic(phonetic);
                                word.setAudio_0(audio_0);
                                word.audio0url = audio_0_name;
                                word.setAudio_1(audio_1);
                                word.audio1url = audio_1_name;
                                // The animate slot feeds both the video and the animate fields.
                                word.setVideo(animate);
                                word.videourl = animate_name;
                                word.setAnimate(animate);
                                word.setPhoto(photo);
                                word.photourl = photo_name;
                                word.setVideo_brush(video_brush);
                                word.videobrushurl = video_brush_name;
                                word.setAntonym(antonym);
                                word.setSynonym(synonym);
                                word.setHomonym(homonym);
                                word.setDerived(derived);
                                word.setCollocation(collocation);
                                word.setDifference(difference);
                                word.setSpelling(spelling);

                                word.textbook = textbook;
                                word.textbook_audio = textbook_audio;
                                word.textbook_audiourl = textbook_audio_name;
                                word.forms = forms;
                                word.notes = notes;

                                word.setTask1(String.valueOf(task1));
                                word.setItask1(task1);
                                word.setTask2(String.valueOf(task2));
                                word.setItask2(task2);
                                word.setTask3(String.valueOf(task3));
                                word.setItask3(task3);

                                // Merge the example with the textbook sentence; parts of 3 chars or less count as empty.
                                if (example.length() > 3) {
                                    example = textbook.length() > 3 ? example + "\r\n" + textbook : example;
                                } else {
                                    example = textbook.length() > 3 ? textbook : "";
                                }

                                // The example audio and its name follow the same rule, so each
                                // stays aligned with the merged sentence text.
                                if (example_audio.length() > 3) {
                                    example_audio = textbook_audio.length() > 3 ? example_audio + "\r\n" + textbook_audio : example_audio;
                                } else {
                                    example_audio = textbook_audio.length() > 3 ? textbook_audio : "";
                                }

                                if (example_audio_name.length() > 3) {
                                    example_audio_name = textbook_audio_name.length() > 3 ? example_audio_name + "\r\n" + textbook_audio_name : example_audio_name;
                                } else {
                                    example_audio_name = textbook_audio_name.length() > 3 ? textbook_audio_name : "";
                                }

                                // Only the stored copy loses its "|" characters; the local example
                                // keeps them for the exercount test below.
                                word.setExample(example.replace("|", ""));
                                word.setExample_audio(example_audio.replace("##", "\r\n"));
                                word.example_audiourl = example_audio_name.replace("##", "\r\n");

                                ArrayList<Object> examples = new ArrayList<>();

                                // In the meaning, each "|" separates senses and becomes a line
                                // break.
                                word.setZh(zh.replace("|", "\r\n"));
                                word.setExamples(examples);
                                word.setExercises(wordExercises);
                                // The length is taken from the merged example before "|" removal,
                                // so a text of six or more characters gives 3 and anything shorter
                                // gives 2.
                                word.exercount = example.length() > 5 ? 3 : 2;

                                allWords.add(word);
                            }

                            // An empty response leaves the list hidden, because only classifyWords
                            // makes wordListLayout visible.
                            if (allWords.size() > 0) {
                                classifyWords(allWords);
                            }
                        }

                        // The dialog is closed even when the response was null, so the screen
                        // never stays blocked.
                        if (currentDialog != null && currentDialog.isShowing()) {
                            currentDialog.dismiss();
                        }
                        break;
                    }

                    // msg.obj is a list of Word objects that is used as is, with no parsing.
                    case 3: {
                        allWords = (ArrayList) msg.obj;
                        if (allWords.size() > 0) {
                            classifyWords(allWords);
                        }
                        if (currentDialog != null && currentDialog.isShowing()) {
                            currentDialog.dismiss();
                        }
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void initData() {
        super.initData();

        orderPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefers the filtered or selected words, then the full list; with neither loaded
                // it only shows a toast.
                if (filteredWords.size() > 0) {
                    HtmlText.wordsJson = JsonUtil.toJson(filteredWords);
                } else if (wordList.size() > 0) {
                    HtmlText.wordsJson = JsonUtil.toJson(wordList);
                } else {
                    ToastUtil.showShortToast("请等待读入单词列表！");
                    return;
                }

                // The next screen gets its words from HtmlText.wordsJson, not from Intent extras.
                Intent intent = new Intent(WordListActivity.this, WordOrderPlayActivity.class);
                startActivity(intent);
            }
        });

        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filteredWords.size() > 0) {
                    HtmlText.wordsJson = JsonUtil.toJson(filteredWords);
                } else if (wordList.size() > 0) {
                    HtmlText.wordsJson = JsonUtil.toJson(wordList);
                } else {
                    ToastUtil.showShortToast("请等待读入单词列表！");
                    return;
                }
                // Opens the word detail screen at the first word of the handed-over list.
                Intent intent = new Intent(WordListActivity.this, WordActivity2.class);

                Bundle bundle = new Bundle();
                bundle.putInt("_position", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        lrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filteredWords.size() > 0) {
                    HtmlText.wordsJson = JsonUtil.toJson(filteredWords);
                } else if (wordList.size() > 0) {
                    HtmlText.wordsJson = JsonUtil.toJson(wordList);
                } else {
                    ToastUtil.showShortToast("请等待读入单词列表！");
                    return;
                }
                // Clears the other shared string before WordLRActivity starts, so it begins from
                // an empty value.
                HtmlText.lrWordsJson = "";
                Intent intent = new Intent(WordListActivity.this, WordLRActivity.class);
                startActivity(intent);
            }
        });

        hintCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintLayout.setVisibility(View.GONE);
            }
        });

        // Toggles select mode; it refuses to work until the handler has filled allWords.
        selectToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allWords == null) {
                    ToastUtil.showShortToast("请等待读入单词列表！");
                    return;
                }

                // Resets every flag to null, so both entering and leaving select mode start with
                // nothing ticked.
                for (int i = 0; i < allWords.size(); i++) {
                    ((Word) allWords.get(i)).setIf_selelct(null);
                }

                if (!selectMode) {
                    selectToggleButton.setText("取消");
                    selectMode = true;
                    selectBar.setVisibility(View.VISIBLE);
                    // A fresh copy, so ticking and confirming never change allWords' order or
                    // size.
                    filteredWords = new ArrayList(allWords);
                    wordAdapter = new WordAdapter(getBaseContext(), filteredWords);
                } else {
                    // Leaving select mode empties filteredWords, so the buttons go back to using
                    // wordList.
                    if (filteredWords != null && filteredWords.size() > 0) {
                        filteredWords.clear();
                    }
                    selectToggleButton.setText("选词");
                    selectMode = false;
                    selectBar.setVisibility(View.GONE);
                    wordList = new ArrayList(allWords);
                    wordAdapter = new WordAdapter(getBaseContext(), wordList);
                }
                wordListView.setAdapter(wordAdapter);
            }
        });

        // Applies the ticks: the list shrinks to the ticked words, or returns to all words when
        // none is ticked.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (selectedWords != null && selectedWords.size() > 0) {
                    selectedWords.clear();
                }

                // Only an explicit true counts; null and false flags are both unticked.
                for (int i = 0; i < filteredWords.size(); i++) {
                    if (((Word) filteredWords.get(i)).getIf_selelct() != null &&
                            ((Word) filteredWords.get(i)).getIf_selelct().booleanValue()) {
                        if (selectedWords == null) {
                            selectedWords = new ArrayList();
                        }
                        selectedWords.add((Word) filteredWords.get(i));
                    }
                }
                // The selection becomes filteredWords, so the three buttons hand over only these
                // words.
                if (selectedWords != null && selectedWords.size() > 0) {
                    filteredWords = selectedWords;
                    wordAdapter = new WordAdapter(getBaseContext(), selectedWords);
                } else {
                    // With nothing ticked, filteredWords is left as it was and the full list is
                    // shown again.
                    wordList = new ArrayList(allWords);
                    wordAdapter = new WordAdapter(getBaseContext(), wordList);
                }
                wordListView.setAdapter(wordAdapter);
                selectBar.setVisibility(View.GONE);
                selectToggleButton.setText("选词");
                selectMode = false;
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void styleStatusBar() {
        super.styleStatusBar();
        // Pads the toolbar so it clears the status bar under the immersive style.
        ImmersionBar.setTitleBar(this, binding.headerBinding.toolbarAlias);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base class refuses the start, nothing is loaded and no dialog is shown.
        if (!isStartAllowed()) {
            return;
        }

        currentDialog = showDialog("数据加载中...", false, null);
        // Rows show photos at 50 by 50 dp, fit-centered, with one drawable for both loading and
        // failure.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(50), DensityUtil.dip2px(50))
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(IdsSecondary.secondaryId60)
                .setFailureDrawableId(IdsSecondary.secondaryId60)
                .build();

        titleText.setText("单词趣背");
        // Kept invisible, not gone, until classifyWords shows it.
        wordListLayout.setVisibility(View.INVISIBLE);

        selectToggleButton.setText("选词");

        // Empty lists rather than null, so the buttons' size checks work before any data arrives.
        wordList = new ArrayList();
        filteredWords = new ArrayList();

        Intent intent = getIntent();
        bookId = intent.getStringExtra("book_id");
        unitId = intent.getStringExtra("unit_id");
        String unitName = intent.getStringExtra("unit_name");
        if (unitName != null && !unitName.equals("")) {
            titleText.setText(unitName);
        }
        currentDialog = showDialog("加载中...", true, null);

        // Cleared before loading so the onResume that follows onCreate finds nothing to
        // reclassify.
        HtmlText.wordsJson = "";
        // Purchased users fetch by token, book and unit; others use the wordlist call for the unit
        // with the argument 1.
        if (userState.purchased) {
            AsyncHttpPost.getInstance(messageHandler).words(AccountUtils.getToken(this), bookId, unitId);
        } else {
            AsyncHttpPost.getInstance(messageHandler).wordlist(unitId, 1);
        }
    }

    @Override
    public void onResume() {
        // On return from a screen the buttons opened, the shared JSON is parsed back and
        // reclassified.
        super.onResume();

        if (!TextUtils.isEmpty(HtmlText.wordsJson)) {
            // allWords is not replaced here, so select mode still starts from the words the
            // handler last loaded.
            ArrayList words = (ArrayList) JsonUtil.fromJson(HtmlText.wordsJson, Word.class);
            classifyWords(words);
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        binding = GifBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        hintLayout = binding.hintLayout;
        hintCloseButton = binding.hintCloseButton;
        wordListLayout = binding.headerBinding.footerLayout;
        backLayout = binding.headerBinding.layout;
        selectToggleButton = binding.headerBinding.captionView;
        selectBar = binding.selectBar;
        confirmButton = binding.confirmButton;
        wordListView = binding.wordListView;
        titleText = binding.headerBinding.subtitleView;
        orderPlayButton = binding.orderPlayButton;
        listButton = binding.listButton;
        lrButton = binding.lrButton;
    }

    /**
     * Renders one Word per row; in select mode a tap toggles the tick, otherwise it opens the
     * detail screen.
     */
    public class WordAdapter extends BaseListAdapter {

        public WordAdapter(Context context, ArrayList list) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            WordViewHolder holder;

            // Views are looked up once per inflated row and kept in a holder on the view's tag for
            // recycling.
            if (convertView == null) {
                convertView = inflater.inflate(IdsTertiary.wordListItem, parent, false);

                TextView wordText = convertView.findViewById(ResourceIds.wordText);
                TextView phoneticText = convertView.findViewById(ResourceIds.phoneticText);
                TextView meaningText = convertView.findViewById(ResourceIds.wordMeaningText);
                ImageView photoView = convertView.findViewById(ResourceIds.photoView);
                ImageView selectIcon = convertView.findViewById(ResourceIds.selectIcon);
                ImageView detailIcon = convertView.findViewById(ResourceIds.detailIcon);

                holder = new WordViewHolder(wordText, phoneticText, meaningText, photoView, selectIcon, detailIcon);
                convertView.setTag(holder);
            } else {
                holder = (WordViewHolder) convertView.getTag();
            }

            // items is the list given to the constructor, so ticks set here change the same Word
            // objects the activity lists hold.
            final Word word = ((Word) items.get(position));

            holder.setWordId(word.getWord_id());
            holder.wordText.setText(word.getEn());

            // A null phonetic or meaning leaves the text view unchanged.
            if (word.getPhonetic() != null) {
                holder.phoneticText.setText(word.getPhonetic());
            }
            if (word.getZh() != null) {
                holder.meaningText.setText(word.getZh());
            }

            // Purchased users load the photo straight from the image server by its file name.
            if (userState.purchased) {
                x.image().bind(holder.photoView, "http://img.example/upload/word/img/" + word.getPhoto(), imageOptions, null);
            } else {
                final WordViewHolder holderRef = holder;
                // Others load after a 100 ms delay on the main thread, captured through holderRef
                // since holder is not final.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        // Skips the load if the activity is no longer active when the delay ends.
                        if (!AudioUtil.isActive(WordListActivity.this))
                            return;

                        // Use the cached photo if present, otherwise load it through the proxy.
                        String word_pho = MyApplication.cacheDir + userState.currentBook + "_" + word.getPhoto();
                        if (!(new File(word_pho)).exists()) {
                            // Without a cached file, the photo url plus the file name goes through
                            // the app's proxy.
                            word_pho = word.photourl + "&filename=" + word.getPhoto();
                            word_pho = MyApplication.getProxy().getProxyUrl(word_pho);
                        }

                        x.image().bind(holderRef.photoView, word_pho, imageOptions, null);
                    }
                }, 100);
            }

            // The tick icon is visible only in select mode and shows one of two drawables by the
            // word's flag.
            if ((selectMode != null) && selectMode) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                if ((word.getIf_selelct() != null) && word.getIf_selelct()) {
                    holder.selectIcon.setImageResource(IdsSecondary.secondaryId17);
                } else {
                    holder.selectIcon.setImageResource(IdsSecondary.secondaryId40);
                }
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null flag counts as unticked, so the first tap sets it to true;
                    // notifyDataSetChanged redraws the icon.
                    if (selectMode) {
                        if ((word.getIf_selelct() != null) && word.getIf_selelct()) {
                            word.setIf_selelct(false);
                        } else {
                            word.setIf_selelct(true);
                        }
                        notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(WordListActivity.this, WordActivity2.class);

                        Bundle bundle = new Bundle();
                        // Serializes the whole adapter list, so the detail screen can page from
                        // the tapped position to its neighbours.
                        HtmlText.wordsJson = JsonUtil.toJson(items);
                        bundle.putInt("_position", position);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Caches one row's views; wordId records which word the row last showed.
     */
    public static class WordViewHolder {
        public String wordId;
        public TextView wordText;
        public TextView phoneticText;
        public TextView meaningText;
        public ImageView photoView;
        public ImageView selectIcon;
        public ImageView detailIcon;

        public WordViewHolder(TextView wordText, TextView phoneticText, TextView meaningText,
                              ImageView photoView, ImageView selectIcon, ImageView detailIcon) {
            this.wordText = wordText;
            this.phoneticText = phoneticText;
            this.meaningText = meaningText;
            this.photoView = photoView;
            this.selectIcon = selectIcon;
            this.detailIcon = detailIcon;
        }

        public void setWordId(String wordId) {
            this.wordId = wordId;
        }
    }

    /**
     * Gives every word a status from its three task values, fills the buckets and shows the list.
     */
    private void classifyWords(ArrayList list) {
        this.newWords = new ArrayList();
        this.learningWords = new ArrayList();
        this.finishedWords = new ArrayList();
        // Each word starts as done and finished; the checks below can only clear those flags.
        Boolean b1 = true;

        for (int i = 0; i < list.size(); i++) {
            ((Word) list.get(i)).setIf_do(b1);
            ((Word) list.get(i)).setIf_finish(b1);
            // Cleans the meaning text, e.g. "a#b<br><i>c</i>" becomes "ab  c".
            if (((Word) list.get(i)).getZh() != null) {
                ((Word) list.get(i)).setZh(((Word) list.get(i)).getZh().replaceAll("#", "").replaceAll("<br>", "  ").replaceAll("<i>", "").replaceAll("</i>", ""));
            }
            if (((Word) list.get(i)).getTask1() == null || ((Word) list.get(i)).getTask1().length() <= 0) {
                ((Word) list.get(i)).setTask1(((Word) list.get(i)).getTask1());
            }
            if (((Word) list.get(i)).getTask2() == null || ((Word) list.get(i)).getTask2().length() <= 0) {
                ((Word) list.get(i)).setTask2(((Word) list.get(i)).getTask2());
            }
            if (((Word) list.get(i)).getTask3() == null || ((Word) list.get(i)).getTask3().length() <= 0) {
                ((Word) list.get(i)).setTask3(((Word) list.get(i)).getTask3());
            }

            // Any missing task or a "0" marks the word as not started, so it lands in newWords.
            if ((((Word) list.get(i)).getTask1() == null) || (((Word) list.get(i)).getTask2() == null) || (((Word) list.get(i)).getTask3() == null) || (((Word) list.get(i)).getTask1().equals("0")) || (((Word) list.get(i)).getTask2().equals("0")) || (((Word) list.get(i)).getTask3().equals("0"))) {
                ((Word) list.get(i)).setIf_do(false);
                ((Word) list.get(i)).setIf_finish(false);
            } else {
                // All three tasks at 3 marks it finished and sets the show_jiangbei2 flag; e.g. 3,
                // 2, 3 stays learning. The values must be numeric strings, which String.valueOf
                // gives for words built by the handler.
                if ((Integer.parseInt(((Word) list.get(i)).getTask1()) == 3) && (Integer.parseInt(((Word) list.get(i)).getTask2()) == 3) && (Integer.parseInt(((Word) list.get(i)).getTask3()) == 3)) {
                    ((Word) list.get(i)).setIf_finish(b1);
                    ((Word) list.get(i)).setIf_show_jiangbei2(true);
                } else {
                    ((Word) list.get(i)).setIf_finish(false);
                }
            }
            // Done and finished goes to finishedWords, done and unfinished to learningWords,
            // anything else to newWords.
            if ((((Word) list.get(i)).getIf_do() == true) && (((Word) list.get(i)).getIf_finish() == true)) {
                this.finishedWords.add((Word) list.get(i));
            } else if ((((Word) list.get(i)).getIf_do() == true) && (((Word) list.get(i)).getIf_finish() == false)) {
                this.learningWords.add((Word) list.get(i));
            } else {
                this.newWords.add((Word) list.get(i));
            }

            // The list and adapter are rebuilt on every pass, so an empty list leaves the current one in place.
            this.wordList = new ArrayList(list);
            // The adapter wraps list itself while wordList is a shallow copy, so both share the
            // same Word objects.
            this.wordAdapter = new WordAdapter(getBaseContext(), list);

            // Arms the scroll listener to close the loading dialog once rows are on screen.
            listReady = true;
            wordListLayout.setVisibility(View.VISIBLE);
            this.wordListView.setAdapter(this.wordAdapter);

            this.wordListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView listView, int scrollState) {
                }

                public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The first callback with at least one visible row closes the dialog and drops
                    // the reference, and later scrolls do nothing.
                    if (visibleItemCount > 0) {
                        if (listReady) {
                            listReady = false;
                            if (currentDialog != null && currentDialog.isShowing()) {
                                currentDialog.dismiss();
                                currentDialog = null;
                            }
                        }
                    }
                }
            });
        }
    }
}
