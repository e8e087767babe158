/*
 * Callback with one method that receives a request code, a result code and a
 * CrawlerHttpResultBean.
 */
package com.dranevex.stdmobile.callback;

import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;

public interface CrawlerResultCallback {

    void onResult(int request, int resultCode, CrawlerHttpResultBean bean);

}
