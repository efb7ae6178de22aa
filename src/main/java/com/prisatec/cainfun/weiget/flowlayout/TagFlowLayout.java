/*
 * Lays out one view per adapter item and tracks which positions are selected. setAdapter registers
 * a change listener on the adapter and calls changeAdapter, which removes all child views and
 * builds them again; both rebuild paths clear the selection first, so selections never carry over
 * a data change. A tag click first toggles its selection in doSelect, bounded by maxSelect from
 * the max_select attribute, and only then reaches the external click listener.
 */
package com.prisatec.cainfun.weiget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.prisatec.cainfun.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局
 * 由 {@link TagAdapter} 生成标签，点击标签回调 {@link OnTagClickListener}
 * max_select：可选中的标签数，-1 不限，0 不可选中
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    /**
     * Assigned only in the constructor, so the limit is fixed for the life of the view.
     */
    private int maxSelect = -1;
    /**
     * 已选中的位置
     */
    private final Set<Integer> selectedPositions = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        maxSelect = typedArray.getInt(R.styleable.TagFlowLayout_max_select, -1);
        typedArray.recycle();
    }

    /**
     * 标签点击监听
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        if (tagAdapter != null) {
            tagAdapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
                @Override
                public void onChanged() {
                    selectedPositions.clear();
                    changeAdapter();
                }
            });
        }
        selectedPositions.clear();
        changeAdapter();
    }

    /**
     * 按适配器当前的数据重新生成所有标签
     */
    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (tagAdapter == null) return;
        // 5 dp rounded to pixels; for example, at density 2.75 this is (int)(13.75 + 0.5) = 14 px.
        int margin = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            // Captured in a final local so each click listener keeps its own index rather than the
            // loop variable.
            final int position = i;
            final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            if (tagView.getLayoutParams() == null) {
                // 不带父布局 inflate 的标签没有布局参数，给一个默认间距
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tagView.setLayoutParams(lp);
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagView, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    /**
     * 切换标签选中状态，超过 max_select 时不再选中
     */
    private void doSelect(View tagView, int position) {
        // An already selected tag can always be deselected, and a new one is added only while the
        // set is below the cap. For example, with maxSelect 2 and {0, 3} selected, tapping 5 does
        // nothing and tapping 3 deselects it.
        if (maxSelect == 0) return;
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
            tagView.setSelected(false);
        } else if (maxSelect < 0 || selectedPositions.size() < maxSelect) {
            selectedPositions.add(position);
            tagView.setSelected(true);
        }
    }
}
