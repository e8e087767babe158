/*
 * Shows an information screen with an HTML-formatted tip and a confirm button, then forwards the
 * user to the next step of adding a shop. initData keeps the incoming extras and the ShopInfo
 * under "SHOP_INFOS". Tapping the button opens CrawlerWebActivity after a storage-permission grant
 * when the shop type is "crawler", or AddAcountActivity otherwise, passing the same extras along.
 */
package com.dranevex.stdmobile.activity.addshop;

import android.Manifest;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.CrawlerWebActivity;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.ShopInfo;
import com.dranevex.stdmobile.util.PermissionRequester;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class JingdongshangzhiActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @BindView(R.id.confirm_button)
    TextView nextBtn;

    @BindView(R.id.open_jingdongshangzhi_tip)
    TextView openJdszTip;

    /**
     * Both fields are filled in initData and read only inside the click listener, so they are in
     * place as long as initData has run before the first tap.
     */
    private ShopInfo shopInfo;
    private Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jingdongshangzhi;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        titleBar.setTitleName("\u4eac\u4e1c\u5546\u667a\u529f\u80fd");
        titleBar.bindBackAction(this);

        // The lambda reads shopInfo and bundle at tap time, not when the listener is attached.
        nextBtn.setOnClickListener(v -> {
            // Exact match. Any other type, such as "Crawler" or "oauth", takes the
            // AddAcountActivity branch.
            if (shopInfo.type.equals("crawler")) {
                PermissionRequester requester = new PermissionRequester();

                // CrawlerWebActivity is started only from this grant callback; if the permission
                // is refused, this tap does not open it.
                requester.onGranted (() -> {
                    startActivity (CrawlerWebActivity.class, bundle);
                });
                requester.request (this, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.warning_no_permission_camera);
            } else {
                startActivity (AddAcountActivity.class, bundle);
            }
            // Runs on every tap right after either branch, so this screen does not remain behind
            // the next one.
            finish ();
        });

        openJdszTip.setText(Html.fromHtml(getResources().getString(R.string.jingdongshangzhi_tip)));
    }

    @Override
    public void initData() {
        // The extras are kept whole so they can be forwarded unchanged; AddAcountActivity reads
        // "SHOP_INFOS" from them again.
        bundle = getIntent().getExtras();
        shopInfo = (ShopInfo) bundle.getSerializable("SHOP_INFOS");
    }
}
