/*
 * Runs a word-matching game: it fetches a unit's words, keeps up to eight of them, and lays out a
 * shuffled grid where each word appears once as an English tile and once as a Chinese tile. Word
 * lists arrive through messageHandler on the main looper, which filters them and hands them to
 * setupGame, and setupGame builds the CardItem tiles and installs a new GameWordAdapter. The
 * adapter's click handler and the activity share selectedIndex, selectedIndices and pendingCheck
 * to track the pair being checked and whether the round has had a wrong match. The restart button
 * reruns setupGame on the stored word list.
 */
package com.calsatro.jqshaoeryy.game;

import util.AccountUtils;
import util.AudioUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import com.gyf.barlibrary.ImmersionBar;
import app.ui.binding.ButtonGridBinding;
import app.resources.IdsSecondary;
import app.resources.IdsSeptenary;
import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.ui.ToastUtil;
import wordcard.CardItem;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.timing.word.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;

public class GameLianActivity extends BaseActivity {
    public String  bookId;
    public String unitId;
    public String unitName;
    public ArrayList<Word>  words;
    public Button restartButton;
    public GridView gridView;
    /**
     * Grid positions clicked in the pair now being checked, at most two; setupGame replaces it
     * with an empty list each round, and the delayed runnables clear it.
     */
    public ArrayList<Integer> selectedIndices; // only for game
    /**
     * Set true at the start of each setupGame and false after any wrong pair; the completion sound
     * plays only if it is still true when the last tile is hidden.
     */
    public Boolean pendingCheck;
    public LinearLayout backLayout;
    public TextView titleText;
    public LinearLayout rootLayout;


    public ButtonGridBinding binding;


