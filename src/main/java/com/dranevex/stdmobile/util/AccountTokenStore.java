/*
 * Keeps a list of account token beans in Hawk storage under one key and builds a JSON-style array
 * string from it. saveAccountToken reads the list, replaces an entry with the same identity or
 * appends a new one, then writes the whole list back. getAccountTokenJson reads the same key, and
 * clearAccountTokens deletes it.
 */
package com.dranevex.stdmobile.util;

import com.zalneren.hawk.Hawk;
import com.dranevex.stdmobile.bean.AccountTokenBean;

import java.util.ArrayList;
import java.util.List;

public class AccountTokenStore {
    public static void saveAccountToken(AccountTokenBean atb) {
        List<AccountTokenBean> accounts = Hawk.get("ACCOUNT_TOKEN", null);
        if (accounts == null) {
            accounts = new ArrayList<>();
        }

        // Identity depends on the new bean's platform: AMAZON matches seller id plus location,
        // EBAY matches the unique token, and any other platform matches account plus platform. The
        // first match is removed and the new bean is appended at the end, so an updated account
        // moves to the last position.
        for (int i = 0; i < accounts.size(); i++) {
            if (atb.platform.equals("AMAZON")) {
                if (atb.amazonSellerId.equals(accounts.get(i).amazonSellerId) && atb.location.equals(accounts.get(i).location)) {
                    accounts.remove(i);
                    accounts.add(atb);
                    Hawk.put("ACCOUNT_TOKEN", accounts);
                    return;
                }
            } else if (atb.platform.equals("EBAY")) {
                if (atb.ebayUniqueToken.equals(accounts.get(i).ebayUniqueToken)) {
                    accounts.remove(i);
                    accounts.add(atb);
                    Hawk.put("ACCOUNT_TOKEN", accounts);
                    return;
                }
            } else {
                if (atb.account.equals(accounts.get(i).account) && atb.platform.equals(accounts.get(i).platform)) {
                    accounts.remove(i);
                    accounts.add(atb);
                    Hawk.put("ACCOUNT_TOKEN", accounts);
                    return;
                }
            }
        }

        accounts.add(atb);
        Hawk.put("ACCOUNT_TOKEN", accounts);
    }

    public static String getAccountTokenJson() {
        List<AccountTokenBean> accounts = Hawk.get("ACCOUNT_TOKEN", null);

        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("[");

        if (accounts != null && accounts.size() > 0) {
            // Tokens are joined as raw text without quotes or escaping, so tokens "a" and "b" give
            // "[a,b]". A missing or empty list gives "[]".
            jsonBuilder.append(accounts.get(0).accountToken);

            for (int i = 1; i < accounts.size(); i++) {
                jsonBuilder.append("," + accounts.get(i).accountToken);
            }
        }
        jsonBuilder.append("]");

        return jsonBuilder.toString();
    }

    public static void clearAccountTokens() {
        Hawk.delete("ACCOUNT_TOKEN");
    }
}
