/*
 * Shows one quiz question from a shared list and lets the user answer it once by tapping an
 * option. The host sets the list and index through setItemsAndPosition. initData and initListener
 * both read binding, so they must run after onCreateView and before onDestroyView clears it.
 * initData splits the question and option text, marks the correct option from the numeric answer,
 * loads an optional image and fills the list. Answer state is written back onto the shared
 * QuizItem, so OptionAdapter and the tap handler read and write the same object the list holds.
 */
package app.exercise;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import app.bookcatalog.BaseReadingFragment;
import app.resources.HtmlText;
import app.resources.ResourceIds;
import app.ui.binding.ChatListBinding;

import com.calsatro.jqshaoeryy.application.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ExerciseFragment extends BaseReadingFragment {

    /**
     * Question list shared with the host; the entry at position is cast to QuizItem.
     */
    public ArrayList items;
    public QuizItem currentItem;
    public OptionAdapter adapter;
    public ChatListBinding binding;
    /**
     * Zero-based index into items of the question shown here.
     */
    public int position;
    public ImageOptions imageOptions;

    /**
     * One Option per line of the question's option text, built in initData and handed to
     * OptionAdapter.
     */
    public ArrayList options;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChatListBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView, binding is null.
        binding = null;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Both image views share one option set: 120dp square, 5dp rounded corners, and the same
        // drawable while loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(ResourceIds.IdsSecondary.secondaryId60)
                .setFailureDrawableId(ResourceIds.IdsSecondary.secondaryId60)
                .build();

        // Requires setItemsAndPosition to have run first; a position outside items throws.
        currentItem = (QuizItem) items.get(position);
//         判断是否有^符号
        String str = currentItem.getContent();
        // The split is on a literal caret: "Q^hint" gives two parts, while "Q", "Q^" (trailing
        // empty part dropped) or "a^b^c" fall to the else branch, where only the first part is
        // kept.
        String[] result = str.split("\\^");
        if (result.length == 2) {
            currentItem.setFirstPart(result[0]);
            currentItem.setSecondPart(result[1]);
            binding.nameText.setText(currentItem.getFirstPart());
            binding.detailText.setText(currentItem.getSecondPart());
        } else if (result.length > 0) {
            currentItem.setFirstPart(result[0]);
            currentItem.setSecondPart("");
            binding.nameText.setText(HtmlText.addHTMLMarkup(currentItem.getFirstPart()));
            binding.detailText.setVisibility(View.GONE);
        }

        // Analysis is shown up front only for an already answered question; otherwise the tap
        // handler shows it.
        if (!TextUtils.isEmpty(currentItem.getAnalysis()) && currentItem.isAnswered()) {
            binding.timeText.setText("解析：" + currentItem.getAnalysis());
            binding.timeText.setVisibility(View.VISIBLE);
        }

//              加载图片到图片视图
        if (!TextUtils.isEmpty(currentItem.getImageName())) {
            binding.bodyLayout.setVisibility(View.VISIBLE);
            // The cached copy is named cache dir + current book + "_" + image name; if that file
            // is absent, the proxy URL for baseUrl plus the filename parameter is loaded instead.
            String path = MyApplication.cacheDir+appConfig.currentBook+"_"+currentItem.getImageName();
            File file = new File(path);
            String proxyImg = currentItem.baseUrl+"&filename="+currentItem.getImageName();
            if(!file.exists()){
                path = MyApplication.getProxy().getProxyUrl(proxyImg);
            }


            x.image().bind(binding.leftImage, path, imageOptions,null);
        }

        // 按行拆分选项，并标记正确答案
        String[] strs = currentItem.getOptions().split("\r\n");
        // answer must be a decimal string, else parseInt throws; it is a zero-based line index, so
        // option text A, B, C on three CRLF-separated lines with answer "1" marks B correct.
        int index = Integer.parseInt(currentItem.getAnswer());
        // Option text made only of line breaks splits to an empty array, and then no adapter is
        // set.
        if (strs.length > 0) {
            options = new ArrayList<>();
            for (int i = 0; i < strs.length; i++) {
                Option o = new Option();
                o.setText2(strs[i]);
                o.setSelected(false);
                // An index outside the lines marks no option correct.
                if (i == index) {
                    o.setCorrect(true);
                } else {
                    o.setCorrect(false);
                }
                options.add(o);
            }

            // The adapter reads currentItem, adapter and binding straight from this fragment.
            adapter = new OptionAdapter(getContext(), options);
            binding.itemList.setAdapter(adapter);
        }
    }

    @Override
    public void initListener() {
        // Tapping the image hides it and loads the same path choice into rightImage; tapping
        // rightImage swaps back.
        binding.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
//                判断文件在不在
                String path = MyApplication.cacheDir+appConfig.currentBook+"_"+currentItem.getImageName();
                File file = new File(path);
                String proxyImg = currentItem.baseUrl+"&filename="+currentItem.getImageName();
                if(!file.exists()){
                    path = MyApplication.getProxy().getProxyUrl(proxyImg);;
                }

                x.image().bind(binding.rightImage, path ,imageOptions,null);
                binding.rightImage.setVisibility(View.VISIBLE);
            }
        });


        binding.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                binding.leftImage.setVisibility(View.VISIBLE);
            }
        });


    }

    public void setItemsAndPosition(ArrayList items, int p, int q){
        this.items = items;
        this.position = p;
    }

    /**
     * List adapter over options; each row shows its text and, once currentItem is answered, a mark
     * icon.
     */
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
            OptionViewHolder holder;
            // Rows are recycled: a view is inflated only when none is passed in, and its child
            // views are kept in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(ResourceIds.IdsTertiary.itemLayout, parent, false);
                TextView title = (TextView) convertView.findViewById(ResourceIds.ViewIds.resId2131231305);
                ImageView icon = (ImageView) convertView.findViewById(ResourceIds.ViewIds.resId2131230975);

                holder = new OptionViewHolder(title, icon);
                convertView.setTag(holder);
            } else {
                holder = (OptionViewHolder) convertView.getTag();
            }

            final Option option = (Option) items.get(position);
            holder.title.setText(option.getText());

            if (currentItem.isAnswered()) {
                // Despite its name, rightAnswer is true for the row the user picked, correct or
                // not, found by parsing the stored zero-based userAnswer.
                boolean rightAnswer = (position == Integer.parseInt(currentItem.getUserAnswer()));
                option.setSelected(rightAnswer);

                // A picked correct row or an unpicked correct row shows secondaryId41, a picked
                // wrong row shows secondaryId45, and any other row hides its icon but keeps its
                // space.
                if (option.isSelected()) {
                    if (option.getCorrect()) {
                        holder.icon.setImageResource(ResourceIds.IdsSecondary.secondaryId41);
                    } else {
                        holder.icon.setImageResource(ResourceIds.IdsSecondary.secondaryId45);
                    }
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    if (option.getCorrect()) {
                        holder.icon.setImageResource(ResourceIds.IdsSecondary.secondaryId41);
                        holder.icon.setVisibility(View.VISIBLE);
                    } else {
                        holder.icon.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // A new listener is set on every bind, replacing the old one, so it captures this
            // row's position and option.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the first tap on any option counts, because answered then blocks later
                    // taps.
                    if (!currentItem.isAnswered()) {
                        option.setSelected(true);
                        currentItem.setAnswered(true);
                        // Stored as text that getView parses back to mark the picked row; position
                        // 2 becomes "2".
                        currentItem.setUserAnswer(position + "");
                        // Redraws every row so the pick and the correct option get their icons.
                        adapter.notifyDataSetChanged();
                        binding.detailText.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(currentItem.getAnalysis())) {
                            binding.timeText.setText("解析：" + currentItem.getAnalysis());
                            binding.timeText.setVisibility(View.VISIBLE);
                        }

                        if (option.getCorrect()) {
                            currentItem.setCorrect(true);
                            playFirstClip();

                        } else {
                            currentItem.setCorrect(false);
                            playThirdClip();
                        }

                    }
                }
            });

            return convertView;
        }
    }


    /**
     * Holds a row's title and icon views so getView skips findViewById on recycled rows.
     */
    public static class OptionViewHolder {
        public TextView title;
        public ImageView icon;

        public OptionViewHolder(TextView title, ImageView icon) {
            this.title = title;
            this.icon = icon;
        }
    }

    /**
     * The boxed flags start null; initData sets both before the adapter unboxes them in
     * conditions.
     */
    public static class Option {
        public String text;
        public Boolean correct;
        public Boolean selected;

        public String getText() {
            return text;
        }

        public Option() {
        }

        public void setCorrect(Boolean correct) {
            this.correct = correct;
        }

        public void setText2(String text) {
            this.text = text;
        }

        public Boolean getCorrect() {
            return correct;
        }

        public Boolean isSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }
    }
}
