/*
 * Adapts the shared static MainActivity.lists of search results to rows with title, time and size.
 * Each row has two actions: copy places the result url on the clipboard, and download opens a
 * confirm dialog. Confirming that dialog opens the url with ACTION_VIEW when the Thunder package
 * is installed, and shows a toast otherwise.
 */
package cn.melvaro.p2psearch.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import cn.melvaro.p2psearch.R;
import cn.melvaro.p2psearch.model.SearchModel;
import cn.melvaro.p2psearch.ui.ItemViewHolder;
import cn.melvaro.p2psearch.ui.MainActivity;
import cn.melvaro.p2psearch.utils.AppTools;
import cn.melvaro.p2psearch.utils.ToastUtils;
import cn.melvaro.p2psearch.widget.PopupDialog;

public class MyListViewAdapter extends BaseAdapter {

    /**
     * Static, so each new adapter overwrites it and all instances use the most recently passed
     * activity.
     */
    static Activity activity;

    public MyListViewAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Count and items are read from the static list on every call, so it must not change
        // without the adapter being told.
        return MainActivity.lists.size();
    }

    @Override
    public Object getItem(int i) {
        return MainActivity.lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ItemViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_view, null);
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);

        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Captured as final so the listeners set below act on this row's item even when the row
        // view is later recycled.
        final SearchModel model = (SearchModel) getItem(position);
        itemViewHolder.getTextTitle().setText(model.title);
        itemViewHolder.getTextTime().setText(model.time);
        itemViewHolder.getTextSize().setText(model.size);
        // Listeners are set on every bind, replacing those from the item the recycled row showed
        // before.
        itemViewHolder.getBtnCopy().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppTools.copy(activity, model.url);
                Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        itemViewHolder.getBtnDown().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQueryDialog("建议使用手机迅雷进行下载", model.url);
            }
        });
        return convertView;
    }

    /**
     * 下载提示，已安装迅雷时用迅雷打开链接
     *
     * @param msg
     */
    private void showQueryDialog(String msg, final String url) {
        // The dialog is built per click and owned by this listener, which dismisses it in both
        // branches.
        final PopupDialog confirmDialog = new PopupDialog(activity, "提示", msg, "确定", "取消", null, true);
        confirmDialog.setClicklistener(new PopupDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                // Checks for the Thunder downloader package; only then is the link handed to an
                // ACTION_VIEW intent.
                if (AppTools.isPkgInstalled(activity,"com.xunlei.downloadprovider")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    activity.startActivity(i);
                } else {
                    ToastUtils.show("请先下载手机迅雷app");
                }
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        // Outside touches are ignored, so the dialog closes only through its two buttons.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }
}
