/*
 * Shows Video items as cards with title, label, note, score and a Glide-loaded poster, locating
 * each child view with findViewById when a holder is created. The caller gives the list and may
 * set an onRecyclerListener. Each bind installs tap and long-press handlers on the card root that
 * pass the row's position to that listener. The handlers check for a listener when the event
 * occurs, so one set after binding still receives taps, and none set means taps are ignored.
 */
package com.prisatec.cainfun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.weiget.RatioImageView;

import java.util.List;

public class VideoCardAdapter extends RecyclerView.Adapter<VideoCardAdapter.ViewHolder> {

    /**
     * Null until setOnRecyclerListener is called; both handlers test it first.
     */
    private onRecyclerListener onRecyclerListener;
    private Context context;
    /**
     * Kept by reference; getItemCount and onBindViewHolder read the caller's list as it currently
     * is.
     */
    private List<Video> videoList;

    public VideoCardAdapter(Context context, List<Video> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    public onRecyclerListener getOnRecyclerListener() {
        return onRecyclerListener;
    }

    public void setOnRecyclerListener(onRecyclerListener onRecyclerListener) {
        this.onRecyclerListener = onRecyclerListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the view to parent itself; parent
        // still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_video_card_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setIsRecyclable(false); // item views are not reused

        Video video = videoList.get(position);

        holder.adapter_video_card_layout_text_video_title.setText(video.getTitle());
        holder.adapter_video_card_layout_text_video_category.setText(video.getLabel());
        holder.adapter_video_card_layout_text_note.setText(video.getNote());
        // The empty-string concatenation hands setText a string rather than a bare number.
        holder.adapter_video_card_layout_text_star.setText(video.getDouban_score() + "");

        // While loading, the placeholder is shown, and the same drawable appears if loading fails;
        // RESOURCE stores the decoded image in the disk cache instead of the source data.
        Glide.with(context).load(video.getHorizontal_poster())
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.cain_nopicture_placeholder)
                .error(R.drawable.cain_nopicture_placeholder)
                .into(holder.adapter_video_card_layout_bg_image);

        holder.adapter_video_card_layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerListener == null){
                    return;
                }
                // Uses the position captured when the row was bound, not the holder's current
                // adapter position.
                onRecyclerListener.onClick(position);
            }
        });

        holder.adapter_video_card_layout_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onRecyclerListener == null){
                    return false;
                }
                onRecyclerListener.onLongClick(position);
                // true consumes the long press so the click handler does not also fire when the
                // finger lifts.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView adapter_video_card_layout_text_star;
        TextView adapter_video_card_layout_text_note;
        TextView adapter_video_card_layout_text_video_title;
        TextView adapter_video_card_layout_text_video_category;
        /**
         * The lookups assume the layout's view types match; a mismatch throws ClassCastException
         * when the holder is created.
         */
        RatioImageView adapter_video_card_layout_bg_image;
        /**
         * Must be a LinearLayout in the layout; it receives both handlers for the whole card.
         */
        LinearLayout adapter_video_card_layout_root;

        public ViewHolder(View itemView) {
            super(itemView);

            // findViewById gives null for an id missing from the layout, which fails only later,
            // at the first bind that uses the field.
            adapter_video_card_layout_text_star = itemView.findViewById(R.id.adapter_video_card_layout_text_star);
            adapter_video_card_layout_text_note = itemView.findViewById(R.id.adapter_video_card_layout_text_note);
            adapter_video_card_layout_text_video_title = itemView.findViewById(R.id.adapter_video_card_layout_text_video_title);
            adapter_video_card_layout_text_video_category = itemView.findViewById(R.id.adapter_video_card_layout_text_video_category);
            adapter_video_card_layout_bg_image = itemView.findViewById(R.id.adapter_video_card_layout_bg_image);
            adapter_video_card_layout_root = itemView.findViewById(R.id.adapter_video_card_layout_root);

        }
    }
}