    /**
     * Receives results from AsyncHttpPost, which onCreate creates with this handler: what 154
     * carries a JSONArray, what 3 carries a ready ArrayList of Word, and both replace words and
     * start a game.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 154:
                        // Each element is itself an array read by position: 0 is the word id
                        // (default 0), 1 the English text, 2 the Chinese text (default empty); a
                        // null obj returns with no game and no toast.
                        JSONArray retWordsJary = (JSONArray) msg.obj;
                        if (retWordsJary != null) {
                            words = new ArrayList<Word>();
                            for (int i = 0; i < retWordsJary.length(); i++) {
                                JSONArray wordJary = retWordsJary.optJSONArray(i);
                                int wordId = wordJary.optInt(0, 0);
                                String en = wordJary.optString(1, "");
                                String zh = wordJary.optString(2, "");
                                // Entries whose Chinese text contains 男名 or 女名 are dropped and
                                // never become tiles; the empty branch is that skip.
                                if (zh.contains("男名")||zh.contains("女名")) {
                                } else {
                                    Word word = new Word();
                                    word.setBook_id(bookId);
                                    word.setUnit_id(unitId);
                                    word.setWord_id(String.valueOf(wordId));
                                    word.setEn(en);
                                    // The "|" separator in the Chinese text becomes the full-width
                                    // "；" for display.
                                    word.setZh(zh.replace("|", "；"));
                                    words.add(word);
                                }
                            }
                            setupGame(words);
                        }
                        break;

                    case 3:
                        // An empty or null list leaves words unchanged and starts no game;
                        // non-empty lists get the same name filter as the JSON path.
                        ArrayList<Word> pWords=(ArrayList<Word>)msg.obj;
                        if(pWords!=null && pWords.size()>0){
                            words=new ArrayList<Word>();
                            for (int i=0;i<pWords.size();i++){
                                if(pWords.get(i).getZh().contains("男名") || pWords.get(i).getZh().contains("女名")){
                                }else{
                                    words.add(pWords.get(i));
                                }
                            }
                            setupGame(words);
                        }
                        break;

                    // Any other message code shows "未获取到单词！" and starts no game.
                    default:
                        ToastUtil.showShortToast("未获取到单词！");
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isStartAllowed returns false nothing is read from the intent and no words are
        // requested.
        if(isStartAllowed()){
            Intent intent=getIntent();
            bookId=intent.getStringExtra("book_id");
            unitId=intent.getStringExtra("unit_id");
            unitName=intent.getStringExtra("unit_name");
            if(unitName!=null && !unitName.equals("")){
                titleText.setText(unitName);
            }

            // Purchased users fetch with token, book and unit through words; others fetch by unit
            // only through gamewords. Both reply later through messageHandler, so setupGame runs
            // after onCreate returns.
            if(userState.purchased){
                AsyncHttpPost asyncHttpPost=AsyncHttpPost.getInstance(messageHandler);
                String token= AccountUtils.getToken(this);
                asyncHttpPost.words(token ,bookId,unitId);
            }else{
                AsyncHttpPost asyncHttpPost=AsyncHttpPost.getInstance(messageHandler);
                asyncHttpPost.gamewords(unitId);
            }
            // This fixed title replaces the unit name set just above.
            titleText.setText("单词连连看");

            //set background
            int grade=(int)(Math.random() * 10 + 1);
            // Math.random()*10+1 lies in [1, 11) and the cast truncates, so grade is 1 to 10; for
            // example 0.57 gives 6.7, then 6, which picks secondaryId39.
            if (grade == 0||grade == 11||grade == 1) {
                rootLayout.setBackgroundResource(IdsSecondary.secondaryId55);
            } else if (grade == 2) {
                rootLayout.setBackgroundResource(IdsSecondary.secondaryId26);
            } else if (grade == 3) {
                rootLayout.setBackgroundResource(IdsSecondary.secondaryId32);
            } else if (grade == 4) {
                rootLayout.setBackgroundResource(IdsSecondary.secondaryId58);
            } else if (grade == 5) {
                rootLayout.setBackgroundResource(IdsSecondary.secondaryId43);
            } else if (grade == 6) {
                rootLayout.setBackgroundResource(IdsSecondary.secondaryId39);
            } else if (grade == 7) {
                rootLayout.setBackgroundResource(IdsSecondary.secondaryId12);
            } else if (grade == 8) {
                rootLayout.setBackgroundResource(IdsSecondary.secondaryId03);
            } else if (grade == 9) {
                rootLayout.setBackgroundResource(IdsSecondary.secondaryId49);
            } else if (grade == 10) {
                rootLayout.setBackgroundResource(IdsSecondary.secondaryId56);
            }
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // The fields assigned here are read by onCreate and initData, so this binding must be in
        // place before they run.
        binding = ButtonGridBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        gridView = binding.gridView;
        titleText=binding.includeBar.subtitleView;
        restartButton = binding.button;
        backLayout= binding.includeBar.layout;
        // The root background chosen at random in onCreate is applied to this footerLayout view.
        rootLayout=binding.footerLayout;
    }

    @Override
    public void initData() {
        super.initData();

        // Restart game button listener
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing selectedIndex drops any half-made pair; setupGame then builds new
                // tiles, a new selectedIndices list and adapter, and resets pendingCheck. Before
                // any words arrive a click does nothing.
                selectedIndex = -1; // Reset selection
                if (GameLianActivity.this.words == null) return;
                setupGame(GameLianActivity.this.words);
            }
        });

        // back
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
        // ImmersionBar offsets the toolbar so it sits below the status bar.
        ImmersionBar.setTitleBar(this, binding.includeBar.toolbarAlias);
    }

    /**
     * Draws one index in [0, num) and appends it only if absent, so a call may add nothing; for
     * example with al = [2, 5] a draw of 5 leaves it unchanged, which is why randomContainer
     * repeats. The comparison unboxes the stored Integer, so equality is by value.
     */
    public final void addRandomIndex(int num, ArrayList<Integer> al) {
        Random random = new Random();
        int index = random.nextInt(num); // 生成一个[0, num)之间的随机整数
        boolean isExist = false;
        for (int i = 0; i < al.size(); i++) {
            if (al.get(i) == index) {
                isExist = true;
            }
        }
        if (!isExist) {
            al.add(index);
        }
    }

