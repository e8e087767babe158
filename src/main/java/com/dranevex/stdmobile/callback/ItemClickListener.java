/*
 * Single-method listener that reports the clicked View together with its int position.
 */
package com.dranevex.stdmobile.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
