package com.dranevex.stdmobile.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.common.mvpframe.utils.SignUtil;
import com.dranevex.stdmobile.BaseApplication;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.util.UserSession;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        BaseApplication.deviceId = "device-1";
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.getInstance().clearUser();
    }

    @Test
    public void getSignsQueryWithCommonFieldsAndNoTokenWhenLoggedOut() {
        UserSession.getInstance().clearUser();
        ApiClient.getInstance().createService(ApiService.class).getAuthImage(120, 40).toBlocking().first();

        assertEquals("GET", server.method);
        assertEquals("/api/1.0/app/auth-image", server.path);
        HttpUrl url = HttpUrl.get("http://local/?" + server.query);
        Map<String, String> signed = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            signed.put(name, url.queryParameter(name));
        }
        String signature = signed.remove("signature");
        assertEquals("120", signed.get("width"));
        assertEquals("ANDROID", signed.get("platform"));
        assertEquals("device-1", signed.get("deviceId"));
        assertNotNull(signed.get("timestamp"));
        assertFalse(signed.containsKey("token"));
        assertEquals(SignUtil.sign(signed), signature);
    }

    @Test
    public void postSignsFormWithTokenWhileLoggedInEvenToAbsoluteUrls() throws Exception {
        UserStatusBean user = new UserStatusBean();
        user.userId = 7;
        user.token = "tk-7";
        UserSession.getInstance().setUserStatus(user);
        Map<String, String> params = new HashMap<>();
        params.put("account", "a b");
        // submitCrawler posts to the absolute https://collector.example/submit
        ApiClient.getInstance().createService(ApiService.class).submitCrawler(params).toBlocking().first();

        assertEquals("POST", server.method);
        assertEquals("/submit", server.path);
        Map<String, String> signed = new HashMap<>();
        for (String pair : server.body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            signed.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        String signature = signed.remove("signature");
        assertEquals("a b", signed.get("account"));
        assertEquals("tk-7", signed.get("token"));
        assertEquals("ANDROID", signed.get("platform"));
        assertEquals(SignUtil.sign(signed), signature);
    }
}
