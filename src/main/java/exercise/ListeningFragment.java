/*
 * Shows one listening-choice item taken from the list given to setData, which must run before
 * initData. initData splits the content into the question and the spoken text, and builds one
 * option per line with the line at the answer index marked correct. The speaker image plays the
 * item's audio through one reused MediaPlayer, from the cache file when it exists and otherwise
 * from a proxied remote url. OptionAdapter draws the lines and grades the first tap, writing the
 * result into the shared QuizItem and redrawing every row; onDestroy releases the player.
 */
package exercise;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.application.MyApplication;

import app.adapter.BaseListAdapter;
import app.bookcatalog.BaseReadingFragment;
import app.exercise.ExerciseFragment;
import app.exercise.QuizItem;
import app.resources.ResourceIds;
import app.ui.binding.ChatListBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Type 4 "听力选择题" (listening choice). The speaker plays the question audio (file name and url
 * base of the item); the user taps one option line and it is graded at once, as on
 * ExerciseFragment. The content is "question^spoken text" (the test screens append the spoken
 * text); the spoken text shows once the question is answered.
 */
public class ListeningFragment extends BaseReadingFragment {

    public ArrayList items;
    public int position;
    public QuizItem currentItem;
    public ChatListBinding binding;
    public OptionAdapter adapter;
    public MediaPlayer audioPlayer;

    /**
     * The count argument is not kept; only the list and the index are used.
     */
    public void setData(ArrayList data, int position, int count) {
        this.items = data;
        this.position = position;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChatListBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void releaseContentView() {
        super.releaseContentView();
        binding = null;
    }

    @Override
    public void initData() {
        currentItem = (QuizItem) items.get(position);
        // The limit of 2 splits only at the first "^", so the spoken text may itself contain "^".
        // Content without a "^" gives a single part and an empty detail text.
        String[] parts = currentItem.getContent().split("\\^", 2);
        binding.nameText.setText(parts[0]);
        binding.detailText.setText(parts.length > 1 ? parts[1] : "");
        binding.detailText.setVisibility(currentItem.isAnswered() ? View.VISIBLE : View.GONE);
        // The speaker row is shown only when the item names an audio file; playQuestionAudio reads
        // that file name from the same image name field.
        if (!TextUtils.isEmpty(currentItem.getImageName())) {
            binding.bodyLayout.setVisibility(View.VISIBLE);
            binding.leftImage.setImageResource(ResourceIds.Drawables.audioStopped);
        }

        // One option per line; the answer is the zero-based index of the right line.
        String[] lines = currentItem.getOptions().split("\r\n");
        // A non-numeric answer throws NumberFormatException, and an index outside the lines leaves
        // no option marked correct. Example: options cat, dog and fox on three lines with answer
        // "1" make only dog correct.
        int index = Integer.parseInt(currentItem.getAnswer());
        ArrayList options = new ArrayList();
        for (int i = 0; i < lines.length; i++) {
            ExerciseFragment.Option o = new ExerciseFragment.Option();
            o.setText2(lines[i]);
            o.setSelected(false);
            o.setCorrect(i == index);
            options.add(o);
        }
        adapter = new OptionAdapter(getContext(), options);
        binding.itemList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        binding.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playQuestionAudio();
            }
        });
    }

    /**
     * Plays the question audio: the downloaded file when there is one, else the remote file
     * through the proxy.
     */
    public void playQuestionAudio() {
        // Cache name is the current book, an underscore and the file name; if currentBook were 12
        // and the file a.mp3, the path would be cacheDir followed by "12_a.mp3".
        String path = MyApplication.cacheDir + appConfig.currentBook + "_" + currentItem.getImageName();
        if (!new File(path).exists()) {
            // Without a local copy, the file name is appended to the item's base url as a filename
            // parameter, and the url returned by the proxy is played.
            path = MyApplication.getProxy().getProxyUrl(currentItem.baseUrl + "&filename=" + currentItem.getImageName());
        }
        if (audioPlayer == null) {
            audioPlayer = new MediaPlayer();
        }
        try {
            // reset returns the reused player to the idle state that setDataSource requires, so a
            // tap during playback stops the current audio and starts it again.
            audioPlayer.reset();
            audioPlayer.setDataSource(path);
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    // The binding is checked because preparation finishes asynchronously, and the
                    // view may already have been released by then.
                    if (binding != null)
                        binding.leftImage.setImageResource(ResourceIds.Drawables.audioPlaying);
                }
            });
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (binding != null)
                        binding.leftImage.setImageResource(ResourceIds.Drawables.audioStopped);
                }
            });
            audioPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("ListeningFragment", "prepareAsync Error", e);
        }
    }

    @Override
    public void onDestroy() {
        // Setting the field to null makes any later playQuestionAudio create a fresh player
        // instead of touching the released one.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        super.onDestroy();
    }

    public class OptionAdapter extends BaseListAdapter {

        public OptionAdapter(Context ctx, List items) {
            super(ctx, items);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ExerciseFragment.OptionViewHolder holder;
            // Recycled rows carry an OptionViewHolder in their tag, so the two child lookups run
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(ResourceIds.IdsTertiary.itemLayout, parent, false);
                TextView title = (TextView) convertView.findViewById(ResourceIds.ViewIds.resId2131231305);
                ImageView icon = (ImageView) convertView.findViewById(ResourceIds.ViewIds.resId2131230975);
                holder = new ExerciseFragment.OptionViewHolder(title, icon);
                convertView.setTag(holder);
            } else {
                holder = (ExerciseFragment.OptionViewHolder) convertView.getTag();
            }

            final ExerciseFragment.Option option = (ExerciseFragment.Option) items.get(position);
            holder.title.setText(option.getText());
            // Once answered, the picked line and the right line carry their marks.
            if (currentItem.isAnswered()) {
                // The user answer is the picked row index stored as text. Example: answer 2 and
                // user answer "0" give row 2 the right mark, row 0 the wrong mark and leave row
                // 1's icon hidden.
                boolean picked = String.valueOf(position).equals(currentItem.getUserAnswer());
                if (option.getCorrect()) {
                    holder.icon.setImageResource(ResourceIds.IdsSecondary.secondaryId41);
                    holder.icon.setVisibility(View.VISIBLE);
                } else if (picked) {
                    holder.icon.setImageResource(ResourceIds.IdsSecondary.secondaryId45);
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }

            // The listener is set again on every bind because a recycled row may have shown
            // another position; the final position and option tie it to this row.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the first pick counts.
                    if (!currentItem.isAnswered()) {
                        // The answer state lives on the shared QuizItem, so initData shows the
                        // item graded if the page is built again.
                        currentItem.setAnswered(true);
                        currentItem.setUserAnswer(position + "");
                        currentItem.setCorrect(option.getCorrect());
                        notifyDataSetChanged();
                        if (binding != null)
                            binding.detailText.setVisibility(View.VISIBLE);
                        if (option.getCorrect()) {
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
