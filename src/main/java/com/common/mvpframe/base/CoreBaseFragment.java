/*
 * Base fragment that wires the view, ButterKnife bindings and a presenter together, and forwards
 * navigation to the host CoreBaseActivity's manager. onCreateView takes getLayoutView() or
 * inflates getLayoutId(). onViewCreated then locks portrait, binds views, obtains the presenter
 * with TUtil.getT(this, 0), reads the arguments, runs initUI, attaches the presenter if this is a
 * CoreBaseView, and runs initData. Bindings are released in onDestroyView; the presenter is
 * detached in onDestroy.
 */
package com.common.mvpframe.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.mvpframe.utils.LogUtil;
import com.common.mvpframe.utils.StatusBarUtil;
import com.common.mvpframe.utils.TUtil;
import com.dranevex.stdmobile.util.ToastUtils2;

public abstract class CoreBaseFragment<T extends CoreBasePresenter> extends RxFragment {

    /**
     * Set in onViewCreated and detached in onDestroy, so it is not available before the view
     * exists.
     */
    public T mPresenter;
    /**
     * 这 个Activity
     */
    protected Activity mActivity;
    /**
     * 上 下文
     */
    protected Context mContext;
    /**
     * 本 类的实例
     */
    protected Fragment mFragment;
    /**
     * 日志输出标志
     */
    protected String TAG;
    Unbinder binder;

    @Override
    public void onAttach(Context context) {
        // The context is cast to Activity before super runs, so mActivity is ready for the
        // orientation call in onViewCreated.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // getLayoutView() is called twice, so an override must return the same View each time.
        // When it returns null, the layout id is inflated with no parent, so the root's own
        // layout_ params are not applied.
        if (getLayoutView() != null) {
            view = getLayoutView();
        } else {
            view = inflater.inflate(getLayoutId(), null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //沉浸式状态栏
        setStatusBarColor();
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        TAG = getClass().getSimpleName();
        //绑定到butterknife
        binder = ButterKnife.bind(this, view);
        //获取Presenter
        mPresenter = TUtil.getT(this, 0);
        // 获取传 递过来的值 请在initUI前面
        getBundle(getArguments());
        //初始化UI的方法
        initUI(view, savedInstanceState);
        // Only fragments that also implement CoreBaseView are attached to the presenter.
        if (this instanceof CoreBaseView) {
            //绑定到presenter
            mPresenter.attachVM(this);
        }
        //这 个方法不是必须的
        initData();
        // super runs last, so RxFragment emits CREATE_VIEW only after initUI and initData have
        // run.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binder is still null if onViewCreated never ran.
        if (binder != null) {
            binder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            //解除绑定
            mPresenter.detachVM();
        }
    }

    /**
     * 如果要用自己的View可以在这里传
     *
     * @return View
     */
    public View getLayoutView() {
        return null;
    }


    /**
     * 获取 Bundle
     *
     * @param bundle 这 个Bundle
     */
    public void getBundle(Bundle bundle) {

    }

    /**
     * 初始化Layout
     *
     * @return int
     */
    public abstract int getLayoutId();

    /**
     * 初始化UI
     */
    public abstract void initUI(View view, Bundle savedInstanceState);

    /**
     * 初始化 数据
     */
    public void initData() {
    }

    /**
     * 设置沉浸式导航栏和state栏的颜色
     */
    public void setStatusBarColor() {
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), null);
    }


    public void showToast(String msg) {
        ToastUtils2.showToast(mContext, msg, 0);
    }

    public void showLog(String msg) {
        LogUtil.i(TAG, msg);
    }


    /**
     * 获取this activity
     *
     * @return this activity
     */
    public CoreBaseActivity getRoot() {
        // Throws ClassCastException when the host is not a CoreBaseActivity, so every open, dialog
        // and close helper below needs such a host.
        Activity activity = getActivity();
        if (activity instanceof CoreBaseActivity) {
            return (CoreBaseActivity) activity;
        } else {
            throw new ClassCastException("this activity mast be extends RootActivity");
        }
    }

    /**
     * add 方 法
     *
     * @param son Fragment
     */
    public void open(Fragment son) {
        // Passes this fragment to the manager as the one opening son, with no arguments.
        getRoot().manager.addFragment(this, son, null);
    }

    /**
     * open 方 法
     *
     * @param son    son
     * @param bundle bundle
     */
    public void open(Fragment son, Bundle bundle) {
        getRoot().manager.addFragment(this, son, bundle);
    }

    /**
     * open 方 法
     *
     * @param son         son
     * @param bundle      bundle
     * @param requestCode requestCode
     */
    public void open(Fragment son, Bundle bundle, int requestCode) {
        getRoot().manager.addFragment(this, son, bundle, requestCode);
    }

    /**
     * 弹 出框需要自己重写 否则无法获取到容器
     *
     * @param son son
     */
    public void dialogFragment(Fragment son) {
        getRoot().manager.dialogFragment(son);
    }

    /**
     * 为 dialogFragment设置动画效果 要在 dialogFragment之前
     *
     * @param enterAnim enterAnim
     * @param exitAnim  exitAnim
     */
    public void setDialogAnim(int enterAnim, int exitAnim) {
        getRoot().manager.setDialogAnim(enterAnim, exitAnim);
    }

    /**
     * 本 方法只能在父 类将本 方法传递到 这 个
     */
    public void close() {
        getRoot().manager.close(this);
    }

    /**
     * 记 住 这 个写法，传递对象
     */
    public void close(CoreBaseFragment m) {
        getRoot().manager.close(m);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing are routed to two private hooks whose bodies are empty.
        if (hidden) {
            onNowHidden();
        } else {
            onNextShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void onNowHidden() {
    }

    private void onNextShow() {
    }
}
