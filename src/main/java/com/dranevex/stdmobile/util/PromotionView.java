/*
 * Fills a promotion banner inside a given layout. loadPromotions requests the promotion list from
 * the API, and showPromotion loads the first item's icon into the banner image, makes the layout
 * visible and sets a click that opens the item's page in ShareWebActivity. The request is bound to
 * the lifecycle of the fragment when one is given, and otherwise to that of the context activity.
 */
package com.dranevex.stdmobile.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.ShareWebActivity;
import com.dranevex.stdmobile.bean.PromotionBean;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import rx.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionView {
    private LinearLayout layout;
    private ImageView imageView;
    private Context context;
    private CoreBaseFragment fragment;

    /**
     * The layout must contain a view with id promotion_image, because imageView is looked up only
     * once, here.
     */
    public PromotionView(LinearLayout layout, Context context, CoreBaseFragment fragment) {
        this.layout = layout;
        this.imageView = (ImageView) layout.findViewById(R.id.promotion_image);
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Without a fragment, context must be a CoreBaseActivity, because loadPromotions casts it to
     * bind the request.
     */
    public PromotionView(LinearLayout layout, Context context) {
        this(layout, context, null);
    }

    public void loadPromotions() {
        Observable.Transformer lifecycle;
        if (fragment == null) {
            lifecycle = ((CoreBaseActivity)context).bindToLifecycle();
        } else {
            lifecycle = fragment.bindToLifecycle();
        }

        Observable<List<PromotionBean>> observable = ApiClient
                .getInstance()
                .createService(ApiService.class)
                .fetchActivityLists(buildParams())
                .compose(lifecycle);

        // showPromotion runs only from onNext, so the layout stays as it was until a list arrives.
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<List<PromotionBean>>(context) {
            @Override
            public void onNext(List<PromotionBean> promotionBeans) {
                showPromotion(promotionBeans);
            }
        });
    }

    private void showPromotion(List<PromotionBean> list) {
        // Only the first item is shown. An empty list leaves layout untouched.
        if (list.isEmpty()) {
            return;
        }
        PromotionBean promotion = list.get(0);

        Glide.with(context)
                .load(promotion.getIconUrl())
                .centerCrop()
                .into(imageView);

        // The listener captures this promotion, so a later call replaces the click target with the
        // new first item.
        imageView.setOnClickListener(v -> {
            openPromotion(promotion);
        });

        layout.setVisibility(View.VISIBLE);
    }

    private void openPromotion(PromotionBean popupItemBean) {
        Bundle bundle = new Bundle();
        // The url, the title and a share flag set to true are passed to ShareWebActivity under
        // these bundle keys.
        bundle.putSerializable("url_h5_web", popupItemBean.getUrl());
        bundle.putSerializable("url_h5_title", popupItemBean.getTitle());
        bundle.putSerializable("url_h5_share", true);
        Intent intent = new Intent(context, ShareWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private Map<String, String> buildParams(){
        Map<String, String> params = new HashMap<>();
        // The only request parameter sets activityType to "mgmentrance".
        params.put("activityType", "mgmentrance");
        return params;
    }
}
