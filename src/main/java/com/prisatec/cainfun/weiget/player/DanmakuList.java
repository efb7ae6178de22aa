/*
 * Shows a vertical, time-ordered list of danmaku entries, each row giving its text and its time as
 * hh:mm:ss, with a no-danmaku message when the list is empty. The outer view and its adapter share
 * one list instance. setDanmakuList replaces its contents with a sorted copy, addDanmaku inserts
 * one entry at its place in time order, and both notify the adapter. Clicks on the root are
 * consumed so they do not reach views underneath.
 */
package com.prisatec.cainfun.weiget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisatec.cainfun.databinding.AdapterViewDanmakuListLayoutBinding;
import com.prisatec.cainfun.databinding.ViewCainPlayerDanmakuListBinding;
import com.prisatec.cainfun.entity.DanmakuBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DanmakuList extends LinearLayout {
    private ViewCainPlayerDanmakuListBinding binding;

    private DanmakuAdapter danmakuAdapter;

    /**
     * This list is handed to the adapter by reference, so it must be changed in place and never
     * reassigned; otherwise the adapter would keep showing the old list.
     */
    private List<DanmakuBean> danmakuBeanList = new ArrayList<>();

    public DanmakuList(Context context) {
        super(context);
        init(context);
    }

    public DanmakuList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmakuList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DanmakuList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.binding = ViewCainPlayerDanmakuListBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding.danmakuList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        this.danmakuAdapter = new DanmakuAdapter(context, this.danmakuBeanList);
        this.binding.danmakuList.setAdapter(danmakuAdapter);

        onViewEvent();
    }


    public void addDanmaku(DanmakuBean danmakuBean) {
        // A sent danmaku is listed when it is sent and pushed again once the server accepts it.
        if (this.danmakuBeanList.contains(danmakuBean)) return;
        // The no-danmaku text is hidden when the first entry arrives. A duplicate, judged by
        // DanmakuBean's equals, has already returned above without reaching this point.
        if (this.danmakuBeanList.size() == 0) {
            this.binding.noDanmakuText.setVisibility(GONE);
        }

        // The loop finds the slot after every entry whose time is less than or equal to the new
        // one, so equal times keep arrival order. For times 1000, 2000, 2000, 3000 and a new 2000,
        // index becomes 3 and the new entry goes just before 3000.
        int index = 0;
        for (int i = 0; i < this.danmakuBeanList.size(); i++) {
            if (danmakuBean.getTime() < this.danmakuBeanList.get(i).getTime()) {
                break;
            }
            index = i + 1;
        }
        // Inserting here keeps the list sorted by time, provided it was sorted before, which
        // setDanmakuList ensures.
        this.danmakuBeanList.add(index, danmakuBean);
        if (this.danmakuAdapter != null) {
            // Only the new row is inserted and bound, instead of refreshing the whole list.
            this.danmakuAdapter.notifyItemInserted(index);
        }
    }

    public void setDanmakuList(List<DanmakuBean> danmakuBeans) {
        this.danmakuBeanList.clear();
        //排序
        List<DanmakuBean> sortedList = new ArrayList<>(danmakuBeans);
        Collections.sort(sortedList, new Comparator<DanmakuBean>() {
            @Override
            public int compare(DanmakuBean d1, DanmakuBean d2) {
                return Long.compare(d1.getTime(), d2.getTime());
            }
        });
        //添加
        this.danmakuBeanList.addAll(sortedList);
        // A full refresh is needed because every position may have changed.
        this.danmakuAdapter.notifyDataSetChanged();

        if (danmakuBeanList.size() == 0) {
            this.binding.noDanmakuText.setVisibility(VISIBLE);
        }else {
            this.binding.noDanmakuText.setVisibility(GONE);
        }
    }

    private void onViewEvent() {
        // 拦截点击，不让其穿透到下层视图
        binding.danmakuListRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    /**
     * Reads the same list object as the outer view, so it sees every insert and refill, and its
     * positions match the list's indexes.
     */
    private class  DanmakuAdapter extends RecyclerView.Adapter<DanmakuAdapter.ViewHolder> {
        private List<DanmakuBean> danmakuBeanList;
        private Context context;

        public DanmakuAdapter(Context context, List<DanmakuBean> danmakuBeanList) {
            this.context = context;
            this.danmakuBeanList = danmakuBeanList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            AdapterViewDanmakuListLayoutBinding binding = AdapterViewDanmakuListLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
            holder.setIsRecyclable(true);
            DanmakuBean danmakuBean = danmakuBeanList.get(i);
            holder.binding.danmakuContent.setText(danmakuBean.getText());
            // getTime is cast to int before dividing by 1000, turning milliseconds into whole
            // seconds. For example, 3725000 ms gives 3725 s, shown as 01:02:05.
            holder.binding.danmakuTime.setText(formatTime((int) danmakuBean.getTime() / 1000));
        }

        private String formatTime(int duration) {
            // Hours do not wrap at 24, so 90000 s shows as 25:00:00.
            int hours = duration / 3600;
            int minutes = (duration % 3600) / 60;
            int seconds = duration % 60;
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }

        @Override
        public int getItemCount() {
            return this.danmakuBeanList.size();
        }

        private class ViewHolder extends  RecyclerView.ViewHolder {
            AdapterViewDanmakuListLayoutBinding binding;
            public ViewHolder(@NonNull AdapterViewDanmakuListLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
