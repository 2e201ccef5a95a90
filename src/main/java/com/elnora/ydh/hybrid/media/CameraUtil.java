/*
 * Launches the system camera so it saves a full-size photo into a new timestamped JPEG file, and
 * keeps that file's path and Uri for the caller. takePhoto gets the File from createImageFile,
 * turns it into a Uri with toContentUri, and passes it as EXTRA_OUTPUT before starting the camera
 * for a result. Both values sit on the one shared instance, so they are read after the result
 * returns, and each later successful takePhoto replaces them.
 */
package com.elnora.ydh.hybrid.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 相机拍照工具类
 */
public class CameraUtil {
    private static final String TAG = "CameraUtil";
    private static final String JPEG_SUFFIX = ".jpeg";
    /**
     * Null until a takePhoto call creates its file; a failed call leaves the previous photo's
     * values in place.
     */
    private Uri photoUri;
    private String photoPath;

    private CameraUtil() {
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    /**
     * INSTANCE is built once, when InstanceHolder is first loaded by this call.
     */
    public static CameraUtil getInstance(){
        return InstanceHolder.INSTANCE;
    }
    public void takePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
        if (intent.resolveActivity(activity.getPackageManager()) != null) {// Ensure that there's a camera activity to handle the
            // intent
            File photoFile = null; // Create the File where the photo should go
            try {
                // An IOException here, such as no storage or a ydh folder that cannot be made, is
                // only printed, so photoFile stays null and the camera never starts.
                photoFile = createImageFile(activity);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                photoPath = photoFile.getAbsolutePath();
                photoUri = toContentUri(photoFile, activity);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // On these versions the flag added above does not reach the EXTRA_OUTPUT Uri, so
                // each matching activity's package is granted read and write access directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {// 权限
                    List<ResolveInfo> resInfoList = activity.getApplicationContext().getPackageManager().queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.getApplicationContext().grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * 转为contenturi
     */
    public static Uri toContentUri(File file, Context context) {
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context applicationContext = context.getApplicationContext();
            contentUri = FileProvider.getUriForFile(applicationContext, applicationContext.getPackageName() + ".fileProvider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        return contentUri;
    }

    /**
     * Create an image file name
     */
    private File createImageFile(Context context) throws IOException {
        File sDir;//创建图片文件存储的目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果有SD卡
            sDir = Environment.getExternalStorageDirectory();
        } else {
            sDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir returns null when that storage is unavailable, which becomes the
        // IOException that takePhoto catches.
        if (sDir == null) {// 外部存储不可用
            throw new IOException("no external storage");
        }
        File imageStorageDir = new File(sDir.getAbsolutePath() + "/ydh/");//图片存储文件夹路径
        if (!imageStorageDir.exists()) {
            if (!imageStorageDir.mkdirs()) {
                throw new IOException("cannot create " + imageStorageDir);
            }
        }
        // The name has second resolution, so two photos taken within one second get the same name
        // and the second overwrites the first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String timeStamp = sdf.format(new Date());
        String imageFileName = timeStamp + JPEG_SUFFIX;
        // Only a File object is returned; the camera app writes the actual file when it saves.
        return new File(imageStorageDir, imageFileName);
    }

    private static class InstanceHolder{
        private static CameraUtil INSTANCE = new CameraUtil();
    }

}
