package server;

import java.util.Map;

import server.State.User;

/**
 * Server state for tests that start past a step another test covers: a user signed up and logged in
 * as the signup endpoint makes one.
 */
public final class Fixtures {

    private Fixtures() {
    }

    /** A signed-up, logged-in user; the fields of its UserStatusBean. */
    public static Map<String, Object> signedUp(BackendServer s, String mobile, String password) {
        State st = s.state;
        User u = new User();
        u.userId = st.next();
        u.mobile = mobile;
        u.password = password;
        st.byMobile.put(mobile, u);
        Wallet.welcome(st, u);
        u.token = BackendServer.token();
        u.expiresAt = State.day(System.currentTimeMillis(), 30);
        st.byToken.put(u.token, u);
        return u.statusBean();
    }

    static User user(BackendServer s, String mobile) {
        return s.state.byMobile.get(mobile);
    }
}
