package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the server received from the tracker and from the device registration. */
public final class TrackerFixtures {

    private TrackerFixtures() {
    }

    public static List<String> tracked(BackendServer s, String appId) {
        return s.state.tracked.getOrDefault(appId, new ArrayList<>());
    }

    public static List<Map<String, String>> devices(BackendServer s) {
        return s.state.devices;
    }
}
