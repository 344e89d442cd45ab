/*
 * Holds the five views of a search result row, looked up once at inflation. MyListViewAdapter
 * stores it in the row tag and reads the views back through the getters when it recycles the row.
 */
package cn.melvaro.p2psearch.ui;

import android.view.View;
import android.widget.TextView;

import cn.melvaro.p2psearch.R;

public class ItemViewHolder {
    private TextView textTitle;
    private TextView textTime;
    private TextView textSize;
    private TextView btnCopy;
    private TextView btnDown;

    /**
     * Each view is looked up once here; an id absent from the row layout leaves its getter
     * returning null.
     */
    public ItemViewHolder(View view) {
        textTitle = view.findViewById(R.id.text_title);
        textTime = view.findViewById(R.id.text_time);
        textSize = view.findViewById(R.id.text_size);
        btnCopy = view.findViewById(R.id.btn_copy);
        btnDown = view.findViewById(R.id.btn_down);
    }

    public TextView getTextTime() {
        return textTime;
    }

    public TextView getTextSize() {
        return textSize;
    }

    public TextView getBtnDown() {
        return btnDown;
    }

    public TextView getBtnCopy() {
        return btnCopy;
    }

    public TextView getTextTitle() {
        return textTitle;
    }
}
