/*
 * Runs blocking HTTP through java.net off the main thread and hands the outcome to callbacks on
 * the main thread. Both request and download start with open, which sends the request, rejects
 * non-2xx statuses and returns a connected HttpURLConnection; copy then moves the body into memory
 * or a file. request parses the whole body once with the shared Gson, while download emits a
 * running byte count.
 */
package com.elnora.ydh.agents.http;

import com.elnora.ydh.agents.data.bean.base.MResponse;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Plain HTTP on java.net: the work runs on RxJava's io threads, every callback on the main thread.
 */
public class HttpClient {
    /**
     * One eagerly made instance shared by the whole app; getInstance only returns it.
     */
    private static final HttpClient instance = new HttpClient();
    private final Gson gson = new Gson();

    public interface HttpCallback {
        void onSuccess(MResponse response, int requestCode);

        void onFailure(int requestCode);
    }

    public interface DownloadCallback {
        void onProgress(long total, boolean isDone, int id);

        void onSuccess(File file, int id);

        void onError(int id);

        void onResponse(MResponse response, int id);
    }

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * GETs url, or POSTs params as a form when they are given, and parses the JSON body into
     * responseClass. A network error, a non-2xx status or a body that does not parse gives
     * onFailure.
     */
    public void request(final String url, final Map<String, String> params, final int requestCode,
                        final Class<? extends MResponse> responseClass, final HttpCallback callback) {
        Observable.fromCallable(new Callable<MResponse>() {
            @Override
            public MResponse call() throws Exception {
                // open has already thrown an IOException for a non-2xx status, so the body read
                // here always belongs to a successful reply.
                HttpURLConnection connection = open(url, params);
                try {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    copy(connection.getInputStream(), body, null);
                    // An empty body makes Gson return null, which fromCallable turns into an
                    // error, so the caller gets onFailure rather than onSuccess with null.
                    return gson.fromJson(body.toString("UTF-8"), responseClass);
                } finally {
                    // Runs after the body is parsed or after reading or parsing fails, so every
                    // opened connection is released.
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MResponse>() {
                    @Override
                    public void accept(MResponse response) {
                        callback.onSuccess(response, requestCode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onFailure(requestCode);
                    }
                });
    }

    /**
     * Streams the body of url into savePath, reporting the bytes received so far. On failure the
     * partly written file is deleted.
     */
    public void download(final String url, String savePath, final int id, final DownloadCallback callback) {
        final File file = new File(savePath);
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                HttpURLConnection connection = open(url, null);
                // FileOutputStream creates savePath or truncates an existing file, and
                // try-with-resources closes it before onComplete, so onSuccess sees the full
                // length.
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(connection.getInputStream(), out, emitter);
                } finally {
                    connection.disconnect();
                }
                // An exception thrown above never reaches this line; Observable.create routes it
                // to onError instead.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long total) {
                        callback.onProgress(total, false, id);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Removes whatever part of the body was written; the file may not exist if
                        // open failed first.
                        file.delete();
                        callback.onError(id);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // The last progress report carries isDone true and the file's length on
                        // disk, followed by onSuccess.
                        callback.onProgress(file.length(), true, id);
                        callback.onSuccess(file, id);
                    }
                });
    }

    private static HttpURLConnection open(String url, Map<String, String> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 30 s between reads; a timeout surfaces as an IOException and so as
        // onFailure or onError.
        connection.setConnectTimeout(15 * 1000);
        connection.setReadTimeout(30 * 1000);
        if (params != null) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The first pair gets no separator: params {a=1, b=x y} become a=1&b=x+y, in the
                // map's iteration order.
                form.append(form.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            // A params map, even an empty one, makes the request a POST with a form body; null
            // keeps it a GET.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
        }
        // getResponseCode sends the request and waits for the status line; a 304 or a 404 alike
        // end in the IOException below.
        int status = connection.getResponseCode();
        if (status < 200 || status > 299) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " for " + url);
        }
        return connection;
    }

    /**
     * Copies in to out and closes in; with an emitter, emits the byte count after each chunk.
     */
    private static void copy(InputStream in, OutputStream out, ObservableEmitter<Long> emitter) throws IOException {
        try {
            // Reads up to 8192 bytes at a time; with an emitter, a 20000-byte body read in full
            // chunks reports 8192, 16384 and 20000.
            byte[] buffer = new byte[8192];
            long total = 0;
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
                total += count;
                if (emitter != null) {
                    emitter.onNext(total);
                }
            }
        } finally {
            // Only in is closed here; out belongs to the caller.
            in.close();
        }
    }
}
