/*
 * Title bar that inflates widget_title_bar into itself and keeps the title and back views for the
 * two setters.
 */
package cn.melvaro.p2psearch.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvaro.p2psearch.R;

/**
 * 标题栏：返回按钮和标题
 */
public class TitleBar extends LinearLayout {
    TextView title_text;
    TextView title_back;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this);
        title_text = findViewById(R.id.title_text);
        title_back = findViewById(R.id.title_back);
    }

    public void setTitle(String title) {
        title_text.setText(title);
    }

    //显示返回按钮，点击关闭当前页面
    public void setBackButton() {
        // The back view is shown only after this call. Its click casts the view's Context to
        // Activity and finishes it, so the bar must sit directly in an Activity.
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) getContext()).finish();
            }
        });
    }
}
