/*
 * Saves images into shared storage and asks the gallery to index them, by two routes. saveBitmap
 * writes an already decoded bitmap as a JPEG under CAMERA_PATH, optionally after downloadBitmap
 * has fetched and decoded it. saveImageFile instead has HttpClient download the URL straight into
 * the public DCIM folder. Each route reports through a toast. getInstance keeps one shared
 * instance and swaps its context on every call, and the download callback reads that context only
 * when it fires.
 */
package com.elnora.ydh.hybrid.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.elnora.ydh.agents.data.bean.base.MResponse;
import com.elnora.ydh.agents.http.HttpClient;
import com.elnora.ydh.agents.utils.simple.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * ImageSaver: to download or save bitmap immediately
 * 图片保存帮助类
 */
public class ImageSaver {
    Context context;

    private static ImageSaver instance = null;

    /**
     * The latest caller's context replaces the one kept, so a destroyed screen is not held. The
     * public constructor still allows separate instances.
     */
    public static ImageSaver getInstance(Context context) {

        if (instance == null) {
            instance = new ImageSaver(context);
        }
        instance.context = context;
        return instance;
    }

    public ImageSaver(Context context) {
        this.context = context;
    }

    /**
     * to download bitmap by a picture URL
     *
     * @param imageURL
     * @return
     * @throws IOException
     */
    public Bitmap downloadBitmap(String imageURL) throws IOException {
        // A malformed URL throws MalformedURLException, an IOException; the call blocks on the
        // network, so on Android it must run off the main thread.
        URL url = new URL(imageURL);
        URLConnection connection = url.openConnection();
        connection.connect();
        InputStream in = connection.getInputStream();
        // decodeStream returns null when the data is not a decodable image, and that null is
        // returned as is.
        Bitmap bmp = BitmapFactory.decodeStream(in);
        in.close();
        return bmp;
    }

    /**
     * to save bitmap
     *
     * @param bmp
     * @param fileName
     * @param savePath
     * @throws IOException
     */
    public void saveBitmap(Bitmap bmp, String fileName, String savePath) throws IOException {
        // The two parts are joined without a separator: "/ydh" gives CAMERA_PATH/ydh, while an
        // empty savePath uses CAMERA_PATH itself.
        savePath = HybridActions.CAMERA_PATH + savePath;
        File dir = new File(savePath);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(savePath, fileName + ".jpg");
        // An existing file with the same name is left untouched and the bitmap is dropped; only
        // the "already saved" toast shows.
        if (!file.exists()) {
            file.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // Quality 90 on the 0 to 100 JPEG scale.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            // The scan comes only after the stream is closed, so the scanner sees the whole file.
            scanMediaFile(file.getPath(), context.getApplicationContext());
            Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "已经保存", Toast.LENGTH_LONG).show();
        }
    }

    public void saveImageFile(String imageURL, String fileName) {
        //保存图片的地址
        String saveDirPath;
        // Unlike saveBitmap, this targets the DCIM root from the public directory, not
        // CAMERA_PATH.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        } else {
            saveDirPath = "/mnt/sdcard";
        }

        Log.d(HybridActions.SAVE_IMAGE, "saveImageFile: fileName:" + fileName + ",SAVE_PATH:" + saveDirPath);
        File dir = new File(saveDirPath);

        if (!dir.exists()) {
            dir.mkdir();
        }

        // fileName is used as given; no ".jpg" is added here, unlike in saveBitmap.
        File photoFile = new File(dir, fileName);
        final String savePath = photoFile.getAbsolutePath();
        HttpClient.getInstance().download(imageURL, savePath, 417, new HttpClient.DownloadCallback() {
            @Override
            public void onProgress(long total, boolean isDone, int id) {

            }

            @Override
            public void onSuccess(File file, int id) {
                // Uses whatever context the latest getInstance call set, and tags the file as
                // image/jpeg whatever its real format.
                MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{savePath}, new String[]{"image/jpeg"}, null);
                ToastUtils.showLongNow("图片保存到:" + file.getParent() + "文件夹");

            }

            @Override
            public void onError(int id) {
                ToastUtils.showLongNow("保存失败,请确保手机存储权限打开");
            }

            @Override
            public void onResponse(MResponse response, int id) {

            }
        });
    }


    /**
     * notify gallery
     *
     * @param filePath
     * @param context
     */
    public void scanMediaFile(String filePath, Context context) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }
}
