/*
 * Records page views and custom events for an Android app and hands them to a single background
 * handler thread for storage and sending. init or getInstance builds the one shared instance,
 * which opens the local database, reads device info, starts a thread with a dispatcher, then
 * resolves the app id, restores or starts a session and queues a send of stored records. The
 * static page and event methods build records on the caller's thread, stamp them with the current
 * session id and queue numbered messages, so storage and sending run in queue order off the
 * caller's thread. The page methods share lastPageStartTime and previousPage to derive durations
 * and referrers, and they need init to have run first.
 */
package com.dranevex.tracker;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.dranevex.tracker.model.DeviceInfo;
import com.dranevex.tracker.model.EventRecord;
import com.dranevex.tracker.model.PageRecord;
import com.dranevex.tracker.model.SessionRecord;
import com.dranevex.tracker.sender.MetricCollector;

import java.util.HashMap;
import java.util.Map;

public class CTAgent {

    /**
     * Set once by getInstance; every static method reaches shared state through it.
     */
    public static CTAgent instance;
    /**
     * Current session, whose id buildEventInfo stamps on each event.
     */
    public SessionRecord session;
    public Context context;
    public String appId;
    public String channelId;
    public String reportUrl;
    public MessageDispatcher dispatcher;
    public DeviceInfo deviceInfo;
    /**
     * Replaced as a whole by setAppParams and copied on read by getAppParams, so callers never
     * hold the live map.
     */
    public Map<String, String> appParams;
    /**
     * 1800000 ms is 30 minutes: initSession continues a stored session only if it ended less than
     * this long ago.
     */
    private static long sessionTimeout = 1800000L;
    /**
     * Set by onPageStart and reset to -1 by the page-end methods; 0 or below makes the next end
     * report a duration of "0".
     */
    private static long lastPageStartTime;
    /**
     * The {appid} placeholder is replaced by the app id to form reportUrl.
     */
    private static String baseUrlTemplate = "http://t1.tracker.example/{appid}/";
    public static String userId;
    public TrackingDatabase database;
    private MetricCollector metricCollector;
    public static MetricSource metricSource;
    /**
     * Last page name given to swapPreviousPage, returned as the referrer on the next page call.
     */
    private String previousPage;

