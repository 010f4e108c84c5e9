/*
 * Shows one word on a pager page and lets the learner rebuild an example sentence by tapping its
 * words. The page holds the word's text, phonetic, meaning, notes and forms, a video or an image,
 * the word's two audio clips and a list of example sentences. setCurrentWord must run first;
 * onCreateView then binds the views into fields, initData fills them and builds the example rows,
 * and initListener wires the buttons. Each media file comes from the app cache if a file named
 * after the current book and clip exists, else through the app proxy; when the config says
 * purchased, it comes from a fixed remote path. Async callbacks check binding, so they do nothing
 * once onDestroyView has cleared it.
 */
package app.model;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;
import android.view.Gravity;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import com.calsatro.timing.word.Word;
import com.zhy.view.flowlayout.FlowLayout;

import app.ui.binding.DetailBinding;

import app.adapter.BaseListAdapter;
import com.gyf.barlibrary.ImmersionBar;
import app.bookcatalog.BaseReadingFragment;
import app.resources.HtmlText;
import app.resources.IdsQuaternary;
import app.resources.IdsSecondary;
import app.resources.IdsSeptenary;
import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.util.DensityConverter;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Overrides the BaseReadingFragment hooks initStatusBar, initData, initListener, initViews and
 * onVisibleChanged. The nested ExampleAdapter and the exercise views call back into
 * playExampleAudio and showSentence.
 */
public class WordDetailFragment extends BaseReadingFragment {

    public TextView meaningText;

    public TextView notesText;

    public LinearLayout formsLayout;

    public TextView formsText;

    public Button resetButton;

    public Button hintButton;

    public TextView subtitleText;

    public TextView hintText;

    public TextView openListButton;

    public ImageView sentenceSpeakerIcon;

    public TextView headerText;

    public TextView wordText;

    public TextView phoneticText;

    public LinearLayout notesLayout;

    public LinearLayout imageLayout;

    public ListViewForScrollView exampleList;

    public ScrollView contentScrollView;

    public DetailBinding binding;

    /**
     * Every speaker icon that playExampleAudio has been handed, kept without duplicates, so that a
     * new playback can set all of them back to idle first.
     */
    public List activeIcons = new ArrayList<>();

    public VideoView videoView;

    public LinearLayout backLayout;

    public LinearLayout videoLayout;

    public ImageView audioIcon1;

    public MediaController videoController;

    public ImageView audioIcon2;

    /**
     * One player per fragment, shared by the example rows and the exercise speaker icon; it is
     * reset and reused rather than recreated.
     */
    public MediaPlayer examplePlayer;

    /**
     * Static, so all instances of this fragment share one player for audio_0 and one for audio_1.
     * Whichever instance's view is destroyed releases them and nulls the fields, and the next play
     * call then builds a new player.
     */
    public static MediaPlayer primaryPlayer, secondaryPlayer;

    public Word currentWord;

    /**
     * answerSentence is the example with its u and i tags removed; answerWords is it split on
     * single spaces, in the right order, and is what filled slots are compared against.
     */
    public String answerSentence;
    public String[] answerWords;

    /**
     * The same words as answerWords in random order; its length fixes the number of slots and the
     * range the reset button walks.
     */
    public String[] shuffledWords;

    public ImageView wordImage;

    public ImageOptions imageOptions;

    /**
     * Holds one slot TextView per word, tagged with its slot index, so getChildAt(i) matches
     * selectedFlags index i and answerWords index i.
     */
    public FlowLayout choiceLayout;

    /**
     * Holds one tappable button per distinct word, sorted, that fills the next empty slot.
     */
    public FlowLayout answerOptionsLayout;

