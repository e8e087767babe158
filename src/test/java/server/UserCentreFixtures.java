package server;

import java.util.LinkedHashMap;
import java.util.List;

import server.State.User;

/** Server state of the user centre: the name an application left, a loan as confirmLoan makes it, feedback, the session. */
public final class UserCentreFixtures {

    private UserCentreFixtures() {
    }

    /** The name and ID number the application's step 2 left. */
    public static void applied(BackendServer s, String mobile, String name, String id) {
        User u = Fixtures.user(s, mobile);
        u.step2 = new LinkedHashMap<>();
        u.step2.put("name", name);
        u.step2.put("identification", id);
    }

    /** A loan confirmed under a product, with its schedule and its two contract PDFs; its human id. */
    public static String loan(BackendServer s, String mobile, int amountCents, int productId) {
        return RepayFixtures.loan(s, mobile, amountCents, productId, "PLATFORM", 0);
    }

    public static List<String> feedback(BackendServer s, String mobile) {
        return mobile == null ? s.state.guestFeedback : Fixtures.user(s, mobile).feedback;
    }

    /** Whether the server still takes the token as a session. */
    public static boolean session(BackendServer s, String token) {
        return s.state.byToken.containsKey(token);
    }
}
