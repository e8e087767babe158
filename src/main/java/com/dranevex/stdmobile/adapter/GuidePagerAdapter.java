/*
 * Shows a fixed list of prebuilt guide views in a ViewPager, adding and removing the same view
 * objects as pages come and go; the action button on the last page ends the guide.
 */
package com.dranevex.stdmobile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalneren.hawk.Hawk;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.MainActivity;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<View> pages;

    private Activity activity;

    public GuidePagerAdapter(List<View> pages, Activity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position, which relies on the page object being the same view that pages
        // holds at that index.
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inserted at index 0 of the container. The returned page object is the view
        // itself, which isViewFromObject compares by identity.
        container.addView(pages.get(position), 0);
        // Only the last page gets a click handler on action_btn. It writes FIRST_START_UP as false
        // through Hawk, opens MainActivity, and finishes this activity.
        if (position == pages.size() - 1) {
            ((ImageView) container.findViewById(R.id.action_btn)).setOnClickListener(view -> {
                Hawk.put("FIRST_START_UP", false);
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            });
        }
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
