/*
 * Shows one word's detail page (spelling, phonetic, meaning, notes, forms, a video or photo,
 * pronunciation audio and example sentences) and runs a word-ordering exercise built from a chosen
 * example sentence. setWordData must run before the view methods, because initViews, initData,
 * initListener and setUserVisibleHint all read currentWord, wordList and taskMode. The exercise in
 * two() raises currentWord's itask1 star value, reports it through AsyncHttpPost and hands the
 * updated list to the hosting activity through WordListCallback. Audio uses two static
 * MediaPlayers shared by every instance plus one per-instance example player, and onDestroyView
 * releases all three. Each media file comes from a remote path when appConfig.purchased is true;
 * otherwise it comes from a cached file, or from a proxy URL when that file is absent.
 */
package com.calsatro.timing.word;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import com.zhy.view.flowlayout.FlowLayout;

import app.ui.binding.LayoutBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.adapter.BaseListAdapter;
import com.gyf.barlibrary.ImmersionBar;
import app.bookcatalog.BaseReadingFragment;
import app.model.WordTextHolder;
import app.resources.HtmlText;
import app.resources.IdsQuaternary;
import app.resources.IdsSecondary;
import app.resources.IdsSeptenary;
import app.resources.IdsTertiary;
import app.resources.ResourceIds;
import app.ui.ToastUtil;
import util.AccountUtils;
import app.util.DensityConverter;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Fragment for a single word; the hosting ViewPager or activity creates one per word and supplies
 * its data through setWordData.
 */
public class WordDetailFragment extends BaseReadingFragment{
    //参数对象
	public WordListCallback callback;
    public VideoView videoView;
	/**
	 * Always the element of wordList at wordIndex, set together in setWordData; star counters and
	 * reward flags are written straight onto this object.
	 */
	public Word currentWord ;//当前单词
	public List wordList;//当前单元的全部单词
	/**
	 * 0 makes initData start the word audio at once and show the video controls when the video is
	 * prepared; values above 0 move the audio to setUserVisibleHint, which plays it 500 ms after
	 * the page becomes visible.
	 */
	public Integer taskMode;//显示的模式  显示所有的词还是当前词
	/**
	 * Every example audio button that has ever been played; playExampleAudio resets all of them to
	 * the idle icon before starting a new clip, so only the newest one can show the playing icon.
	 */
	public List<ImageView> selectedImages = new ArrayList<>();
	//页面元素
    public LayoutBinding binding;
    public ScrollView listScroll;
    /**
     * The reward panel, bar and overlay hold the three star images as well; they are shown for 3
     * seconds when a trophy is earned in two().
     */
    public LinearLayout rewardPanel;public ImageView star3Image;
    public LinearLayout rewardBar;public ImageView star2Image;
    public RelativeLayout rewardOverlay;public ImageView star1Image;
    public LinearLayout backLayout;
    public TextView titleText;public TextView listButton;
    public TextView hintText;public ImageView exampleAudioButton;public LinearLayout videoLayout;
    public MediaController mediaController;public ImageView audio0Button;
    public TextView progressText;public TextView englishText;public TextView phoneticText;public TextView chineseText;public TextView notesText;public TextView formsText;public TextView examplesLabel;
    public LinearLayout notesLayout;public LinearLayout formsLayout;public LinearLayout photoLayout;
    public ImageView photoImage;public ImageView audio1Button;public FlowLayout answerFlow;
    public ListViewForScrollView exampleList;public ScrollView detailScroll;public FlowLayout optionFlow;
    public Button hintButton;public Button resetButton;


	//变量
	public ImageOptions imageOptions;
    /**
     * Zero-based position of currentWord in wordList; initViews shows it plus one as the progress
     * number.
     */
    public int wordIndex; //要显示的是全部单词中的哪一个
    /**
     * sentence is the example with underline and italic tags removed, originalWords its words in
     * order, shuffledWords the same words shuffled, and slotFilled holds one Boolean per answer
     * slot, matched by index to the children of answerFlow.
     */
    public String sentence; public String[] originalWords; public String[] shuffledWords; public List slotFilled;

	//音频播放
	public ArrayList exampleItems;
    /**
     * Static, so every instance of this fragment shares one player per audio kind; destroying any
     * instance's view releases and nulls both, and the next play call builds a fresh one.
     */
    public static MediaPlayer audio0Player;
    public static MediaPlayer audio1Player;
    public  MediaPlayer exampleAudioPlayer;

    /**
     * varCurrentProgress must be a valid index into varWordList, or get throws
     * IndexOutOfBoundsException; the element is cast to Word.
     */
    public void setWordData(List varWordList, int varCurrentProgress, int varTaskMode)
    {
        this.wordList = varWordList;
        this.wordIndex = varCurrentProgress;
        this.taskMode = varTaskMode;
        this.currentWord = (Word)this.wordList.get(this.wordIndex);
    }

    /**
     * Plays the word's second audio file. On the first call it builds the player; later calls
     * reset and reuse it. With appConfig.purchased the source is a remote path plus the file name.
     * Otherwise the source is the cache file named cacheDir + currentBook + "_" + file; for
     * example book "b1" and file "cat.mp3" give cacheDir + "b1_cat.mp3". If that file is absent,
     * it uses a proxy URL built from audio1url plus "&filename=" and the file name.
     */
    public void playAudio1()
    {
        if (audio1Player == null)
        {
            audio1Player = new MediaPlayer();
            audio1Player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            try
            {
                if (appConfig.purchased)
                {
                    audio1Player.setDataSource("http://media.wordapp.example/upload/word/mp3/" + currentWord.getAudio_1());
                }
                else {

                    String destFileName=MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_1();
                    if(!new File(destFileName).exists())
                    {
                       destFileName =  MyApplication.getProxy().getProxyUrl(currentWord.audio1url+"&filename="+currentWord.getAudio_1());
                    }
                    audio1Player.setDataSource(destFileName);

                }
                audio1Player.prepareAsync();
                audio1Player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                {
                    // Playback starts only once the asynchronous prepare finishes, and only then
                    // does the button switch to its playing icon.
                    public void onPrepared(final MediaPlayer varPlayer)
                    {
                        varPlayer.start();
                        audio1Button.setImageResource(ResourceIds.voice2);
                    }
                });

                audio1Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    public void onCompletion(final MediaPlayer varPlayer)
                    {
                        // A null binding means onDestroyView already ran, so the button field no
                        // longer belongs to a live layout and the icon update is skipped.
                        if (binding == null){
                            return;
                        }
                        audio1Button.setImageResource(ResourceIds.voice);
                    }
                });

