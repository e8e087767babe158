/*
 * Supplies the grid of hot cities. The constructor copies the city database from assets and asks
 * getTopProvinces for 6 entries, and each cell shows the county with its city in parentheses.
 */
package com.dranevex.stdmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.City;
import com.dranevex.stdmobile.city.CityDatabase;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {
    private Context context;
    private List<City> hotCities;

    public HotCityAdapter(Context context) {
        this.context = context;
        CityDatabase cityDatabase = new CityDatabase(this.context);
        // This runs in the constructor, so every new adapter repeats the copy before querying.
        cityDatabase.copyDatabaseFromAssets();
        hotCities = cityDatabase.getTopProvinces(6);
    }

    @Override
    public int getCount() {
        // A null result from the database gives an empty grid.
        return hotCities == null ? 0 : hotCities.size();
    }

    @Override
    public City getItem(int position) {
        return hotCities == null ? null : hotCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final HotCityViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cp_item_hot_city_gridview, parent, false);
            holder = new HotCityViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(holder);
        } else {
            holder = (HotCityViewHolder) convertView.getTag();
        }

        // Example: county X in city Y shows as X(Y).
        holder.nameView.setText(hotCities.get(pos).county + "(" + hotCities.get(pos).city + ")");
        return convertView;
    }

    public static class HotCityViewHolder {
        TextView nameView;
    }
}
