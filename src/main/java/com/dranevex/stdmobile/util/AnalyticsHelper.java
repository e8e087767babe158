/*
 * Sends event and page analytics to two agents, TCAgent and CTAgent, after adding the current user
 * id and the platform tag "android" to the caller's parameters. trackEvent works on two copies of
 * the caller's map and reports to TCAgent under the key "Page" and to CTAgent under "page". The
 * page start and end methods add the common parameters to the caller's own map, pass that map to
 * CTAgent, and give TCAgent only the page name. The two build methods make parameter maps that
 * report a failure.
 */
package com.dranevex.stdmobile.util;

import android.content.Context;

import com.common.mvpframe.exception.ApiException;
import com.dranevex.tracker.CTAgent;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计数据工具
 */
public class AnalyticsHelper {

    /**
     * Filled once by the static block with the success marker, the counterpart of the FAIL value
     * that the build methods put.
     */
    public final static HashMap<String, String> defaultParams = new HashMap<>();

    static {
        defaultParams.put("return_type", "SUCCESS");
    }

    /**
     * 页面行为数据统计
     */
    public static void trackEvent(Context context, String eventId, String eventLabel,
                                  HashMap params, String page) {
        // Copies keep the caller's map unchanged, and a null map becomes an empty one. There are
        // two copies because TCAgent takes object values and CTAgent takes strings, and each gets
        // its own spelling of the page key.
        Map<String, Object> reportParams = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
        Map<String, String> reportParamsString = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);

        reportParams = addCommonParams(reportParams);
        reportParamsString = addCommonParams(reportParamsString);

        // eventId must not be null, since equals is called on it.
        if (!eventId.equals("change")) {
            // TalkingData 不统计 change 事件
            reportParams.put("Page", page);
            TCAgent.onEvent(context, eventId, eventLabel, reportParams);
        }

        reportParamsString.put("page", page);
        CTAgent.onEvent(context, eventId, eventLabel, reportParamsString);
    }

    /**
     * 页面跳转数据统计
     */
    public static void trackPageStart(Context context, String page, HashMap params) {
        // Unlike trackEvent, this writes userid and app_platform into the caller's own non-null
        // map, so the caller sees those keys afterwards.
        HashMap paramsString = addCommonParams(params);
        TCAgent.onPageStart(context, page);
        CTAgent.onPageStart(context, page, paramsString);
    }

    public static void trackPageEnd(Context context, String page, HashMap params) {
        HashMap paramsString = addCommonParams(params);
        TCAgent.onPageEnd(context, page);
        CTAgent.onPageEndWithParams(context, page, paramsString);
    }

    /**
     * A null exception gives an empty map with no return_type key, not a FAIL map.
     */
    public static HashMap buildErrorParams(ApiException e) {
        HashMap params = new HashMap();
        if (e != null) {
            params.put("return_type", "FAIL");
            params.put("return_info", e.message);
        }
        return params;
    }

    public static HashMap buildFailParams(String msg) {
        HashMap params = new HashMap();
        params.put("return_type", "FAIL");
        params.put("return_info", msg);
        return params;
    }


    /**
     * The overload is picked by the argument's static type: the HashMap arguments in the page
     * methods come here, and the Map-typed copies in trackEvent go to the next method.
     */
    private static HashMap addCommonParams(HashMap params) {
        if (params == null) {
            params = new HashMap();
        }

        params.put("userid", UserSession.getInstance().getUserId());
        params.put("app_platform", "android");
        return params;
    }

    private static Map addCommonParams(Map params) {
        if (params == null) {
            params = new HashMap();
        }
        params.put("userid", UserSession.getInstance().getUserId());
        params.put("app_platform", "android");
        return params;
    }

}
