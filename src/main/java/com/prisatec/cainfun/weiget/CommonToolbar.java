/*
 * A toolbar view that inflates its own layout into itself, with a back-button card and a title
 * text. The title can come from the title XML attribute, which is read before the layout is built,
 * or later from setTitle. Taps on the back card go to an onBackListener if one is set, and the
 * card can be hidden without leaving a gap.
 */
package com.prisatec.cainfun.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prisatec.cainfun.R;

public class CommonToolbar extends LinearLayout {
    private CardView view_common_tool_bar_back;
    private TextView view_common_tool_bar_title;

    private onBackListener backListener;

    private String defaultTitle = "";

    public CommonToolbar(Context context) {
        super(context);
        init();
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attribute is read before init so that init can show it. With no title attribute,
        // getString gives null, which init's check skips.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonToolbar);
        defaultTitle = typedArray.getString(R.styleable.CommonToolbar_title);
        typedArray.recycle();

        init();
    }

    public CommonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public onBackListener getBackListener() {
        return backListener;
    }

    public void setBackListener(onBackListener backListener) {
        this.backListener = backListener;
    }

    private void init(){
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_tool_bar, this, true);
        view_common_tool_bar_back = findViewById(R.id.view_common_tool_bar_back);
        view_common_tool_bar_title = findViewById(R.id.view_common_tool_bar_title);


        view_common_tool_bar_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
              // A tap with no listener set does nothing. The listener is read at tap time, so one
              // set after construction still works.
              if (backListener == null)  return;
              backListener.onBack();
            }
        });

        if (defaultTitle != null && !defaultTitle.isEmpty()) {
            view_common_tool_bar_title.setText(defaultTitle);
        }
    }


    public void setTitle(String title) {
        if (view_common_tool_bar_title != null) {
            view_common_tool_bar_title.setText(title);
        }
    }

    public String getTitle() {
        if (view_common_tool_bar_title != null) {
            return view_common_tool_bar_title.getText().toString();
        }
        return "";
    }

    public void  setBackButtonVisible(boolean visible) {
        if (view_common_tool_bar_back != null) {
            // GONE frees the card's space in the layout, unlike INVISIBLE.
            view_common_tool_bar_back.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Callback for back taps, set through setBackListener, which holds one listener at a time.
     */
    public interface  onBackListener {
        void onBack();
    }
}
