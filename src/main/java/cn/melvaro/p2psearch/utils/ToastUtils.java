/*
 * Uses the application Context, so callers need no Activity at hand.
 */
package cn.melvaro.p2psearch.utils;

import android.widget.Toast;

import cn.melvaro.p2psearch.P2pApplication;

public class ToastUtils {
    public static void show(String msg) {
        Toast.makeText(P2pApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
