package com.dranevex.stdmobile.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照图片文件：外部存储 stdcredit/yyyyMMdd_HHmmss.jpg
 */
public class PhotoFileCreator {

    public static File createImageFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "stdcredit");
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name);
    }
}
