package com.dranevex.stdmobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 爬虫客户端的 Cookie 存储，保存在 SharedPreferences 中，重启后仍可用
 */
public class CookieStore {

    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new HashMap<>();

    public CookieStore(Context context) {
        prefs = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // 键为 domain|path|name，按 domain 还原
            String domain = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            Cookie cookie = Cookie.parse(new HttpUrl.Builder().scheme("https").host(domain).build(), (String) entry.getValue());
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    /**
     * 保存服务器下发的 Cookie；已过期的视为删除
     */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            cookies.remove(key);
            prefs.edit().remove(key).apply();
        } else {
            cookies.put(key, cookie);
            prefs.edit().putString(key, cookie.toString()).apply();
        }
    }

    /**
     * 取出发往该地址的未过期 Cookie
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            if (cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
