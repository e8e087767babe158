/*
 * Shows the loan contracts from a LoanDetailBean as a numbered, accordion-style list of WebViews,
 * and on agreement moves the user on to LoanSummaryFragment. getBundle has to run before initUI
 * and loadAgreements, because both use the bean, the issuing bank and the product it unpacks.
 * loadAgreements filters contracts by the withholding rules and keeps one section open at a time
 * through selectedSection. It also records each inflated item in agreementViews so
 * collapseSections can reset them. The received Bundle is extended and passed on, so the next
 * screen sees every key that arrived here.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.LoanDetailBean;
import com.dranevex.stdmobile.bean.LoanProductWrapperBean;
import com.dranevex.stdmobile.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class LoanAgreementListFragment extends CoreBaseFragment {
    @BindView(R.id.list_container)
    LinearLayout listContainer;
    @BindView(R.id.agree_button)
    TextView agreeButton;
    @BindView(R.id.disagree_button)
    TextView disagreeButton;
    /**
     * The incoming arguments, kept so the agree button can add keys to them and hand the whole set
     * to LoanSummaryFragment.
     */
    private Bundle savedBundle;
    private LoanDetailBean loanDetail;
    private LoanDetailBean.BanksBean issueBank;
    /**
     * Root view of each shown agreement, in display order; collapseSections walks this list to
     * hide every body.
     */
    private List<View> agreementViews = new ArrayList<>();
    /**
     * Name row of the currently expanded agreement; it is null until the first shown item is
     * built, which is how loadAgreements picks that item to start expanded.
     */
    private View selectedSection;

    private LoanProductWrapperBean selectedProduct;

    private int selectedDueDate;

    private int loanAmount;

    private String fundType;

    public static LoanAgreementListFragment newInstance(Bundle bundle) {
        LoanAgreementListFragment fragment = new LoanAgreementListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.loan_agreement_list_view;
    }

    /**
     * Reads loan_detail_bean and issue_bank, the keys WithdrawCardFragment.showVerifyResult
     * writes, together with the product, due date, amount and fund type.
     */
    @Override
    public void getBundle(Bundle bundle) {
        savedBundle = bundle;
        selectedProduct = (LoanProductWrapperBean) bundle.getSerializable("selected_product");
        selectedDueDate = bundle.getInt("selected_due_date");
        loanAmount = bundle.getInt("loan_amount");
        fundType = bundle.getString("fundType");
        loanDetail = (LoanDetailBean) bundle.getSerializable("loan_detail_bean");
        issueBank = (LoanDetailBean.BanksBean) bundle.getSerializable("issue_bank");
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Disagreeing just navigates back; the event is logged afterwards with the host's page
        // name, so the host activity has to be a PageTrackActivity.
        disagreeButton.setOnClickListener((View v) -> {
            getActivity().onBackPressed();
            AnalyticsHelper.trackEvent(getActivity(), "click",
                    "disagreeBtn", null, ((PageTrackActivity) getActivity()).getPageName());
        });
        agreeButton.setOnClickListener((View v) -> {
            savedBundle.putSerializable("loan_detail_bean", loanDetail);
            // withhold_type is added only for a withholding issuing bank; LoanSummaryFragment
            // treats its absence as a non-withholding loan and sends no withhold fields.
            if (issueBank.isWithhold()) {
                savedBundle.putString("withhold_type", String.valueOf(loanDetail.getWithholdType()));
            }
            open(LoanSummaryFragment.newInstance(savedBundle));
        });
    }

    @Override
    public void initData() {
        loadAgreements();
    }

    /**
     * Builds one item per contract and skips those the bank or product make irrelevant.
     * agreementIndex counts only shown items, so the numbering has no gaps: for contracts [A,
     * withhold, B] and a bank that does not withhold, A is numbered 1 and B is numbered 2.
     */
    public void loadAgreements() {
        List<LoanDetailBean.ContractsBean> agreements = loanDetail.getContracts();
        int agreementIndex = 0;
        for (int i = 0; i < agreements.size(); i++) {
            LoanDetailBean.ContractsBean agreement = agreements.get(i);

            // A withholding agreement applies only when the issuing bank withholds.
            if ("withhold".equals(agreement.getTitle()) &&
                    !issueBank.isWithhold()) {
                continue;
            }

            // 仅在银行不代扣且有前置费率时展示服务费代扣协议
            if ("serviceWithhold".equals(agreement.getTitle())) {
                if (issueBank.isWithhold()) {
                    continue;
                } else if (Double.compare(selectedProduct.getProductsBean().getPreFeeRate(), 0.0) <= 0) {
                    continue;
                }
            }


            // Inflated without attaching, so it can be numbered, filled and given layout params
            // before addView below.
            View root = getActivity().getLayoutInflater().inflate(R.layout.agreement_extensible_item_view, listContainer, false);
            TextView index = (TextView) root.findViewById(R.id.agreement_index);
            TextView name = (TextView) root.findViewById(R.id.agreement_name);
            index.setText(String.valueOf(agreementIndex + 1));

            name.setText(agreement.getName());
            LinearLayout row = (LinearLayout) root.findViewById(R.id.agreement_name_section);

            WebView webView = (WebView) root.findViewById(R.id.agreement_body_section);
            webView.loadData(agreement.getBody(), "text/html; charset=UTF-8", null);
            WebSettings settings = webView.getSettings();
            // Text zoom is a percentage, so 50 renders the contract text at half the default size.
            settings.setTextZoom(50);

            // selectedSection is set here and afterwards replaced only by other rows, never reset
            // to null, so just the first shown agreement starts expanded with weight 1; the rest
            // keep their inflated params.
            if (selectedSection == null) {
                selectedSection = row;
                webView.setVisibility(View.VISIBLE);
                root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }

            // Tapping the row that is already open does nothing; tapping another row collapses all
            // items and expands this one. The name row's parent has to be the item root, so the
            // weight set here lands on the same view that collapseSections resets.
            row.setOnClickListener((View view) -> {
                if (view != selectedSection) {
                    collapseSections();
                    ((ViewGroup) view.getParent()).findViewById(R.id.agreement_body_section).setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    ((ViewGroup) view.getParent()).setLayoutParams(params);
                    selectedSection = view;
                }

            });
            // Recorded so collapseSections can reach it; items skipped by continue never enter
            // this list or the container.
            agreementViews.add(root);
            listContainer.addView(root);
            agreementIndex++;
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Hides every shown agreement body and sets each item's weight to 0, so only the item expanded
     * next takes the container's spare height.
     */
    private void collapseSections() {
        for (View v : agreementViews) {
            v.findViewById(R.id.agreement_body_section).setVisibility(View.GONE);
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        }
    }
}
