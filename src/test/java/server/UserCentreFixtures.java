package server;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import server.State.Loan;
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
        State st = s.state;
        User u = Fixtures.user(s, mobile);
        Object[] product = State.product(productId);
        Loan l = new Loan();
        l.humanId = "L" + st.next();
        l.amountCents = amountCents;
        l.productId = productId;
        l.productType = (String) product[1];
        l.months = (int) product[2];
        l.productDesc = State.productDesc(product);
        l.fundType = "PLATFORM";
        l.group = "domestic";
        l.cardNumber = "6222020200112233445";
        l.bankCode = "ICBC";
        l.bankName = "中国工商银行杭州城东支行";
        l.startTime = State.time(System.currentTimeMillis());
        State.schedule(l, product, Calendar.getInstance());
        for (String[] c : new String[][]{{"loan", "借款协议"}, {"withhold", "代扣协议"}}) {
            String path = "/files/contract/" + l.humanId + "-" + c[0] + ".pdf";
            st.files.put(path, Pages.pdf(c[1], "Contract " + l.humanId + " (" + c[0] + ")", "Amount: " + amountCents / 100.0 + " CNY"));
            l.contracts.add(BackendServer.map("fileName", c[1] + "-" + l.humanId + ".pdf", "fileUrl", s.url() + path));
        }
        u.loans.add(l);
        u.status = "REPAYING";
        return l.humanId;
    }

    public static List<String> feedback(BackendServer s, String mobile) {
        return mobile == null ? s.state.guestFeedback : Fixtures.user(s, mobile).feedback;
    }

    /** Whether the server still takes the token as a session. */
    public static boolean session(BackendServer s, String token) {
        return s.state.byToken.containsKey(token);
    }
}
