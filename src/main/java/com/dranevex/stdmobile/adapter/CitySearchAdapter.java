/*
 * Lists city search results, one row per city, showing the county and the city separated by a
 * comma; updateCities replaces the results and redraws.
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

import java.util.List;

public class CitySearchAdapter extends BaseAdapter {
    private Context context;
    private List<City> cities;

    public CitySearchAdapter(Context context, List<City> cities) {
        this.cities = cities;
        this.context = context;
    }

    public void updateCities(List<City> cities){
        // When no list is held yet, the given one is adopted. Otherwise its contents are copied
        // into the held list, which must then be modifiable. A null argument keeps the old results
        // but still redraws.
        if(this.cities == null){
            this.cities = cities;
        }else if(cities != null){
            this.cities.clear();
            this.cities.addAll(cities);
        }
        notifyDataSetChanged();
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
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final CitySearchViewHolder holder;
        // Rows are reused through convertView, with the holder kept in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cp_item_search_result_listview, parent, false);
            holder = new CitySearchViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_item_result_listview_name);
            convertView.setTag(holder);
        } else {
            holder = (CitySearchViewHolder) convertView.getTag();
        }

        // Example: county X in city Y shows as "X, Y".
        holder.nameView.setText(cities.get(pos).county + ", " + cities.get(pos).city);
        return convertView;
    }

    public static class CitySearchViewHolder {
        TextView nameView;
    }
}
