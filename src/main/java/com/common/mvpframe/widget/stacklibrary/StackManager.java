package com.common.mvpframe.widget.stacklibrary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.dranevex.stdmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个 Activity 内的 Fragment 栈，放在布局的 R.id.frameLayoutId 容器里。
 * 打开新的隐藏当前的，返回时移除栈顶、显示下一个，栈底再返回就关闭 Activity。
 */
public class StackManager {
    private final FragmentActivity activity;
    private final List<Fragment> stack = new ArrayList<>();
    private final List<Fragment> dialogs = new ArrayList<>();
    private int nextIn;
    private int nextOut;
    private int quitIn;
    private int quitOut;
    private int dialogIn;
    private int dialogOut;

    public StackManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 栈底的第一个 Fragment
     */
    public void setFragment(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayoutId, fragment)
                .commit();
        stack.add(fragment);
    }

    public void addFragment(Fragment from, Fragment to, Bundle bundle) {
        if (bundle != null) {
            to.setArguments(bundle);
        }
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(nextIn, nextOut)
                .hide(from)
                .add(R.id.frameLayoutId, to)
                .commit();
        stack.add(to);
    }

    /**
     * 结果通过 to.getTargetFragment().onActivityResult(requestCode, ...) 交回 from
     */
    public void addFragment(Fragment from, Fragment to, Bundle bundle, int requestCode) {
        to.setTargetFragment(from, requestCode);
        addFragment(from, to, bundle);
    }

    /**
     * 移除 fragment；它在栈顶时显示下面的一个，栈里没有别的就关闭 Activity
     */
    public void close(Fragment fragment) {
        boolean top = !stack.isEmpty() && stack.get(stack.size() - 1) == fragment;
        boolean dialog = dialogs.remove(fragment);
        stack.remove(fragment);
        if (stack.isEmpty()) {
            activity.finish();
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(dialog ? 0 : quitIn, dialog ? dialogOut : quitOut)
                .remove(fragment);
        if (top) {
            transaction.show(stack.get(stack.size() - 1));
        }
        transaction.commit();
    }

    public void onBackPressed() {
        if (stack.size() > 1) {
            close(stack.get(stack.size() - 1));
        } else {
            activity.finish();
        }
    }

    public void setAnim(int nextIn, int nextOut, int quitIn, int quitOut) {
        this.nextIn = nextIn;
        this.nextOut = nextOut;
        this.quitIn = quitIn;
        this.quitOut = quitOut;
    }

    /**
     * 弹出框：盖在整个页面（android.R.id.content）上，当前的不隐藏，返回时关掉
     */
    public void dialogFragment(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(dialogIn, dialogOut)
                .add(android.R.id.content, fragment)
                .commit();
        stack.add(fragment);
        dialogs.add(fragment);
    }

    public void setDialogAnim(int enterAnim, int exitAnim) {
        this.dialogIn = enterAnim;
        this.dialogOut = exitAnim;
    }
}
