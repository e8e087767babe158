/*
 * Builds a device identifier and saves it in the app-private file "installation". The identifier
 * is an Md5Util hash over the IMEI (or a random UUID when there is none), the Android ID and a
 * digit string made from Build field lengths. generateUniqueId overwrites the file every time it
 * runs. readInstallationId returns the saved text, or "" when there is no file or reading fails.
 * The steps are logged under the tag unique_id_info.
 */
package com.dranevex.stdmobile.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceIdHelper {

    private static String cachedUniqueId = "";
    private static String logTag = "unique_id_info";

    /**
     * 生成设备标识
     */
    public static String generateUniqueId(Context context) {
        Map<String, Object> uniqueIdInfo = new HashMap<>();
        String imei = DeviceIdHelper.getImei(context);
        DebugLog.info(logTag, "generate unique device id and imei is\t" + imei);

        StringBuilder data = new StringBuilder();
        // With no usable IMEI a random UUID takes its place, so each call gives a different id.
        // Only the saved file keeps the value stable, so read it back rather than generating
        // again.
        if (TextUtils.isEmpty(imei)) {
            imei = UUID.randomUUID().toString();
            DebugLog.info(logTag, "use uuid to replace imei and the new imei is\t" + imei);
        }
        data.append(imei).append(DeviceIdHelper.getAndroidId(context)).append(DeviceIdHelper.getBuildInfoCode());
        String uniqueId = Md5Util.md5(data.toString());
        DebugLog.info(logTag, "before encrypt is " + data.toString() + " and after encrypt is " + uniqueId);
        // Only a 15-character IMEI is kept in clear: the id becomes the IMEI followed by the first
        // 17 hash characters. A UUID is 36 characters long, so it always leaves the bare hash.
        if (imei.length() == 15) {
            uniqueId = imei + uniqueId.substring(0, 17);
        }
        DebugLog.info(logTag, "the unique device id is " + uniqueId);
        DeviceIdHelper.saveInstallationId(context, uniqueId);
        return uniqueId;
    }

    /**
     * 保存生成的唯一Id
     */
    private static void saveInstallationId(Context context, String uniqueId) {
        // A new FileOutputStream truncates the file, so the last generated id replaces any earlier
        // one. getBytes uses the default charset.
        File installationFile = new File(context.getFilesDir(), "installation");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(installationFile);
            out.write(uniqueId.getBytes());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取唯一Id
     */
    public static String readInstallationId(Context context) {
        DebugLog.info(logTag, "get unique device id from file");
        File installation = new File(context.getFilesDir(), "installation");
        String uniqueId = "";
        if (installation.exists()) {
            RandomAccessFile f = null;
            try {
                f = new RandomAccessFile(installation, "r");
                // The buffer is sized to the whole file, so the full saved text is returned, using
                // the default charset.
                byte[] bytes = new byte[(int) f.length()];
                f.readFully(bytes);
                DebugLog.info(logTag, "unique id from file is " + new String(bytes));
                uniqueId = new String(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (f != null) {
                        f.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return uniqueId;
    }

    private static String getBuildInfoCode() {
        // The result is "35" followed by thirteen digits, each a Build field's length modulo 10.
        // For example, a field of length 12 adds the digit 2, making 15 characters in all.
        return "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
    }

    private static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // A null ANDROID_ID becomes "", so "null" is never appended to the hash input.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                androidId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public static String getImei(Context context) {
        DebugLog.debug("phone_permission", "get imei");
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            // The all-zero value and masked values containing '*' count as no IMEI, and null
            // becomes "". Any exception, such as a missing phone permission, also gives "".
            if ("000000000000000".equals(imei)) {
                imei = "";
            } else if (imei != null && imei.indexOf('*') >= 0) {
                imei = "";
            } else {
                imei = imei == null ? "" : imei;
                DebugLog.debug("phone_permission", "imei is " + imei);
            }
        } catch (Exception e) {
            DebugLog.debug("phone_permission", "exception\t" + e.getMessage());
            imei = "";
        }
        return imei;
    }
}
