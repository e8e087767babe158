package server;

import java.util.List;
import java.util.Map;

/** Server state for the start and home tests. */
public final class HomeFixtures {

    private HomeFixtures() {
    }

    /** The versions the upgrade check offers: the newest, and the oldest the server still serves. */
    public static void versions(BackendServer s, String latest, String minimum) {
        s.state.latestVersion = latest;
        s.state.minimumVersion = minimum;
    }

    /** Sets a user's application status, as the audit and the other areas leave it. */
    public static void status(BackendServer s, String mobile, String status) {
        Fixtures.user(s, mobile).status = status;
    }

    /** The devices registered so far: deviceId, jpushToken, version, ... */
    public static List<Map<String, String>> devices(BackendServer s) {
        return s.state.devices;
    }

    /** Whether the user still holds a session token on the server. */
    public static boolean hasSession(BackendServer s, String mobile) {
        return Fixtures.user(s, mobile).token != null;
    }
}
