/*
 * Renders search-style video cards with score, title, an indented introduction, note, poster and a
 * horizontal row of tags built from the year and the space-separated label. The title is first set
 * as plain text, then setHighLineText recolors the first occurrence of keyHigh in it, matching
 * case exactly if possible and otherwise ignoring case. setKeyHigh stores the term and rebinds
 * every row so the highlight follows it. Only taps on the card root reach the optional
 * onRecyclerListener, as the row's bind-time position.
 */
package com.prisatec.cainfun.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.databinding.AdapterTableVideoCardLayoutBinding;
import com.prisatec.cainfun.entity.PlayLine;
import com.prisatec.cainfun.entity.Video;

import java.util.ArrayList;
import java.util.List;

public class TableVideoCardAdapter extends RecyclerView.Adapter<TableVideoCardAdapter.ViewHolder> {

    private onRecyclerListener recyclerListener;
    /**
     * Empty by default, which makes setHighLineText return at once and leaves titles plain.
     */
    private String keyHigh = "";
    private Context context;
    private List<Video> videoList;

    public TableVideoCardAdapter(Context context, List<Video> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    public onRecyclerListener getRecyclerListener() {
        return recyclerListener;
    }

    public void setRecyclerListener(onRecyclerListener recyclerListener) {
        this.recyclerListener = recyclerListener;
    }

    public String getKeyHigh() {
        return keyHigh;
    }

    public void setKeyHigh(String keyHigh) {
        this.keyHigh = keyHigh;
        // Rebinds all rows so every title is highlighted again with the new term.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterTableVideoCardLayoutBinding.inflate(LayoutInflater.from(context),parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);

        Video video = videoList.get(position);

        holder.binding.previewDetail.setVisibility(View.VISIBLE);

        holder.binding.searchVideoStar.setText(video.getDouban_score() + "");
        holder.binding.searchVideoTitle.setText(video.getTitle());

        // Four tab characters indent the start of the introduction.
        String line = "\t\t\t\t";
        holder.binding.searchVideoIntro.setText(line + video.getIntroduce());

        holder.binding.searchNote.setText(video.getNote());

        Glide.with(context).load(video.getHorizontal_poster())
                .placeholder(R.drawable.cain_nopicture_placeholder)
                .error(R.drawable.cain_nopicture_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH)
                .into(holder.binding.searchImage);

        // Runs after the plain title is set, so an empty key or title simply leaves that plain
        // text.
        setHighLineText(video.getTitle(),keyHigh,holder.binding.searchVideoTitle);

        List<PlayLine> tags = new ArrayList<>();

        // The year always becomes the first tag, with a suffix character appended.
        tags.add(new PlayLine(video.getYear() + "年"));

        // getLabel must be non-null. Example: "Action  Drama" splits into "Action", "", "Drama";
        // the empty piece from the double space is skipped, giving tags year, Action, Drama.
        String[] s = video.getLabel().split(" ");

        for (int i=0;i<s.length;i++){
            if (s[i].equals("") || s[i].isEmpty())
                continue;

            tags.add(new PlayLine(s[i]));
        }

        // Each bind creates a new layout manager and a PlayLineAdapter with no listener and select
        // -1, so tags show unhighlighted and taps on them do nothing.
        holder.binding.searchVideoTag.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.binding.searchVideoTag.setAdapter(new PlayLineAdapter(context,tags));

        holder.binding.searchRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerListener == null){
                    return;
                }

                recyclerListener.onClick(position);
            }
        });
    }

    private void setHighLineText(String videoName, String key, TextView textView) {
        // Returns before touching textView, leaving whatever text it already shows.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(videoName))
            return;

        int start;

        // No match in any case: the plain title is shown with no span.
        if (!videoName.toLowerCase().contains(key.toLowerCase())) {
            textView.setText(videoName);
            return;
        }

        // An exact-case match wins. Example: title "Abc abc" with key "abc" starts at 4, not 0.
        // Title "The Matrix" with key "matrix" has no exact match, so the lowercase search gives 4
        // and the span covers 4 to 10.
        if (videoName.contains(key)) {
            start = videoName.indexOf(key);
        } else {
            start = videoName.toLowerCase().indexOf(key.toLowerCase());
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(videoName);
        ForegroundColorSpan highSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.themeColor));
        // The span is key.length() long, the length of the term searched for; EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge from taking the color.
        builder.setSpan(highSpan, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        AdapterTableVideoCardLayoutBinding binding;

        public ViewHolder(AdapterTableVideoCardLayoutBinding adapterTableVideoCardLayoutBinding) {
            super(adapterTableVideoCardLayoutBinding.getRoot());
            this.binding = adapterTableVideoCardLayoutBinding;
        }
    }
}