    /**
     * The exercise view. When it is visible the content scroll view is gone, and back or the list
     * button swap them back.
     */
    public ScrollView answerScroll;
    /**
     * Page index set by setCurrentWord. It must be set before initData and onVisibleChanged, because
     * both unbox it. Page 0 plays its audio from initData. Other pages play theirs from
     * onVisibleChanged.
     */
    public Integer position;
    /**
     * One Boolean per slot, true once the slot holds a chosen word; rebuilt by each showSentence
     * call.
     */
    public List selectedFlags;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so the runnable runs after the view has been attached and has layout params to
        // change. Height becomes a quarter of the screen width, e.g. 1080 px wide gives 270 px.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                float f = getResources().getDisplayMetrics().density;
                int given = MyApplication.getInstance().screenWidth / 4;
                ViewGroup.LayoutParams lp = getVideoView(WordDetailFragment.this).getLayoutParams();
                lp.height = given;
                getVideoView(WordDetailFragment.this).setLayoutParams(lp);
            }
        });
        // Same sizing as the video: the word image gets a height of a quarter of the screen width
        // once laid out.
        wordImage.post(new Runnable() {
            @Override
            public void run() {
                float f = getResources().getDisplayMetrics().density;
                int given = MyApplication.getInstance().screenWidth / 4;
                ViewGroup.LayoutParams lp = getWordImage(WordDetailFragment.this).getLayoutParams();
                lp.height = given;
                getWordImage(WordDetailFragment.this).setLayoutParams(lp);
            }
        });
    }

    /**
     * Plays the word's audio_0 clip on the shared primary player. It creates and configures the
     * player on the first call and otherwise resets it so a new source can be set. When playback
     * starts, audioIcon1 shows the playing icon; when it ends, the stopped icon.
     */
    public void playPrimaryAudio() {
        if (primaryPlayer == null) {
            primaryPlayer = new MediaPlayer();
            primaryPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                // Purchased builds load the clip from the remote path; otherwise the cache file is
                // named cacheDir + currentBook + "_" + clip, e.g. book "7" and clip "cat.mp3" give
                // cacheDir + "7_cat.mp3".
                if (appConfig.purchased) {
                    primaryPlayer.setDataSource("http://media.example/upload/word/mp3/" + currentWord.getAudio_0());
                } else {
                    // Use the cached file if it exists, otherwise stream through the caching proxy
                    String filename = MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_0();
                    File file = new File(filename);
                    if (!file.exists()) {
                        // The proxy URL is the word's audio0url with "&filename=" and the clip
                        // name appended, which ties the streamed data to the same name as the
                        // cache file.
                        filename = MyApplication.getProxy().getProxyUrl(currentWord.audio0url + "&filename=" + currentWord.getAudio_0());
                    }
                    primaryPlayer.setDataSource(filename);
                }
                // Preparation is asynchronous, so start happens in the prepared listener rather
                // than here.
                primaryPlayer.prepareAsync();
                primaryPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                        audioIcon1.setImageResource(IdsSecondary.iconPlaying);
                    }
                });
                primaryPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // A null binding means the view is gone, so the icon is not touched.
                        if (binding == null) {
                            return;
                        }
                        audioIcon1.setImageResource(IdsSecondary.iconStopped);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // reset returns the player to its idle state, which setDataSource requires before a
            // new source can be set on a used player.
            primaryPlayer.reset();
            try {
                if (appConfig.purchased) {
                    primaryPlayer.setDataSource("http://media.example/upload/word/mp3/" + currentWord.getAudio_0());
                } else {
                    String filename = MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_0();
                    File file = new File(filename);
                    if (!file.exists()) {
                        filename = MyApplication.getProxy().getProxyUrl(currentWord.audio0url + "&filename=" + currentWord.getAudio_0());
                    }
                    primaryPlayer.setDataSource(filename);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The listeners are registered again on every replay; each call replaces the one
            // before.
            primaryPlayer.prepareAsync();
            primaryPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                    audioIcon1.setImageResource(IdsSecondary.iconPlaying);
                }
            });
            primaryPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (binding == null) {
                        return;
                    }
                    audioIcon1.setImageResource(IdsSecondary.iconStopped);
                }
            });
        }
    }

    /**
     * Stores the page index and picks the word at index from the list. The two numbers are kept
     * apart, so the page index need not equal the list index.
     */
    public void setCurrentWord(List words, int index, int position) {
        this.position = position;
        this.currentWord = (Word) words.get(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding owns the view tree; each field below is a shortcut to one of its views, and
        // the field names, not the binding names, are what the rest of the class uses.
        binding = DetailBinding.inflate(inflater, container, false);
        exampleList = binding.listItems;
        contentScrollView = binding.svMain;
        notesLayout = binding.llExtra;
        notesText = binding.tvStatus;
        formsLayout = binding.llFooter;
        formsText = binding.tvTitle;
        resetButton = binding.btnAction;
        hintButton = binding.btnCancel;
        subtitleText = binding.tvTime;
        hintText = binding.tvPrice;
        openListButton = binding.btnSubmit;
        sentenceSpeakerIcon = binding.ivPlay;
        headerText = binding.toolbar.subtitleView;
        wordText = binding.tvSubtitle;
        phoneticText = binding.tvDesc;
        meaningText = binding.tvCount;
        imageLayout = binding.llContent;
        backLayout = binding.toolbar.layout;
        videoView = binding.videoPlayer;
        audioIcon1 = binding.ivBanner;
        audioIcon2 = binding.ivBadge;
        answerScroll = binding.svDetail;
        choiceLayout = binding.flowLabels;
        answerOptionsLayout = binding.flowTags;
        videoLayout = binding.llBottom;
        wordImage = binding.ivArrow;
        return binding.getRootLayout();
    }

    /**
     * Releases all three players and drops the binding. Pending callbacks test binding for null,
     * so they stop touching views after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (examplePlayer != null) {
            examplePlayer.release();
            examplePlayer = null;
        }
        if (primaryPlayer != null) {
            primaryPlayer.release();
            primaryPlayer = null;
        }
        if (secondaryPlayer != null) {
            secondaryPlayer.release();
            secondaryPlayer = null;
        }
        binding = null;
    }

    /**
     * Plays one example clip and shows the playing icon only on the icon passed in. Every icon
     * used so far is first set to idle, so when a new clip starts a row that was playing no longer
     * shows as playing. The shared examplePlayer is created on first use and reset for later
     * clips.
     */
    public void playExampleAudio(final ImageView icon, String audioUrl) {
        if (!activeIcons.contains(icon)) {
            activeIcons.add(icon);
        }
        // Reset every speaker icon that has been used so far
        Iterator<ImageView> it = activeIcons.iterator();
        while (it.hasNext()) {
            it.next().setImageResource(IdsSecondary.iconIdle);
        }
        if (examplePlayer == null) {
            examplePlayer = new MediaPlayer();
            examplePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            try {
                examplePlayer.setDataSource(audioUrl);
                examplePlayer.prepareAsync();
                examplePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                        icon.setImageResource(IdsSecondary.iconPlayingExample);
                    }
                });
                examplePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // The completion listener captures the icon of this call, so only that
                        // icon goes back to idle.
                        if (binding == null) {
                            return;
                        }
                        icon.setImageResource(IdsSecondary.iconIdle);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Reset before setting a new source; the clip that was playing stops here.
            examplePlayer.reset();
            try {
                examplePlayer.setDataSource(audioUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            examplePlayer.prepareAsync();
            examplePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    icon.setImageResource(IdsSecondary.iconPlayingExample);
                }
            });
            examplePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (binding == null) {
                        return;
                    }
                    icon.setImageResource(IdsSecondary.iconIdle);
                }
            });
        }
    }

    /**
     * Back behaves in two steps: from the exercise view it returns to the word content, and from
     * the content it finishes the host activity. The same logic is attached to backLayout in
     * initListener.
     */
    public void handleBack() {
        if (this.answerScroll.getVisibility() == View.VISIBLE) {
            this.contentScrollView.setVisibility(View.VISIBLE);
            this.answerScroll.setVisibility(View.GONE);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (getActivity() != null) {
            // Lets ImmersionBar pad the toolbar for the status bar; skipped when the fragment has
            // no activity.
            ImmersionBar.setTitleBar(getActivity(), binding.toolbar.toolbarAlias);
        }
    }

    @Override
    public void initData() {

        // Built before the null check so it exists even for a fragment without a word. Images get
        // a 5 dp corner radius, are fitted to the centre, and show the same placeholder while
        // loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(IdsSecondary.placeholderImage)
                .setFailureDrawableId(IdsSecondary.placeholderImage)
                .build();

        if (currentWord == null) {
            return;
        }

        // Rows for the example list; stays empty unless the example and audio strings parse into
        // matching counts.
        ArrayList<WordTextHolder> holderList = new ArrayList<>();
        wordText.setText(currentWord.getEn());
        // Empty or null fields leave the layout's own text in place rather than clearing it.
        if (currentWord.getPhonetic() != null && !currentWord.getPhonetic().equals("")) {
            phoneticText.setText(currentWord.getPhonetic());
        }
        if (currentWord.getZh() != null && !currentWord.getZh().equals("")) {
            meaningText.setText(currentWord.getZh());
        }
        if (currentWord.notes != null && currentWord.notes.length() > 0) {
            // Notes may carry HTML markup, so they go through HtmlText before display; the notes
            // block becomes visible only when there are notes.
            Spanned spanned = HtmlText.addHTMLMarkup(currentWord.notes);
            notesText.setText(spanned);
            notesLayout.setVisibility(View.VISIBLE);
        }
        if (currentWord.forms != null && currentWord.forms.length() > 0) {
            formsText.setText(currentWord.forms);
            formsLayout.setVisibility(View.VISIBLE);
        }
        // The video block is used when video is not turned off in the config and the word has a
        // video or an animation name; otherwise the image block is shown.
        if (!appConfig.hideVideo && (!TextUtils.isEmpty(currentWord.getAnimate()) || !TextUtils.isEmpty(currentWord.getVideo()))) {
            imageLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            videoController = new MediaController(getActivity());
            videoController.setAnchorView(videoView);
            videoView.setMediaController(videoController);
            // VideoView keeps a single completion listener, so the one set further down replaces
            // this no-op listener.
            videoView.setOnCompletionListener(new VideoCompletionListener());
            // Purchased builds prefer the video over the animation. Unpurchased builds use only
            // the video field and its videourl, through the cache or the proxy.
            if (appConfig.purchased) {
                if (!TextUtils.isEmpty(currentWord.getVideo())) {
                    String url = "http://media.example/upload/word/mp4/" + currentWord.getVideo();
                    videoView.setVideoPath(url);
                } else if (!TextUtils.isEmpty(currentWord.getAnimate())) {
                    String url = "http://media.example/upload/word/mp4/" + currentWord.getAnimate();
                    videoView.setVideoPath(url);
                }
            } else {
                if (!"".equals(currentWord.getVideo()) && !"".equals(currentWord.videourl)) {
                    String filename = MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getVideo();
                    File file = new File(filename);
                    if (!file.exists()) {
                        filename = MyApplication.getProxy().getProxyUrl(currentWord.videourl + "&filename=" + currentWord.getVideo());
                    }
                    videoView.setVideoPath(filename);
                }
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Start and pause at once so the first frame is shown
                    getVideoView(WordDetailFragment.this).start();
                    getVideoView(WordDetailFragment.this).pause();
                    // The controller is shown at once only on page 0. Other pages show it from
                    // onVisibleChanged.
                    if (getPosition(WordDetailFragment.this) != null && getPosition(WordDetailFragment.this).intValue() == 0) {
                        getVideoController(WordDetailFragment.this).show();
                    }
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (binding == null) {
                        return;
                    }
                    getVideoController(WordDetailFragment.this).show();
                }
            });
        } else {
            // Image path: the photo goes through the same cache, proxy or remote choice as the
            // audio, and xutils loads it into wordImage with the options built above.
            this.videoLayout.setVisibility(View.GONE);
            if (appConfig.purchased) {
                String url = "http://media.example/upload/word/img/" + currentWord.getPhoto();
                x.image().bind(this.wordImage, url, this.imageOptions, null);
            } else {
                String filename = MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getPhoto();
                File file = new File(filename);
                if (!file.exists()) {
                    filename = MyApplication.getProxy().getProxyUrl(currentWord.photourl + "&filename=" + currentWord.getPhoto());
                }
                x.image().bind(this.wordImage, filename, this.imageOptions, null);
            }
        }

        // Page 0 plays at once because onVisibleChanged only plays for later pages. audio_0 is
        // preferred, and audio_1 plays only when audio_0 is missing. The icon of each missing clip
        // is hidden.
        if (position == 0) {
            if ((currentWord.getAudio_0() == null) || (currentWord.getAudio_0().equals(""))) {
                audioIcon1.setVisibility(View.GONE);
                if ((currentWord.getAudio_1() == null) || (currentWord.getAudio_1().equals(""))) {
                    audioIcon2.setVisibility(View.GONE);
                } else {
                    playSecondaryAudio();
                }
            } else {
                playPrimaryAudio();
            }

            // Runs even after audio_1 has played as the fallback, to hide its icon whenever the
            // word has no second clip.
            if ((currentWord.getAudio_1() == null) || (currentWord.getAudio_1().equals(""))) {
                audioIcon2.setVisibility(View.GONE);
            }
        }

        // Examples are built only when both the example text and the example audio names are
        // present.
        if ((currentWord.getExample() != null) && (!currentWord.getExample().equals("")) && (currentWord.getExample_audio() != null) && (!currentWord.getExample_audio().equals(""))) {
            String[] example = currentWord.getExample().split("\r\n");
            String[] exampleAudio;
            // Audio names are split on spaces when any space occurs, else on CRLF, and the URL
            // list is always split on CRLF; a null URL list is turned into an empty string first.
            if (currentWord.getExample_audio().contains(" ")) {
                exampleAudio = currentWord.getExample_audio().split(" ");
            } else {
                exampleAudio = currentWord.getExample_audio().split("\r\n");
            }
            if (currentWord.example_audiourl == null) {
                currentWord.example_audiourl = "";
            }
            String[] exampleAudioUrl = currentWord.example_audiourl.split("\r\n");

            if ((example.length == exampleAudio.length) && (example.length > 0)) {
                holderList = new ArrayList<>();
                for (int i = 0; i < example.length; i++) {
                    if (example[i].length() > 3) {
                        WordTextHolder helper = new WordTextHolder();

                        // Each example line is "sentence##translation"
                        String[] subtitle = example[i].split("##");
                        if (subtitle.length > 0) {
                            String subtitleStr = subtitle[0];
                            if ((subtitleStr != null) && (!subtitleStr.equals(""))) {
                                helper.setSubtitle(subtitle[0]);
                            }
                        }

                        // A line without "##" gets a subtitle only, and its content stays unset.
                        if (subtitle.length > 1) {
                            String contentStr = subtitle[1];
                            if ((contentStr != null) && (!contentStr.equals(""))) {
                                helper.setContent(subtitle[1]);
                            }
                        }

                        if (exampleAudio.length > i) {
                            String audioSrc = exampleAudio[i];
                            if ((audioSrc != null) && (!audioSrc.equals(""))) {
                                // Unpurchased rows get audio only when the URL list has an entry
                                // at i. Otherwise the title stays unset, and the adapter hides
                                // that row's speaker icon.
                                if (!appConfig.purchased) {
                                    if (i < exampleAudioUrl.length) {
                                        String audioSrcStr = MyApplication.cacheDir + appConfig.currentBook + "_" + exampleAudio[i];
                                        File audioSrcFile = new File(audioSrcStr);
                                        if (!audioSrcFile.exists()) {
                                            audioSrcStr = MyApplication.getProxy().getProxyUrl(exampleAudioUrl[i] + "&filename=" + exampleAudio[i]);
                                        }
                                        helper.setTitle(audioSrcStr);
                                    }
                                } else {
                                    String audioSrcStr = "http://media.example/upload/word/example/" + exampleAudio[i];
                                    helper.setTitle(audioSrcStr);
                                }
                            }
                        }
                        holderList.add(helper);
                    }
                }
            }
        }

        // With no rows the list is not shown. A word whose Itask1 is still 0 gets 3, stored as
        // both int and string, before returning.
        if (!(holderList.size() > 0)) {
            if ((currentWord != null) && (currentWord.getItask1() == 0)) {
                currentWord.setItask1(3);
                currentWord.setTask1("3");
            }
            return;
        }
        ExampleAdapter adapter = new ExampleAdapter(getContext(), holderList);
        exampleList.setAdapter(adapter);
        exampleList.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the exercise for one example row. It strips u and i tags from the sentence, splits it
     * on single spaces and shuffles a copy. It then builds one blank slot per word and one button
     * per distinct word, and hides the content view. Calling it again clears both layouts and all
     * exercise state first.
     */
    public void showSentence(final WordTextHolder helper) {
        String sentence = helper.getSubtitle();
        // replaceAll takes a regex, but these tag strings contain no regex metacharacters, so they
        // are matched literally.
        sentence = sentence.replaceAll("<u>", "").replaceAll("</u>", "").replace("<i>", "").replace("</i>", "");
        choiceLayout.removeAllViews();
        answerOptionsLayout.removeAllViews();

        subtitleText.setText(helper.getContent());

        answerSentence = sentence;
        answerWords = answerSentence.split(" ");
        // Shuffles a clone, so answerWords keeps the correct order for the check.
        List list = Arrays.asList(answerWords.clone());
        Collections.shuffle(list);
        shuffledWords = (String[]) list.toArray(new String[0]);

        selectedFlags = new ArrayList();

        List distinctWords = new ArrayList();

        for (int i = 0; i < this.shuffledWords.length; i++) {

            // Each slot starts unfilled, shows two spaces as its blank text, and is tagged with
            // its own index so a tap can clear the matching flag.
            this.selectedFlags.add(i, Boolean.valueOf(false));
            final TextView view = new TextView(getActivity());

            view.setTextColor(getResources().getColor(IdsQuaternary.colorDefault));

            view.setHeight(DensityConverter.dpToPx(getContext(), 40));
            view.setTextSize(DensityConverter.dpToPx(getContext(), 10));
            view.setGravity(17 + 64);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            view.setLayoutParams(params);
            view.setBackgroundResource(IdsSecondary.tagBackground);
            view.setPadding(0, 0, 0, 5);
            view.setMinHeight(DensityConverter.dpToPx(getContext(), 38));
            view.setTag(Integer.valueOf(i));
            view.setText("  ");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank slot's two spaces also pass the length check, so any tap resets the
                    // slot to blank, default colour and unfilled.
                    int length = view.getText().length();
                    if (length > 0) {
                        view.setText("  ");
                        view.setTextColor(getResources().getColor(IdsQuaternary.colorDefault));
                        selectedFlags.set(((Integer) view.getTag()).intValue(), Boolean.valueOf(false));
                    }
                }
            });
            choiceLayout.addView(view);
            // Repeated words get one button; it can be tapped as often as needed to fill several
            // slots. For "the cat and the dog" there are 5 slots but 4 buttons: and, cat, dog,
            // the.
            if (!distinctWords.contains(shuffledWords[i])) {
                distinctWords.add(shuffledWords[i]);
            }
        }

        String[] uniqueWords = (String[]) distinctWords.toArray(new String[0]);
        // Natural String order, so buttons appear alphabetically, with uppercase before lowercase.
        Arrays.sort(uniqueWords);
        for (int i = 0; i < uniqueWords.length; i++) {
            final TextView choiceView = new TextView(getContext());

            choiceView.setTag(Integer.valueOf(i));
            choiceView.setTextColor(Color.parseColor("#ffffff"));
            choiceView.setHeight(DensityConverter.dpToPx(getContext(), 38));
            choiceView.setTextSize(DensityConverter.dpToPx(getContext(), 8));
            choiceView.setText(uniqueWords[i]);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(DensityConverter.dpToPx(getContext(), 4), DensityConverter.dpToPx(getContext(), 4), DensityConverter.dpToPx(getContext(), 4), DensityConverter.dpToPx(getContext(), 4));
            choiceView.setLayoutParams(params1);
            choiceView.setBackgroundResource(IdsSeptenary.wordBackground);
            choiceView.setGravity(Gravity.CENTER);
            choiceView.setMinWidth(DensityConverter.dpToPx(getContext(), 50));
            choiceView.setMinHeight(DensityConverter.dpToPx(getContext(), 38));
            choiceView.setPadding(DensityConverter.dpToPx(getContext(), 4), 0, DensityConverter.dpToPx(getContext(), 4), 0);
            choiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Put the word into the first empty slot; once every slot is filled, check the order
                    for (int i = 0; i < selectedFlags.size(); i++) {
                        if (!((Boolean) selectedFlags.get(i)).booleanValue()) {
                            ((TextView) choiceLayout.getChildAt(i)).setText(choiceView.getText());

                            selectedFlags.set(i, Boolean.valueOf(true));

                            // Stops here while any slot is still empty; the answer is judged only
                            // when all are filled.
                            for (int j = 0; j < selectedFlags.size(); j++) {
                                if (!((Boolean) selectedFlags.get(j)).booleanValue()) {
                                    return;
                                }
                            }

                            boolean correctAnswer = true;
                            // Slot j is compared with the word at position j of the original
                            // sentence. Each slot is coloured as correct or wrong, and one wrong
                            // slot makes the whole answer wrong.
                            for (int j = 0; j < shuffledWords.length; j++) {
                                TextView tv = (TextView) choiceLayout.getChildAt(j);
                                if (!tv.getText().equals(answerWords[j])) {
                                    correctAnswer = false;
                                    tv.setTextColor(getResources().getColor(IdsQuaternary.colorWrong));
                                } else {
                                    tv.setTextColor(getResources().getColor(IdsQuaternary.colorCorrect));
                                }
                            }

                            // playFirstClip signals a correct answer and playThirdClip a wrong
                            // one.
                            if (correctAnswer) {
                                playFirstClip();
                            } else {
                                playThirdClip();
                            }
                            // Only one slot is filled per tap. Once all slots are full, further
                            // taps find no empty slot and do nothing until a slot is cleared or
                            // reset.
                            break;
                        }
                    }
                }
            });
            this.answerOptionsLayout.addView(choiceView);
        }
        // The exercise speaker replays this row's audio through the shared example player.
        this.sentenceSpeakerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playExampleAudio(getSentenceIcon(WordDetailFragment.this), helper.getTitle());
            }
        });
        this.contentScrollView.setVisibility(View.GONE);
        this.answerScroll.setVisibility(View.VISIBLE);
    }

    /**
     * No-op completion listener.
     */
    public static class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer player) {
        }
    }

    /**
     * Wires the buttons. The reset and hint buttons use state that showSentence creates, so they
     * expect the exercise to have been opened once.
     */
    @Override
    public void initListener() {

        // Tapping either speaker replays its clip from the start, because the play methods reset
        // an existing player.
        audioIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPrimaryAudio();
            }
        });

        audioIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSecondaryAudio();
            }
        });

        openListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContentScroll(WordDetailFragment.this).setVisibility(View.VISIBLE);
                getAnswerScroll(WordDetailFragment.this).setVisibility(View.GONE);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAnswerScroll(WordDetailFragment.this).getVisibility() == View.VISIBLE) {
                    getContentScroll(WordDetailFragment.this).setVisibility(View.VISIBLE);
                    getAnswerScroll(WordDetailFragment.this).setVisibility(View.GONE);
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every slot to blank and unfilled with the default colour; the word
                // buttons are left as they are.
                for (int i = 0; i < getShuffledWords(WordDetailFragment.this).length; i++) {
                    getSelectedFlags(WordDetailFragment.this).set(i, Boolean.valueOf(false));
                    final TextView tv = (TextView) getChoiceLayout(WordDetailFragment.this).getChildAt(i);
                    tv.setText("  ");

                    tv.setTextColor(getResources().getColor(IdsQuaternary.colorDefault));
                }
            }
        });

        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the full answer sentence, then hides it 3000 ms later unless the view has
                // been destroyed by then.
                getHintText(WordDetailFragment.this).setVisibility(View.VISIBLE);
                getHintText(WordDetailFragment.this).setText(getAnswerSentence(WordDetailFragment.this));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (binding == null) {
                            return;
                        }
                        getHintText(WordDetailFragment.this).setVisibility(View.GONE);
                    }
                }, 3000L);
            }
        });
    }

    /**
     * Copies each task string into its int field while the int field is still 0. A non-numeric
     * string makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public void initViews() {
        if ((currentWord.getTask1() != null) && (currentWord.getItask1() == 0)) {
            currentWord.setItask1(Integer.parseInt(currentWord.getTask1()));
        }
        if ((currentWord.getTask2() != null) && (currentWord.getItask2() == 0)) {
            currentWord.setItask2(Integer.parseInt(currentWord.getTask2()));
        }
        if ((currentWord.getTask3() != null) && (currentWord.getItask3() == 0)) {
            currentWord.setItask3(Integer.parseInt(currentWord.getTask3()));
        }
    }

    /**
     * Plays the word's audio_1 clip on the shared secondary player, with the same cache, proxy or
     * remote choice as playPrimaryAudio but using audio1url. Its icon is audioIcon2, with its own
     * playing and stopped images.
     */
    public void playSecondaryAudio() {
        if (secondaryPlayer == null) {
            secondaryPlayer = new MediaPlayer();
            secondaryPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                if (appConfig.purchased) {
                    String url = "http://media.example/upload/word/mp3/" + currentWord.getAudio_1();
                    secondaryPlayer.setDataSource(url);
                } else {
                    String filename = MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_1();
                    File file = new File(filename);
                    if (!file.exists()) {
                        filename = MyApplication.getProxy().getProxyUrl(currentWord.audio1url + "&filename=" + currentWord.getAudio_1());
                    }
                    secondaryPlayer.setDataSource(filename);
                }
                secondaryPlayer.prepareAsync();

                secondaryPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                        audioIcon2.setImageResource(IdsSecondary.iconPlayingSecondary);
                    }
                });

                secondaryPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        if (binding == null) {
                            return;
                        }
                        audioIcon2.setImageResource(IdsSecondary.iconSecondaryStopped);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            secondaryPlayer.reset();
            try {
                if (appConfig.purchased) {
                    String url = "http://media.example/upload/word/mp3/" + currentWord.getAudio_1();
                    secondaryPlayer.setDataSource(url);
                } else {
                    String filename = MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_1();
                    File file = new File(filename);
                    if (!file.exists()) {
                        filename = MyApplication.getProxy().getProxyUrl(currentWord.audio1url + "&filename=" + currentWord.getAudio_1());
                    }
                    secondaryPlayer.setDataSource(filename);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            secondaryPlayer.prepareAsync();
            // On a replay the playing icon is set at once, before preparation completes, as well
            // as again in the prepared listener.
            audioIcon2.setImageResource(IdsSecondary.iconPlayingSecondary);

            secondaryPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                    audioIcon2.setImageResource(IdsSecondary.iconPlayingSecondary);
                }
            });
            secondaryPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (binding == null) {
                        return;
                    }
                    audioIcon2.setImageResource(IdsSecondary.iconSecondaryStopped);
                }
            });
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // The else branch runs when the page is hidden and also for page 0 when it is shown; it
        // hides the controller, pauses the video and gives a null Task1 the value "0".
        if (isUserVisible() && position > 0) {
            // The 500 ms delay gives the page time to settle before audio starts. The same
            // audio_0-first, audio_1-fallback rule as initData applies.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding == null) {
                        return;
                    }
                    if (getWord(WordDetailFragment.this).getAudio_0() != null && !getWord(WordDetailFragment.this).getAudio_0().equals("")) {
                        playPrimaryAudio();
                    } else {
                        getAudioIcon1(WordDetailFragment.this).setVisibility(View.GONE);
                        if (getWord(WordDetailFragment.this).getAudio_1() != null && !getWord(WordDetailFragment.this).getAudio_1().equals("")) {
                            playSecondaryAudio();
                        } else {
                            getAudioIcon2(WordDetailFragment.this).setVisibility(View.GONE);
                        }
                    }

                    if (getWord(WordDetailFragment.this).getAudio_1() == null || getWord(WordDetailFragment.this).getAudio_1().equals("")) {
                        getAudioIcon2(WordDetailFragment.this).setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(getWord(WordDetailFragment.this).getVideo()) || !TextUtils.isEmpty(getWord(WordDetailFragment.this).getAnimate())) {
                        // The controller exists only if initData took the video branch, so it is
                        // checked for null.
                        if (getVideoController(WordDetailFragment.this) != null) {
                            getVideoController(WordDetailFragment.this).show();
                        }
                    }
                }
            }, 500L);
        } else {
            if (videoController != null) {
                videoController.hide();
            }
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            if (currentWord.getTask1() == null) {
                currentWord.setTask1("0");
            }
        }
    }

    /**
     * Adapter for the example rows; each item is a WordTextHolder whose subtitle is the sentence,
     * content the translation and title the audio path.
     */
    public class ExampleAdapter extends BaseListAdapter {
        public ExampleAdapter(Context context, ArrayList list) {
            super(context, list);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ExampleViewHolder holder;
            // View holder pattern: the child views are looked up once per inflated row and reused
            // through the tag when the list recycles a row.
            if (convertView == null) {
                convertView = inflater.inflate(IdsTertiary.itemLayout, parent, false);
                final TextView subtitleView = (TextView) convertView.findViewById(ResourceIds.exampleSubtitle);
                final TextView contentView = (TextView) convertView.findViewById(ResourceIds.exampleContent);
                final ImageView audioIcon = (ImageView) convertView.findViewById(ResourceIds.exampleAudio);
                final ImageView showButton = (ImageView) convertView.findViewById(ResourceIds.exampleShow);
                holder = new ExampleViewHolder(audioIcon, showButton, subtitleView, contentView);
                convertView.setTag(holder);
            } else {
                holder = (ExampleViewHolder) convertView.getTag();
            }
            final WordTextHolder item = (WordTextHolder) items.get(position);
            Spanned spanned = HtmlText.addHTMLMarkup(item.getSubtitle());
            holder.subtitleView.setText(spanned);
            if (!TextUtils.isEmpty(item.getContent())) {
                // Translations go through HtmlText only when they contain "<"; plain text is set
                // directly.
                if (item.getContent().contains("<")) {
                    spanned = HtmlText.addHTMLMarkup(item.getContent());
                    holder.contentView.setText(spanned);
                } else {
                    holder.contentView.setText(item.getContent());
                }
            }
            // A row without an audio path hides its speaker; a GONE view gets no clicks.
            if (item.getTitle() != null) {
                holder.audioIcon.setVisibility(View.VISIBLE);
            } else {
                holder.audioIcon.setVisibility(View.GONE);
            }

            final ExampleViewHolder rowHolder = holder;
            // Tapping the sentence plays its audio only when the row has an audio path; the
            // speaker itself shows only in that case.
            holder.subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (item.getTitle() != null) {
                        playExampleAudio(rowHolder.audioIcon, item.getTitle());
                    }

                }
            });
            holder.audioIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playExampleAudio(rowHolder.audioIcon, item.getTitle());
                }
            });
            // Opens the word-order exercise for this row's sentence.
            holder.showButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showSentence(item);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches the four views of one example row.
     */
    public static class ExampleViewHolder {

        public TextView contentView;
        public ImageView showButton;
        public TextView subtitleView;
        public ImageView audioIcon;

        /**
         * The arguments come in the order audio icon, show button, subtitle, content, which is not
         * the order of the fields, so callers must keep that order.
         */
        public ExampleViewHolder(ImageView imageView1, ImageView imageView2, TextView textView1, TextView textView2) {
            this.subtitleView = textView1;
            this.contentView = textView2;
            this.audioIcon = imageView1;
            this.showButton = imageView2;
        }
    }

    /**
     * Static accessors that the anonymous listeners use to read this fragment's fields; each
     * returns the field as it is when called, which may be null after onDestroyView.
     */
    public static TextView getHintText(WordDetailFragment fragment) {
        return fragment.hintText;
    }

    public static List getSelectedFlags(WordDetailFragment fragment) {
        return fragment.selectedFlags;
    }

    public static String getAnswerSentence(WordDetailFragment fragment) {
        return fragment.answerSentence;
    }

    public static ScrollView getAnswerScroll(WordDetailFragment fragment) {
        return fragment.answerScroll;
    }

    public static String[] getAnswerWords(WordDetailFragment fragment) {
        return fragment.answerWords;
    }

    public static String[] getShuffledWords(WordDetailFragment fragment) {
        return fragment.shuffledWords;
    }

    public static FlowLayout getChoiceLayout(WordDetailFragment fragment) {
        return fragment.choiceLayout;
    }

    public static ImageView getWordImage(WordDetailFragment fragment) {
        return fragment.wordImage;
    }

    public static VideoView getVideoView(WordDetailFragment fragment) {
        return fragment.videoView;
    }

    public static MediaController getVideoController(WordDetailFragment fragment) {
        return fragment.videoController;
    }

    public static ImageView getSentenceIcon(WordDetailFragment fragment) {
        return fragment.sentenceSpeakerIcon;
    }

    public static ImageView getAudioIcon1(WordDetailFragment fragment) {
        return fragment.audioIcon1;
    }

    public static ImageView getAudioIcon2(WordDetailFragment fragment) {
        return fragment.audioIcon2;
    }

    public static Word getWord(WordDetailFragment fragment) {
        return fragment.currentWord;
    }

    public static Integer getPosition(WordDetailFragment fragment) {
        return fragment.position;
    }

    public static DetailBinding getBinding(WordDetailFragment fragment) {
        return fragment.binding;
    }

    public static ScrollView getContentScroll(WordDetailFragment fragment) {
        return fragment.contentScrollView;
    }
}
