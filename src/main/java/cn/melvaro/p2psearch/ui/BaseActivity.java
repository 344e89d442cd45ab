/*
 * Base screen for the app's activities: it sends GET requests through HttpUtils and hands either
 * the response body or the failure message to a CallBackInterface. It also shows and closes a
 * loading dialog that is built on first use and then reused.
 */
package cn.melvaro.p2psearch.ui;

import android.app.Activity;

import cn.melvaro.p2psearch.fragment.LoadingDialogFragment;
import cn.melvaro.p2psearch.net.CallBackInterface;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BaseActivity extends Activity {
    /**
     * Stays null until the first showLoadingProgressBar call, so closing before any show does
     * nothing.
     */
    LoadingDialogFragment loadingDialog;

    //GET请求，结果交给callBack
    public void get(String url, final CallBackInterface callBack) {
        new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                callBack.onSuccess(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callBack.onFailure(msg);
            }
        });
    }

    public void showLoadingProgressBar() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogFragment(this);
        }
        loadingDialog.show();
    }

    public void closeLoadingProgressBar() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
