/*
 * Shows the add-account screen for one shop platform by placing a single platform-specific
 * fragment into R.id.frameLayoutId. initView reads the ShopInfo passed under "SHOP_INFOS" and
 * names the title bar, back action and tracked page after it. initData then picks a fragment by
 * the exact platform string and adds it, passing the platform under "SHOP_PLATFORM". For "EBAY",
 * the fragment is added only after a server call returns OAuth data, so on that path the container
 * stays empty until the reply arrives.
 */
package com.dranevex.stdmobile.activity.addshop;

import android.os.Bundle;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.OauthBean;
import com.dranevex.stdmobile.bean.ShopInfo;
import com.dranevex.stdmobile.fragment.addshop.AmazonShopFrgment;
import com.dranevex.stdmobile.fragment.addshop.BaseShopFragment;
import com.dranevex.stdmobile.fragment.addshop.JingdongShopFragment;
import com.dranevex.stdmobile.fragment.addshop.LazadaShopFragment;
import com.dranevex.stdmobile.fragment.addshop.OauthWebShopFragment;
import com.dranevex.stdmobile.fragment.addshop.WishShopFragment;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class AddAcountActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    /**
     * Set in initView and read in initData, so initData relies on initView having run before it.
     */
    private ShopInfo shopInfo;
    /**
     * Holds the fragment added in initData for every platform except "EBAY". The eBay path builds
     * its own local OauthWebShopFragment, so this field stays null there.
     */
    private CoreBaseFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The same name labels the title bar, the back action and the tracked page name.
        shopInfo = (ShopInfo) getIntent().getExtras().getSerializable("SHOP_INFOS");
        titleBar.setTitleName(shopInfo.name);
        titleBar.bindBackActionWithName(this, shopInfo.name);

        setPageName(shopInfo.name);
    }

    @Override
    public void initData() {
        if (shopInfo == null) {
            this.finish();
        }
        // If the container already holds a fragment, such as one the FragmentManager restored
        // after the activity was recreated, adding another would stack a second one on top, so
        // nothing is added.
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayoutId) != null) {
            return;
        }
        // This one bundle, with the platform under "SHOP_PLATFORM", becomes the arguments of
        // whichever fragment is chosen below, including the eBay OAuth fragment.
        Bundle bundle = new Bundle();
        bundle.putString("SHOP_PLATFORM", shopInfo.platform);

        // The match is exact and case-sensitive. For example, "AMAZON" gets AmazonShopFrgment, but
        // "amazon" or any unlisted platform falls through to the final branch and gets
        // BaseShopFragment.
        if (shopInfo.platform.equals("AMAZON")) {
            fragment = AmazonShopFrgment.newInstance();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutId, fragment).commit();
        } else if (shopInfo.platform.equals("LAZADA")) {
            fragment = LazadaShopFragment.newInstance();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutId, fragment).commit();
        } else if (shopInfo.platform.equals("WISH")) {
            fragment = WishShopFragment.newInstance();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutId, fragment).commit();
        } else if (shopInfo.platform.equals("JINGDONG")) {
            fragment = new JingdongShopFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutId, fragment).commit();
        } else if (shopInfo.platform.equals("EBAY")) {
            // No fragment is added here; the eBay fragment is committed later from the network
            // callback.
            loadEbayOauthFragment(bundle);
        } else {
            fragment = BaseShopFragment.newInstance();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutId, fragment).commit();
        }
    }

    // eBay shops are added through an OAuth web page whose data comes from the server
    private void loadEbayOauthFragment(Bundle bundle){
        // The addEbayAuth request is composed with this activity's bindToLifecycle() transformer
        // before it is handed to ApiClient.
        rx.Observable observable =  ApiClient.getInstance().createService(ApiService.class).addEbayAuth().compose ( this.bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber(this) {
            @Override
            public void onNext(Object o){
                // The subscriber receives a plain Object, so the reply is cast to OauthBean here.
                OauthBean oauthBean = (OauthBean) o;
                handleOauthBean(oauthBean);
            }
            // Builds the OAuth web fragment with the shared bundle. It is committed only when the
            // bean is non-null; a null reply leaves the container empty. AddAcountActivity.this is
            // used to reach the activity's FragmentManager from inside the anonymous subscriber.
            public void handleOauthBean(OauthBean oauthBean){
                    OauthWebShopFragment fragment = OauthWebShopFragment.newInstance();
                    fragment.setArguments(bundle);
                    if(oauthBean != null){
                        fragment.setOauthBean(oauthBean);
                        fragment.setShopType("EBAY");
                        AddAcountActivity.this.getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutId, fragment).commit();
                    }
            }
            @Override
            protected void onError(ApiException e) {
                // Error handling is left entirely to ProgressSubscriber, and no fragment is added
                // on failure.
                super.onError(e);
            }}
        );

    }
}
