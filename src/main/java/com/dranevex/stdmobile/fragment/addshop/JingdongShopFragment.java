/*
 * Logs in a JD shop account by sending the password RSA-encrypted. initData asks the presenter for
 * a key with submitAuthRequest, and showAuthorizationResult keeps the data of a returned
 * SubmitBean as the public key string. On submit, the password bytes are encrypted with that key,
 * encoded by BytesEncoder and sent with the account through submitReqeust.
 */
package com.dranevex.stdmobile.fragment.addshop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.utils.LogUtil;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.SubmitBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.OperationShopsPresenter;
import com.dranevex.stdmobile.ui.ClearableEditText;
import com.dranevex.stdmobile.util.BytesEncoder;
import com.dranevex.stdmobile.util.RsaUtil;

import java.security.PublicKey;

public class JingdongShopFragment extends CoreBaseFragment<OperationShopsPresenter> implements StdMobileContracts
        .AuthorizationView {

    @BindView(R.id.user_acount)
    ClearableEditText acountEdit;

    @BindView(R.id.user_jine)
    ClearableEditText jineEdit;

    @BindView(R.id.bt_sms_code_register)
    ImageView codeImage;

    @BindView(R.id.action_btn)
    TextView addTv;

    /**
     * Null until the key response arrives; submitting before then relies on the catch block below.
     */
    private String publicKey;

    @Override
    public int getLayoutId() {
        return R.layout.jingdong_add_shop_view;
    }

    @Override
    public void initUI(View contentView, Bundle savedInstanceState) {
        addTv.setOnClickListener(v -> submitAccount());
    }

    @Override
    public void initData() {
        super.initData();
        // Runs the key request once the data phase starts, so that a key can be in place before
        // the user submits.
        mPresenter.submitAuthRequest();
    }

    /**
     * Empty account or password shows a toast and sends nothing; neither field is trimmed.
     */
    private void submitAccount() {
        String accountId = acountEdit.getText().toString();
        String pwd = jineEdit.getText().toString();
        if (TextUtils.isEmpty(accountId)) {
            ToastUtils2.showToast(getContext(), "用户名不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils2.showToast(getContext(), "密码不能为空");
        } else {
            try {
                LogUtil.e(RsaUtil.getKeyPair().getPublic().getAlgorithm() + "");
                
                // Any exception while parsing the key, encrypting or encoding, including one
                // caused by a missing key, is caught below and turned into a retry toast.
                PublicKey keyPublic =RsaUtil.getPublicKey(publicKey);
                byte[] encodedData =RsaUtil.encrypt(pwd.getBytes(), keyPublic);
                String secretKey  =BytesEncoder.encode(encodedData);
                mPresenter.submitReqeust(accountId, secretKey);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils2.showToast(getContext(), "登录失败，请稍后重试");
            }
        }
    }

    @Override
    public void showAuthorizationResult(Object result) {
        // Any result other than a SubmitBean is ignored, and this fragment never finishes its
        // activity here.
        if (result != null && result instanceof SubmitBean) {
            SubmitBean submitBean = (SubmitBean) result;
            publicKey = submitBean.data;
        }
    }

    @Override
    public void showError(ApiException e) {
        ToastUtils2.showToast(getActivity(), e.message);
    }
}
