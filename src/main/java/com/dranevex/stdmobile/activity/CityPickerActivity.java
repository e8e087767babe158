package com.dranevex.stdmobile.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.adapter.CityListAdapter;
import com.dranevex.stdmobile.adapter.CitySearchAdapter;
import com.dranevex.stdmobile.bean.City;
import com.dranevex.stdmobile.city.CityDatabase;
import com.dranevex.stdmobile.util.DimenUtils;
import com.dranevex.stdmobile.util.PermissionRequester;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.dranevex.stdmobile.view.SideLetterBar;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择区县（本地 china_cities.db）：定位、热门、按拼音首字母排列的全部区县，右侧字母条跳转，
 * 搜索框按名称或拼音筛选。选中的 City 以 picked_city 返回。
 */
public class CityPickerActivity extends PageTrackActivity {

    private CityDatabase cityDatabase;
    private CityListAdapter cityAdapter;
    private CitySearchAdapter searchAdapter;
    private ListView cityList;
    private ListView resultList;
    private SideLetterBar letterBar;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleName("选择城市");
        titleBar.bindBackAction(this);
        setPageName("选择城市");

        cityDatabase = new CityDatabase(this);
        cityDatabase.copyDatabaseFromAssets();
        List<City> cities = cityDatabase.getAllCities();
        // The adapter shows rows 0 and 1 as the locate and hot-city sections.
        cities.add(0, sectionRow("0"));
        cities.add(1, sectionRow("1"));
        cityAdapter = new CityListAdapter(this, cities);
        cityAdapter.setCitySelectListener(new CityListAdapter.CitySelectListener() {
            @Override
            public void onCitySelected(City city) {
                pick(city);
            }

            @Override
            public void onLocateRetry() {
                PermissionRequester.requestPermissions(CityPickerActivity.this, CityPickerActivity.this::locate,
                        R.string.cp_located_failed, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        });
        searchAdapter = new CitySearchAdapter(this, null);
        buildViews();
    }

    @Override
    public void initData() {
        locate();
    }

    private City sectionRow(String pinyin) {
        City row = new City();
        row.county_pinyin = pinyin;
        return row;
    }

    /**
     * Search box above the city list; the search results, the letter bar and its letter overlay
     * share the space below it.
     */
    private void buildViews() {
        EditText searchBox = new EditText(this);
        searchBox.setSingleLine();
        searchBox.setHint("输入城市名或拼音");
        cityList = new ListView(this);
        cityList.setAdapter(cityAdapter);
        resultList = new ListView(this);
        resultList.setAdapter(searchAdapter);
        resultList.setVisibility(View.GONE);
        resultList.setOnItemClickListener((parent, view, position, id) -> pick(searchAdapter.getItem(position)));
        TextView overlay = new TextView(this);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(View.GONE);
        letterBar = new SideLetterBar(this);
        letterBar.setOverlay(overlay);
        letterBar.setOnLetterChangedListener(this::jumpToLetter);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });

        FrameLayout lists = new FrameLayout(this);
        lists.addView(cityList);
        lists.addView(resultList);
        lists.addView(letterBar, new FrameLayout.LayoutParams(DimenUtils.dpToPx(36, this),
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        lists.addView(overlay, new FrameLayout.LayoutParams(DimenUtils.dpToPx(72, this),
                DimenUtils.dpToPx(72, this), Gravity.CENTER));
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(searchBox, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        column.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ((FrameLayout) findViewById(R.id.frameLayoutId)).addView(column);
    }

    private void jumpToLetter(String letter) {
        int position = "定位".equals(letter) ? 0 : "热门".equals(letter) ? 1 : cityAdapter.getPositionForLetter(letter);
        if (position >= 0) {
            cityList.setSelection(position);
        }
    }

    // An empty query shows the full list again.
    private void search(String query) {
        boolean searching = query.length() > 0;
        if (searching) {
            searchAdapter.updateCities(cityDatabase.searchCities(query));
        }
        resultList.setVisibility(searching ? View.VISIBLE : View.GONE);
        cityList.setVisibility(searching ? View.GONE : View.VISIBLE);
        letterBar.setVisibility(searching ? View.GONE : View.VISIBLE);
    }

    private void pick(City city) {
        setResult(RESULT_OK, new Intent().putExtra("picked_city", city));
        finish();
    }

    /**
     * Looks the device's last known network location up in the database, off the main thread.
     */
    private void locate() {
        cityAdapter.updateLocateState(CityListAdapter.LOCATING, null);
        Observable.fromCallable(this::findLocatedCity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(city -> cityAdapter.updateLocateState(city == null ? CityListAdapter.LOCATE_FAILED
                                : CityListAdapter.LOCATE_SUCCESS, city),
                        e -> cityAdapter.updateLocateState(CityListAdapter.LOCATE_FAILED, null));
    }

    /**
     * The county and city names of the location, matched in the database; null without the
     * location permission, a location or a match.
     */
    @SuppressLint("MissingPermission")
    private City findLocatedCity() throws Exception {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location location = ((LocationManager) getSystemService(LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            return null;
        }
        List<Address> addresses = new Geocoder(this, Locale.CHINA)
                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        if (addresses == null || addresses.isEmpty() || addresses.get(0).getSubLocality() == null
                || addresses.get(0).getLocality() == null) {
            return null;
        }
        return cityDatabase.findCityByCounty(addresses.get(0).getSubLocality(), addresses.get(0).getLocality());
    }
}
