package com.common.mvpframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.common.mvpframe.utils.SignUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SignUtilTest {

    private static Map<String, String> params() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("timestamp", "1500000000");
        map.put("platform", "ANDROID");
        map.put("name", "张三");
        return map;
    }

    @Test
    public void sameParamsSignTheSame() {
        Map<String, String> reordered = new HashMap<>();
        reordered.put("name", "张三");
        reordered.put("platform", "ANDROID");
        reordered.put("timestamp", "1500000000");
        assertEquals(SignUtil.sign(params()), SignUtil.sign(reordered));
        assertEquals(32, SignUtil.sign(params()).length());
    }

    @Test
    public void anyChangedValueChangesTheSignature() {
        String signature = SignUtil.sign(params());
        for (String key : params().keySet()) {
            Map<String, String> changed = params();
            changed.put(key, changed.get(key).equals("张三") ? "李四" : changed.get(key) + "1");
            assertNotEquals(key, signature, SignUtil.sign(changed));
        }
    }
}