    /**
     * Returns containerSize distinct values in [0, randomMax). It loops until it has that many, so
     * containerSize must not exceed randomMax or it never ends. setupGame always asks for 8 or
     * size-2 values out of size candidates, which fits.
     */
    public final ArrayList<Integer> randomContainer(int containerSize, int randomMax) {
        ArrayList<Integer> al = new ArrayList<>();
        while (true) {
            if (al.size() < containerSize) {
                addRandomIndex(randomMax, al);
            } else {
                break;
            }
        }
        return al;
    }




    /**
     * Builds two tiles for each chosen word, shuffles them and installs a new adapter.
     */
    public final void setupGame(ArrayList<Word> vocabulary) {
        pendingCheck=true;
        ArrayList<Integer> tempInts=new ArrayList<>();
        // With fewer than three words the activity shows a toast and finishes; tempInts stays
        // empty, so the tile block below is skipped.
        if(vocabulary.size()<3){//单词太少不能完成游戏
            ToastUtil.showShortToast("单词太少，不能完成游戏！");
            finish();
        }else if(vocabulary.size()>8){
            // More than eight words: eight distinct indices, so sixteen tiles.
            tempInts=randomContainer(8,vocabulary.size());
        }else{
            // With 3 to 8 words, two fewer indices than words are drawn. For example, 5 words give
            // 3 distinct indices from 0..4 and so 6 tiles.
            int count=vocabulary.size()-2;
            tempInts=randomContainer(count,vocabulary.size());
        }

        if(tempInts.size()>0){
            ArrayList<CardItem> gameTiles=new ArrayList<>();

            for (int i=0;i<tempInts.size();i++){
                // Strips <br>, #, <i> and </i> from the Chinese text and writes it back into the
                // Word, so the stored list stays cleaned for restarts.
                vocabulary.get(tempInts.get(i)).setZh(vocabulary.get(tempInts.get(i)).getZh().replaceAll("<br>","").replaceAll("#","").replaceAll("<i>","").replaceAll("</i>",""));
                //半边
                CardItem item1=new CardItem();
                // The English tile shows en and keeps zh as subText, and the Chinese tile below
                // mirrors it. The match test compares one tile's text with the other's subText, so
                // a word's two tiles match in either click order.
                item1.setText(vocabulary.get(tempInts.get(i)).getEn());
                item1.setSubText(vocabulary.get(tempInts.get(i)).getZh());
                item1.setPairId("0");
                item1.setVisible(true);
                item1.setSelected(false);
                item1.setCorrect(null);
                //半边
                CardItem item2=new CardItem();
                item2.setText(vocabulary.get(tempInts.get(i)).getZh());
                item2.setSubText(vocabulary.get(tempInts.get(i)).getEn());
                item2.setPairId("1");
                item2.setVisible(true);
                item2.setSelected(false);
                item2.setCorrect(null);
                gameTiles.add(item1);
                gameTiles.add(item2);
            }
            // Shuffling keeps a word's two halves from sitting side by side in the grid.
            Collections.shuffle(gameTiles); // Shuffle tiles

            // Setup GridView adapter
            selectedIndices = new ArrayList<>();
            // The new adapter replaces the previous one, so the grid shows only this round's
            // tiles.
            gridView.setAdapter(new GameWordAdapter(this, gameTiles));
        }
    }


    /**
     * Grid position of the first tile of the pair under check, or -1 when no tile is waiting; the
     * click handler and its delayed runnables read and reset it.
     */
    public int selectedIndex = -1;

