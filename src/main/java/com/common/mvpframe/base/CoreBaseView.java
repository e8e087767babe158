/*
 * Views expose their Context and display ApiException errors through this contract.
 */
package com.common.mvpframe.base;

import android.content.Context;

import com.common.mvpframe.exception.ApiException;

public interface CoreBaseView {
    Context getContext();
    void showError(ApiException errorMsg);
}
