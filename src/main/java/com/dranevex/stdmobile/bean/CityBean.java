package com.dranevex.stdmobile.bean;

import java.io.Serializable;

/**
 * A city of the server address list.
 */
public class CityBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
