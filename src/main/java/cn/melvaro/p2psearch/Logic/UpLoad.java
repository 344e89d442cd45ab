/*
 * Shows a non-cancelable update prompt and, on confirm, downloads an APK over HTTP with xUtils
 * HttpUtils into a file path given by FileUtil. It then hands the file to the system package
 * installer and ends the app. The flow runs updateAlert, then downLoadAPK, which calls
 * updateLoging before starting the download. The download callbacks then drive the shared
 * pbarDialog and finish in installApk on success or a toast on failure.
 */
package cn.melvaro.p2psearch.Logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.melvaro.p2psearch.utils.FileUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class UpLoad {
    /**
     * Context for every dialog, toast and intent here; it is also the activity finished once the
     * installer is launched.
     */
    Activity activity;

    public UpLoad(Activity context) {
        activity = context;
    }



    /**
     * 下载提示
     *
     * @param filepath 路径地址
     * @param detail   提示的内容
     */
    public void updateAlert(final String filepath, String detail) {
        new AlertDialog.Builder(activity).setTitle("更新").setMessage(detail).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                downLoadAPK(filepath);
            }
        }).setCancelable(false).show();
    }

    /**
     * Created lazily by updateLoging and reused on later downloads; every download callback
     * dereferences it, so it must be set before the request starts.
     */
    private ProgressDialog pbarDialog;

    /**
     * 下载APK
     *
     * @param filePath 路径地址
     */
    public void downLoadAPK(String filePath) {
        HttpUtils http = new HttpUtils();
        // Runs before the download so that onStart and onLoading find a configured dialog.
        updateLoging();
        final String updateFile = FileUtil.getFilePath("app.apk");
        // Derives the target folder by removing the file name, e.g. "/dir/app.apk" becomes
        // "/dir/", so mkdirs can create it when absent.
        File file = new File(updateFile.replace("app.apk", ""));
        if (!file.exists()) {
            file.mkdirs();
        }
        http.download(filePath, updateFile, false, false, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                pbarDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // The maximum is reset on every progress tick from the byte total, so the bar
                // scales even when the length is only known after the download starts.
                pbarDialog.setMax((int) total);
                pbarDialog.setProgress((int) current);
            }

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                pbarDialog.dismiss();
                installApk(arg0.result);

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                pbarDialog.dismiss();
                Toast.makeText(activity, "下载失败：" + arg1, Toast.LENGTH_SHORT).show();
            }

        });
    }

    public void updateLoging() {
        if (pbarDialog == null) {
            pbarDialog = new ProgressDialog(activity);
        }

        pbarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pbarDialog.setMessage("下载中……");
        pbarDialog.setCancelable(false);
    }

    public void installApk(File apkPath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkPath), "application/vnd.android.package-archive");
        // The activity is finished and the process is ended right after this launch, so the
        // installer runs with the app gone.
        activity.startActivityForResult(intent, 100);
        activity.finish();
        System.exit(0);

    }
}
