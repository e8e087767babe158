/*
 * Inflates the apply-success layout. The confirm button hands control to the host activity's
 * onBackPressed, and initUI loads promotions into the promotion section through a PromotionView
 * that is used once and not kept in a field.
 */
package com.dranevex.stdmobile.fragment.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.util.PromotionView;

public class ApplySuccessFragment  extends CoreBaseFragment{


    @BindView(R.id.confirm_button)
    StateButton confirmButton;
    @BindView(R.id.promotion_section)
    LinearLayout promotionSection;
    @BindView(R.id.promotion_image)
    ImageView promotionImage;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_success;
    }

    @Override
    public void initUI(View view, Bundle savedINstanceState) {
        confirmButton.setOnClickListener(v -> {
            getActivity().onBackPressed();
        });
        // PromotionView gets the section container, the activity and this fragment, and loads
        // right away during UI setup.
        new PromotionView(promotionSection, getActivity(), this).loadPromotions();
    }

}
