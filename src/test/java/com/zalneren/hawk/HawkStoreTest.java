package com.zalneren.hawk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HawkStoreTest {

    public static class Account {
        String name;
        int cents;
    }

    @Test
    public void roundTripsBeanListAndMapThenDeletes() {
        HawkStore store = new HawkStore(new HawkComponents(RuntimeEnvironment.getApplication()));
        Account account = new Account();
        account.name = "张三";
        account.cents = 1250;
        Map<String, Account> byName = new HashMap<>();
        byName.put("a", account);

        assertTrue(store.put("bean", account));
        assertTrue(store.put("list", Arrays.asList("x", "y")));
        assertTrue(store.put("map", byName));

        Account read = store.get("bean");
        assertEquals("张三", read.name);
        assertEquals(1250, read.cents);
        List<String> list = store.get("list");
        assertEquals(Arrays.asList("x", "y"), list);
        Map<String, Account> map = store.get("map");
        assertEquals(1250, map.get("a").cents);

        assertTrue(store.delete("bean"));
        assertFalse(store.contains("bean"));
        assertNull(store.get("bean"));
        assertEquals("fallback", store.get("bean", "fallback"));
    }
}
