/*
 * Binds a list of file entries to rows that show each name with its size in bold, rendered from an
 * HTML string.
 */
package cn.melvaro.p2psearch.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvaro.p2psearch.R;
import cn.melvaro.p2psearch.model.ListFilesModel;

import java.util.List;

public class ListFileAdapter extends BaseAdapter {
    Activity activity;
    List<ListFilesModel> lists;
    public ListFileAdapter(Activity activity, List<ListFilesModel> lists){
        this.activity = activity;
        this.lists = lists;
    }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public ListFilesModel getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and tags a holder only for new rows; recycled rows reuse the holder stored in
        // their tag.
        if (convertView==null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_files_view,null);
            ItemViewHolder itemViewHolder = new ItemViewHolder();
            itemViewHolder.txt_title=convertView.findViewById(R.id.txt_title);
            convertView.setTag(itemViewHolder);
        }


        ItemViewHolder itemViewHolder = (ItemViewHolder) convertView.getTag();
        ListFilesModel model = getItem(position);
        // A null or empty size falls back to "0kb", so e.g. a model with size "" shows "name
        // 0kb".
        String sizestring = "0kb";
        if (model.size!=null && !model.size.equals("")){
            sizestring = model.size;
        }
        // The name is trimmed and must not be null; two non-breaking spaces separate it from the
        // size.
        itemViewHolder.txt_title.setText(Html.fromHtml("<span style='word-break:break-all;'>"+model.name.trim()+"</span><strong color='#3a87ad' padding='3px' >&nbsp;&nbsp;"+sizestring+"</strong>"));
        return convertView;

    }
    class ItemViewHolder{
        TextView txt_title;
    }
}
