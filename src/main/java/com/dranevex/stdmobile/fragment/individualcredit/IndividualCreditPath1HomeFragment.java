/*
 * Intro screen for one of two items, chosen by pageId. A pageId of 1 shows the debit-card activity
 * header; any other value shows the PBOC credit report header with a FAQ link. newInstance stores
 * a title, a page id and a path id as arguments, and getBundle reads them back into fields that
 * initUI and showH5Links use. Tapping add asks the presenter for H5 links. showH5Links then opens
 * AddIndividualCreditWebActivity with the link matching pageId and finishes the host activity.
 * trackPage names this page in the resume, pause and click analytics events.
 */
package com.dranevex.stdmobile.fragment.individualcredit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.CommonWebActivity;
import com.dranevex.stdmobile.activity.Individualcredit.AddIndividualCreditWebActivity;
import com.dranevex.stdmobile.bean.IndividualH5Bean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.presenter.IndividualCreditDebitPresenter;
import com.dranevex.stdmobile.ui.StateButton;

public class IndividualCreditPath1HomeFragment extends CoreBaseFragment<IndividualCreditDebitPresenter>
        implements StdMobileContracts.IndividualH5View {
    @BindView(R.id.button_add)
    StateButton addButton;

    @BindView(R.id.guide_message)
    TextView guideMessage;

    @BindView(R.id.statement_1)
    TextView statement1;

    @BindView(R.id.statement_2)
    TextView statement2;

    @BindView(R.id.method_icon)
    ImageView methodIcon;

    @BindView(R.id.faq_button)
    TextView faqButton;

    @BindView(R.id.view_stub)
    ViewStub header;

    /**
     * 1 selects the debit-card content; any other value selects the PBOC report.
     */
    private int pageId;
    private int pathId;
    /**
     * Despite its name, showH5Links passes this value as the web page title, not as the link.
     */
    private String h5Url;
    /**
     * Set in initUI to "debitCardActivity" or "pbocReport", and used by every analytics call here.
     */
    private String trackPage = "";

    public static IndividualCreditPath1HomeFragment newInstance(String h5Url, int pageId, int pathId) {
        final IndividualCreditPath1HomeFragment fragment = new IndividualCreditPath1HomeFragment();
        final Bundle bundle = new Bundle();

        bundle.putString("h5_url", h5Url);
        bundle.putInt("page_id", pageId);
        bundle.putInt("path_id", pathId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.individual_credit_path_2_step_view;
    }

    @Override
    public void getBundle(Bundle bundle) {
        h5Url = bundle.getString("h5_url");
        pageId = bundle.getInt("page_id");
        pathId = bundle.getInt("path_id");
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Example: pageId 1 gives the debit header and "debitCardActivity". pageId 2, 0 or any
        // other value gives the PBOC header and "pbocReport".
        if (pageId == 1) {
            initDebitHeader();
            trackPage = "debitCardActivity";
        } else {
            initPbocHeader();
            trackPage = "pbocReport";
        }
        addButton.setEnabled(true);
        // The presenter replies through showH5Links or showError.
        addButton.setOnClickListener(clickedView -> mPresenter.getIndividualCreditH5Links());
    }

    private void initDebitHeader() {
        header.setLayoutResource(R.layout.individual_credit_path_2_header_2);
        // A ViewStub can be inflated only once, so each init path calls inflate exactly once.
        header.inflate();
        methodIcon.setImageResource(R.drawable.individual_credit_debitcard_colored_large);
        guideMessage.setText(R.string.add_debit_card_activity_hint);
        statement1.setText(R.string.add_debit_reason_1);
        statement2.setText(R.string.add_debit_reason_2);
    }

    private void initPbocHeader() {
        // pathId chooses the header layout: 1 selects the path-1 layout and 2 the path-2 layout.
        if (pathId == 1) {
            header.setLayoutResource(R.layout.individual_credit_path_1_header_1);
        } else if (pathId == 2) {
            header.setLayoutResource(R.layout.individual_credit_path_2_header_1);
        }
        header.inflate();
        methodIcon.setImageResource(R.drawable.individual_credit_pboc_rectangle);
        guideMessage.setText(R.string.go_get_pboc_report_hint);
        statement1.setText(R.string.add_pboc_report_reason_1);
        statement2.setText(R.string.add_pboc_report_reason_2);
        addButton.setText(R.string.get);

        faqButton.setVisibility(View.VISIBLE);
        // The FAQ opens a fixed web address that does not come from the presenter's links. The
        // click is tracked under the current trackPage.
        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putSerializable("url_h5_web", "https://lending.example/m?app=1#/person/detail/account/010");
                bundle.putSerializable("url_h5_title", getResources().getString(R.string.learn_more));
                intent.putExtras(bundle);
                startActivity(intent);
                AnalyticsHelper.trackEvent(getActivity(), "click","faq", null, trackPage);
            }
        });
    }

    @Override
    public void showH5Links(IndividualH5Bean info) {
        // Example: with pageId 1 the bank report link opens; with pageId 2 the credit report link
        // opens.
        String url = pageId == 1 ? info.getBankReport() : info.getCreditReport();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("url_h5_web", url);
        bundle.putSerializable("url_h5_title", h5Url);
        // path_id is forwarded so the web activity gets the same path as this screen.
        bundle.putInt("path_id", pathId);
        final Intent intent = new Intent(getActivity(), AddIndividualCreditWebActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
        // The host activity finishes, so going back from the web page does not return to this
        // screen.
        getActivity().finish();
        AnalyticsHelper.trackEvent(getActivity(), "click", "add", null, trackPage);
    }

    @Override
    public void showError(ApiException apiException) {
        // Shows the exception's message field in a toast.
        ToastUtils2.show(getActivity(), apiException.message);
    }

    @Override
    public CoreBaseView getBaseView() {
        return this;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same trackPage value, so each visit is recorded as one pair.
        AnalyticsHelper.trackPageStart(getActivity(), trackPage, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(getActivity(), trackPage, null);
    }
}
