/*
 * Prompt dialog built from the dialog_popup layout. The constructor fills the title, content and
 * button labels, can append an extra view to the body, and can hide the cancel button. Both
 * buttons forward to one ClickListenerInterface that is set afterwards. Nothing in this class
 * dismisses the dialog, so closing it is up to that listener.
 */
package cn.melvaro.p2psearch.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvaro.p2psearch.R;

/**
 * 提示对话框：标题、内容、确定和取消按钮
 */
public class PopupDialog extends Dialog {
    /**
     * Must be set through setClicklistener before either button is clicked, since both click
     * handlers call it directly.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    /**
     * @param contentView 放在内容下方的视图，可为null
     * @param showCancel  是否显示取消按钮
     */
    public PopupDialog(Context context, String title, String content, String confirmText, String cancelText,
                       View contentView, boolean showCancel) {
        super(context, R.style.DialogStyle1);
        setContentView(R.layout.dialog_popup);
        ((TextView) findViewById(R.id.popup_title)).setText(title);
        ((TextView) findViewById(R.id.popup_content)).setText(content);
        if (contentView != null) {
            ((LinearLayout) findViewById(R.id.popup_body)).addView(contentView);
        }
        TextView btn_confirm = findViewById(R.id.popup_confirm);
        TextView btn_cancel = findViewById(R.id.popup_cancel);
        btn_confirm.setText(confirmText);
        btn_cancel.setText(cancelText);
        // GONE rather than INVISIBLE, so a single-button dialog leaves no empty space where cancel
        // would be.
        btn_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doConfirm();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doCancel();
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
