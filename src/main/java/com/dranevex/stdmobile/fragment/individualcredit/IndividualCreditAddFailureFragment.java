/*
 * Shows a failure screen for an individual credit step: it hides the progress ring, shows a
 * failure image and the message passed to newInstance, and offers two actions. newInstance stores
 * the message in the arguments under "message", getBundle reads it back, and initUI puts it on
 * screen, so getBundle must run before initUI or the text is set to null. The finish button closes
 * the hosting activity, and the learn-more link opens a fixed web page in CommonWebActivity.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.CommonWebActivity;
import com.dranevex.stdmobile.ui.StateButton;
import com.github.lzyzsd.circleprogress.DonutProgress;

public class IndividualCreditAddFailureFragment extends CoreBaseFragment {

  @BindView(R.id.progress)
  DonutProgress circleProgress;

  @BindView(R.id.status_image)
  ImageView statusImage;

  @BindView(R.id.status_message)
  TextView statusMessage;

  @BindView(R.id.finish_btn)
  StateButton finishButton;

  @BindView(R.id.learn_more_button)
  TextView learnMore;

  private String message;

  public static IndividualCreditAddFailureFragment newInstance(String message) {
    IndividualCreditAddFailureFragment fragment = new IndividualCreditAddFailureFragment();
    Bundle bundle = new Bundle();
    bundle.putString("message", message);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.individual_credit_analyze;
  }

  @Override
  public void getBundle(Bundle bundle) {
    message = bundle.getString("message");
  }

  @Override
  public void initUI(View view, Bundle savedInstanceState) {
    // The layout also carries a progress ring; hiding it leaves only the failure image and
    // message.
    circleProgress.setVisibility(View.GONE);
    statusImage.setImageResource(R.drawable.creditcard_analyse_fail);
    statusImage.setVisibility(View.VISIBLE);
    statusMessage.setText(message);

    finishButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
    finishButton.setEnabled(true);

    learnMore.setVisibility(View.VISIBLE);
    learnMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        Bundle extras = new Bundle();

        String url = "https://lending.example/m?app=1#/person/detail/account/010";
        // Both values go in as Serializable extras keyed url_h5_web and url_h5_title; the title is
        // looked up from string resources at click time, so it follows the current locale.
        extras.putSerializable("url_h5_web", url);
        extras.putSerializable("url_h5_title", getResources().getString(R.string.learn_more));
        intent.putExtras(extras);
        startActivity(intent);
      }
    });
  }
}
