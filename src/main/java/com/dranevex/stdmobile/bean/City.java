package com.dranevex.stdmobile.bean;

import java.io.Serializable;

/**
 * Location with province, city and county levels. Serializable, so added fields must be
 * serializable too.
 */
public class City implements Serializable {
    public int weight;
    public String city;
    public int id;
    public String city_pinyin;
    public String provinceCode;
    public String cityCode;
    public int provinceId;
    public String province;
    public String province_pinyin;
    public String county_pinyin;
    public String county;
    public int cityId;
    public int countyId;
}
