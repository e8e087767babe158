package com.dranevex.stdmobile.util;

import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 给其它应用使用的文件Uri：7.0起经FileProvider（authority为包名），之前为file://
 */
public class FileUriUtils {

    public static Uri getFileUri(FragmentActivity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName(), file);
        }
        return Uri.fromFile(file);
    }
}
