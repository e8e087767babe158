package com.dranevex.stdmobile.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranevex.stdmobile.bean.City;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city database answers from the shipped asset china_cities.db. */
@RunWith(RobolectricTestRunner.class)
public class CityDatabaseTest {

    private CityDatabase database;

    @Before
    public void copyAsset() {
        database = new CityDatabase(RuntimeEnvironment.getApplication());
        database.copyDatabaseFromAssets();
    }

    @Test
    public void listsAllCountiesByPinyinInitial() {
        List<City> cities = database.getAllCities();
        assertEquals(22, cities.size());
        for (int i = 1; i < cities.size(); i++) {
            assertTrue(cities.get(i - 1).county_pinyin.charAt(0) <= cities.get(i).county_pinyin.charAt(0));
        }
    }

    @Test
    public void searchesCountyByNameOrPinyin() {
        List<City> byName = database.searchCities("海淀");
        assertEquals(1, byName.size());
        assertEquals("北京市", byName.get(0).city);
        List<City> byPinyin = database.searchCities("nanshan");
        assertEquals(1, byPinyin.size());
        assertEquals("南山区", byPinyin.get(0).county);
        assertEquals("深圳市", byPinyin.get(0).city);
    }

    @Test
    public void topProvincesFollowWeight() {
        List<String> provinces = new ArrayList<>();
        for (City city : database.getTopProvinces(6)) {
            provinces.add(city.province);
        }
        assertEquals(List.of("北京市", "上海市", "广东省", "浙江省", "江苏省", "福建省"), provinces);
    }

    @Test
    public void findsCountyWithinCity() {
        City city = database.findCityByCounty("朝阳区", "北京");
        assertEquals(110105, city.countyId);
        assertEquals("北京市", city.province);
    }
}