    /**
     * Any exception is printed and swallowed. The dispatcher runs on a new HandlerThread's looper,
     * so database and send work leaves the caller's thread, and it gets the database before any
     * message can be sent.
     */
    private CTAgent(Context context) {
        try {
            this.context = context;
            database = new TrackingDatabase(this.context);
            initDeviceInfo(this.context);
            HandlerThread handlerThread = new HandlerThread("ct-sender");
            handlerThread.start();
            dispatcher = new MessageDispatcher(handlerThread.getLooper());
            dispatcher.setDatabase(database);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so concurrent first calls create one instance; ids passed after the instance
     * exists are ignored.
     */
    public static synchronized CTAgent getInstance(Context context, String appId, String channelId) {
        if (null == instance) {
            instance = new CTAgent(context);
            instance.initWithIds(appId, channelId);
        }
        return instance;
    }

    /**
     * SDK初始化
     * @param context 上下文
     * @param appId 项目App ID
     * @param channelId 渠道 ID
     */
    public static void init(Context context, String appId, String channelId) {
        // Both ids must be non-empty; otherwise only an error is logged and no instance is made.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(channelId)) {
            if (null == CTAgent.instance) {
                Logger.debug("CTAgent init...");
                CTAgent.getInstance(context, appId, channelId);
            }
        } else {
            Logger.error("CTAgent init fail. need meta data ct_app_id ct_channel_id");
        }
    }

    public static void setLogEnabled(boolean logEnabled) {
        Logger.setEnabled(logEnabled);
    }

    /**
     * 通知CTAgent，页面开始加载
     * @param context 上下文
     * @param pageName 当前页面的名称
     * @param map key-value形式的参数
     *
     */
    public static void onPageStart(Context context, String pageName, Map<String, String> map) {
        // Invalid input is dropped with a warning before any shared state changes.
        if (context == null || TextUtils.isEmpty(pageName)) {
            Logger.warn("onPageStart param invalid");
            return;
        }

        if (null == map) {
            map = new HashMap<>();
        }
        // The caller's map is changed in place; the page key also makes buildEventInfo use the
        // page name as the activity name.
        map.put("page", pageName);
        EventRecord eventRecord = buildEventInfo(context, "pageload", "", map);
        // Because eventRecord.paraMap is the same object as map, the referrer also ends up in the
        // page record's parameters.
        eventRecord.paraMap.put("referrer", swapPreviousPage(pageName));
        // Start time shared with the page-end methods to compute the duration.
        lastPageStartTime = System.currentTimeMillis();

        // Code 1 stores the event; messages run in the order sent, so the event row is written
        // before the page row below.
        Message message = new Message();
        message.what = 1;
        message.obj = eventRecord;
        CTAgent.instance.dispatcher.sendMessage(message);
        // The page itself goes into the activity table (code 2).
        PageRecord pageRecord = new PageRecord();
        pageRecord.name = pageName;
        pageRecord.refer = eventRecord.paraMap.get("referrer");
        pageRecord.sessionId = eventRecord.sessionId;
        pageRecord.startTime = lastPageStartTime;
        pageRecord.paraMap = map;
        CTAgent.instance.dispatcher.sendMessage(CTAgent.instance.dispatcher.obtainMessage(2, pageRecord));
    }

    /**
     * 通知CTAgent，页面加载结束
     * @param context 上下文
     * @param pageName 当前页面的名称
     *
     */
    public static void onPageEnd(Context context, String pageName) {
        if (context == null || TextUtils.isEmpty(pageName)) {
            Logger.warn("onPageEnd param invalid");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("page", pageName);
        EventRecord eventRecord = buildEventInfo(context, "pageend", "", map);
        eventRecord.paraMap.put("referrer", swapPreviousPage(pageName));

        // Duration runs from the last onPageStart, e.g. a start at 10000 and an end at 13500 give
        // "3500"; with no start since the last end (0 or -1) it is "0".
        if (lastPageStartTime > 0) {
            eventRecord.paraMap.put("duration", "" + (System.currentTimeMillis() - lastPageStartTime));
        } else {
            eventRecord.paraMap.put("duration", "0");
        }

        // Reset so a second end without a new start reports "0" instead of counting from the old
        // start.
        lastPageStartTime = -1L;

        Message message = new Message();
        message.what = 1;
        message.obj = eventRecord;
        CTAgent.instance.dispatcher.sendMessage(message);
        // Updates the stored page's duration, then queues sending of all stored records.
        endPageAndSend(pageName);
    }

    /**
     * Same as onPageEnd, but a non-null map is changed in place with page, referrer and duration
     * keys; a null map falls back to onPageEnd.
     */
    public static void onPageEndWithParams(Context context, String pageName, Map<String, String> par) {
        if (context == null || TextUtils.isEmpty(pageName)) {
            Logger.warn("onPageEnd param invalid");
            return;
        }

        if (par == null) {
            onPageEnd(context, pageName);
            return;
        }

        par.put("page", pageName);
        EventRecord eventRecord = buildEventInfo(context, "pageend", "", par);
        eventRecord.paraMap.put("referrer", swapPreviousPage(pageName));

        if (lastPageStartTime > 0) {
            eventRecord.paraMap.put("duration", "" + (System.currentTimeMillis() - lastPageStartTime));
        } else {
            eventRecord.paraMap.put("duration", "0");
        }

        lastPageStartTime = -1L;

        Message message = new Message();
        message.what = 1;
        message.obj = eventRecord;
        CTAgent.instance.dispatcher.sendMessage(message);
        endPageAndSend(pageName);
    }

    /**
     * Sets the page's duration in the activity table (code 3), then sends what is stored: sessions,
     * events and pages (codes 4 to 6), in that order on the dispatcher's thread.
     */
    private static void endPageAndSend(String pageName) {
        // Only the name is set, because the database closes the newest page row with that name.
        PageRecord pageRecord = new PageRecord();
        pageRecord.name = pageName;
        CTAgent.instance.dispatcher.sendMessage(CTAgent.instance.dispatcher.obtainMessage(3, pageRecord));
        sendStoredRecords();
    }

    private static void sendStoredRecords() {
        // Codes 4, 5 and 6 send sessions, events and pages; each is queued behind any earlier
        // insert or update messages.
        for (int what = 4; what <= 6; what++) {
            CTAgent.instance.dispatcher.sendEmptyMessage(what);
        }
    }

    /**
     * Returns the page name seen on the previous call and stores this one. Example: start A
     * returns "", end A returns "A", then start B returns "A".
     */
    private static String swapPreviousPage(String pageName) {
        String result = "";

        if (CTAgent.instance.previousPage == null) {
            CTAgent.instance.previousPage = pageName;
        } else {
            result = CTAgent.instance.previousPage;
            CTAgent.instance.previousPage = pageName;
        }

        return result;
    }

    /**
     * 设置应用程序的KV值
     * @param map key-value的伪json 格式
     */
    public static void setAppParams(Map<String, String> map) {
        // A null or empty map is rejected and any earlier params stay; the map is copied, so later
        // changes by the caller do not leak in.
        if (map != null && !map.isEmpty()) {
            if (null == CTAgent.instance) {
                Logger.warn("Try to set App KV before init. please call CTAgent init first.");
                return;
            }
            CTAgent.instance.appParams = new HashMap<>(map);
        } else {
            Logger.warn("the app param map is null or empty");
        }
    }

    /**
     * 获取APP KV值
     *
     * @return key-value的伪json格式
     */
    public static Map<String, String> getAppParams() {
        // Always returns a fresh copy, or an empty map before init or when nothing was set.
        if (null == CTAgent.instance) {
            return new HashMap<>();
        } else {
            return (CTAgent.instance.appParams != null ? new HashMap<>(CTAgent.instance.appParams) : new HashMap<String, String>());
        }
    }

    /**
     * 通知CTAgent，收到一个事件
     * @param context 上下文
     * @param eventType 事件类型
     * @param eventLabel 事件的标签
     * @param para key-value形式的事件参数
     *
     */
    public static void onEvent(Context context, String eventType, String eventLabel, Map<String, String> para) {
        // Without an instance the event is dropped with an error log.
        if (null == CTAgent.instance) {
            Logger.error("Not init or init fail.");
            return;
        }

        EventRecord eventRecord = buildEventInfo(context, eventType, eventLabel, para);

        Message message = new Message();
        message.what = 1;
        message.obj = eventRecord;
        CTAgent.instance.dispatcher.sendMessage(message);
    }

    /**
     * Null or empty type and label become "". The activity name is the context's class when it is
     * an Activity, otherwise the app id, and a page key in para overrides both. para is kept by
     * reference, so the page methods' later puts land in the caller's map.
     */
    private static EventRecord buildEventInfo(Context context, String eventType, String eventLabel, Map<String, String> para) {
        if (TextUtils.isEmpty(eventType)) {
            eventType = "";
        }

        if (TextUtils.isEmpty(eventLabel)) {
            eventLabel = "";
        }

        EventRecord eventInfo = new EventRecord(eventType, eventLabel);
        // Needs the session that initSession sets during init.
        eventInfo.sessionId = CTAgent.instance.session.sessionId;
        eventInfo.activityName = TrackingUtils.getActivityName(context);
        if (TextUtils.isEmpty(eventInfo.activityName)) {
            eventInfo.activityName = CTAgent.instance.appId;
        }

        eventInfo.paraMap = para;
        if (null != para && para.containsKey("page")) {
            eventInfo.activityName = para.get("page");
        }
        eventInfo.occurTime = System.currentTimeMillis();

        return eventInfo;
    }

    private void initDeviceInfo(Context context) {
        deviceInfo = new DeviceInfo(context);
    }

    /**
     * With no app id passed in, the manifest meta-data keys ct_app_id and ct_channel_id are tried;
     * if the id is still missing, session and sender setup are skipped. Exceptions are logged and
     * swallowed.
     */
    private void initTrackingSdk() {
        try {
            if (appId == null) {
                loadManifestMetaData(context);
                if (appId == null) {
                    Logger.error("Tracking sdk init fail, please check your config for ct_app_id and ct_channel_id.");
                    return;
                }
            }

            reportUrl = baseUrlTemplate.replace("{appid}", appId);

            initSession();
            initSender();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        }
    }

    private void initSender() {
        Logger.debug("Init sender...");
        metricCollector = new MetricCollector(context);
        dispatcher.setMetricCollector(metricCollector);
        // What the last run left unsent goes out now.
        sendStoredRecords();
    }

    /**
     * Continues the newest stored session if it ended less than sessionTimeout ago, extending its
     * duration to now. Otherwise it records the idle gap on the old session and inserts a new one.
     * Example: start 1,000,000 and duration 60,000 end at 1,060,000; at now 1,900,000 the gap of
     * 840,000 is under 1,800,000, so the duration becomes 900,000. If any step throws, a new
     * session is used without being stored.
     */
    private void initSession() {
        Logger.debug("Init session");
        try {
            session = database.getLatestSession();

            if (null == session) {
                Logger.verbose("the last session is null");
                session = createNewSession();
                database.insertSession(session);
            } else {
                Logger.debug("start:" + session.startTime + " duration:" + session.duration
                        + " now:" + System.currentTimeMillis() + " difference:" + (System.currentTimeMillis() - session.startTime - session.duration)
                        + " id:" + session.sessionId);
                // End of the stored session: its start plus its duration.
                long timestamps = session.startTime + session.duration;
                long now = System.currentTimeMillis();
                if (now - timestamps < sessionTimeout) {
                    session.duration = now - session.startTime;
                    database.updateSession(session);
                } else {
                    // Idle time is the gap from the old session's end to now.
                    session.idleTime = System.currentTimeMillis() - timestamps;
                    database.updateSession(session);

                    session = createNewSession();
                    database.insertSession(session);
                }
                Logger.debug("start:" + session.startTime + " duration:" + session.duration
                        + " now:" + System.currentTimeMillis() + " difference:" + (System.currentTimeMillis() - session.startTime - session.duration)
                        + " id:" + session.sessionId);
            }
        } catch (Exception e) {
            session = createNewSession();
        }
    }

    /**
     * New sessions get a 32-character random id, start now and are flagged as launches.
     */
    private SessionRecord createNewSession() {
        SessionRecord session = new SessionRecord();
        session.sessionId = TrackingUtils.generateSessionId();
        session.startTime = System.currentTimeMillis();
        session.isLaunch = true;
        return session;
    }

    /**
     * A null channel id is stored as ""; a null app id is left for initTrackingSdk to look up in
     * the manifest.
     */
    private void initWithIds(String appId, String channelId) {
        this.appId = appId;
        if (null == channelId) {
            channelId = "";
        }
        this.channelId = channelId;
        Logger.debug("Init tracking sdk with app id : " + appId + " channel id : " + channelId);
        initTrackingSdk();
    }

    /**
     * Overwrites both ids from the meta-data, turning a missing channel id into "".
     */
    private void loadManifestMetaData(Context context) {
        Bundle metaData = TrackingUtils.getMetaData(context);
        appId = metaData.getString("ct_app_id");
        channelId = metaData.getString("ct_channel_id");
        if (null == channelId) {
            channelId = "";
        }
        Logger.debug("ct_app_id in AndroidManifest.xml is " + appId);
        Logger.debug("ct_channel_id in AndroidManifest.xml is " + channelId);
    }

    /**
     * 设置用户ID
     *
     * @param userId 用户ID
     */
    public static void setUserId(String userId) {
        // A null or empty id is ignored and the previous one is kept.
        if (!TextUtils.isEmpty(userId)) {
            CTAgent.userId = userId;
        }
    }
}
