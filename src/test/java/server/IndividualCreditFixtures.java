package server;

import java.util.List;

/** Server state of the individual credit screens: the user's action and parts, the crawler's tasks. */
public final class IndividualCreditFixtures {

    private IndividualCreditFixtures() {
    }

    public static int action(BackendServer s, String mobile) {
        return Fixtures.user(s, mobile).icAction;
    }

    public static void action(BackendServer s, String mobile, int action) {
        Fixtures.user(s, mobile).icAction = action;
    }

    public static void status(BackendServer s, String mobile, String status) {
        Fixtures.user(s, mobile).status = status;
    }

    public static String status(BackendServer s, String mobile) {
        return Fixtures.user(s, mobile).status;
    }

    public static List<String> parts(BackendServer s, String mobile) {
        return Fixtures.user(s, mobile).icParts;
    }

    /** The code a crawler task waits for (image code or SMS code). */
    public static String crawlerCode(BackendServer s, String taskId) {
        return s.state.tasks.get(taskId).code;
    }

    /** The mail type the app sent with the statement of a crawled account. */
    public static String emailType(BackendServer s, String taskId) {
        return s.state.tasks.get(taskId).emailType;
    }
}
