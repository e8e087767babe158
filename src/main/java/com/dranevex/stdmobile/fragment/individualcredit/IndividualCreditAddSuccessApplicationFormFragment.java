/*
 * Shows the success screen that leads on to the credit application form, with a header chosen by
 * an int path taken from the arguments. newInstance stores path, getBundle reads it, and initUI
 * inflates the matching header into a ViewStub, rewrites both icon and message rows for path 1,
 * and wires the button that opens ApplyCreditActivity and closes the current activity. onResume
 * and onPause send paired page-start and page-end events under the same successApplication name.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.apply.ApplyCreditActivity;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.ui.StateButton;

public class IndividualCreditAddSuccessApplicationFormFragment extends CoreBaseFragment {

  @BindView(R.id.header)
  ViewStub header;

  @BindView(R.id.icon_image1)
  ImageView icon1;

  @BindView(R.id.message1)
  TextView message1;

  @BindView(R.id.icon_image2)
  ImageView icon2;

  @BindView(R.id.message2)
  TextView message2;

  @BindView(R.id.fill_application_form)
  StateButton fillApplicationButton;

  /**
   * 0 picks the path-one header and 1 the path-two header; if the key is absent from the bundle,
   * getInt yields 0 and the path-one header is shown.
   */
  private int path;

  public static IndividualCreditAddSuccessApplicationFormFragment newInstance(int path) {
    IndividualCreditAddSuccessApplicationFormFragment fragment = new IndividualCreditAddSuccessApplicationFormFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("path", path);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.individual_credit_path_1_success_application;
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
      // Any other value leaves the ViewStub uninflated, so the screen has no header.
      default:
        break;
    }
    fillApplicationButton.setEnabled(true);
    fillApplicationButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(getActivity(), ApplyCreditActivity.class);
        startActivity(i);
        // Finishing after starting ApplyCreditActivity keeps the success screen out of the back
        // stack.
        getActivity().finish();
        AnalyticsHelper.trackEvent(getActivity(), "click", "apply", null, "successApplication");
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsHelper.trackPageStart(getActivity(), "successApplication", null);
  }

  @Override
  public void onPause() {
    super.onPause();
    AnalyticsHelper.trackPageEnd(getActivity(), "successApplication", null);
  }

  private void showPathOneHeader() {
    header.setLayoutResource(R.layout.individual_credit_path_1_header_3);
    // A ViewStub can be inflated only once because it removes itself from its parent, so running
    // initUI again on the same view would throw here.
    header.inflate();
  }

  private void showPathTwoHeader() {
    header.setLayoutResource(R.layout.individual_credit_path_2_header_3);
    header.inflate();

    // Path two swaps both rows to the debit card and PBOC report icons and texts.
    icon1.setImageResource(R.drawable.individual_credit_debitcard_colored_medium);
    message1.setText(R.string.debit_crad_activity);
    icon2.setImageResource(R.drawable.individual_credit_pboc_colored_medium);
    message2.setText(R.string.pboc_report);
  }
}
