package com.dranevex.stdmobile.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.AdvicePresenter;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 意见反馈：输入的意见提交到服务器，成功后关闭页面
 */
public class AdviceActivity extends PageTrackActivity<AdvicePresenter> implements StdMobileContracts.FeedbackView {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.tv_feed_back)
    TextView tvFeedBack;
    @BindView(R.id.et_advice)
    EditText etAdvice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("意见反馈");
        titleBar.bindBackAction(this);
        setPageName("意见反馈");
        tvFeedBack.setOnClickListener(v -> submitAdvice());
    }

    private void submitAdvice() {
        String advice = etAdvice.getText().toString().trim();
        if (TextUtils.isEmpty(advice)) {
            ToastUtils2.show(this, "请输入您的意见或建议");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content", advice);
        mPresenter.feedBackRequest(params);
    }

    @Override
    public void showFeedbackResult(JsonObject jsonElement) {
        ToastUtils2.show(this, "提交成功，感谢您的反馈");
        finish();
    }

    @Override
    public void showError(ApiException e) {
        ToastUtils2.show(this, e.message);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
