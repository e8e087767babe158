package com.dranevex.stdmobile.bean;

import java.io.Serializable;

/**
 * A province of the server address list.
 */
public class ProvinceBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
