/*
 * Screen that holds a stack of fragments, starting with NameAndPhoneFragment and moving between
 * them with slide animations. The title bar back button and the hardware back key both pop that
 * stack through the same manager, and the title bar also logs a back click under the visible
 * title. The caller's where_from extra, or -1 when it is absent, is kept for getWhereFrom.
 */
package com.dranevex.stdmobile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.fragment.NameAndPhoneFragment;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class QuickLoginActivity extends PageTrackActivity {

  @BindView(R.id.title_bar) CommonTitleBar titleBar;
  private int whereFrom = -1;

  private CoreBaseFragment createFirstFragment() {
    return new NameAndPhoneFragment();
  }

  @Override public int getLayoutId() {
    return R.layout.common_fragment_contain;
  }

  @Override public void initView(Bundle savedInstanceState) {
    titleBar.bindBackActionWithName(QuickLoginActivity.this, "快速借款");
    manager = new StackManager(this);
    manager.setAnim(R.anim.next_in, R.anim.next_out, R.anim.quit_in, R.anim.quit_out);
    manager.setFragment(createFirstFragment());
    setPageName("快速借款");
    titleBar.setOnBackClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        manager.onBackPressed();
        AnalyticsHelper.trackEvent(asContext(),"click","back",null,titleBar.getTitleTv().getText().toString());
      }
    });
    // MainActivity passes 0 here when it opens this screen for a logged-out user with saved
    // accounts.
    whereFrom = getIntent().getIntExtra("where_from", -1);
  }

  @Override public void initData() {

  }

  @Override public void onBackPressed() {
    manager.onBackPressed();
  }

  public int getWhereFrom() {
    return whereFrom;
  }

  private Context asContext(){
    return this;
  }
}
