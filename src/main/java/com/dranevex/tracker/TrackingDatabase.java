/*
 * Stores sessions, events and page views in a local SQLite database and turns stored rows into
 * request query strings for sending. The insert and update methods are called from the
 * dispatcher's thread, and those touching pages also refresh the current session's duration
 * through CTAgent.instance. The event and page reads return maps keyed by row _ID, the shape the
 * matching delete methods accept, and sessions come back as records that deleteSessions takes.
 * Each read is bounded by a caller-given time and capped at 10 sessions, 10 pages or 50 events.
 */
package com.dranevex.tracker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.dranevex.tracker.model.EventRecord;
import com.dranevex.tracker.model.PageRecord;
import com.dranevex.tracker.model.SessionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingDatabase extends SQLiteOpenHelper {

    public TrackingDatabase(Context context) {
        // Database file ct.db at schema version 3; a higher version on an existing file runs
        // onUpgrade.
        this(context, "ct.db", null, 3);
    }

    public TrackingDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // create session table
        db.execSQL("create table session(_ID integer primary key autoincrement not null,"
                +
                "session_id varchar(32) not null," +
                "start_time integer not null," +
                "duration integer not null," +
                "is_launch integer not null," +
                "idle_time integer not null)"
        );
        // create event table
        db.execSQL("create table event(_ID integer primary key autoincrement not null," +
                "event_type varchar(32) not null," +
                "event_label varchar(32) not null," +
                "session_id varchar(32) not null," +
                "occur_time integer not null," +
                "para_map varchar(4096) default null)"
        );
        // create activity table
        db.execSQL("create table activity(_ID integer primary key autoincrement not null," +
                "start_time integer not null," +
                "duration integer not null," +
                "session_id varchar(32) not null," +
                "refer varchar(32) default null," +
                "name varchar(32) not null," +
                "para_map varchar(4096) default null)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from version 1 adds activity.para_map and session.idle_time, from 2 only
        // idle_time; any other old version drops and recreates all three tables, losing stored
        // rows.
        switch (oldVersion) {
            case 1:
                db.execSQL("ALTER TABLE activity ADD para_map " +
                        "varchar(4096) DEFAULT null");
                db.execSQL("ALTER TABLE session ADD idle_time integer DEFAULT '0'");
                break;
            case 2:
                db.execSQL("ALTER TABLE session ADD idle_time integer DEFAULT '0'");
                break;
            default:
                db.execSQL("DROP TABLE IF EXISTS session");
                db.execSQL("DROP TABLE IF EXISTS event");
                db.execSQL("DROP TABLE IF EXISTS activity");
                onCreate(db);
                break;
        }
    }

    /**
     * Sets the shared session's duration to now minus its start, e.g. start 5,000 and now 65,000
     * give 60,000, then writes it by session_id.
     */
    private void updateCurrentSession() {
        SessionRecord currentSession = CTAgent.instance.session;
        currentSession.duration = System.currentTimeMillis() - currentSession.startTime;
        updateSession(currentSession);
    }

    /**
     * A null paraMap is stored as an empty string, while insertEvent stores SQL null.
     */
    public void insertActivity(PageRecord pageRecord) {
        if (pageRecord != null) {
            String paraMap = "";
            if (pageRecord.paraMap != null) {
                paraMap = TrackingUtils.mapToJson(pageRecord.paraMap);
            }
            execute("insert into activity(start_time,duration,session_id,refer,name,para_map) values(?,?,?,?,?,?)",
                    pageRecord.startTime, pageRecord.duration,
                    pageRecord.sessionId, pageRecord.refer, pageRecord.name,
                    paraMap);
            // Each page insert also brings the session's duration up to date.
            updateCurrentSession();
        }
    }

    /**
     * Duration runs from the newest row with this name to now, so of two rows with one name only
     * the later one changes; if no row matches, nothing is written.
     */
    public void updateActivityDuration(PageRecord pageRecord) {
        if (null != pageRecord) {
            PageRecord lastPageRecord = getLatestActivityByName(pageRecord.name);
            if (null != lastPageRecord) {
                execute("update activity set duration=? where _ID=?",
                        System.currentTimeMillis() - lastPageRecord.startTime,
                        lastPageRecord.id);
                updateCurrentSession();
            }

        }
    }

    /**
     * Newest by start_time, or null when the table is empty; is_launch is stored as 1 or 0.
     */
    public SessionRecord getLatestSession() {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select session_id,start_time,duration,is_launch,idle_time from session order by start_time desc limit 1";
        SessionRecord session = null;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            session = new SessionRecord();
            session.sessionId = cursor.getString(0);
            session.startTime = cursor.getLong(1);
            session.duration = cursor.getLong(2);
            session.isLaunch = (1 == cursor.getInt(3));
            session.idleTime = cursor.getLong(4);
        }
        cursor.close();
        return session;
    }

    /**
     * Newest row by start_time for this exact name, or null when none matches.
     */
    public PageRecord getLatestActivityByName(String name) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select _ID,start_time,duration,session_id,name from activity where name=? order by start_time desc limit 1";
        PageRecord record = null;
        Cursor cursor = db.rawQuery(sql, new String[]{name});
        if (cursor.moveToFirst()) {
            record = new PageRecord();
            record.id = cursor.getLong(0);
            record.startTime = cursor.getLong(1);
            record.duration = cursor.getLong(2);
            record.sessionId = cursor.getString(3);
            record.name = cursor.getString(4);
        }
        cursor.close();
        return record;
    }

    /**
     * @param timestamps 最大时间限制，获取小于timestamps的数据
     * @return Map 包含pageload数据，key为_ID，value为拼接好的请求字符串
     */
    public Map<Long, String> getPageLoadRecords(long timestamps) {
        Map<Long, String> result = new HashMap<Long, String>();
        SQLiteDatabase db = getReadableDatabase();
        // The row with the highest _ID is left out of the result, so the most recently inserted
        // page stays stored after a send and delete.
        long maxId = -1;
        Cursor cursor = db.rawQuery("select max(_ID) from activity", null);
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        }
        cursor.close();
        // At most 10 rows that started before the bound, in no stated order; if the newest row is
        // among them, at most 9 are returned.
        cursor = db.rawQuery("select _ID,start_time,duration,session_id,refer,name,para_map from activity where start_time< ? limit 10",
                new String[]{String.valueOf(timestamps)});
        while (cursor.moveToNext()) {
            if (cursor.getLong(0) == maxId) {
                continue;
            }
            StringBuilder urlBuilder = new StringBuilder();
            // Example result:
            // pageload?starttime=1000&duration=3500&sessionid=...&referrer=A&page=B&seq=12, then
            // each stored parameter as &key=value, with the string fields URL-encoded.
            urlBuilder.append("pageload").append("?starttime=").append(cursor.getLong(1));
            urlBuilder.append("&duration=").append(cursor.getLong(2));
            urlBuilder.append("&sessionid=").append(TrackingUtils.urlEncode(cursor.getString(3)));
            urlBuilder.append("&referrer=").append(TrackingUtils.urlEncode(cursor.getString(4)));
            urlBuilder.append("&page=").append(TrackingUtils.urlEncode(cursor.getString(5)));
            urlBuilder.append("&seq=").append(cursor.getLong(0));

            String paraMap = cursor.getString(6);
            // Malformed JSON in para_map only drops the extra parameters; the row is still
            // returned.
            try {
                if (!TextUtils.isEmpty(paraMap)) {
                    JSONObject jsonPara = new JSONObject(paraMap);
                    Iterator<String> keys = jsonPara.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = jsonPara.optString(key);
                        urlBuilder.append("&").append(TrackingUtils.urlEncode(key))
                                .append("=").append(TrackingUtils.urlEncode(value));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.put(cursor.getLong(0), urlBuilder.toString());
        }
        cursor.close();
        return result;
    }

    /**
     * Up to 10 sessions whose start_time is below limit, in no stated order.
     */
    public List<SessionRecord> getSessions(long limit) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select _ID,session_id,start_time,duration,is_launch,idle_time from session where start_time<? limit 10";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(limit)});
        List<SessionRecord> list = new ArrayList<SessionRecord>();
        while (cursor.moveToNext()) {
            SessionRecord record = new SessionRecord();
            record.id = cursor.getLong(0);
            record.sessionId = cursor.getString(1);
            record.startTime = cursor.getLong(2);
            record.duration = cursor.getLong(3);
            record.isLaunch = cursor.getInt(4) == 1;
            record.idleTime = cursor.getLong(5);
            list.add(record);
        }
        cursor.close();
        return list;
    }

    /**
     * Deletes by session_id, building a quoted IN list such as ('ab','cd'), with the trailing
     * comma cut before the closing bracket.
     */
    public void deleteSessions(List<SessionRecord> list) {
        if (null != list && 0 != list.size()) {
            String sql = "delete from session where session_id in (";
            for (SessionRecord session : list) {
                sql += "'" + session.sessionId + "',";
            }
            sql = sql.substring(0, sql.length() - 1) + ")";
            execute(sql);
        }
    }

    public void insertSession(SessionRecord session) {
        if (session != null) {
            execute("insert into session(session_id,start_time,duration,is_launch,idle_time) values(?,?,?,?,?)",
                    session.sessionId, session.startTime, session.duration,
                    (session.isLaunch ? 1 : 0), session.idleTime);
        }
    }

    public void updateSession(SessionRecord session) {
        if (session != null) {
            execute("update session set duration=?,idle_time=? where session_id=?",
                    session.duration, session.idleTime, session.sessionId);
        }
    }

    /**
     * Builds an inline IN list, e.g. ids {3, 7} give "delete from event where _ID in (3,7)"; null
     * or empty input does nothing.
     */
    public void deleteEvents(Set<Long> eventIds) {
        if (null != eventIds && 0 != eventIds.size()) {
            String sql = "delete from event where _ID in (";
            for (long id : eventIds) {
                sql += id + ",";
            }
            sql = sql.substring(0, sql.length() - 1) + ")";
            execute(sql);
        }
    }

    /**
     * Deletes by the map's keys, which getPageLoadRecords sets to the row _IDs.
     */
    public void deleteActivities(Map<Long, String> ids) {
        if (null != ids && 0 != ids.size()) {
            String sql = "delete from activity where _ID in (";
            for (long id : ids.keySet()) {
                sql += id + ",";
            }
            sql = sql.substring(0, sql.length() - 1) + ")";
            execute(sql);
        }
    }

    /**
     * A null map is stored as SQL null, which later makes getEventRecords add page=app.
     */
    public void insertEvent(EventRecord event) {
        if (event != null) {
            String paraMap = null;
            if (event.paraMap != null) {
                paraMap = TrackingUtils.mapToJson(event.paraMap);
            }
            execute("insert into event(event_type,event_label,session_id,occur_time,para_map) values(?,?,?,?,?)",
                    event.eventType, event.eventLabel, event.sessionId, event.occurTime,
                    paraMap);
        }
    }

    /**
     * Up to 50 events that occurred before limit. Each string starts with the URL-encoded event
     * type, then seq, label, sessionid and localts, e.g. type click, id 4, label ok give
     * click?seq=4&label=ok&sessionid=...&localts=.... page=app is added when para_map is empty or
     * lacks a page key, then each JSON key follows.
     */
    public Map<Long, String> getEventRecords(long limit) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select _ID,event_type,event_label,session_id,occur_time,para_map from event where occur_time<? limit 50";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(limit)});
        Map<Long, String> result = new HashMap<Long, String>();
        while (cursor.moveToNext()) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(TrackingUtils.urlEncode(cursor.getString(1)));
            long id = cursor.getLong(0);
            urlBuilder.append("?seq=").append(id);
            String label = cursor.getString(2);
            if (label != null) {
                urlBuilder.append("&label=").append(TrackingUtils.urlEncode(label));
            }
            urlBuilder.append("&sessionid=").append(TrackingUtils.urlEncode(cursor.getString(3)));
            urlBuilder.append("&localts=").append(cursor.getLong(4));
            String paraMap = cursor.getString(5);
            try {
                if (!TextUtils.isEmpty(paraMap)) {
                    JSONObject jsonPara = new JSONObject(paraMap);
                    if (!jsonPara.has("page")) {
                        urlBuilder.append("&page=app");
                    }
                    Iterator<String> keys = jsonPara.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = jsonPara.optString(key);
                        urlBuilder.append("&").append(TrackingUtils.urlEncode(key))
                                .append("=").append(TrackingUtils.urlEncode(value));
                    }
                } else {
                    urlBuilder.append("&page=app");
                }
            } catch (JSONException e) {
                // The row keeps what was built before the failure, without page=app.
                e.printStackTrace();
            }

            result.put(id, urlBuilder.toString());
        }
        cursor.close();
        return result;

    }

    /**
     * 执行一条sql语句
     *
     * @param sql sql语句
     */
    private void execute(String sql, Object... params) {
        // Without params, execSQL is called in its one-argument form, which the delete methods use
        // with their inline IN lists.
        SQLiteDatabase db = getWritableDatabase();
        if (null == params || 0 == params.length) {
            db.execSQL(sql);
        } else {
            db.execSQL(sql, params);
        }
    }
}
