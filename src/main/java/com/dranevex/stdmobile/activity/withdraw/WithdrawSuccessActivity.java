/*
 * Shows the withdrawal result page, with promotions loaded into promotionSection. It offers one
 * way out: the confirm button and system back both call goToMain, which opens MainActivity and
 * finishes this page.
 */
package com.dranevex.stdmobile.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.PromotionView;
import com.dranevex.stdmobile.view.CommonTitleBar;

/**
 * @packageName com.dranevex.stdmobile.activity.withdraw
 * @Description: 提款成功
 */
public class WithdrawSuccessActivity extends PageTrackActivity {


    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.btn_confirm)
    StateButton confirmButton;

    @BindView(R.id.promotionSection)
    LinearLayout promotionSection;
    @BindView(R.id.promotionImage)
    ImageView promotionImage;


    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("收款完成");

        setPageName("withdrawStatusPage");

        // goToMain only calls finish, which does not stop this lambda, so the click event is still
        // tracked afterwards.
        confirmButton.setOnClickListener((v) -> {
            goToMain();
            AnalyticsHelper.trackEvent(this, "click", "finishBtn",
                    null, getPageName());
        });

    }

    @Override
    public void initData() {
        PromotionView walletPromotionView =
                new PromotionView(promotionSection, this);
        walletPromotionView.loadPromotions();
    }

    @Override
    public void onBackPressed() {
        // Back is redirected to the same exit as the confirm button rather than finishing
        // normally.
        goToMain();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity in the task, and this
        // page is then finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
