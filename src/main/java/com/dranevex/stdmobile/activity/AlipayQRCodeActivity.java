package com.dranevex.stdmobile.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.common.mvpframe.utils.ImageUtils;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.view.CommonTitleBar;

/**
 * 支付宝扫码登录：显示爬虫返回的二维码（extra crawler_result 的 data，base64 图片），
 * 用户扫码后点确认，以 RESULT_OK 返回，淘宝分析页继续查询状态。
 */
public class AlipayQRCodeActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.qr_code_image)
    ImageView qrCodeImage;
    @BindView(R.id.confirm_btn)
    StateButton confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alipay_qrcode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("支付宝扫码登录");
        titleBar.bindBackAction(this);
        setPageName("支付宝扫码登录");

        CrawlerHttpResultBean result = (CrawlerHttpResultBean) getIntent().getSerializableExtra("crawler_result");
        String image = result.getData();
        // Plain base64 or a data URI ("data:image/png;base64,..."): the part after the comma.
        qrCodeImage.setImageBitmap(ImageUtils.base64ToBitmap(image.substring(image.indexOf(',') + 1)));
        confirmButton.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
