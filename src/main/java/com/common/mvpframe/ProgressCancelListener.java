/*
 * Single-method callback for reacting when a progress dialog goes away.
 */
package com.common.mvpframe;

/**
 *   弹出框消失监听
 */

public interface ProgressCancelListener {
    void onCancelProgress();
}
