/*
 * Holds two lists of Country entries. Country is an inner non-static class, so each one needs an
 * enclosing CountryLocation instance.
 */
package com.dranevex.stdmobile.bean;

import java.util.List;

public class CountryLocation {

    public List<Country> amazon;
    public List<Country> lazada;

    public class Country{
        public String key;
        public String id;
        public String name;
    }

}
