/*
 * Shows one money-return rule document in a web view, from which the user can back out or go on to
 * add a debit card. getBundle keeps the argument bundle, and its money_return_type value later
 * picks which contract body showRules loads. initData asks the presenter for the rules, and the
 * presenter answers through showRules or showError. Confirm hands the same bundle to
 * AddDebitCardActivity and closes the current activity, while cancel only closes it.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.moneyreturn.AddDebitCardActivity;
import com.dranevex.stdmobile.bean.MoneyReturnRuleBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.fragment.PageTrackingFragment;
import com.dranevex.stdmobile.presenter.MoneyReturnRulePresenter;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class MoneyReturnRuleFragment extends PageTrackingFragment<MoneyReturnRulePresenter>
        implements StdMobileContracts.MoneyReturnRuleView {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.confirm_button)
    TextView confirmButton;

    @BindView(R.id.cancel_button)
    TextView cancelButton;

    /**
     * Kept so that confirm can pass the original arguments on unchanged.
     */
    private Bundle args;
    /**
     * Starts at -1, but getBundle replaces it. Bundle.getInt returns 0 when the key is absent, and
     * 0 matches no case in showRules.
     */
    private int moneyReturnType = -1;

    public static CoreBaseFragment newInstance(Bundle args) {
        CoreBaseFragment<MoneyReturnRulePresenter> fragment = new MoneyReturnRuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_agreement;
    }

    @Override
    public void getBundle(Bundle bundle) {
        args = bundle;
        moneyReturnType = args.getInt("money_return_type");
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        setupTitleBar();
        setupButtons();
    }

    @Override
    public void initData() {
        mPresenter.getRules();
    }

    /**
     * The type maps to a position in the contracts list in reverse order: type 1 loads the body at
     * index 1, and type 2 loads the body at index 0. Any other value, including 0 from a missing
     * argument, leaves the web view empty. Type 1 needs at least two contracts in the list.
     */
    @Override
    public void showRules(MoneyReturnRuleBean bean) {
        switch (moneyReturnType) {
            case 1:
                webView.loadData(bean.getContracts().get(1).getBody(), "text/html; charset=utf-8", "UTF-8");
                break;
            case 2:
                webView.loadData(bean.getContracts().get(0).getBody(), "text/html; charset=utf-8", "UTF-8");
                break;
        }
    }

    @Override
    public void showError(ApiException e) {
        ToastUtils2.showToast(getActivity(), e.message);
    }

    @Override
    public CoreBaseView getBaseView() {
        return this;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private void setupTitleBar() {
        titleBar.bindBackAction(getActivity());
        titleBar.setOnBackClickListener(v -> getActivity().onBackPressed());
        titleBar.setTitleName("业务规则");
    }

    /**
     * On confirm, the new activity starts before this one finishes. The transition animation is
     * set right after startActivity so that it applies to that change of screen.
     */
    private void setupButtons() {
        cancelButton.setOnClickListener(v -> {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.quit_in, R.anim.quit_out);
        });
        confirmButton.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddDebitCardActivity.class);
            intent.putExtras(args);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
            getActivity().finish();
        });
    }

}
