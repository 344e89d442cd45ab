// Stand-in for xUtils 2's HttpUtils (not served by any registry): real HTTP with HttpURLConnection on a
// worker thread, the callback's methods on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    /** Fetches the url and hands its body to the callback as a String. */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        request(method, url, null, callBack);
    }

    /** Writes the body of the url to the target file and hands that file to the callback. */
    public void download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
        // autoResume and autoRename are ignored, and the file is always written from the start
        // under the given name, unlike xUtils, which can resume and rename.
        request(HttpRequest.HttpMethod.GET, url, new File(target), callBack);
    }

    @SuppressWarnings("unchecked")
    private <T> void request(HttpRequest.HttpMethod method, String url, File target, RequestCallBack<T> callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callBack::onStart);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method.name());
                if (connection.getResponseCode() >= 300) {
                    throw new IOException(connection.getResponseCode() + " " + connection.getResponseMessage());
                }
                long total = connection.getContentLengthLong();
                long current = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = target == null ? new ByteArrayOutputStream() : new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        long loaded = current;
                        main.post(() -> callBack.onLoading(total, loaded, false));
                    }
                    Object result = target == null ? ((ByteArrayOutputStream) out).toString(StandardCharsets.UTF_8) : target;
                    main.post(() -> callBack.onSuccess(new ResponseInfo<T>((T) result)));
                }
            } catch (Exception e) {
                main.post(() -> callBack.onFailure(new HttpException(e), e.toString()));
            }
        }).start();
    }
}
