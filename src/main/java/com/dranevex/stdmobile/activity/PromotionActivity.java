/*
 * Lists the user's promotions and marks each one not yet opened with a red dot. Opened ids live in
 * a map saved with Hawk under ACTIVITY_CLICKED. showPromotions loads that map and adds new ids as
 * unopened; a tap marks the id as opened and opens the promotion page; onPause writes the map
 * back.
 */
package com.dranevex.stdmobile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zalneren.hawk.Hawk;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.PromotionBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.PromotionPresenter;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.util.HashMap;
import java.util.List;

public class PromotionActivity extends PageTrackActivity<PromotionPresenter>
    implements StdMobileContracts.PromotionView {
  @BindView(R.id.recyclerView) CoreRecyclerView recyclerView;
  @BindView(R.id.titleBar) CommonTitleBar titleBar;
  /**
   * Maps a promotion id to its opened flag; it is null until showPromotions gets a non-empty list,
   * and onPause saves nothing while it is null.
   */
  HashMap<Integer, Boolean> clickedMap = null;

  @Override public int getLayoutId() {
    return R.layout.activity_common_layout;
  }

  @Override public void initView(Bundle savedInstanceState) {
    titleBar.setTitleName("我的活动");
    titleBar.bindBackActionWithName(PromotionActivity.this, "我的活动");
    BaseQuickAdapter adapter = new BaseQuickAdapter<PromotionBean, BaseViewHolder>(R.layout.promotion_item_view) {
      @Override protected void convert(BaseViewHolder helper, PromotionBean item) {
        helper.setText(R.id.startTime, item.getStartTime())
          .setText(R.id.title, item.getTitle())
          .setText(R.id.promotion_des, item.getDescription());
        Glide.with(PromotionActivity.this)
          .load(item.getIconUrl())
          .into((ImageView) helper.getView(R.id.promotion_img));
        // Rows are bound only after setNewData in showPromotions, by which time every listed id
        // has an entry, so the lookup yields true or false.
        helper.setVisible(R.id.red_dot, clickedMap.get(item.getId()) ? View.INVISIBLE : View.VISIBLE);
      }
    };
    recyclerView.init(adapter).addOnItemClickListener(new OnItemClickListener() {
      @Override public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
        PromotionBean data = (PromotionBean) adapter.getData().get(position);
        clickedMap.put(data.getId(), true);
        // The dot on the tapped row is hidden directly rather than by rebinding the row.
        view.findViewById(R.id.red_dot).setVisibility(View.INVISIBLE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("url_h5_web", data.getUrl());
        bundle.putSerializable("url_h5_title", data.getTitle());
        // url_h5_share passes the promotion's share flag on to the web page.
        bundle.putSerializable("url_h5_share", data.isNeedShare());
        startActivity(ShareWebActivity.class, bundle);
      }
    });
    setPageName("我的活动");
  }

  @Override public void initData() {
    mPresenter.getPromotonList();
  }

  @Override public void showPromotions(List<PromotionBean> list) {
    // An empty or null list leaves the current rows and the map untouched.
    if (list != null && list.size() > 0) {
      clickedMap = Hawk.get("ACTIVITY_CLICKED", new HashMap<Integer, Boolean>());
      // Opened entries are kept and missing ids are added as unopened: a stored {7=true} with
      // listed ids 7 and 8 becomes {7=true, 8=false}, so only row 8 shows a dot.
      for (int i = 0; i < list.size(); i++) {
        Boolean clicked = clickedMap.get(list.get(i).getId());
        if (clicked == null || !clicked) {
          clickedMap.put(list.get(i).getId(), false);
        }
      }
      recyclerView.getAdapter().setNewData(list);
    }
  }

  @Override public Context getContext() {
    return this;
  }

  @Override protected void onPause() {
    super.onPause();
    // Written on every pause once the map is loaded, so that taps carry over to the next visit.
    if (clickedMap != null) {
      Hawk.put("ACTIVITY_CLICKED", clickedMap);
    }
  }

  @Override public void showError(ApiException e) {

  }
}
