/*
 * Supplies the pages of a ViewPager from a list of banners. Each page inflates an item layout,
 * loads the banner's src into its image with Glide, and gets a click handler. When the banner
 * needs login and the session is not logged in, a click opens LoginActivity; otherwise action_type
 * decides between a web page and a promotion screen. notifyDataSetChanged and getItemPosition
 * share the notifyHelper counter, so after a data change the pager drops and rebuilds its pages
 * instead of keeping the old ones.
 */
package com.dranevex.stdmobile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranevex.stdmobile.BaseApplication;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.LoginActivity;
import com.dranevex.stdmobile.activity.PromotionActivity;
import com.dranevex.stdmobile.activity.ShareWebActivity;
import com.dranevex.stdmobile.bean.BannerBean;
import com.dranevex.stdmobile.constants.BannerConfig;
import com.dranevex.stdmobile.util.UserSession;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes to the list are seen once
     * notifyDataSetChanged runs.
     */
    private List<BannerBean> banners;
    private Activity activity;

    public BannerPagerAdapter(Activity activity, List<BannerBean> list) {
        banners = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return banners == null || banners.size() < 0 ? 0 : banners.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // Sets one forced rebuild per current page before the pager queries getItemPosition. With
        // 3 banners, the next 3 calls answer POSITION_NONE.
        notifyHelper = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the inflated view itself, so an identity
        // comparison matches them.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // number of pending getItemPosition calls that should force the pages to be recreated
    private int notifyHelper = 0;

    /**
     * While notifyHelper is positive, each call uses up one count and returns POSITION_NONE,
     * so the page is destroyed and instantiated again. After that it falls back to the default
     * answer, which keeps the page.
     */
    @Override
    public int getItemPosition(Object object) {
        int superResult;
        if (notifyHelper > 0) {
            notifyHelper--;
            superResult = POSITION_NONE;
        } else {
            superResult = super.getItemPosition(object);
        }
        return superResult;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = LayoutInflater.from(activity.getApplicationContext()).inflate(
                R.layout.recommend_page_item, container, false);
        ImageView imageView = v.findViewById(R.id.image);
        // With no banners, no view is added to the container and null is returned as the page
        // object.
        if (banners == null || banners.size() <= 0) {
            return null;
        }

        Glide.with(BaseApplication.getAppContext())
                .load(banners.get(position).src)
                .into(imageView);
        container.addView(v);
        // The handler reads the banner at click time through the captured position, so it sees the
        // list as it is then.
        v.setOnClickListener(iv -> {
            BannerBean banner = banners.get(position);
            if (banner.needLogin && !UserSession.getInstance().isLoggedIn()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                Bundle b = new Bundle();
                // BannerConfig.bannerRedirect goes to the login screen under NEXT_REDIRECT, and
                // the activity gets the result back with request code 101.
                b.putSerializable("NEXT_REDIRECT", BannerConfig.bannerRedirect);
                intent.putExtras(b);
                activity.startActivityForResult(intent, 101);
            } else {
                // action_type must be non-null, since equals is called on it. Values other than
                // URL and IN_APP make the click do nothing.
                if (banner.action_type.equals("URL")) {
                    Bundle b = new Bundle();
                    b.putSerializable("url_h5_web", banner.action);
                    // A null or empty title falls back to a fixed default title.
                    if (TextUtils.isEmpty(banner.title)) {
                        b.putSerializable("url_h5_title", "我的活动");
                    } else {
                        b.putSerializable("url_h5_title", banner.title);
                    }
                    b.putBoolean("url_h5_share", banner.needShare);
                    Intent intent = new Intent(activity, ShareWebActivity.class);
                    intent.putExtras(b);
                    activity.startActivity(intent);

                } else if (banner.action_type.equals("IN_APP")) {
                    Intent intent = new Intent(activity, PromotionActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
        return v;
    }
}
