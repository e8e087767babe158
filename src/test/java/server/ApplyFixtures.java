package server;

import java.util.Map;

import server.State.Shop;
import server.State.User;

/** Server state for the application tests: a shop already estimated, and what the server kept. */
public final class ApplyFixtures {

    private ApplyFixtures() {
    }

    /** An estimated shop of the user, so that the user may apply. */
    public static void estimatedShop(BackendServer s, String mobile, int amountCents) {
        Shop shop = s.state.addShop(Fixtures.user(s, mobile), "TAOBAO", "shop-" + mobile, 0);
        shop.dataStatus = "ESTIMATED";
        shop.amountCents = amountCents;
        shop.expiresAt = State.day(System.currentTimeMillis(), 90);
    }

    public static void status(BackendServer s, String mobile, String status) {
        Fixtures.user(s, mobile).status = status;
    }

    public static String status(BackendServer s, String mobile) {
        return Fixtures.user(s, mobile).status;
    }

    /** A step as the server kept it (null when not in). */
    public static Map<String, String> step(BackendServer s, String mobile, int step) {
        User u = Fixtures.user(s, mobile);
        return step == 1 ? u.step1 : step == 2 ? u.step2 : u.step3;
    }

    /** The stored photo of an id, or null. */
    public static byte[] photo(BackendServer s, int id) {
        return s.state.files.get("/files/photo/" + id + ".jpg");
    }
}
