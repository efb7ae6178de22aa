/*
 * Holds the caller's list for TagFlowLayout, which reads getCount and getItem and asks getView for
 * one tag per entry; after editing the list, the caller calls notifyDataChanged so the attached
 * layout rebuilds every tag.
 */
package com.prisatec.cainfun.weiget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * 标签适配器
 * 持有调用者的列表（同一个引用），列表变化后调用 {@link #notifyDataChanged()} 重新生成标签
 */
public abstract class TagAdapter<T> {
    /**
     * Stored as the given reference, not a copy; a null list reads as zero items in getCount.
     */
    private final List<T> tagDatas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    /**
     * 数据变化监听，由 {@link TagFlowLayout} 设置
     */
    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /**
     * 通知布局按当前列表重新生成标签
     */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * 生成一个标签
     *
     * @param parent   所在的布局
     * @param position 位置
     * @param t        数据
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
