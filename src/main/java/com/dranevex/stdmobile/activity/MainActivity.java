/*
 * Home screen of the app: a three-column grid of entry points below a header that holds a looping
 * banner, an application status panel and four guide links. initData asks the presenter for
 * banners, grid labels, static and config URLs and the latest promotion time, and the presenter
 * answers through the show methods, which fill the views. When onResume finds the user status has
 * changed, showUserStatus posts USERSTATUSEVENT, and the listener registered in initView redraws
 * the title bar and status panel. Grid taps send logged-out users to login, quick login or the
 * credit page, and logged-in users into the apply, repay or promotion flows; each tap is tracked
 * under the page name.
 */
package com.dranevex.stdmobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.zalneren.hawk.Hawk;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.utils.AppUtils;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.common.mvpframe.widget.superindicatorlibray.CircleIndicator;
import com.common.mvpframe.widget.superindicatorlibray.LoopViewPager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.addshop.CreditLimitActivity;
import com.dranevex.stdmobile.adapter.BannerPagerAdapter;
import com.dranevex.stdmobile.bean.BannerBean;
import com.dranevex.stdmobile.bean.ConfigApiBean;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.bean.LatestActivityTimeBean;
import com.dranevex.stdmobile.bean.StaticUrlBean;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.MainPresenter;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.ApplyAccessRouter;
import com.dranevex.stdmobile.util.DateUtils;
import com.dranevex.stdmobile.util.RepayHelper;
import com.dranevex.stdmobile.util.UpgradeHelper;
import com.dranevex.stdmobile.util.UserSession;
import com.dranevex.stdmobile.util.WithdrawGuard;
import com.dranevex.stdmobile.view.ApplicationStatusView;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.dranevex.stdmobile.view.ListSpaceDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends PageTrackActivity<MainPresenter> implements StdMobileContracts.HomeView {

  @BindView(R.id.recyclerView) CoreRecyclerView recyclerView;
  @BindView(R.id.titleBar) CommonTitleBar titleBar;
  private LoopViewPager bannerPager;
  private CircleIndicator bannerIndicator;
  private BannerPagerAdapter bannerAdapter;
  private ApplicationStatusView statusView;
  private TextView applyQualificationView;
  private TextView applyProcessView;
  private TextView productStrengthsView;
  private TextView supportPlatformView;
  /**
   * Parsed main_status JSON, holding one object per user status; it stays null until
   * loadStatusJson succeeds, and refreshStatus does nothing while it is null.
   */
  private JSONObject statusJson;
  /**
   * True when the server's latest promotion time is later than the time stored the last time the
   * promotion entry was opened; it drives the red dot on that grid cell.
   */
  private boolean hasNewActivity = false;
  /**
   * Back-press state: exitPending records that a first press was seen, and lastBackTime marks when
   * the current two-second window began.
   */
  private boolean exitPending = false;
  private long lastBackTime = 0;
  private long currentBackTime = 0;
  /**
   * Set in initView and cleared in onDestroy; getInstance returns it as a Context, and it is null
   * while no home screen is alive.
   */
  public static MainActivity instance;
  /**
   * Grid icons, given to grid items in order, so the first label gets group_1 and so on; there are
   * six, one for each position the click listener handles.
   */
  private Integer arr[] = {
    R.drawable.group_1, R.drawable.group_2, R.drawable.group_3, R.drawable.group_4,
    R.drawable.group_5, R.drawable.group_6
  };

  @Override public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override public void initView(Bundle savedInstanceState) {
    // checkLoginExpiry runs first, so a session cleared for expiry is already gone when
    // refreshTitleBar chooses between the login button and the user icon.
    checkLoginExpiry();
    instance = this;
    refreshTitleBar();
    // Registered here so that later status changes posted by showUserStatus redraw this screen.
    registerStatusListener();
    setupRecyclerView();
    setPageName("商通贷");
    UpgradeHelper.checkUpgrade(getContext());
  }

  @Override protected void onResume() {
    super.onResume();
    // Only a logged-in user's status is fetched again on each return to the screen, and
    // showUserStatus acts only when it differs from the stored one.
    if (UserSession.getInstance().isLoggedIn()) {
      mPresenter.getUserStatus();
    }
  }

  @Override protected void onDestroy() {
    // Cleared only while it still points at this activity, so destroying an older home screen does
    // not wipe a newer one's reference.
    if (instance == this) {
      instance = null;
    }
    super.onDestroy();
  }

  @Override public void initData() {
    // The status JSON loads asynchronously; when it arrives, loadStatusJson redraws the panel and
    // asks for the config again, so getConfigApi can run twice.
    loadStatusJson();
    String currentVersion = AppUtils.getAppVersionName(this);
    // Banners are requested for the ANDROID platform and this build's version name;
    // onActivityResult repeats the same call for request code 101.
    mPresenter.getBannerList("ANDROID", currentVersion);
    mPresenter.getTabList();
    mPresenter.getStaticUrls();
    mPresenter.getConfigApi();
    mPresenter.getAuthUrls();
    mPresenter.getLatestActivityTime();
  }

  private void setupRecyclerView() {
    // Three columns, so the six entries make two rows.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
    BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.main_grid_item) {
      @Override protected void convert(BaseViewHolder helper, String item) {
        // position 0 is the header view, so grid items start at 1
        helper.setText(R.id.item_tv, item)
          .setBackgroundRes(R.id.item_icon, arr[helper.getPosition() - 1]);
        // Because of the header, adapter position 5 is data item 4, the promotion entry;
        // openActivityPage refreshes that same position after clearing hasNewActivity.
        if (helper.getAdapterPosition() == 5 && hasNewActivity) {
          helper.setVisible(R.id.red_dot, true);
        } else {
          helper.setVisible(R.id.red_dot, false);
        }
      }
    };
    // gridItemClickListener and the header's statusClickListener are field initializers, so they
    // are already set when initView reaches this call.
    recyclerView.init(gridLayoutManager, adapter)
      .addItemDecoration(new ListSpaceDecoration(1))
      .addOnItemClickListener(gridItemClickListener)
      .addHeaderView(createHeaderView());
  }

  private OnItemClickListener gridItemClickListener = new OnItemClickListener() {
    @Override public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
      ConfigApiBean apiBean = (ConfigApiBean) Hawk.get("CONFIGURLS");
      // These positions count from 0 without the header, in the same order as the labels from
      // showUrls and the icons in arr.
      if (position == 0) {
        openApply();
      } else if (position == 1) {
        openCredit();
      } else if (position == 2) {
        openWithdraw();
      } else if (position == 3) {
        openRepay();
      } else if (position == 4) {
        openActivityPage(position);
      } else if (position == 5) {
        openHelpCenter();
      }
    }

    private void openHelpCenter() {
      // A new StaticUrlBean is used when nothing is cached under STATICURLS yet.
      StaticUrlBean helpBean =
        Hawk.get("STATICURLS", new StaticUrlBean());
      Bundle bundle = new Bundle();
      bundle.putSerializable("url_h5_web", helpBean.getHelpCenterUrl());
      bundle.putSerializable("url_h5_title", getContext().getResources().getString(R.string.app_name));
      startActivity(CommonWebActivity.class, bundle);
      AnalyticsHelper.trackEvent(MainActivity.this, "click", "introduction", null, getPageName());
    }

    private void openActivityPage(int position) {
      // The current time is stored only while the dot was showing; showLatestActivityTime compares
      // the next server time against it, so the dot returns only for a promotion newer than this
      // visit.
      if (hasNewActivity) {
        Hawk.put("LOCAL_ACTIVITY_TIME",
          new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
      }
      hasNewActivity = false;
      // position + 1 skips the header to reach this entry's adapter row.
      recyclerView.getAdapter().notifyItemChanged(position + 1);
      // Logged-out users are sent to login with NEXT_REDIRECT set to ACTIVITY_REDIRECT instead of
      // going to the promotion list.
      if (UserSession.getInstance().isLoggedIn()) {
        startActivity(PromotionActivity.class);
      } else {
        Bundle params = new Bundle();
        params.putSerializable("NEXT_REDIRECT", "ACTIVITY_REDIRECT");
        startActivity(LoginActivity.class,params);
      }
      AnalyticsHelper.trackEvent(MainActivity.this, "click", "activity", null, getPageName());
    }

    private void openRepay() {
      if (UserSession.getInstance().isLoggedIn()) {
        startRepayFlow();
      } else {
        Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEXT_REDIRECT", "REPAY_REDIRECT");
        loginIntent.putExtras(bundle);
        // Request 100 lets onActivityResult resume the repay flow once login returns RESULT_OK.
        startActivityForResult(loginIntent, 100);
      }
      AnalyticsHelper.trackEvent(MainActivity.this, "click", "repay", null, getPageName());
    }

    private void openWithdraw() {
      // Unlike apply and repay, there is no login check here; WithdrawGuard gets the request
      // directly.
      startWithdrawFlow();
      AnalyticsHelper.trackEvent(MainActivity.this, "click", "withdraw", null, getPageName());
    }

    private void openCredit() {
      startActivity(CreditLimitActivity.class);
      AnalyticsHelper.trackEvent(MainActivity.this, "click", "credit", null, getPageName());
    }

    private void openApply() {
      if (UserSession.getInstance().isLoggedIn()) {
        startApplyFlow();
      } else {
        String records = AccountTokenStore.getAccountTokenJson();
        // When the stored account token JSON is neither empty nor an empty array, quick login
        // opens with where_from 0, which QuickLoginActivity exposes through getWhereFrom;
        // otherwise the credit limit page opens.
        if (!TextUtils.isEmpty(records)&&!"[]".equals(records)) {
          Intent intent = new Intent(MainActivity.this, QuickLoginActivity.class);
          intent.putExtra("where_from", 0);
          startActivity(intent);
        } else {
          startActivity(CreditLimitActivity.class);
        }
      }
      AnalyticsHelper.trackEvent(MainActivity.this, "click", "apply", null, getPageName());
    }
  };

  private View createHeaderView() {
    // Inflated against the RecyclerView with attachToRoot false, so the header gets layout params
    // from that parent while the adapter decides where to add it.
    View headerView = LayoutInflater.from(this).inflate(R.layout.main_header_list, recyclerView, false);
    bannerPager = (LoopViewPager) headerView.findViewById(R.id.viewpager);
    bannerIndicator = (CircleIndicator) headerView.findViewById(R.id.indicator);
    statusView = (ApplicationStatusView) headerView.findViewById(R.id.appStatusView);
    // The four guide links live inside the status panel and share statusClickListener, which tells
    // them apart by view id.
    applyQualificationView = (TextView) statusView.findViewById(R.id.apply_qualification);
    applyProcessView = (TextView) statusView.findViewById(R.id.apply_process);
    productStrengthsView = (TextView) statusView.findViewById(R.id.product_strengths);
    supportPlatformView = (TextView) statusView.findViewById(R.id.support_platform);
    applyQualificationView.setOnClickListener(statusClickListener);
    applyProcessView.setOnClickListener(statusClickListener);
    productStrengthsView.setOnClickListener(statusClickListener);
    supportPlatformView.setOnClickListener(statusClickListener);
    return headerView;
  }

  @Override public void showBanners(List<BannerBean> banners) {
    // A new adapter is built on every call, replacing the previous banner set; the indicator is
    // bound only after the pager has it.
    bannerAdapter = new BannerPagerAdapter(MainActivity.this, banners);
    bannerPager.setAdapter(bannerAdapter);
    bannerPager.setLooperPic(true);
    bannerIndicator.setViewPager(bannerPager);
  }

  @Override public void showUrls(String[] data) {
    // Replaces all grid labels; each label takes its icon from arr by its order.
    recyclerView.getAdapter().setNewData(Arrays.asList(data));
  }

  @Override public void showUserStatus(UserStatusBean bean) {
    // Only a change of status is stored and broadcast, so repeated resumes with the same status
    // cause no redraw.
    if (!UserSession.getInstance().getStatus().equals(bean.status)) {
      UserSession.getInstance().setStatus(bean.status);
      mPresenter.mRxManager.post("USERSTATUSEVENT", new EventBean());
    }
  }

  @Override public void showLatestActivityTime(LatestActivityTimeBean latestActivityTimeBean) {
    if (latestActivityTimeBean != null) {
      // With nothing stored, the epoch fallback makes any server time count as new, so the dot
      // shows on a first launch.
      String localTime = Hawk.get("LOCAL_ACTIVITY_TIME", null);
      if (localTime == null) {
        localTime = "1970-1-1 00:00:00";
      }
      Date latestTime = DateUtils.toDate(latestActivityTimeBean.latestTime);
      Date localDate = DateUtils.toDate(localTime);
      // A time equal to the stored one is not new; only a strictly later one sets the flag and
      // redraws the whole grid.
      if (latestTime.getTime() > localDate.getTime()) {
        hasNewActivity = true;
        recyclerView.getAdapter().notifyDataSetChanged();
      }
    }
  }

  @Override public Context getContext() {
    return this;
  }

  @Override public void showError(ApiException e) {

  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only successful results are acted on, so a cancelled login from the repay entry leaves the
    // user on this screen.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 100) {
        startRepayFlow();
      } else if (requestCode == 101) {
        mPresenter.getBannerList("ANDROID", AppUtils.getAppVersionName(this));
      }
    }
  }

  // a second back press within two seconds closes the activity
  @Override public void onBackPressed() {
    if (exitPending) {
      currentBackTime = System.currentTimeMillis();
      // Trace: a press at t=0 shows the toast and opens the window; a press at t=1500 ms is within
      // 2000 ms and finishes; a press at t=2500 ms instead shows the toast again and restarts the
      // window from that press.
      if ((currentBackTime - lastBackTime) > 2000L) {
        Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
        exitPending = true;
        lastBackTime = System.currentTimeMillis();
      } else {
        finish();
        exitPending = false;
        lastBackTime = 0;
        currentBackTime = 0;
      }
    } else {
      Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
      exitPending = true;
      lastBackTime = System.currentTimeMillis();
    }
  }

  private void refreshStatus() {
    if (statusJson != null) {
      // Picks the panel content keyed by the current user status; optJSONObject gives null for a
      // status with no entry, and that null is passed to setStatus as is.
      statusView.setStatus(statusJson.optJSONObject(UserSession.getInstance().getStatus()));
    }
  }

  private void loadStatusJson() {
    // The JSON is read on an io thread and handled on the main thread, because onNext touches
    // views.
    Observable.create((Observable.OnSubscribe<String>) subscriber -> {
      subscriber.onNext(AppUtils.getJson(MainActivity.this, "main_status"));
      subscriber.onCompleted();
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {

      }

      @Override public void onNext(String data) {
        // An empty read or a parse error leaves statusJson null, so the panel keeps its state and
        // refreshStatus stays a no-op.
        if (!TextUtils.isEmpty(data)) {
          try {
            statusJson = new JSONObject(data);
            refreshStatus();
            mPresenter.getConfigApi();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  private View.OnClickListener statusClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      String eventName = "";
      // Cached static URLs, or a new bean when none are stored.
      StaticUrlBean staticUrlBean =
        Hawk.get("STATICURLS", new StaticUrlBean());
      Bundle bundle = new Bundle();
      // Each of the four links picks its own URL getter, title string and tracking event name.
      switch (v.getId()) {
        case R.id.apply_qualification:
          eventName = "qualification";
          bundle.putSerializable("url_h5_web", staticUrlBean.getApplyQualificationUrl());
          bundle.putSerializable("url_h5_title",
            getContext().getResources().getString(R.string.title_guide1));
          break;
        case R.id.apply_process:
          eventName = "procedure";
          bundle.putSerializable("url_h5_web", staticUrlBean.getApplyProcedureUrl());
          bundle.putSerializable("url_h5_title",
            getContext().getResources().getString(R.string.title_guide2));
          break;
        case R.id.product_strengths:
          eventName = "advantage";
          bundle.putSerializable("url_h5_web", staticUrlBean.getProductAdvantageUrl());
          bundle.putSerializable("url_h5_title",
            getContext().getResources().getString(R.string.title_guide3));
          break;
        case R.id.support_platform:
          eventName = "platform";
          bundle.putSerializable("url_h5_web", staticUrlBean.getSupportedPlatformUrl());
          bundle.putSerializable("url_h5_title",
            getContext().getResources().getString(R.string.title_guide4));
          break;
      }
      startActivity(CommonWebActivity.class, bundle);
      AnalyticsHelper.trackEvent(MainActivity.this, "click", eventName, null, getPageName());
    }
  };

  private void registerStatusListener() {
    // Each USERSTATUSEVENT redraws the title bar and status panel and fetches the config again; an
    // event carrying code 2000 also continues into the apply flow.
    mPresenter.mRxManager.on("USERSTATUSEVENT", event -> {
      refreshTitleBar();
      refreshStatus();
      mPresenter.getConfigApi();
      if (((EventBean) event).code == 2000) {
        startApplyFlow();
      }
    });
  }

  private void startApplyFlow() {
    // Each flow hands its helper a one-entry map naming the action under accessType, together with
    // this activity as the context.
    HashMap<String, String> params = new HashMap();
    params.put("accessType", "apply");
    ApplyAccessRouter.getInstance().route(params, getContext(), 0);
  }

  private void startWithdrawFlow() {
    HashMap<String, String> params = new HashMap<>();
    params.put("accessType", "withdraw");
    WithdrawGuard.getInstance()
      .guardOperation(params, getContext(), 0);
  }

  private void startRepayFlow() {
    HashMap<String, String> params = new HashMap<>();
    params.put("accessType", "repay");
    RepayHelper.getInstance().startRepay(params, getContext());
  }

  private void refreshTitleBar() {
    // Called again on every status event, so the right button and its listener are rebuilt to
    // match the current login state.
    titleBar.setTitleName("商通贷");
    if (UserSession.getInstance().isLoggedIn()) {
      titleBar.setRightImg(R.drawable.selector_title_right_icon);
      titleBar.setOnRightClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          startActivity(new Intent(MainActivity.this, UserCenterActivity.class));
        }
      });
    } else {
      titleBar.setRightName("登录");
      titleBar.setOnRightClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          startActivity(new Intent(MainActivity.this, LoginActivity.class));
          AnalyticsHelper.trackEvent(getContext(), "click", "login", null, getPageName());
        }
      });
    }
  }

  /**
   * Returns the live MainActivity set up in initView, typed as a Context, or null if none.
   */
  public static Context getInstance() {
    return instance;
  }

  private void checkLoginExpiry() {
    if (UserSession.getInstance().isLoggedIn()) {
      String expiry = UserSession.getInstance().getUserStatus().expiresAt;
      try {
        // The expiry is parsed as a date only, meaning midnight at the start of that day in the
        // device time zone, so the session is cleared from that midnight onward; a value that
        // fails to parse is only logged and the session stays.
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(expiry);
        if (date.compareTo(new Date()) < 0) {
          // Local user data is cleared before the backend logout call.
          UserSession.getInstance().clearUser();
          mPresenter.logoutFromBackend();
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
  }
}
