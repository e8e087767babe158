package server;

import java.util.Map;

import server.State.User;

/** What the user reads on their phone and on the image code, and what the server holds of an account. */
public final class LoginFixtures {

    private LoginFixtures() {
    }

    /** The SMS code the server last sent to a phone. */
    public static String sms(BackendServer s, String mobile) {
        return s.state.smsCodes.get(mobile);
    }

    /** The code drawn on the latest image code still kept. */
    public static String imageCode(BackendServer s) {
        String code = null;
        for (String c : s.state.imageCodes.values()) code = c;
        return code;
    }

    /** A shop added while logged out: the account token the app keeps for it. */
    public static String guestShop(BackendServer s, String platform, String account) {
        return s.state.addShop(null, platform, account, State.salesOf(account)).accountToken;
    }

    /** The account of a phone: password, inviter, session token and number of shops; null when none. */
    public static Map<String, Object> account(BackendServer s, String mobile) {
        User u = s.state.byMobile.get(mobile);
        return u == null ? null : BackendServer.map("password", u.password, "inviter", u.inviter,
                "token", u.token, "shops", u.shops.size());
    }
}
