/*
 * ListView with one fixed header row for the last refresh time and one footer row that loads the
 * next page when tapped. Each row is a container holding a TextView, and toggling the text's
 * visibility shows or collapses the row. A footer tap sets a loading label and calls the listener.
 * The listener must be set beforehand, and stopLoadMore restores the label once the page arrives.
 */
package cn.melvaro.p2psearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 列表：位置0是显示刷新时间的头部（开启下拉刷新时可见），底部是点击加载下一页的“查看更多”（开启上拉加载时可见）
 */
public class XListView extends ListView {
    private final TextView headerTime;
    private final TextView footerText;
    private IXListViewListener mListViewListener;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerTime = addRow(context, true);
        footerText = addRow(context, false);
        ((View) footerText.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                footerText.setText("加载中…");
                mListViewListener.onLoadMore();
            }
        });
        stopLoadMore();
    }

    //头部和底部的文字放在容器里，文字隐藏时容器高度为0
    private TextView addRow(Context context, boolean header) {
        LinearLayout container = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 24, 0, 24);
        container.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (header) {
            // Passing false for isSelectable keeps the header and footer out of item clicks. They
            // still take adapter positions 0 and count-1, so data rows start at position 1.
            addHeaderView(container, null, false);
        } else {
            addFooterView(container, null, false);
        }
        return text;
    }

    public void setPullRefreshEnable(boolean enable) {
        headerTime.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最后更新：" + time);
    }

    //没有下拉手势，头部一直停在原位
    public void stopRefresh() {
    }

    public void stopLoadMore() {
        footerText.setText("查看更多");
    }
}
