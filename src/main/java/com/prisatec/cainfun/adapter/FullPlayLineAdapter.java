/*
 * Lists PlayLine names as tappable text rows and highlights at most one of them, the index held in
 * select. setSelect stores the index and calls notifyDataSetChanged, so every row is bound again
 * and only the matching position gets the selected background and white text. Taps and long
 * presses on a row's text pass its position to the optional listener, which is read when the tap
 * happens.
 */
package com.prisatec.cainfun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.entity.PlayLine;

import java.util.List;

public class FullPlayLineAdapter extends RecyclerView.Adapter<FullPlayLineAdapter.ViewHolder>{

    private onRecyclerListener recyclerListener;

    /**
     * -1 matches no position, so nothing is highlighted until setSelect is given a valid index; an
     * out-of-range value likewise highlights nothing.
     */
    private int select = -1;
    private Context context;
    private List<PlayLine> playLineList;

    public FullPlayLineAdapter(Context context, List<PlayLine> playLineList) {
        this.context = context;
        this.playLineList = playLineList;
    }

    public onRecyclerListener getRecyclerListener() {
        return recyclerListener;
    }

    public void setRecyclerListener(onRecyclerListener recyclerListener) {
        this.recyclerListener = recyclerListener;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        // Rebinds every row, because both the old and the new selected rows change their look.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_full_play_line_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are not recycled, so a view that received the highlight is not handed to a
        // different row.
        holder.setIsRecyclable(false);

        holder.adapter_full_play_line_layout_play_name_title.setText(playLineList.get(position).getName());

        holder.adapter_full_play_line_layout_play_name_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerListener == null){
                    return;
                }
                // Passes the position captured at bind time.
                recyclerListener.onClick(position);
            }
        });

        holder.adapter_full_play_line_layout_play_name_title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (recyclerListener == null){
                    return false;
                }
                recyclerListener.onLongClick(position);
                // true consumes the long press so the tap handler does not also run on release.
                return true;
            }
        });

        // Only the selected row is styled here. Other rows keep the layout's own background and
        // text color, which this method never sets. Example: after setSelect(2), only row 2 turns
        // white on the selected background.
        if (position == select){

            holder.adapter_full_play_line_layout_play_name_title.setBackgroundResource(R.drawable.drawable_play_line_bg_select);
            holder.adapter_full_play_line_layout_play_name_title.setTextColor(Color.WHITE);

        }
    }

    @Override
    public int getItemCount() {
        return playLineList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView adapter_full_play_line_layout_play_name_title;

        public ViewHolder(View itemView) {
            super(itemView);

            adapter_full_play_line_layout_play_name_title = itemView.findViewById(R.id.adapter_full_play_line_layout_play_name_title);
        }
    }
}
