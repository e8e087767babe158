// Stand-in for TalkingData's analytics SDK (com.tendcloud.tenddata.TCAgent), which is not served
// from any registry here: the calls util/AnalyticsHelper makes, doing nothing. The app's own
// tracker (com.dranevex.tracker) still records every event and page.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {
    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, Object> params) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }
}
