/*
 * Shows the success screen for an application under review, with a header chosen by an int path
 * taken from the arguments. newInstance stores path, getBundle reads it, and initUI inflates the
 * path-one or path-two header into a ViewStub, leaving it empty for any other value. The add
 * button returns to MainActivity and closes the current activity, while onResume and onPause send
 * paired page-start and page-end events named successReviewing.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.ui.StateButton;

public class IndividualCreditAddSuccessReviewingFragment extends CoreBaseFragment {

  @BindView(R.id.header)
  ViewStub header;

  @BindView(R.id.add_btn)
  StateButton addBtn;

  private int path;

  public static IndividualCreditAddSuccessReviewingFragment newInstance(int path) {
    IndividualCreditAddSuccessReviewingFragment fragment = new IndividualCreditAddSuccessReviewingFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("path", path);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.individual_credit_path_1_success_reviewing;
  }

  @Override
  public void getBundle(Bundle bundle) {
    super.getBundle(bundle);
    path = bundle.getInt("path");
  }

  @Override
  public void initUI(View view, Bundle savedInstanceState) {
    switch (path) {
      case 0:
        showPathOneHeader();
        break;
      case 1:
        showPathTwoHeader();
        break;
      default:
        break;
    }
    addBtn.setEnabled(true);
    addBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity already runs in this task, the activities
        // above it are closed rather than a new MainActivity being pushed on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Also finishes this activity, which covers the case where MainActivity was not yet in the
        // task and nothing was cleared.
        getActivity().finish();
        AnalyticsHelper.trackEvent(getActivity(), "click", "finish", null, "successReviewing");
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsHelper.trackPageStart(getActivity(), "successReviewing", null);
  }

  @Override
  public void onPause() {
    super.onPause();
    AnalyticsHelper.trackPageEnd(getActivity(), "successReviewing", null);
  }

  private void showPathOneHeader() {
    header.setLayoutResource(R.layout.individual_credit_path_1_header_3);
    header.inflate();
  }

  private void showPathTwoHeader() {
    header.setLayoutResource(R.layout.individual_credit_path_2_header_3);
    header.inflate();
  }
}
