/*
 * Shows the sentences of one lesson with their translations and reads a tapped one aloud. initData
 * asks AsyncHttpPost for the lesson's sections, passing the user id, the book_id and unit_id
 * extras and sectionsHandler. On message 41 the handler stores the list in sections and binds a
 * SectionAdapter over that same list; on -41 it only toasts that the data is empty. The item
 * listener then looks up the tapped position in sections, and play hands that entry's mp3 url to
 * mediaPlayer.
 */
package com.calsatro.jqshaoeryy.kewen;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.adpter.SimpleBaseAdapter;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import app.ui.ToastUtil;
import diandu.DianduUnitSection;

import java.io.IOException;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 课文朗读 of one lesson from the lesson grid (extras book_id, unit_id = the lesson's place in the
 * grid, unit_name): lists its sentences with their translation (get_nce_diandu_sections, what 41);
 * tapping one reads it aloud.
 */
@ContentView(R.layout.legacy_kewen_list2)
public class KewenList2Activity extends BaseActivity {
    @ViewInject(R.id.left_ll)
    LinearLayout left_ll;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.listview)
    ListView listview;

    /**
     * Null until sectionsHandler receives message 41. Until then the list has no rows, so no tap
     * can read it. Afterwards the adapter shows this same list, so a tapped position indexes the
     * matching sentence.
     */
    private ArrayList<DianduUnitSection> sections;

    @Override
    public void initView() {
        // A null or empty unit_name falls back to the generic title 课文朗读.
        String unit_name = getIntent().getStringExtra("unit_name");
        title_tv.setText(unit_name != null && !unit_name.equals("") ? unit_name : "课文朗读");
    }

    @Override
    public void initData() {
        // sectionsHandler runs on the main looper, so the reply can touch the list view directly.
        AsyncHttpPost.getInstance(sectionsHandler).get_nce_diandu_sections(SharedUtils.getUserId(this),
                getIntent().getStringExtra("book_id"), getIntent().getStringExtra("unit_id"));
    }

    @Override
    protected void setListener() {
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap restarts playback with the tapped sentence, even if it is the one
                // already playing.
                play(sections.get(position).getMp3url());
            }
        });
    }

    /** Plays one sentence's audio in the screen's player, replacing any sentence still playing. */
    private void play(String url) {
        try {
            // reset returns the player to its idle state, which setDataSource requires, and drops
            // any sentence still playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // The sentence starts only once it is prepared. prepareAsync returns at once, so the
            // UI thread does not wait while the audio loads.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A source that cannot be opened is only logged, and the tap plays nothing.
            e.printStackTrace();
        }
    }

    /**
     * Message codes come from AsyncHttpPost: 41 carries the section list as msg.obj and -41 means
     * no data. Any other code is ignored.
     */
    Handler sectionsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 41) {
                // Unchecked cast; the list type is fixed by the request that posts code 41.
                sections = (ArrayList<DianduUnitSection>) msg.obj;
                listview.setAdapter(new SectionAdapter(KewenList2Activity.this, sections));
            } else if (msg.what == -41) {
                ToastUtil.showShortToast("数据为空！");
            }
        }
    };

    /**
     * One row per section: the English text on top and the Chinese below, from the row layout
     * shared with the note list.
     */
    private class SectionAdapter extends SimpleBaseAdapter<DianduUnitSection> {
        public SectionAdapter(Context context, ArrayList<DianduUnitSection> datas) {
            super(context, datas);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one. Both texts are set on every call, so
            // no value from the previous sentence stays behind.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.note_list_item, parent, false);
            }
            DianduUnitSection section = datas.get(position);
            ((TextView) convertView.findViewById(R.id.tv)).setText(section.getEn());
            ((TextView) convertView.findViewById(R.id.tv2)).setText(section.getZh());
            return convertView;
        }
    }
}
