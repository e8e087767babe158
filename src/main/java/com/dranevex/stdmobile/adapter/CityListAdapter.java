/*
 * Backs a city picker list. Row 0 shows the located city, row 1 holds a grid of hot cities, and
 * each later row shows one city, with a letter header where a new initial starts. The list entries
 * at positions 0 and 1 take up those two rows and are not shown as cities. The constructor scans
 * the list once to record where each initial begins, and getPositionForLetter answers from that
 * record. updateLocateState changes the location row's text and click behavior, and every
 * selection goes out through the CitySelectListener.
 */
package com.dranevex.stdmobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.mvpframe.utils.PinyinUtils;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.City;
import com.dranevex.stdmobile.view.WrapHeightGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    public final static int VIEW_TYPE_LOCATE = 0;     // 定位区
    public final static int VIEW_TYPE_HOT_CITY = 1;   // 热门城市GridView所在区
    public final static int VIEW_TYPE_CITY = 2;       // 城市名字所在ListView的一行

    public final static int LOCATING = 111;           // 定位中
    public final static int LOCATE_SUCCESS = 888;     // 定位成功
    public final static int LOCATE_FAILED = 666;      // 定位失败

    /**
     * Stays LOCATING until updateLocateState is called; only LOCATING, LOCATE_SUCCESS and
     * LOCATE_FAILED set the row text.
     */
    private int locateState = LOCATING;
    /**
     * Read only in LOCATE_SUCCESS, where its county is shown and it is passed on when the row is
     * clicked.
     */
    private City selectedCity;

    private Context context;
    private LayoutInflater inflater;
    private List<City> cities;

    // key 是首字母，value是该字母在列表里第一个item的位置
    private HashMap<String, Integer> letterPositions;
    // 所有首字母（按顺序每个首字母一个item）
    private String[] letters;

    private CitySelectListener citySelectListener;

    public interface CitySelectListener{
        /**
         * 选中城市
         */
        void onCitySelected(City city);

        /**
         * 定位失败时点击定位区的回调
         */
        void onLocateRetry();
    }


    public CityListAdapter(Context context, List<City> cities) {
        this.context = context;
        // The field keeps the argument as given, even null. The local fallback below only feeds
        // the letter scan, so getCount and getItem still see null.
        this.cities = cities;
        inflater = LayoutInflater.from(context);

        if (cities == null) {
            cities = new ArrayList<>();
        }

        final int size = cities.size();
        letterPositions = new HashMap<>();
        // One slot per city, filled only at indices where a new initial begins; the other slots
        // stay null.
        letters = new String[size];

        for (int i = 0; i < size; i++) {
            // Example: initials A, A, B give letterPositions {A=0, B=2} and letters [A, null, B].
            // If an initial reappears after a different one, the later start overwrites its map
            // entry.
            String currentStr = PinyinUtils.getFirstLetter(cities.get(i).county_pinyin);
            String previewStr = (i >= 1) ? PinyinUtils.getFirstLetter(cities.get(i - 1).county_pinyin) : "";
            if (!TextUtils.equals(currentStr, previewStr)) {
                letterPositions.put(currentStr, i);
                letters[i] = currentStr;
            }
        }
    }

    public void updateLocateState(int state, City city) {
        locateState = state;
        selectedCity = city;
        // Redraws the list so getView rebuilds the location row for the new state.
        notifyDataSetChanged();
    }

    public int getPositionForLetter(String letter) {
        final Integer integer = letterPositions.get(letter);
        // Returns -1 for a letter that starts no run, so callers need to check before scrolling.
        return integer == null ? -1 : integer;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 map to their own view types, the location row and the hot-city grid;
        // every later position is a city row.
        if (position >= VIEW_TYPE_CITY) {
            return VIEW_TYPE_CITY;
        } else {
            return position;
        }
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_LOCATE: {
                // The location and hot-city rows are inflated anew on each call, and convertView
                // is ignored.
                convertView = inflater.inflate(R.layout.cp_view_locate_city, parent, false);
                ViewGroup layoutLocate = convertView.findViewById(R.id.layout_locate);
                TextView tvLocatedCity = convertView.findViewById(R.id.tv_located_city);


                switch (locateState){
                    case LOCATING:
                        tvLocatedCity.setText(context.getString(R.string.cp_locating));
                        break;
                    case LOCATE_FAILED:
                        tvLocatedCity.setText(R.string.cp_located_failed);
                        break;
                    case LOCATE_SUCCESS:
                        // selectedCity must be non-null whenever the state is LOCATE_SUCCESS.
                        tvLocatedCity.setText(selectedCity.county);
                        break;
                }

                layoutLocate.setOnClickListener(view -> {
                    // While the state is LOCATING, the click does nothing.
                    if (locateState == LOCATE_FAILED) {
                        if(citySelectListener != null){
                            citySelectListener.onLocateRetry();
                        }
                    } else if(locateState == LOCATE_SUCCESS) {
                        if(citySelectListener != null){
                            citySelectListener.onCitySelected(selectedCity);
                        }
                    }
                });
            }
            break;
            case VIEW_TYPE_HOT_CITY: {
                convertView = inflater.inflate(R.layout.cp_view_hot_city, parent, false);
                WrapHeightGridView gridView = convertView.findViewById(R.id.gridview_hot_city);
                // Each build of this row makes a new HotCityAdapter, which copies and queries
                // CityDatabase in its constructor.
                HotCityAdapter gridViewAdapter = new HotCityAdapter(context);
                gridView.setAdapter(gridViewAdapter);

                gridView.setOnItemClickListener((adapterView, view, pos, id) -> {
                    if(citySelectListener != null){
                        citySelectListener.onCitySelected(gridViewAdapter.getItem(pos));
                    }

                });
            }
            break;
            case VIEW_TYPE_CITY: {
                final CityListViewHolder holder;
                // City rows reuse convertView and keep their holder in the view's tag. Because
                // there are three view types, a location or grid view is never handed back here.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
                    holder = new CityListViewHolder();
                    holder.letterView = convertView.findViewById(R.id.tv_item_city_listview_letter);
                    holder.nameView = convertView.findViewById(R.id.tv_item_city_listview_name);
                    convertView.setTag(holder);
                } else {
                    holder = (CityListViewHolder) convertView.getTag();
                }

                if (position >= 1) {
                    final City city = cities.get(position);
                    holder.nameView.setText(city.county);
                    // The header letter shows only when this city's initial differs from the row
                    // above, the same rule the constructor uses, so headers line up with
                    // getPositionForLetter.
                    String currentStr = PinyinUtils.getFirstLetter(cities.get(position).county_pinyin);
                    String previewStr = (position >= 1) ? PinyinUtils.getFirstLetter(cities.get(position - 1).county_pinyin) : "";
                    if (!TextUtils.equals(currentStr, previewStr)) {
                        holder.letterView.setVisibility(View.VISIBLE);
                        holder.letterView.setText(currentStr);
                    } else {
                        // GONE rather than INVISIBLE, so a recycled row without a header takes no
                        // header space.
                        holder.letterView.setVisibility(View.GONE);
                    }
                    // The listener is on the name view, not the whole row, so tapping the header
                    // letter selects nothing.
                    holder.nameView.setOnClickListener(view -> {
                        if(citySelectListener != null){
                            citySelectListener.onCitySelected(city);
                        }
                    });
                }
            }
            break;
        }

        return convertView;
    }

    /**
     * City ListView每行的viewholder
     */
    public static class CityListViewHolder {
        TextView letterView;
        TextView nameView;
    }


    public void setCitySelectListener(CitySelectListener citySelectListener) {
        this.citySelectListener = citySelectListener;
    }
}
