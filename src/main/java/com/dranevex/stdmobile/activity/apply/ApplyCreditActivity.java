/*
 * Hosts the loan application form. It fetches the application data through ApiClient with a cache
 * key. When a non-null ApplyDataBean arrives, it stores the bean in applyData and places a
 * LoanHomeFragment carrying it into the StackManager. The title-bar back button and the system
 * back key both go through manager.onBackPressed, so back walks the fragment stack. The title-bar
 * click also logs an analytics event labelled with the current title text.
 */
package com.dranevex.stdmobile.activity.apply;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.ApplyDataBean;
import com.dranevex.stdmobile.fragment.apply.LoanHomeFragment;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class ApplyCreditActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    /**
     * Set only when a non-null bean loads, and null until then; createLoanHomeFragment copies it
     * into the fragment's arguments, so it must be set before that call.
     */
    public ApplyDataBean applyData;


    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_contain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.bindBackActionWithName(this, "贷款申请表");
        titleBar.setTitleName("贷款申请表");
        // The listener reads manager only when clicked, so it works even though manager is
        // assigned just below. It pops first, then logs the back click with the title text read at
        // click time.
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.onBackPressed();
                AnalyticsHelper.trackEvent(asContext(), "click", "back", null,titleBar.getTitleTv().getText().toString());
            }
        });
        manager = new StackManager(this);

    }

    @Override
    public void initData() {
        // compose(bindToLifecycle()) ties the request to this activity's lifecycle before it is
        // handed to requestWithCache.
        rx.Observable applyDataObservable = ApiClient.getInstance().createService(ApiService.class).getApplyData().compose(bindToLifecycle());
        ApiClient.getInstance().requestWithCache(applyDataObservable, new ProgressSubscriber<ApplyDataBean>(this) {
            @Override
            public void onNext(ApplyDataBean applyDataBean) {
                onApplyDataLoaded(applyDataBean);
            }

            public void onApplyDataLoaded(ApplyDataBean bean) {
                // A null bean leaves the container empty with no fragment. The field is assigned
                // before createLoanHomeFragment runs, because that method reads applyData rather
                // than the bean parameter.
                if (bean != null) {
                    applyData = bean;
                    // Animations are configured on the manager before the first fragment is set.
                    manager.setAnim(R.anim.next_in, R.anim.next_out, R.anim.quit_in, R.anim.quit_out);
                    CoreBaseFragment fragment = createLoanHomeFragment();
                    manager.setFragment(fragment);
                }
            }

            @Override
            protected void onError(ApiException apiException) {
                super.onError(apiException);

            }
        }, "apply_data",true,true);
    }


    private CoreBaseFragment createLoanHomeFragment() {
        LoanHomeFragment loanHomeFragment = new LoanHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("APPLY_DATA_BEAN", applyData);
        loanHomeFragment.setArguments(bundle);
        return loanHomeFragment;
    }

    @Override
    public void onBackPressed() {
        manager.onBackPressed();
    }

    private Context asContext(){
        return this;
    }

    // Page name for the form's input tracking: the title the back click above is tracked under.
    public String getApplyData() {
        return titleBar.getTitleTv().getText().toString();
    }
}