    /**
     * Renders tiles and handles clicks; items holds the CardItem list passed in by setupGame.
     */
    public class GameWordAdapter extends BaseListAdapter {
        public GameWordAdapter(Context context, ArrayList<CardItem> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view reuses the ViewHolder in its tag instead of inflating again and
            // repeating findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(IdsTertiary.itemLayout, parent, false);
                TextView label = (TextView) convertView.findViewById(ResourceIds.resId2131231305);
                holder = new ViewHolder(label);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CardItem card = (CardItem) items.get(position);
            holder.label.setText(card.getText());
            // Backgrounds: default when unselected, matched when selected with no verdict yet,
            // then correct or wrong once the pair is judged.
            if (card.isVisible()) {
                holder.label.setVisibility(View.VISIBLE);
                if (card.isSelected()) {
                    holder.label.setBackgroundResource(IdsSeptenary.matchedBackground);
                    if(card.isCorrect()!=null){
                        if (card.isCorrect()){
                            holder.label.setBackgroundResource(IdsSeptenary.correctBackground);
                        }else{
                            holder.label.setBackgroundResource(IdsSeptenary.wrongBackground);
                        }
                    }
                } else {
                    holder.label.setBackgroundResource(IdsSeptenary.defaultBackground);
                }
            } else {
                // INVISIBLE keeps the cell's space, so hidden tiles leave gaps instead of shifting
                // the remaining tiles.
                holder.label.setVisibility(View.INVISIBLE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on a selected tile, or while two tiles await their delayed reset, are
                    // ignored; this keeps a third tile from joining a pair.
                    if (card.isSelected()) return;

                    if (selectedIndices.size() == 2) return;

                    selectedIndices.add(position);
                    card.setSelected(true);

                    // The first tile of a pair is only marked and redrawn; the second click does
                    // the comparison.
                    if (selectedIndex == -1) {
                        selectedIndex = position;
                        GameWordAdapter.this.notifyDataSetChanged();
                    } else {
                        // check
                        if(((CardItem) items.get(selectedIndex)).getText().equals(card.getSubText())){//等于
                            ((CardItem) items.get(selectedIndex)).setCorrect(true);
                            // On a match both tiles are marked correct and redrawn, and
                            // playRawAudioIfEnabled is called at once.
                            card.setCorrect(true);
                            GameWordAdapter.this.notifyDataSetChanged();
                            playRawAudioIfEnabled();

                            // Clear selection after delay
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // After 2000 ms the pair is hidden, but only when
                                    // AudioUtil.isActive returns true for this activity; the range
                                    // check skips the work if selectedIndex has been reset
                                    // meanwhile, for example by a restart.
                                    if(AudioUtil.isActive(GameLianActivity.this)){
                                        if(selectedIndex>=items.size() || selectedIndex==-1){
                                            return;
                                        }
                                        ((CardItem) items.get(selectedIndex)).setVisible(false);
                                        card.setVisible(false);
                                        selectedIndex = -1;
                                        selectedIndices.clear();
                                        GameWordAdapter.this.notifyDataSetChanged();
                                        // Returns at the first visible tile, so playRawAudio runs
                                        // only when every tile is hidden and this round had no
                                        // wrong pair.
                                        if(pendingCheck){
                                            for(int i=0;i<items.size();i++){
                                                if(((CardItem) items.get(i)).isVisible()){
                                                    return;
                                                }
                                            }
                                            playRawAudio();
                                        }
                                    }
                                }
                            }, 2000);

                        }else{
                            ((CardItem) items.get(selectedIndex)).setCorrect(false);
                            card.setCorrect(false);
                            GameWordAdapter.this.notifyDataSetChanged();
                            playAudioIfEnabled();

                            // One wrong pair rules out the completion sound until setupGame starts
                            // the next round.
                            pendingCheck=false;
                            // Clear selection after delay
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // After 1000 ms both tiles lose their verdict and selection,
                                    // go back to the default background and can be clicked again.
                                    if(AudioUtil.isActive(GameLianActivity.this)){
                                        if(selectedIndex>=items.size() || selectedIndex==-1){
                                            return;
                                        }
                                        ((CardItem) items.get(selectedIndex)).setCorrect(null);
                                        card.setCorrect(null);
                                        ((CardItem) items.get(selectedIndex)).setSelected(false);
                                        card.setSelected(false);

                                        selectedIndex = -1;
                                        selectedIndices.clear();
                                        GameWordAdapter.this.notifyDataSetChanged();
                                    }
                                }
                            }, 1000);

                        }
                    }
                }
            });

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are the positions, which is what the click handler stores in selectedIndex.
            return position;
        }
    }

    /**
     * Holds the label TextView found once per inflated view, reused through the view's tag.
     */
    public static class ViewHolder {
        public TextView label;

        public ViewHolder(TextView label) {
            this.label = label;
        }
    }


}
