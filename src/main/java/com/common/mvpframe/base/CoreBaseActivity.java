package com.common.mvpframe.base;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.mvpframe.utils.TUtil;
import com.common.mvpframe.widget.stacklibrary.StackManager;

public abstract class CoreBaseActivity<T extends CoreBasePresenter> extends RxFragmentActivity {

    public T mPresenter;
    /**
     * Fragment 栈，用到时由子类创建
     */
    public StackManager manager;
    Unbinder binder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //绑定到butterknife
        binder = ButterKnife.bind(this);
        //获取Presenter
        mPresenter = TUtil.getT(this, 0);
        if (this instanceof CoreBaseView) {
            //绑定到presenter
            mPresenter.attachVM(this);
        }
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binder.unbind();
        if (mPresenter != null) {
            //解除绑定
            mPresenter.detachVM();
        }
    }

    /**
     * 初始化Layout
     */
    public abstract int getLayoutId();

    /**
     * 初始化UI
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化 数据
     */
    public void initData() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