                // First-time setup ends here; the reset path below is only for a player that
                // already exists.
                return;
            }
            catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        // reset returns the player to its idle state, which setDataSource requires; a player left
        // prepared or playing from the previous call would throw IllegalStateException there.
        audio1Player.reset();
        try
        {
            if (appConfig.purchased)
            {
                audio1Player.setDataSource("http://media.wordapp.example/upload/word/mp3/" + currentWord.getAudio_1());
            }
            else {

                String destFileName=MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_1();
                if(!new File(destFileName).exists())
                {
                    destFileName =  MyApplication.getProxy().getProxyUrl(currentWord.audio1url+"&filename="+currentWord.getAudio_1());
                }
                audio1Player.setDataSource(destFileName);

            }

        }
        catch (IOException e) {
            e.printStackTrace();
            return;
        }
        audio1Player.prepareAsync();
        // On this path the playing icon is set before preparation finishes, and set again in
        // onPrepared.
        audio1Button.setImageResource(ResourceIds.voice2);
        audio1Player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            public void onPrepared(final MediaPlayer player)
            {
                player.start();
                audio1Button.setImageResource(ResourceIds.voice2);
            }
        });

        audio1Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            public void onCompletion(final MediaPlayer player)
            {
                if (binding == null)
                {
                    return;
                }
                audio1Button.setImageResource(ResourceIds.voice);
            }
        });
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
         videoView.post(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                int screenHeight = MyApplication.getInstance().screenHeight /4;
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                //宽度固定  高度自适应
                params.height = screenHeight;
                videoView.setLayoutParams(params);
            }
        });

        photoImage.post(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                int screenHeight = MyApplication.getInstance().screenHeight /4;
                ViewGroup.LayoutParams params = photoImage.getLayoutParams();
                //宽度固定  高度自适应
                params.height = screenHeight;
                photoImage.setLayoutParams(params);
            }
        });
    }

    /**
     * Plays the word's first audio file. It chooses the source in the same way as playAudio1, but
     * uses getAudio_0 and audio0url and switches between the voice05 and voice0 icons.
     */
    public void playAudio0()
    {
        if (audio0Player == null) {
            audio0Player = new MediaPlayer();
            audio0Player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                if (appConfig.purchased) {
                    audio0Player.setDataSource("http://media.wordapp.example/upload/word/mp3/" + currentWord.getAudio_0());
                } else {
                    String destFileName=MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_0();
                    if(!new File(destFileName).exists())
                    {
                        destFileName =  MyApplication.getProxy().getProxyUrl(currentWord.audio0url+"&filename="+currentWord.getAudio_0());
                    }
                    audio0Player.setDataSource(destFileName);

                }
                audio0Player.prepareAsync();
                audio0Player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(final MediaPlayer player) {
                        player.start();
                        audio0Button.setImageResource(ResourceIds.voice05);
                    }
                });
                audio0Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(final MediaPlayer player) {
                        if (binding == null) {
                            return;
                        }
                        audio0Button.setImageResource(ResourceIds.voice0);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
        // Reset is needed before reuse for the same reason as in playAudio1.
        audio0Player.reset();
        try {
            if (appConfig.purchased) {
                audio0Player.setDataSource("http://media.wordapp.example/upload/word/mp3/" + currentWord.getAudio_0());
            } else {
                String destFileName=MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_0();
                if(!new File(destFileName).exists())
                {
                    destFileName =  MyApplication.getProxy().getProxyUrl(currentWord.audio0url+"&filename="+currentWord.getAudio_0());
                }
                audio0Player.setDataSource(destFileName);

            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        audio0Player.prepareAsync();
        audio0Player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                audio0Button.setImageResource(ResourceIds.voice05);
            }
        });
        audio0Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(final MediaPlayer player) {
                if (binding == null) {
                    return;
                }
                audio0Button.setImageResource(ResourceIds.voice0);
            }
        });
    }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        binding = LayoutBinding.inflate(inflater, container, false);
        listScroll = binding.scrollView;
        backLayout = binding.contentBinding.layout;
        titleText = binding.noteText;
        hintText = binding.subtitleText;
        hintButton = binding.submitButton;
        listButton = binding.cancelButton;
        progressText = binding.contentBinding.subtitleView;
        englishText = binding.dateText;
        phoneticText = binding.countText;
        chineseText = binding.nameText;
        notesText = binding.statusText;
        formsText = binding.titleText;
        examplesLabel = binding.priceText;
        photoLayout = binding.actionLayout;
        videoLayout = binding.extraLayout;
        notesLayout = binding.bottomBar;
        formsLayout = binding.bottomLayout;
        photoImage = binding.avatarImage;
        star1Image = binding.playImage;
        star2Image = binding.coverImage;
        star3Image = binding.thumbImage;
        audio0Button = binding.logoImage;
        audio1Button = binding.iconImage;
        exampleList = binding.listView;
        resetButton = binding.confirmButton;
        detailScroll = binding.detailScrollView;
        answerFlow = binding.filterLayout;
        optionFlow = binding.tagLayout;

        rewardBar = binding.mainLayout;
        rewardPanel = binding.footerLayout;
        // The three reward views are toggled together in two(); the bar is shown only for the
        // everything-solved reward.
        rewardOverlay = binding.toolbarLayout;

        videoView = binding.videoView;
        exampleAudioButton = binding.closeImage;

        final View fragmentView = binding.getRootLayout();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (exampleAudioPlayer != null) {
            exampleAudioPlayer.release();
            exampleAudioPlayer = null;
        }
        if (audio0Player != null) {
            audio0Player.release();
            audio0Player = null;
        }
        if (audio1Player != null) {
            audio1Player.release();
            audio1Player = null;
        }
        binding = null;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if(getActivity()!=null)
        ImmersionBar.setTitleBar(getActivity(),binding.contentBinding.toolbarAlias);
    }

    /**
     * Builds the word-ordering exercise for the chosen example and switches to the detail scroll.
     * varPosition is the example's row index, and it decides the scoring. Answer slots are created
     * in sentence order, one per word. Option buttons are the distinct words in sorted order, so a
     * repeated word gets only one button that can be tapped several times.
     */
    public void two(WordTextHolder itemHolder, final int varPosition)
    {

        String question = itemHolder.getSubtitle().replaceAll("<u>", "").replaceAll("</u>", "").replace("<i>","").replace("</i>","");
        answerFlow.removeAllViews();
        optionFlow.removeAllViews();
        titleText.setText(itemHolder.getContent());
        this.sentence = question;
        final String[] splitWords = this.originalWords = question.split(" ");

        // Shuffles a fixed-size list backed by a clone, so originalWords keeps the correct order
        // that the answer check compares against.
        List<String> tempList = Arrays.asList(splitWords.clone()); //按  分隔
        Collections.shuffle(tempList); //把分隔的字数组随机排列
        this.shuffledWords = (String[]) tempList.toArray(new String[0]);
        this.slotFilled = new ArrayList();


        List<String> sampleWords = new ArrayList();
        int i = 0;
        while(i < this.shuffledWords.length)
        {
            // Index i always equals the current size, so this appends one false per slot.
            this.slotFilled.add(i, false);
            final TextView answerSlot = new TextView(getActivity());
            answerSlot.setTextColor(getResources().getColor(IdsQuaternary.colorDefault));
            answerSlot.setHeight(DensityConverter.dpToPx(getContext(), 40));
            answerSlot.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityConverter.dpToPx(getContext(), 10));
            answerSlot.setGravity(Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams layoutParamsAnswer = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsAnswer.setMargins(5,0,5,0);
            answerSlot.setLayoutParams(layoutParamsAnswer);
            answerSlot.setBackgroundResource(ResourceIds.answerslot);
            answerSlot.setPadding(0,0,0,5);
            answerSlot.setMinHeight(DensityConverter.dpToPx(getContext(), 38));
            // The tag holds the slot's index so the click handler can clear the matching entry in
            // slotFilled.
            answerSlot.setTag(i);
            // Two spaces mark an empty slot. The length check below is therefore true for every
            // slot, and tapping any slot clears it.
            answerSlot.setText("  ");
            answerSlot.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View current)
                {
                    if (answerSlot.getText().length() > 0)
                    {
                        answerSlot.setText("  ");
                        answerSlot.setTextColor(getResources().getColor(IdsQuaternary.colorDefault));
                        slotFilled.set((Integer)answerSlot.getTag(), false);
                    }
                }
            });
            answerFlow.addView(answerSlot);
            // Collects each distinct word once, so duplicate words in the sentence yield a single
            // option.
            if (!sampleWords.contains(this.shuffledWords[i])) {
                sampleWords.add(shuffledWords[i]);
            }
            ++i;
        }

        String[] tempWords = (String[])sampleWords.toArray(new String[0]);
        // Case-sensitive natural order, so capitalised words sort before lowercase ones; for
        // example "I", "cats", "like" come out as "I", "cats", "like", with "I" first.
        Arrays.sort(tempWords);


        for(int j = 0; j < tempWords.length; ++j){
            TextView option = new TextView(getContext());
            option.setTag(j);
            option.setTextColor(Color.parseColor("#ffffff"));
            option.setHeight(DensityConverter.dpToPx(getContext(), 38));
            option.setTextSize(DensityConverter.dpToPx(getContext(), 8));
            option.setText(tempWords[j]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityConverter.dpToPx(getContext(), 4), DensityConverter.dpToPx(getContext(), 4), DensityConverter.dpToPx(getContext(), 4), DensityConverter.dpToPx(getContext(), 4));
            option.setLayoutParams(layoutParams);
            option.setBackgroundResource(IdsSeptenary.answerSlotBackground);
            option.setGravity(Gravity.CENTER);
            option.setMinWidth(DensityConverter.dpToPx(getContext(), 50));
            option.setMinHeight(DensityConverter.dpToPx(getContext(), 38));
            option.setPadding(DensityConverter.dpToPx(getContext(), 4), 0, DensityConverter.dpToPx(getContext(), 4), 0);
            option.setOnClickListener(new View.OnClickListener() {
                // Fills the lowest-numbered empty slot with this option's word. Once every slot is
                // filled, each slot is compared with originalWords at the same index and coloured
                // right or wrong. The break after the first filled slot means one tap fills one
                // slot, and a tap with no empty slot does nothing.
                public void onClick(View current) {
                    for(int k = 0; k < slotFilled.size(); ++k) {
                        if ((Boolean)slotFilled.get(k)) continue;
                        TextView wordSlot = (TextView)answerFlow.getChildAt(k);
                        wordSlot.setText(option.getText());
                        slotFilled.set(k, true);
                        boolean isAllFilled = true;
                        int l = 0;
                        while(l < slotFilled.size()) {
                            if (!(Boolean)slotFilled.get(l)) {
                                isAllFilled = false;
                                break;
                            }
                            ++l;
                        }

                        // The answer is judged only once no slot is empty; until then each tap
                        // just places a word.
                        if (!isAllFilled) {
                            return;
                        } else {
                            boolean isAllCorrect = true;
                            for(int i = 0; i < shuffledWords.length; ++i) {
                                TextView answerSlot = (TextView)answerFlow.getChildAt(i);
                                String selectedText = answerSlot.getText().toString();
                                if (!selectedText.equals(originalWords[i])) {
                                    answerSlot.setTextColor(getResources().getColor(IdsQuaternary.colorWrong));
                                    isAllCorrect = false;
                                } else {
                                    answerSlot.setTextColor(getResources().getColor(IdsQuaternary.colorCorrect));
                                }
                            }
                            // A wrong answer plays the third clip and stops here with no score
                            // change; the user can clear slots by tapping them, or use the reset
                            // button, and try again.
                            if (!isAllCorrect){
                                    playThirdClip();
                                return;
                            }
                            playFirstClip();

                            // itask1 works as two flags: the first sentence adds 1 and the second
                            // adds 2. For example 0 becomes 1, or 2 becomes 3, after the first
                            // sentence; 0 becomes 2, or 1 becomes 3, after the second. Rows beyond
                            // index 1 never change the score.
                            if(varPosition ==0 )
                            {
                                // With a single example sentence, solving it gives all 3 stars at
                                // once; this branch does not check the previous value, so solving
                                // again reports 3 once more.
                                if(exampleItems.size()==1)//只有一个迷你句子的情况
                                {
                                    currentWord.setItask1(3);
                                    currentWord.setTask1(currentWord.getItask1()+"");
                                    updateStars();
                                    //修改任务1 的完成情况
                                    if(appConfig.purchased)
                                    {
                                        // Purchased users report with their user id, book, unit,
                                        // word and the new task1 string; others report unit, word,
                                        // exercount and task1.
                                        AsyncHttpPost.getInstance(null).user_completed_task1(AccountUtils.getUserId(MyApplication.getInstance()), currentWord.getBook_id(), currentWord.getUnit_id(), currentWord.getWord_id(),currentWord.getTask1());
                                    }
                                    else{
                                        AsyncHttpPost.getInstance(null).completed_task1(currentWord.getUnit_id(), currentWord.getWord_id(),String.valueOf(currentWord.exercount),currentWord.getTask1());
                                    }
                                    ToastUtil.showShortToast("恭喜您在此环节获得三颗星");

                                    // All three tasks at 3 and no earlier "all solved" reward
                                    // shown: show the full reward with the bar and the second
                                    // clip, then after 3 seconds hide it, set the
                                    // If_show_jiangbei2 flag so it shows only once, and notify the
                                    // activity.
                                    if(currentWord.getItask1()==3&&currentWord.getItask2()==3&&currentWord.getItask3()==3&&currentWord.getIf_show_jiangbei2()==null)//全部成功
                                    {
                                        rewardPanel.setVisibility(View.VISIBLE);
                                        rewardBar.setVisibility(View.VISIBLE);
                                        rewardOverlay.setVisibility(View.VISIBLE);
                                        playSecondClip();
                                        // The callback runs only after the 3-second reward, so the
                                        // activity refreshes after the animation; the binding
                                        // check skips it when the view is already gone.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (binding == null)
                                                {
                                                    return;
                                                }
                                                rewardPanel.setVisibility(View.GONE);
                                                rewardBar.setVisibility(View.GONE);
                                                rewardOverlay.setVisibility(View.GONE);
                                                currentWord.setIf_show_jiangbei2(true);
                                                callback.onWordsChanged(wordList);//传值给上层页面刷新用
                                            }
                                        }, 3000);
                                    }
                                    else if(currentWord.getItask2()>0&&currentWord.getItask3()>0&&currentWord.getIf_show_jiangbei1()==null)//全部都经过了练习
                                    {
                                        rewardPanel.setVisibility(View.VISIBLE);
                                        rewardBar.setVisibility(View.GONE);
                                        rewardOverlay.setVisibility(View.VISIBLE);
                                        playFourthClip();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (binding == null)
                                                {
                                                    return;
                                                }
                                                rewardPanel.setVisibility(View.GONE);
                                                rewardBar.setVisibility(View.GONE);
                                                rewardOverlay.setVisibility(View.GONE);
                                                currentWord.setIf_show_jiangbei1(true);

                                                callback.onWordsChanged(wordList);//传值给上层页面刷新用
                                            }
                                        }, 3000);
                                    }
                                    else{
                                        // With no reward to show, the activity is notified at
                                        // once.
                                        callback.onWordsChanged(wordList);//传值给上层页面刷新用
                                    }


                                }
                                else {  //两个迷你句子的情况
                                    // Only 0 or 2 can take the first sentence's point, so solving
                                    // the first sentence twice cannot add a second star.
                                    if(currentWord.getItask1()==0||currentWord.getItask1()==2)
                                    {
                                        currentWord.setItask1(currentWord.getItask1()+1);
                                        currentWord.setTask1(currentWord.getItask1()+"");
                                        updateStars();
//修改任务1 的完成情况
                                        if(appConfig.purchased)
                                        {
                                            AsyncHttpPost.getInstance(null).user_completed_task1(AccountUtils.getUserId(MyApplication.getInstance()), currentWord.getBook_id(), currentWord.getUnit_id(), currentWord.getWord_id(),currentWord.getTask1());
                                        }
                                        else{
                                            AsyncHttpPost.getInstance(null).completed_task1(currentWord.getUnit_id(), currentWord.getWord_id(),String.valueOf(currentWord.exercount),currentWord.getTask1());
                                        }
                                        ToastUtil.showShortToast("恭喜您在此环节又获得一颗星！");
                                        if(currentWord.getItask1()==3&&currentWord.getItask2()==3&&currentWord.getItask3()==3&&currentWord.getIf_show_jiangbei2()==null)//全部成功
                                        {
                                            rewardPanel.setVisibility(View.VISIBLE);
                                            rewardBar.setVisibility(View.VISIBLE);
                                            rewardOverlay.setVisibility(View.VISIBLE);
                                            playSecondClip();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (binding == null)
                                                    {
                                                        return;
                                                    }
                                                    rewardPanel.setVisibility(View.GONE);
                                                    rewardBar.setVisibility(View.GONE);
                                                    rewardOverlay.setVisibility(View.GONE);
                                                    currentWord.setIf_show_jiangbei2(true);
                                                    callback.onWordsChanged(wordList);//传值给上层页面刷新用
                                                }
                                            }, 3000);
                                        }
                                        else if(currentWord.getItask2()>0&&currentWord.getItask3()>0&&currentWord.getIf_show_jiangbei1()==null)//全部都经过了练习
                                        {
                                            rewardPanel.setVisibility(View.VISIBLE);
                                            rewardBar.setVisibility(View.GONE);
                                            rewardOverlay.setVisibility(View.VISIBLE);
                                            playFourthClip();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (binding == null)
                                                    {
                                                        return;
                                                    }
                                                    rewardPanel.setVisibility(View.GONE);
                                                    rewardBar.setVisibility(View.GONE);
                                                    rewardOverlay.setVisibility(View.GONE);
                                                    currentWord.setIf_show_jiangbei1(true);
                                                    callback.onWordsChanged(wordList);//传值给上层页面刷新用
                                                }
                                            }, 3000);
                                        }
                                        else{
                                            callback.onWordsChanged(wordList);//传值给上层页面刷新用
                                        }


                                    }
                                }

                            }
                            else if(varPosition ==1 )
                            {
                                // Only 0 or 1 can take the second sentence's 2 points; a value of
                                // 2 or 3 means this sentence has already been scored.
                                if(currentWord.getItask1()==0||currentWord.getItask1()==1)
                                {
                                    currentWord.setItask1(currentWord.getItask1()+2);
                                    currentWord.setTask1(currentWord.getItask1()+"");
                                    updateStars();
//修改任务1 的完成情况
                                    if(appConfig.purchased)
                                    {
                                        AsyncHttpPost.getInstance(null).user_completed_task1(AccountUtils.getUserId(MyApplication.getInstance()), currentWord.getBook_id(), currentWord.getUnit_id(), currentWord.getWord_id(),currentWord.getTask1());
                                    }
                                    else{
                                        AsyncHttpPost.getInstance(null).completed_task1(currentWord.getUnit_id(), currentWord.getWord_id(),String.valueOf(currentWord.exercount),currentWord.getTask1());
                                    }
                                    ToastUtil.showShortToast("恭喜您在此环节又获得两颗星！");

                                    if(currentWord.getItask1()==3&&currentWord.getItask2()==3&&currentWord.getItask3()==3&&currentWord.getIf_show_jiangbei2()==null)//全部成功
                                    {
                                        rewardPanel.setVisibility(View.VISIBLE);
                                        rewardBar.setVisibility(View.VISIBLE);
                                        // Same reward as for the first sentence, except that the
                                        // clip starts before the overlay is shown.
                                        playSecondClip();
                                        rewardOverlay.setVisibility(View.VISIBLE);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (binding == null)
                                                {
                                                    return;
                                                }
                                                rewardPanel.setVisibility(View.GONE);
                                                rewardBar.setVisibility(View.GONE);
                                                rewardOverlay.setVisibility(View.GONE);
                                                currentWord.setIf_show_jiangbei2(true);
                                                callback.onWordsChanged(wordList);//传值给上层页面刷新用
                                            }
                                        }, 3000);
                                    }
                                    else if(currentWord.getItask2()>0&&currentWord.getItask3()>0&&currentWord.getIf_show_jiangbei1()==null)//全部都经过了练习
                                    {
                                        rewardPanel.setVisibility(View.VISIBLE);
                                        rewardBar.setVisibility(View.GONE);
                                        rewardOverlay.setVisibility(View.VISIBLE);
                                        playFourthClip();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (binding == null)
                                                {
                                                    return;
                                                }
                                                rewardPanel.setVisibility(View.GONE);
                                                rewardBar.setVisibility(View.GONE);
                                                rewardOverlay.setVisibility(View.GONE);
                                                currentWord.setIf_show_jiangbei1(true);
                                                callback.onWordsChanged(wordList);//传值给上层页面刷新用
                                            }
                                        }, 3000);
                                    }
                                    else{
                                        callback.onWordsChanged(wordList);//传值给上层页面刷新用
                                    }
                                }


                            }
                            break;
                        }
                    }
                }
            });
            optionFlow.addView(option);
        }





        // The speaker in the detail view replays the chosen example's audio path, held in the
        // holder's title.
        exampleAudioButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                playExampleAudio(exampleAudioButton, itemHolder.getTitle());
            }
        });

        // Swaps the example list for the exercise; the list button and the back handlers swap them
        // back.
        this.listScroll.setVisibility(View.GONE);
        this.detailScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData()
    {
        callback = (WordListCallback)getActivity();
        // Photo loading options: corners rounded by 5 dp, and the same placeholder image while
        // loading and on failure.
        imageOptions = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER).setLoadingDrawableId(ResourceIds.loading_picture)
                .setFailureDrawableId(ResourceIds.loading_picture).build();

        // Starts empty so the size checks below and in two() work even when the word has no
        // examples.
        exampleItems = new ArrayList();

        englishText.setText(currentWord.getEn());
        // Phonetic and Chinese texts are set only when present; otherwise the views keep their
        // layout text.
        if(currentWord.getPhonetic()!=null&&!currentWord.getPhonetic().equals("")) {//没音标的时候
            phoneticText.setText(currentWord.getPhonetic());
        }
        if(currentWord.getZh()!=null&&!currentWord.getZh().equals("")) {//没中文的时候
            chineseText.setText(currentWord.getZh());
        }

        if (currentWord.notes != null && currentWord.notes.length() > 0)
        {
            notesText.setText(HtmlText.addHTMLMarkup(currentWord.notes));
            this.notesLayout.setVisibility(View.VISIBLE);
        }
        if (currentWord.forms != null && currentWord.forms.length() > 0)
        {
            formsText.setText(currentWord.forms);
            this.formsLayout.setVisibility(View.VISIBLE);
        }
        // Video is used when it is not hidden by appConfig and the word has a video or an
        // animation; otherwise the photo is shown.
        if(!appConfig.hideVideo&&(!TextUtils.isEmpty(currentWord.getAnimate())||!TextUtils.isEmpty(currentWord.getVideo())))
        {
            this.photoLayout.setVisibility(View.GONE);
            this.videoLayout.setVisibility(View.VISIBLE);

            mediaController =   new MediaController(getActivity());
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            videoView.setOnCompletionListener(new VideoCompletionListener());

            // Purchased users get the video file, or the animation when there is no video. Other
            // users are given a path only for a video, from the cache or a proxy URL, so a word
            // with only an animation gets no path there.
            if(appConfig.purchased)
            {
                if(!TextUtils.isEmpty(currentWord.getVideo())){
                    videoView.setVideoPath("http://media.wordapp.example/upload/word/mp4/"+ currentWord.getVideo());
                }
                else if(!TextUtils.isEmpty(currentWord.getAnimate())){
                    videoView.setVideoPath("http://media.wordapp.example/upload/word/mp4/"+ currentWord.getAnimate());
                }

            }
            else{
                if(!TextUtils.isEmpty(currentWord.getVideo())){
                    String destFileName=MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getVideo();
                    if(!new File(destFileName).exists())
                    {
                        destFileName =  MyApplication.getProxy().getProxyUrl(currentWord.videourl +"&filename="+currentWord.getVideo());
                    }
                    videoView.setVideoPath(destFileName);

                }
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // 当视频加载完成后执行
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Starts and immediately pauses the prepared video, so nothing plays until the
                    // user uses the controller; in mode 0 the controller is shown right away.
                    videoView.start();//现pause 再判断是不是
                    videoView.pause();
                    if(taskMode==null){//极端情况下会出现null

                    }else if(taskMode  ==  0){   //taskmode为0表示是当前句显示
                        mediaController.show(); //自动显示控制栏

                    }

                }
            });
            // A VideoView keeps one completion listener, so this one replaces the
            // VideoCompletionListener set above and brings the controls back when the video ends.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                public void onCompletion(MediaPlayer mp)
                {
                    if (binding == null)
                    {
                        return;
                    }
                    mediaController.show(); //自动显示控制栏
                }
            });
        }
        else {
            this.videoLayout.setVisibility(View.GONE);
            if(appConfig.purchased){
                // Loads the photo through xUtils with the rounded-corner options, using the remote
                // path or the cache/proxy path in the same way as for the audio.
                x.image().bind(photoImage, "http://media.wordapp.example/upload/word/img/" + currentWord.getPhoto(), imageOptions, null);
            }
            else {
                String destFileName=MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getPhoto();
                if(!new File(destFileName).exists())
                {
                    destFileName =  MyApplication.getProxy().getProxyUrl(currentWord.photourl+"&filename="+currentWord.getPhoto());
                }

                x.image().bind(photoImage, destFileName, imageOptions, null);

            }
        }

        //单词读音
        if(taskMode == 0 && wordList != null)//为0的时候是当前的句子播放音频 或加载图片等
        {
            if(currentWord.getAudio_0() != null && !currentWord.getAudio_0().equals("")){//审查有没有音频，然后加载
                playAudio0();
            }
            else{
                audio0Button.setVisibility(View.GONE);
                if(currentWord.getAudio_1() != null && !currentWord.getAudio_1().equals(""))
                {
                    playAudio1();
                }
                else{
                    audio1Button.setVisibility(View.GONE);
                }
            }

            // The second audio button is hidden whenever that file is absent, even when the first
            // audio exists.
            if(currentWord.getAudio_1() == null || currentWord.getAudio_1().equals(""))
            {
                audio1Button.setVisibility(View.GONE);
            }

        }


        // 例句内容
        if(currentWord.getExample() != null && !currentWord.getExample().equals("") && currentWord.getExample_audio() != null && !currentWord.getExample_audio().equals(""))
        {
            // Example sentences are separated by CRLF. Audio names are separated by spaces when
            // the text contains any space, and by CRLF otherwise. Items are built only when both
            // lists have the same length.
            String[] sentences = currentWord.getExample().split("\r\n");
            String[] audios ;
            if(currentWord.getExample_audio().contains(" "))
                audios = currentWord.getExample_audio().split(" ");
            else
                audios = currentWord.getExample_audio().split("\r\n");

            if(currentWord.example_audiourl == null)
            {
                // A missing URL list becomes empty so split does not throw; entries beyond its
                // length get no audio title when not purchased.
                currentWord.example_audiourl = "";
            }
            String audiourl[] = currentWord.example_audiourl.split("\r\n");

            if(sentences.length == audios.length && sentences.length > 0)
            {
                exampleItems = new ArrayList();
                for (int i=0;i<sentences.length;i++ ){
                    // Lines of three characters or fewer are skipped. The audio is still taken at
                    // the original index i, so skipping a line does not shift later sentence-audio
                    // pairs.
                    if(sentences[i].length() > 3)
                    {
                        WordTextHolder itemHolder = new WordTextHolder();

                        // Each line is "sentence##translation"; for example "I <u>like</u>
                        // it##translation" gives the subtitle "I <u>like</u> it" and the content
                        // "translation". A line without ## has only a subtitle.
                        String[] rows = sentences[i].split("##");
                        if(rows.length > 0)
                        {
                            String templetter = rows[0];
                            if(templetter != null && !templetter.equals(""))
                            {
                                itemHolder.setSubtitle(rows[0]);
                            }
                        }
                        if(rows.length > 1)
                        {
                            String templetter = rows[1];
                            if(templetter != null && !templetter.equals(""))
                            {
                                itemHolder.setContent(rows[1]);
                            }
                        }
                        if(audios.length > i)
                        {
                            String templetter = audios[i];
                            if(templetter != null && !templetter.equals(""))
                            {
                                if(appConfig.purchased)
                                {
                                    itemHolder.setTitle("http://media.wordapp.example/upload/word/example/" + audios[i]);
                                }
                                else
                                {//音频同步
                                    if(i<audiourl.length){
                                        String destFileName = MyApplication.cacheDir + appConfig.currentBook + "_" + audios[i];
                                        if(!new File(destFileName).exists())
                                        {
                                            destFileName =  MyApplication.getProxy().getProxyUrl(audiourl[i]+"&filename="+audios[i]);
                                        }
                                        // The title holds the playable path; it stays null when
                                        // there is no audio, and the adapter then hides that row's
                                        // speaker.
                                        itemHolder.setTitle(destFileName);
                                    }

                                }
                            }
                        }
                        exampleItems.add(itemHolder);
                    }

                }
            }
        }
        updateStars();
        // Shows the examples heading and list only when at least one sentence was parsed.
        if(exampleItems.size()>0){
            examplesLabel.setVisibility(View.VISIBLE);
            ExampleAdapter exampleAdapter = new ExampleAdapter(getContext(), exampleItems);
            exampleList.setAdapter(exampleAdapter);
            this.exampleList.setVisibility(View.VISIBLE);
        }
        else{
            examplesLabel.setVisibility(View.GONE);
            // A word with no usable example counts as having passed task 1: an itask1 of 0 becomes
            // 3, is reported and is passed to the activity, although updateStars has already run
            // above with the old value.
            if(currentWord.getItask1()==0)//没有例句还算通过任务1了
            {
                currentWord.setItask1(3);
                currentWord.setTask1(currentWord.getItask1()+"");
//修改任务1 的完成情况
                if(appConfig.purchased)
                {
                    AsyncHttpPost.getInstance(null).user_completed_task1(AccountUtils.getUserId(MyApplication.getInstance()), currentWord.getBook_id(), currentWord.getUnit_id(), currentWord.getWord_id(),currentWord.getTask1());
                }
                else{
                    AsyncHttpPost.getInstance(null).completed_task1(currentWord.getUnit_id(), currentWord.getWord_id(),String.valueOf(currentWord.exercount),currentWord.getTask1());
                }
                callback.onWordsChanged(wordList);
            }

        }
    }

    /**
     * Plays an example clip in this fragment's own player, building it on first use and resetting
     * it afterwards, much as playAudio1 does. All buttons used so far go back to the idle icon
     * first; the given button switches to the playing icon once preparation completes and back to
     * idle on completion.
     */
    public void playExampleAudio(ImageView varButton, String varFilePath)
    {
        if(!selectedImages.contains(varButton)){
            // Each button is recorded once, so the idle reset covers every row that has played
            // before.
            selectedImages.add(varButton);
        }
        for(ImageView img : selectedImages){
            img.setImageResource(ResourceIds.voice15);
        }

        if (this.exampleAudioPlayer == null)
        {
            this.exampleAudioPlayer = new MediaPlayer();
            this.exampleAudioPlayer.setAudioStreamType(3);

            try
            {

                this.exampleAudioPlayer.setDataSource(varFilePath);
                this.exampleAudioPlayer.prepareAsync();
                this.exampleAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                {
                    public void onPrepared(final MediaPlayer varPlayer)
                    {
                        varPlayer.start();
                        varButton.setImageResource(ResourceIds.voice15_playing);
                    }
                });

                this.exampleAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    public void onCompletion(final MediaPlayer varPlayer)
                    {
                        if (binding == null)
                        {
                            return;
                        }
                        varButton.setImageResource(ResourceIds.voice15);
                    }
                });

                return;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return;
            }
        }

        // The previous clip is stopped by the reset before the new source is set, so only one
        // example clip plays at a time.
        exampleAudioPlayer.reset();

        try {
            exampleAudioPlayer.setDataSource(varFilePath);
        } catch (IOException e)
        {
            e.printStackTrace();
            return;
        }


        this.exampleAudioPlayer.prepareAsync();
        this.exampleAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            public void onPrepared(final MediaPlayer player)
            {
                player.start();
                varButton.setImageResource(ResourceIds.voice15_playing);//例句的ListView只要有其中一个项被选中 就会变成动态的喇叭
            }
        });

        this.exampleAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            public void onCompletion(final MediaPlayer player)
            {
                if (binding == null)
                {
                    return;
                }

                varButton.setImageResource(ResourceIds.voice15);
            }
        });
    }
    
    @Override
    public void initListener()
    {
        audio0Button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                playAudio0();
            }
        });

        audio1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio1();
            }
        });

        listButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                listScroll.setVisibility(View.VISIBLE);
                detailScroll.setVisibility(View.GONE);;
            }
        });

        // Back first leaves the exercise for the example list, and closes the activity only from
        // the list view; handleBack applies the same rule.
        backLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if(detailScroll.getVisibility() == View.VISIBLE)
                {
                    listScroll.setVisibility(View.VISIBLE);
                    detailScroll.setVisibility(View.GONE);;
                }
                else if (getActivity() != null)
                {
                    getActivity().finish();
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Empties every slot and restores the default colour, so the next option tap fills
                // from slot 0 again.
                for(int i = 0; i < shuffledWords.length; i++)
                {
                    slotFilled.set(i, false);
                    TextView wordSlot = (TextView)answerFlow.getChildAt(i);
                    wordSlot.setText("  ");
                    wordSlot.setTextColor(getResources().getColor(IdsQuaternary.colorDefault));
                }
            }
        });

        hintButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
                {
                    hintText.setVisibility(View.VISIBLE);
                    // Shows the full cleaned sentence as a hint for 3 seconds; the delayed hide is
                    // skipped when the view is already gone.
                    hintText.setText(sentence);
                    new Handler().postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if (binding == null)
                            {
                                return;
                            }

                            hintText.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
        });
    }


    /**
     * Lights as many stars as itask1 says, from 1 to 3. A value of 0 or anything else changes no
     * image, so stars are never turned off here; for example 2 lights the first two stars.
     */
    public void updateStars(){
        int numStars = currentWord.getItask1();


        if(numStars == 1)
        {
            star1Image.setImageResource(ResourceIds.purestar);
        }
        else if(numStars == 2){
            star1Image.setImageResource(ResourceIds.purestar);
            star2Image.setImageResource(ResourceIds.purestar);
        }
        else if(numStars == 3){
            star1Image.setImageResource(ResourceIds.purestar);
            star2Image.setImageResource(ResourceIds.purestar);
            star3Image.setImageResource(ResourceIds.purestar);
        }



    }

    @Override
    public void initViews()
    {

        progressText.setText("单词趣背" + (wordIndex+1 ) +"/" + wordList.size());

        // Copies each stored task string into its integer counter only while the counter is still
        // 0, so a value already raised in memory is not overwritten; a non-numeric string makes
        // parseInt throw NumberFormatException.
        if(currentWord.getTask1() != null){
            if(currentWord.getItask1() == 0)//如果不是0就表示在task1里已经加载完毕 不需要再加载一次
                currentWord.setItask1(Integer.parseInt(currentWord.getTask1()));
        }
        if(currentWord.getTask2() != null){
            if(currentWord.getItask2() == 0)
                currentWord.setItask2(Integer.parseInt(currentWord.getTask2()));
        }
        if(currentWord.getTask3() != null) {
            if (currentWord.getItask3() == 0)
                currentWord.setItask3(Integer.parseInt(currentWord.getTask3()));
        }

        updateStars();

    }

    /**
     * Same back rule as backLayout, for callers outside this fragment.
     */
    public void handleBack(){
        if(detailScroll.getVisibility() == View.VISIBLE)
        {
            listScroll.setVisibility(View.VISIBLE);
            detailScroll.setVisibility(View.GONE);;
        }
        else if (getActivity() != null)
        {
            getActivity().finish();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isResumed()&&taskMode.intValue()>0) {     //  如果正在显示，并且taskmode是1，2的时候

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay can outlast the view, so playback is skipped once binding has been
                    // cleared.
                    if(binding == null ||wordList == null)
                    {
                        return;
                    }
                    if(currentWord.getAudio_0() != null && !currentWord.getAudio_0().equals("")){//审查有没有音频，然后加载
                        playAudio0();
                    }
                    else {
                        audio0Button.setVisibility(View.GONE);
                        if (currentWord.getAudio_1() != null && !currentWord.getAudio_1().equals(""))
                        {
                            playAudio1();
                        } else {
                            audio1Button.setVisibility(View.GONE);
                        }
                    }

                    if(currentWord.getAudio_1() == null || currentWord.getAudio_1().equals(""))
                    {
                        audio1Button.setVisibility(View.GONE);
                    }
                    if((!TextUtils.isEmpty(currentWord.getVideo())||!TextUtils.isEmpty(currentWord.getAnimate())) && mediaController != null)//如果有视频
                    {

                        mediaController.show(); //自动显示控制栏
                    }

                }

            }, 500);
        }
        else{
            if(mediaController != null)
            {
                mediaController.hide();//如果在viewpager里面切换的时候 隐藏控制栏
            }
            if( videoView != null && videoView.isPlaying()){//切换一个viewpager的时候需要停止播放
                videoView.pause();
            }
            // Gives task1 a numeric string so later parsing and reporting have a value.
            if(currentWord.getTask1()==null){//最初是null
                currentWord.setTask1("0");
            }

        }
    }

    /**
     * Implemented by the hosting activity; it receives the whole word list after a star or reward
     * change so it can refresh its own views.
     */
    public interface WordListCallback
    {
        void onWordsChanged(List<Word> words);
    }

    /**
     * List adapter for the parsed example sentences. Rows are reused through ExampleViewHolder,
     * and every click listener is set again on each getView, so a reused row always acts on its
     * current item and position.
     */
    public class ExampleAdapter extends BaseListAdapter
    {
        public ExampleAdapter(final Context context, final ArrayList items)
        {
            super(context, items);
        }

        @Override
        public View getView(final int position, View view, final ViewGroup parent)
        {
            final ExampleViewHolder viewHolder;
            if (view == null)
            {
                view = inflater.inflate(IdsTertiary.itemLayout, parent, false);
                final TextView wordText = (TextView)view.findViewById(IdsSecondary.noteText);
                final TextView translationText = (TextView)view.findViewById(IdsSecondary.subtitleView);
                final ImageView audioButton = (ImageView)view.findViewById(IdsSecondary.closeImage);
                final ImageView selectButton = (ImageView)view.findViewById(IdsSecondary.freeImage);
                viewHolder = new ExampleViewHolder(audioButton,selectButton ,wordText, translationText);
                view.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ExampleViewHolder)view.getTag();
            }

            final WordTextHolder wordHolder = (WordTextHolder)items.get(position);

            // The sentence keeps its underline and italic markup here and is rendered through
            // HtmlText; two() strips that markup.
            viewHolder.wordText.setText(HtmlText.addHTMLMarkup(wordHolder.getSubtitle()));


            if(!TextUtils.isEmpty(wordHolder.getContent())){
                // A translation goes through HtmlText only when it contains a tag; otherwise it is
                // set as plain text.
                if(wordHolder.getContent().contains("<")){
                    viewHolder.translationText.setText(HtmlText.addHTMLMarkup(wordHolder.getContent()));
                }else {
                    viewHolder.translationText.setText(wordHolder.getContent());
                }

            }

            if (wordHolder.getTitle() != null)
            {
                viewHolder.audioButton.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.audioButton.setVisibility(View.GONE);
            }
            viewHolder.audioButton.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(final View view)
                {
                    playExampleAudio(viewHolder.audioButton, wordHolder.getTitle());
                }
            });

            viewHolder.wordText.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(final View view)
                {
                    // Tapping the sentence plays its audio only when the row has an audio path.
                    if (wordHolder.getTitle() != null)
                    playExampleAudio(viewHolder.audioButton, wordHolder.getTitle());
                }
            });

            viewHolder.selectButton.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(final View view)
                {
                    // The row position is passed on as the scoring index, so only rows 0 and 1 can
                    // earn stars.
                    two(wordHolder, position);
                }
            });

            return view;
        }

        @Override
        public long getItemId(final int position)
        {
            return (long)position;
        }
    }

    /**
     * Caches the four views of one example row so a reused row needs no new findViewById calls.
     */
    public static class ExampleViewHolder
    {
        public ImageView audioButton;
        public TextView wordText;
        public TextView translationText;
        public ImageView selectButton;


        public ExampleViewHolder(final ImageView audioView,final ImageView selectView, final TextView wordText, final TextView translationText)
        {
            this.wordText = wordText;
            this.translationText = translationText;
            this.audioButton = audioView;
            this.selectButton = selectView;

        }
    }

    /**
     * Completion listener with an empty body; initData sets it on the video and then replaces it.
     */
    public static class VideoCompletionListener implements MediaPlayer.OnCompletionListener{

        @Override
        public void onCompletion(MediaPlayer mp) {

        }
    }




}
