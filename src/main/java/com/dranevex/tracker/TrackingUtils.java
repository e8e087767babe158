/*
 * Supplies small helpers used while building and storing records; each catches its own failures
 * and returns a fallback such as an empty Bundle, "{}" or "" instead of throwing.
 */
package com.dranevex.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具方法
 */
public class TrackingUtils {

    /**
     * 生成一个UUID
     *
     * @return 32个字符的随机ID
     */
    public static String generateSessionId() {
        // A random UUID without its four hyphens, leaving 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 获取AndroidManifest.xml文件的<meta-data>内容
     * @param context 上下文
     * @return Bundle对象
     */
    public static Bundle getMetaData(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // This is null when the manifest has no meta-data; only a failed lookup returns the
            // empty Bundle.
            Bundle metaData = applicationInfo.metaData;
            return metaData;
        } catch (Exception e) {
            e.printStackTrace();
            return new Bundle();
        }
    }

    /**
     * 获取Activity（Page）名称
     * @param context 上下文
     * @return Activity/Page 名称
     */
    public static String getActivityName(Context context) {
        // Only an Activity yields a name, its simple class name; any other context gives "", which
        // buildEventInfo replaces with the app id.
        if (context instanceof Activity) {
            return context.getClass().getSimpleName();
        }

        return "";
    }

    /**
     * A null map gives "{}"; each entry becomes a JSON string field, e.g. {page=A} gives
     * {"page":"A"}.
     */
    public static String mapToJson(Map<String, String> map) {
        if (null == map) {
            return "{}";
        }
        try {
            JSONObject json = new JSONObject();
            for (String key : map.keySet()) {
                json.put(key, map.get(key));
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
    }

    /**
     * Null or empty input gives ""; form encoding turns a space into +, e.g. "a b" gives "a+b",
     * and a failed encode also returns "".
     */
    public static String urlEncode(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String encode = "";
        try {
            encode = URLEncoder.encode(content, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }
}
