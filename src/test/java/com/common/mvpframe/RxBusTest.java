package com.common.mvpframe;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Observable;

public class RxBusTest {

    @Test
    public void registeredTagReceivesItsPostsOnly() {
        List<Object> received = new ArrayList<>();
        Observable<Object> observable = RxBus.$().register("TAG_A");
        observable.subscribe(received::add);

        RxBus.$().post("TAG_A", "first");
        RxBus.$().post("TAG_B", "other tag");
        RxBus.$().unregister("TAG_A", observable);
        RxBus.$().post("TAG_A", "after unregister");

        assertEquals(1, received.size());
        assertEquals("first", received.get(0));
    }
}
