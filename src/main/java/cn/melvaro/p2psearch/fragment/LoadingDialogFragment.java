/*
 * A plain Dialog, not a fragment, styled with DialogStyle1, that shows the loading layout and
 * ignores touches outside it.
 */
package cn.melvaro.p2psearch.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import cn.melvaro.p2psearch.R;

public class LoadingDialogFragment extends Dialog {
    public LoadingDialogFragment(Context context) {
        super(context, R.style.DialogStyle1);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null));
        setCanceledOnTouchOutside(false);


    }
}
