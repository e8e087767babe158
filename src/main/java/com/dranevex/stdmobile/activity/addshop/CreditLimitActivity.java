/*
 * Shows the user's per-shop credit estimates in a list with a summary header, lets the user add or
 * re-verify shops, and keeps rows current while shop data is collected. The presenter answers
 * requests through the show callbacks, and showEstimates replaces the shared estimateList, which
 * refreshContent pushes into the adapter with a header and footer. Progress for a new shop is
 * either simulated by per-second timers or set from bus events; most changes are mirrored into the
 * Hawk store under ESTIMATE_LIST and redrawn at adapter position index + 1, since the header holds
 * position 0. Rows still crawling or estimating trigger a refetch five seconds later through
 * messageHandler, and a shared CRAWLING_SHOP counter triggers one more refetch when the last
 * simulated run ends. Logged-out users are identified by account tokens and see a header total
 * summed from the rows, while logged-in users see the amount from the application info.
 */
package com.dranevex.stdmobile.activity.addshop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.CrawlerWebActivity;
import com.dranevex.stdmobile.activity.H5CrawlerWebActivity;
import com.dranevex.stdmobile.activity.Individualcredit.AddIndividualCreditActivity;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.activity.repay.LoanHistoryActivity;
import com.dranevex.stdmobile.bean.ApplicationInfoBean;
import com.dranevex.stdmobile.bean.AuthUrlBean;
import com.dranevex.stdmobile.bean.CrawlerStatusBean;
import com.dranevex.stdmobile.bean.CrawlerStepsBean;
import com.dranevex.stdmobile.bean.EstimateMoney;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.bean.LoanHistoryBean;
import com.dranevex.stdmobile.bean.ShopInfo;
import com.dranevex.stdmobile.bean.SuningLoginSuccessBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.CreditLimitPresenter;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.AppInitializer;
import com.dranevex.stdmobile.util.PermissionRequester;
import com.dranevex.stdmobile.util.UserSession;
import com.dranevex.stdmobile.view.CommonListPopup;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.dranevex.stdmobile.view.CreditHeaderView;
import com.dranevex.stdmobile.view.ListSpaceDecoration;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the ApplicationView callbacks through which the presenter delivers estimates, shop
 * types, loan history, application info and errors.
 */
public class CreditLimitActivity extends PageTrackActivity<CreditLimitPresenter> implements StdMobileContracts.ApplicationView {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.recyclerView)
    CoreRecyclerView recyclerView;
    /**
     * Platforms offered in the add-shop picker, filled by showShopInfos; the picker reads entries
     * by the tapped position.
     */
    private List<ShopInfo>              shopInfos;
    /**
     * Adapter for the picker rows, built in the instance initializer below.
     */
    BaseQuickAdapter<ShopInfo, BaseViewHolder> shopAdapter;
    /**
     * Collects the logged-out account token and the platform last picked in the shop picker.
     */
    private HashMap<String, String>     requestParams = new HashMap<>();
    private CommonListPopup shopPickerDialog;

    /**
     * The one list the row adapter shows; setNewData receives this same instance, and timers,
     * events and refetches change it in place before notifying rows.
     */
    private List<EstimateMoney> estimateList = new ArrayList<>();
    /**
     * Row adapter for EstimateMoney items; because the type is raw, convert receives Object and
     * casts it.
     */
    private BaseQuickAdapter limitAdapter = new BaseQuickAdapter(R.layout.limit_itme_view) {

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindMoneyItem(baseViewHolder, (EstimateMoney) o);
        }

        // Individual-credit rows show a fixed label instead of an account name, and every row then
        // gets the shared status and icon binding.
        protected void bindMoneyItem(BaseViewHolder holder, final EstimateMoney item) {
            if ("INDIVIDUALCREDIT2".equals(item.platform)) {
                holder.setText(R.id.shop_name, "个人征信");
            } else {
                holder.setText(R.id.shop_name, item.account);
            }
            bindEstimateStatus(holder, item);

        }


        // Ids are the position minus one, so position 1, the first row after the header, gets id
        // 0.
        @Override
        public long getItemId(int i) {
            return i - 1;
        }
    };
    /**
     * Inflated once in initView and re-added on each refresh; refreshContent, showApplicationInfo
     * and updateCreditTotal write the amount into it.
     */
    private CreditHeaderView headerView;
    /**
     * Set only for logged-in users in showApplicationInfo; while it is null, refreshContent leaves
     * the header amount alone.
     */
    private ApplicationInfoBean applicationInfo = null;
    private Context activityContext = this;
    /**
     * Request code for the web login screens; onActivityResult also accepts this value plus one.
     */
    private final int requestCode = 100;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setTitleName("我的额度");
        titleBar.bindBackActionWithName(this, "我的额度");
        // Zero durations here and on the item animator below keep rows from animating while
        // progress ticks and refetches rebind them every few seconds.
        limitAdapter.setDuration(0);
        recyclerView
                .init(limitAdapter)
                .addItemDecoration(new ListSpaceDecoration(2))
                .addOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tap acts only when the row failed, was never crawled, or has an
                        // estimate with zero or fewer days left, which is the same test
                        // bindEstimateStatus uses to show the failure panel; taps on other rows do
                        // nothing.
                        EstimateMoney item = (EstimateMoney) adapter.getItem(position);
                        boolean fail = item.dataStatus.equals("FAIL") || item.dataStatus.equals("NOT_CRAWLED") ||
                                (item.dataStatus.equals("ESTIMATED") && item.expiresAt != null && daysUntilExpiry(item.expiresAt) <= 0);

                        if (fail) {
                            // Individual credit has its own entry screen, and any other platform
                            // reopens the shop picker, whose analytics label stays empty because
                            // the row view is neither add-shop button.
                            if ("INDIVIDUALCREDIT2".equals(item.platform)) {
                                startActivity(new Intent(CreditLimitActivity.this, AddIndividualCreditActivity.class));
                            } else {
                                addShopClickListener.onClick(view);
                            }
                            AnalyticsHelper.trackEvent(getContext(), "pick", "startVerification",
                                    null, getPageName());
                        }
                    }
                });
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.getItemAnimator().setMoveDuration(0L);
        // Inflated before the first request because refreshContent and showApplicationInfo write
        // into headerView; the list is given as parent without attaching so the header gets the
        // list's layout params.
        headerView = (CreditHeaderView) LayoutInflater.from(this).inflate(R.layout.limit_list_header, recyclerView, false);
        requestEstimateList();
        setPageName("myCredit");
    }

    @Override
    public void initData() {
        // Clearing these keys makes CRAWLING_SHOP count from zero and makes advanceProgress skip
        // ticks until a list is stored again.
        com.zalneren.hawk.Hawk.delete("CRAWLING_SHOP");
        com.zalneren.hawk.Hawk.delete("ESTIMATE_LIST");
        // Crawler events are subscribed before the requests go out; loan history and application
        // info are requested only for logged-in users, while the shop types are always requested.
        subscribeCrawlerEvents();
        if (UserSession.getInstance().isLoggedIn()) {
            mPresenter.getLoanHistory();
        }
        mPresenter.getShopInfoList();
        if (UserSession.getInstance().isLoggedIn()) {
            mPresenter.getApplicationInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged-in users refetch estimates each time the screen returns to the foreground,
        // including after the add-shop screens close.
        if (UserSession.getInstance().isLoggedIn()) {
            requestEstimateList();
        }
    }


    /**
     * Maps dataStatus to the subtitle, the right-hand text and the failure panel. Each branch sets
     * the visibility of both views because rows are reused and would otherwise keep the previous
     * item's state.
     */
    private void bindEstimateStatus(BaseViewHolder holder, final EstimateMoney item) {
        if (item.dataStatus.equals("FAIL")) {
            holder.setVisible(R.id.fail_view, true)
                    .setVisible(R.id.again_validate_tv, true);
            holder.setText(R.id.again_validate_tv, "重新验证");
            holder.setText(R.id.sub_tv, "验证失败");
            holder.setText(R.id.tv_fail, "请检查您的网络环境，并重新验证。验证的过程中，请勿关闭应用。");
        } else if (item.dataStatus.equals("NOT_CRAWLED")) {
            holder.setVisible(R.id.fail_view, true)
                    .setVisible(R.id.again_validate_tv, true);
            holder.setText(R.id.again_validate_tv, "开始验证");
            holder.setText(R.id.sub_tv, "未验证");
            holder.setText(R.id.tv_fail, "您尚未验证该店铺，只有验证后，您才能获得信用额度以申请贷款。");
        } else if (item.dataStatus.equals("ESTIMATED")) {
            // Without an expiry date the estimate shows only its amount, which is amountCents
            // divided by 1,000,000, so 2,500,000 is shown as 2.5 followed by 万元.
            if (item.expiresAt == null) {
                holder.setText(R.id.sub_tv, "已验证");
                holder.setText(R.id.again_validate_tv, item.amountCents / 1000_000d + "万元");
                holder.setVisible(R.id.fail_view, false);
                holder.setVisible(R.id.again_validate_tv, true);
            } else {
                // daysUntilExpiry truncates, so an expiry less than a day away gives 0 and the row
                // is already shown as expired.
                long daysRemaining = daysUntilExpiry(item.expiresAt);
                if (daysRemaining > 0) {
                    holder.setText(R.id.sub_tv, "距离有效期到期还剩" + daysRemaining + "天");
                    holder.setText(R.id.again_validate_tv, item.amountCents / 1000_000d + "万元");
                    holder.setVisible(R.id.fail_view, false);
                    holder.setVisible(R.id.again_validate_tv, true);
                } else {
                    holder.setVisible(R.id.fail_view, true)
                            .setVisible(R.id.again_validate_tv, true);
                    holder.setText(R.id.tv_fail, "每个店铺验证后的有效期为1个月，过期后需要重新对该店铺进行验证。");
                    holder.setText(R.id.sub_tv, "验证已过期");
                    holder.setText(R.id.again_validate_tv, "开始验证");
                    holder.setVisible(R.id.again_validate_tv, true);
                }
            }
        } else if (item.dataStatus.equals("CRAWLING")) {
            // progress comes from the simulated timers or from step events.
            holder.setText(R.id.sub_tv, "正在预估" + item.progress + "%");
            holder.setVisible(R.id.fail_view, false);
            holder.setVisible(R.id.again_validate_tv, false);
        } else if (item.dataStatus.equals("ESTIMATING")) {
            // ESTIMATING always shows a fixed 99 percent, the same ceiling advanceProgress applies
            // to simulated progress.
            holder.setText(R.id.sub_tv, "正在预估" + 99 + "%");
            holder.setVisible(R.id.fail_view, false);
            holder.setVisible(R.id.again_validate_tv, false);
        } else if (item.dataStatus.equals("CRAWLED")) {
            holder.setText(R.id.sub_tv, "预估中...");
            holder.setVisible(R.id.fail_view, false);
            holder.setVisible(R.id.again_validate_tv, false);
        } else {
            holder.setVisible(R.id.again_validate_tv, false)
                    .setVisible(R.id.fail_view, false);
        }
        // The icon is set after the status branches for every row.
        bindPlatformIcon(holder, item.platform);

    }

    /**
     * Removing all headers first keeps repeated refreshes from stacking copies of headerView; the
     * count line uses the current list size.
     */
    private void refreshHeader() {
        recyclerView.removeAllHeaderView();
        ((TextView) headerView.findViewById(R.id.shop_count_tv)).setText("店铺数量:" + estimateList.size() + "个");
        recyclerView.addHeaderView(headerView);
    }

    /**
     * A new footer is inflated on each refresh and wired to the add-shop picker.
     */
    private void refreshFooter() {
        recyclerView.removeAllFooterView();
        View footerView = LayoutInflater.from(this).inflate(R.layout.limit_list_footer, recyclerView, false);
        footerView.setOnClickListener(addShopClickListener);
        recyclerView.addFooterView(footerView);
    }

    /**
     * Shown when the list is empty; its button opens the same picker and logs the goTesting label.
     */
    private View createEmptyView() {
        View emptyview = LayoutInflater.from(this).inflate(R.layout.empty_credit_limit_view, null);
        emptyview.findViewById(R.id.empty_add_shop_btn).setOnClickListener(addShopClickListener);
        return emptyview;
    }

    /**
     * Receives the estimate list. A non-empty list is stripped of stale individual-credit rows,
     * cached for the error fallback, scanned for rows still in progress, then copied into
     * estimateList and stored.
     */
    @Override
    public void showEstimates(List<EstimateMoney> mEstimateList) {
        if (mEstimateList != null && mEstimateList.size() > 0) {
            // Filters in place before caching, so both ESTIMATE_LIST_FOR_SHOW and the displayed
            // list leave those rows out.
            removeExpiredIndividualCredit(mEstimateList);
            com.zalneren.hawk.Hawk.put("ESTIMATE_LIST_FOR_SHOW", mEstimateList);
            int i = 0;
            // The first CRAWLING or ESTIMATING row schedules one refetch five seconds out and ends
            // the scan; that refetch calls requestEstimateList again, so polling repeats every
            // five seconds while any row is in progress.
            for (i = 0; i < mEstimateList.size(); i++) {
                if (mEstimateList.get(i).dataStatus.equals("CRAWLING") ||
                        mEstimateList.get(i).dataStatus.equals("ESTIMATING")) {
                    // timer emits a single 0, which the filter passes, and the message with arg1 1
                    // makes messageHandler call requestEstimateList.
                    pollSubscription = Observable.timer(5, TimeUnit.SECONDS)
                            .filter(aLong -> aLong < 1)
                            .compose(this.bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                Message message = new Message();
                                message.arg1 = 1;
                                messageHandler.sendMessage(message);

                            }, throwable -> {

                            });
                    break;
                }
            }
            // i reaches the list size only when no row matched, so a pending poll is cancelled
            // once nothing is in progress.
            if (i >= mEstimateList.size() && pollSubscription != null && !pollSubscription.isUnsubscribed()) {
                pollSubscription.unsubscribe();
                pollSubscription = null;
            }
            estimateList.clear();
            estimateList.addAll(mEstimateList);
            com.zalneren.hawk.Hawk.put("ESTIMATE_LIST", estimateList);
            refreshList();

        } else {
            // A null or empty result clears the list, which refreshContent turns into the empty
            // view.
            estimateList.clear();
            if (mEstimateList != null) {
                estimateList.addAll(mEstimateList);
            }
            refreshList();
        }
        // Logged-out users have no application info, so the header total is summed from the rows.
        if (!UserSession.getInstance().isLoggedIn()) {
            updateCreditTotal(estimateList);
        }

    }

    private void refreshList() {
        refreshContent(true, true, true);
    }

    /**
     * With an empty list only the empty view is set; otherwise the footer and header are rebuilt
     * as flagged, the header status and amount are updated, and the list is rebound.
     */
    private void refreshContent(boolean refreshList, boolean refreshHeader, boolean refreshFoot) {
        if (estimateList == null || estimateList.size() == 0) {
            recyclerView.setEmptyView(createEmptyView());
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            if (refreshFoot) {
                refreshFooter();
            }
            if (refreshHeader) {
                refreshHeader();
            }
            headerView.bindCreditStatus(UserSession.getInstance().getStatus());

            // For logged-in users the header shows the application's show amount, and the setter
            // is skipped when the header text already equals String.valueOf of that number.
            if (applicationInfo != null) {
                String newAmount = String.valueOf(applicationInfo.getShowAmountCents() / 1000_000d);
                if (!headerView.getCreditMoney().getText().toString().equals(newAmount)) {
                    headerView.setMoneyAmount(applicationInfo
                            .getShowAmountCents() / 1000_000d);

                }
            }

            if (!UserSession.getInstance().isLoggedIn()) {
                updateCreditTotal(estimateList);
            }
            // setNewData receives the same estimateList instance each time.
            recyclerView.getAdapter().setNewData(estimateList);
        }
    }

    /**
     * Platforms not listed here leave the icon background as it was.
     */
    private void bindPlatformIcon(BaseViewHolder holder, String platform) {
        if (platform.equals("TMALL")) {
            holder.setBackgroundRes(R.id.shop_icon, R.drawable.icon_tmall);
        } else if (platform.equals("TAOBAO")) {
            holder.setBackgroundRes(R.id.shop_icon, R.drawable.icon_taobao);
        } else if (platform.equals("JINGDONG")) {
            holder.setBackgroundRes(R.id.shop_icon, R.drawable.icon_jd);
        } else if (platform.equals("EBAY")) {
            holder.setBackgroundRes(R.id.shop_icon, R.drawable.icon_ebay);
        } else if (platform.equals("TAOBAO")) {
            holder.setBackgroundRes(R.id.shop_icon, R.drawable.icon_taobao);
        } else if (platform.equals("AMAZON")) {
            holder.setBackgroundRes(R.id.shop_icon, R.drawable.icon_amazon);
        } else if (platform.equals("ALIEXPRESS")) {
            holder.setBackgroundRes(R.id.shop_icon, R.drawable.icon_express);
        } else if (platform.equals("KJY")) {
            holder.setBackgroundRes(R.id.shop_icon, R.drawable.icon_kjy);
        } else if (platform.equals("WISH")) {
            holder.setBackgroundRes(R.id.shop_icon, R.drawable.icon_wish);
        } else if (platform.equals("LAZADA")) {
            holder.setBackgroundRes(R.id.shop_icon, R.drawable.icon_laz);
        } else if (platform.equals("SUNING")) {
            holder.setBackgroundRes(R.id.shop_icon, R.drawable.icon_suning);
        } else if (platform.equals("INDIVIDUALCREDIT2")) {
            holder.setBackgroundRes(R.id.shop_icon, R.drawable.icon_individual_credit);
        }
    }

    @Override
    public void showShopInfos(List<ShopInfo> list) {
        // Kept for the picker, which indexes this list by the tapped position.
        shopInfos = list;

    }

    @Override
    public void showCrawlerStatus(CrawlerStatusBean bean) {
        // Only logged-out sessions keep the crawler's account token, both through AppInitializer
        // and in requestParams.
        if (!UserSession.getInstance().isLoggedIn()) {
            if (bean != null) {
                AppInitializer.setAccountToken(this, bean.accountToken);
                requestParams.put("accountToken", bean.accountToken);
            }
        }
    }

    @Override
    public void showApplicationError(ApiException e) {
        // On an error while nothing is shown yet, the last list cached by showEstimates is
        // displayed instead.
        if (estimateList == null || estimateList.size() == 0) {
            List<EstimateMoney> list = com.zalneren.hawk.Hawk.get("ESTIMATE_LIST_FOR_SHOW", null);
            if (list != null) {
                estimateList.clear();
                estimateList.addAll(list);
                refreshList();
            }
        }
    }

    @Override
    public void showApplicationInfo(ApplicationInfoBean spModelBean) {
        // Ignored when logged out or when the bean is null; otherwise the header gets the show
        // amount.
        if (UserSession.getInstance().isLoggedIn() && spModelBean != null) {
            this.applicationInfo = spModelBean;
            if (headerView != null) {
                headerView.setMoneyAmount(applicationInfo.getShowAmountCents() / 1000_000d);
                // While repaying, the header also shows the total and granted amounts and the
                // destine date of the last loan in the list, or an empty string when there are no
                // loans.
                if (UserSession.getInstance().getStatus().equals("REPAYING")) {
                    List<ApplicationInfoBean.LoansBean> loans = applicationInfo.getLoans();
                    String destineDate = "";
                    if (loans != null && loans.size() > 0) {
                        destineDate = loans.get(loans.size() - 1).getDestineDate();
                    }
                    headerView.setLimitDisplay(applicationInfo.getTotalAmountCents() / 1000_000d,
                            applicationInfo.getGrantedAmountCents() / 1000_000d,
                            destineDate
                    );
                }
            }
        }

    }


    @Override
    public void showShopError(ApiException e) {

    }

    @Override
    public void showLoanHistory(final List<LoanHistoryBean> list) {
        // The history button appears only for a non-empty list, and the list is passed as a
        // Serializable extra, so it has to be serializable at runtime or the cast throws.
        if (list.size() != 0) {
            titleBar.setRightBtnVisible(true);
            titleBar.setRightName("历史借款");
            titleBar.setOnRightClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_REPAY_HISTORY_RIGHT", (Serializable) list);
                startActivity(LoanHistoryActivity.class, bundle);
                AnalyticsHelper.trackEvent(this, "click", "applyHistory", null, getPageName());
            });
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException e) {

    }

    /**
     * Opens the shop picker from the footer, the empty view or a failed row. A new popup is built
     * over shopInfos on each click, and the platform chosen in it decides which screen starts.
     */
    View.OnClickListener addShopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            shopPickerDialog = new CommonListPopup<ShopInfo>(CreditLimitActivity.this)
                    .setAdapterData(shopInfos, shopAdapter)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Platform checks come before the type check, so JINGDONG, SUNING and
                            // ALIEXPRESS shops take their own routes whatever their type.
                            shopPickerDialog.dismiss();
                            String shoptype = shopInfos.get(position).type;

                            requestParams.put("SHOP_PLATFORM", shopInfos.get(position).platform);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("SHOP_INFOS", shopInfos.get(position));

                            if ("JINGDONG".equals(shopInfos.get(position).platform)) {
                                Intent intent = new Intent(CreditLimitActivity.this, JingdongshangzhiActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if ("SUNING".equals(shopInfos.get(position).platform)) {
                                Intent intent = new Intent(CreditLimitActivity.this, H5CrawlerWebActivity.class);
                                Bundle extras = new Bundle();
                                // The login URL comes from AUTH_URLS in the Hawk store; if that
                                // entry or this platform's URL is missing, nothing starts.
                                AuthUrlBean authUrls = com.zalneren.hawk.Hawk.get("AUTH_URLS", null);
                                if (authUrls != null && authUrls.suningLoginUrl != null) {
                                    extras.putSerializable("url_h5_web",
                                            authUrls.suningLoginUrl);
                                    extras.putSerializable("url_h5_title", "苏宁易购");
                                    intent.putExtras(extras);
                                    // Started for a result so onActivityResult can add the shop
                                    // that logged in as a crawling row.
                                    startActivityForResult(intent, requestCode);
                                }
                            } else if ("ALIEXPRESS".equals(shopInfos.get(position).platform)) {
                                Intent intent = new Intent(CreditLimitActivity.this, H5CrawlerWebActivity.class);
                                Bundle extras = new Bundle();
                                AuthUrlBean authUrls = com.zalneren.hawk.Hawk.get("AUTH_URLS", null);
                                if (authUrls != null && authUrls.aliexpressLoginUrl != null) {
                                    extras.putSerializable("url_h5_web",
                                            authUrls.aliexpressLoginUrl);
                                    extras.putSerializable("url_h5_title", "速卖通");
                                    intent.putExtras(extras);
                                    startActivityForResult(intent, requestCode);
                                }
                            } else if (shoptype.equals("crawler")) {
                                // Crawler shops start CrawlerWebActivity only from the granted
                                // callback of the external storage write permission request.
                                PermissionRequester requester = new PermissionRequester();
                                //授权成功的回调
                                requester.onGranted(() -> {
                                    startActivity(CrawlerWebActivity.class, bundle);
                                });

                                requester.request(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.warning_no_permission_camera);
                            } else {
                                // All remaining shops go to the account entry screen with the
                                // chosen ShopInfo in the bundle.
                                startActivity(AddAcountActivity.class, bundle);
                            }
                        }
                    });
            shopPickerDialog.showAtBottom(CreditLimitActivity.this);
            // The analytics label depends on which view opened the picker and stays empty for any
            // other source.
            String label = "";
            if (v.getId() == R.id.empty_add_shop_btn) {
                label = "goTesting";
            } else if (v.getId() == R.id.add_shop_btn) {
                label = "addShop";
            }
            AnalyticsHelper.trackEvent(getContext(), "pick", label, null, getPageName());
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Accepts the web login request code or that code plus one, with RESULT_OK or -10 counted
        // as success. The shop name and platform that come back become a new CRAWLING row at
        // progress 0.
        if (requestCode == this.requestCode || requestCode == (this.requestCode + 1)) {
            if (resultCode == Activity.RESULT_OK || resultCode == -10) {

                SuningLoginSuccessBean shopInfos = (SuningLoginSuccessBean) intent
                        .getSerializableExtra("shop_info");
                String shopPlatform = intent.getStringExtra("shopPlatform");

                EstimateMoney item = new EstimateMoney();
                item.account = shopInfos.getData().getShopName();
                item.platform = shopPlatform;
                item.dataStatus = "CRAWLING";
                item.progress = 0;
                // Logged in, the row is appended. Logged out, addEstimateShop appends it and
                // returns its index when a matching shop exists, and otherwise the row is appended
                // here, so finalIndex is the last list index either way.
                int index = estimateList.size();
                if (UserSession.getInstance().isLoggedIn()) {
                    estimateList.add(index, item);
                } else {
                    int i = addEstimateShop(item);
                    if (i == -1) {
                        index = estimateList.size();
                        estimateList.add(index, item);
                    } else {
                        index = i;
                    }
                }
                // CRAWLING_SHOP counts the simulated runs still going; each run decrements it on
                // its last tick, and the run that brings it to zero or below sends arg1 2 so the
                // list, and for logged-in users the application info, are fetched again.
                com.zalneren.hawk.Hawk.put("CRAWLING_SHOP", com.zalneren.hawk.Hawk.get("CRAWLING_SHOP", 0) + 1);
                refreshList();
                int finalIndex = index;
                // The timer emits every second, and each of the first ten emissions advances this
                // row's progress by 1 to 15 points. bindToLifecycle stops it once the activity is gone.
                Observable.interval(1, TimeUnit.SECONDS)
                        .take(11)
                        .filter(aLong -> {
                            // Emissions 0 to 9 pass on to advanceProgress, and emission 10 only
                            // updates the counter.
                            if (aLong < 10) {
                                return true;
                            }
                            int num = (Integer) com.zalneren.hawk.Hawk.get("CRAWLING_SHOP") - 1;
                            com.zalneren.hawk.Hawk.put("CRAWLING_SHOP", num);
                            if (num <= 0) {
                                Message message = new Message();
                                message.arg1 = 2;
                                messageHandler.sendMessage(message);
                            }
                            return false;
                        })
                        .compose(this.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // With portion 15 each tick adds 1 to 15 points, so ten ticks add
                            // between 10 and 150 points, capped at 99.
                            advanceProgress(finalIndex, 15);
                        });
            }
        }

    }

    /**
     * Runs on the main looper so timer callbacks can drive presenter requests and view updates.
     * arg1 1 is the five-second poll, and arg1 2 ends the simulated runs and also refreshes
     * application info for logged-in users.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 2) {
                requestEstimateList();
                if (UserSession.getInstance().isLoggedIn()) {
                    mPresenter.getApplicationInfo();
                }
            } else if (msg.arg1 == 1) {
                requestEstimateList();
            }
        }
    };

    {
        // Built in an instance initializer; CreditLimitActivity.this is used only when rows bind,
        // after construction.
        shopAdapter = new

                BaseQuickAdapter<ShopInfo, BaseViewHolder>(R.layout.add_shop_item_view) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, ShopInfo shopInfo) {
                        bindShopItem(baseViewHolder, shopInfo);

                    }

                    // Icons load asynchronously through Glide, with a placeholder until the image
                    // arrives.
                    protected void bindShopItem(BaseViewHolder holder, ShopInfo item) {
                        Glide.with(CreditLimitActivity.this)
                                .load(item.iconUrl)
                                .placeholder(R.drawable.loading_bg)
                                .into((ImageView) holder.getView(R.id.shop_icon));
                        holder.setText(R.id.shop_name, item.name);
                    }
                }

        ;
    }

    /**
     * Listens on the presenter's RxManager for crawler status events and dispatches on bean.code:
     * 1003 adds a simulated row from a colon-separated message, 2000 to 2002 carry
     * CrawlerStepsBean JSON that creates, appends or advances rows by id, and 2003 triggers a
     * refetch.
     */
    private void subscribeCrawlerEvents() {
        mPresenter.mRxManager
                .on("SHOP_CARWLER_STATUS", code -> {
                    EventBean bean = (EventBean) code;
                    if (bean.code == 1003) {
                        addCrawlingShop(bean);
                    } else if (bean.code == 2000) {
                        // 2000 renames the row with the same id, or appends a row when none
                        // matches.
                        Gson gson = new Gson();
                        CrawlerStepsBean stepsBean = gson.fromJson(bean.message, CrawlerStepsBean.class);
                        EstimateMoney item = new EstimateMoney();
                        item.account = stepsBean.account;

                        item.platform = stepsBean.platform;
                        item.dataStatus = "CRAWLING";
                        item.progress = 0;
                        item.id = stepsBean.id;
                        upsertEstimate(item);
                    } else if (bean.code == 2001) {
                        // 2001 always appends a new row and counts it in CRAWLING_SHOP, without
                        // starting a timer for it.
                        Gson gson = new Gson();
                        CrawlerStepsBean stepsBean = gson.fromJson(bean.message, CrawlerStepsBean.class);
                        EstimateMoney item = new EstimateMoney();
                        item.account = stepsBean.account;
                        item.platform = stepsBean.platform;
                        item.dataStatus = "CRAWLING";
                        item.progress = 0;
                        item.id = stepsBean.id;
                        int index = estimateList.size();
                        estimateList.add(index, item);
                        com.zalneren.hawk.Hawk.put("CRAWLING_SHOP", com.zalneren.hawk.Hawk.get("CRAWLING_SHOP", 0) + 1);
                        com.zalneren.hawk.Hawk.put("ESTIMATE_LIST", estimateList);
                        refreshList();
                    } else if (bean.code == 2002) {
                        // 2002 carries the completed step count in data and the step total in
                        // totalSteps, which updateEstimateProgress turns into a percentage.
                        Gson gson = new Gson();
                        CrawlerStepsBean stepsBean = gson.fromJson(bean.message, CrawlerStepsBean.class);
                        EstimateMoney item = new EstimateMoney();
                        item.account = stepsBean.account;
                        item.platform = stepsBean.platform;
                        item.dataStatus = "CRAWLING";
                        // parseInt throws NumberFormatException when data or totalSteps is not a
                        // number.
                        item.progress = Integer.parseInt(stepsBean.data);

                        item.totalSteps = Integer.parseInt(stepsBean.totalSteps);
                        item.id = stepsBean.id;
                        updateEstimateProgress(item);
                    } else if (bean.code == 2003) {
                        requestEstimateList();
                        if (UserSession.getInstance().isLoggedIn()) {
                            mPresenter.getApplicationInfo();
                        }
                    }

                });


    }


    /**
     * The pending five-second poll from showEstimates; it is cancelled when nothing is in progress
     * and in onDestroy.
     */
    Subscription pollSubscription;

    /**
     * Advances by exactly one point per call, since nextInt(1) always returns 0.
     */
    private void advanceEstimate(int index) {
        advanceProgress(index, 1);
    }

    /**
     * advances is the row's list index. The base progress is read from the stored ESTIMATE_LIST
     * copy; if that copy is missing or shorter than index + 1, the current list is stored and the
     * tick is skipped.
     */
    private void advanceProgress(int advances, int progressPortion) {
        List<EstimateMoney> list = com.zalneren.hawk.Hawk.get("ESTIMATE_LIST", null);
        if (list == null || list.size() == 0 || list.size() < (advances + 1)) {
            com.zalneren.hawk.Hawk.put("ESTIMATE_LIST", estimateList);
            return;
        }
        Random random = new Random();
        // nextInt yields 0 to portion minus 1, so the step is 1 to portion and portion must be
        // positive. For example, stored progress 90 with portion 15 and nextInt returning 12 gives
        // 103, clamped to 99.
        int targetProgress = list.get(advances).progress + random.nextInt(progressPortion) + 1;
        if (targetProgress > 99) {
            targetProgress = 99;
        }
        list.get(advances).progress = targetProgress;
        // The new value goes into the displayed row, and estimateList is stored again so the next
        // tick reads it back.
        estimateList.get(advances).progress = list.get(advances).progress;
        com.zalneren.hawk.Hawk.put("ESTIMATE_LIST", estimateList);
        // Adapter position is index + 1 because the header occupies position 0.
        recyclerView.getAdapter().notifyItemChanged(advances + 1);

    }


    /**
     * Logged-out users are identified by the account tokens JSON, and logged-in requests send an
     * empty map.
     */
    private void requestEstimateList() {
        HashMap<String, String> params = new HashMap<>();
        if (!UserSession.getInstance().isLoggedIn()) {
            params.put("accountTokens", AccountTokenStore.getAccountTokenJson());
        }
        mPresenter.getEstimateList(params);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interval timers end through bindToLifecycle, and the poll subscription is cancelled
        // here as well.
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
    }

    /**
     * Whole days from now to local midnight of a yyyy-MM-dd date, truncated toward zero. With
     * tomorrow's date and the time now 18:00, the gap is 6 hours and gives 0. A null or unreadable
     * date is caught and also gives 0.
     */
    private long daysUntilExpiry(String expiresAt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long days = 0;
        try {
            days = (sdf.parse(expiresAt).getTime() - new Date().getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * Looks for an existing row for the same shop: Amazon rows match on marketplace and seller
     * ids, eBay rows on token, and others on account and platform. On the first match the item is
     * appended, the list stored and the new last index returned; with no match nothing is added
     * and -1 is returned.
     */
    private int addEstimateShop(EstimateMoney shopInfos2) {
        for (int i = 0; i < estimateList.size(); i++) {
            if (shopInfos2.platform.equals("AMAZON")) {
                if (shopInfos2.amazonMarketPlaceId.equals(estimateList.get(i).amazonMarketPlaceId) &&
                        shopInfos2.amazonSellerId.equals(estimateList.get(i).amazonSellerId)) {
                    estimateList.add(shopInfos2);
                    com.zalneren.hawk.Hawk.put("ESTIMATE_LIST", estimateList);
                    return estimateList.size() - 1;
                }
            } else if (shopInfos2.platform.equals("EBAY")) {
                if (shopInfos2.ebayToken.equals(estimateList.get(i).ebayToken)) {
                    estimateList.add(shopInfos2);
                    com.zalneren.hawk.Hawk.put("ESTIMATE_LIST", estimateList);
                    return estimateList.size() - 1;
                }
            } else {
                if (shopInfos2.account.equals(estimateList.get(i).account)
                        && shopInfos2.platform.equals(estimateList.get(i).platform)) {
                    estimateList.add(shopInfos2);
                    com.zalneren.hawk.Hawk.put("ESTIMATE_LIST", estimateList);
                    return estimateList.size() - 1;
                }
            }
        }
        return -1;
    }

    /**
     * Sums amountCents over the rows in an int and applies the same 1,000,000 divisor as the rows;
     * the header changes only when its text differs. Rows of 1,500,000 and 2,000,000 give 3.5.
     */
    private void updateCreditTotal(List<EstimateMoney> list) {
        if (list != null) {
            int credit = 0;
            for (int i = 0; i < list.size(); i++) {
                credit += list.get(i).amountCents;
            }
            if (headerView != null) {
                String newAmount = String.valueOf(credit / 1000_000d);
                if (!headerView.getCreditMoney().getText().toString().equals(newAmount)) {
                    headerView.setMoneyAmount(credit / 1000_000d);
                }
            }
        }
    }

    /**
     * Parses an event message of the form account:platform, extended for AMAZON with seller id
     * then marketplace id and for EBAY with a token. A message with fewer fields than its platform
     * needs throws ArrayIndexOutOfBoundsException.
     */
    private void addCrawlingShop(EventBean bean) {
        EstimateMoney item = new EstimateMoney();
        item.account = bean.message.split(":")[0];

        item.platform = bean.message.split(":")[1];
        item.dataStatus = "CRAWLING";
        item.progress = 0;
        if (item.platform.equals("AMAZON")) {
            item.amazonSellerId = bean.message.split(":")[2];
            item.amazonMarketPlaceId = bean.message.split(":")[3];
        }
        if (item.platform.equals("EBAY")) {
            item.ebayToken = bean.message.split(":")[2];
        }

        // Placement follows the same rule as in onActivityResult, so the row always ends up at the
        // last index.
        int index = estimateList.size();
        if (UserSession.getInstance().isLoggedIn()) {
            estimateList.add(index, item);
        } else {
            int i = addEstimateShop(item);
            if (i == -1) {
                index = estimateList.size();
                estimateList.add(index, item);
            } else {
                index = i;
            }
        }

        com.zalneren.hawk.Hawk.put("CRAWLING_SHOP", com.zalneren.hawk.Hawk.get("CRAWLING_SHOP", 0) + 1);
        refreshList();
        int finalIndex = index;
        // Emits every second, and each of the first hundred emissions advances this row by exactly
        // one point through advanceEstimate.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(101)
                .filter(aLong -> {
                    // Emissions 0 to 99 advance the row, and emission 100 decrements CRAWLING_SHOP
                    // and sends arg1 2 for a refetch once the count reaches zero. Starting from 0,
                    // the row hits the 99 cap on the 99th tick.
                    if (aLong < 100) {
                        return true;
                    }
                    int num = (Integer) com.zalneren.hawk.Hawk.get("CRAWLING_SHOP") - 1;
                    com.zalneren.hawk.Hawk.put("CRAWLING_SHOP", num);
                    if (num <= 0) {
                        Message message = new Message();
                        message.arg1 = 2;
                        messageHandler.sendMessage(message);
                    }
                    return false;
                })
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    advanceEstimate(finalIndex);
                });
    }


    /**
     * Matches by id. A matched row gets the new account name, is stored and is redrawn at index +
     * 1; with no match the item is appended and inserted at adapter position estimateList.size(),
     * which counts the header. Returns the match's index or, after appending, the new size.
     */
    private int upsertEstimate(EstimateMoney item) {
        int index = 0;
        for (; index < estimateList.size(); index++) {
            if (item.id.equals(estimateList.get(index).id)) {
                estimateList.get(index).account = item.account;
                com.zalneren.hawk.Hawk.put("ESTIMATE_LIST", estimateList);
                recyclerView.getAdapter().notifyItemChanged(index + 1);
                break;
            }
        }
        if (index >= estimateList.size()) {
            estimateList.add(item);
            recyclerView.getAdapter().notifyItemInserted(estimateList.size());
            index = estimateList.size();
        }
        return index;
    }

    /**
     * Sets the matched row's progress to completed steps times 100 divided by total steps in
     * integer math, so 3 of 8 gives 37. A totalSteps of 0 throws ArithmeticException, and an
     * unknown id changes nothing.
     */
    private void updateEstimateProgress(EstimateMoney item) {
        for (int index = 0; index < estimateList.size(); index++) {
            if (item.id.equals(estimateList.get(index).id)) {
                estimateList.get(index).progress = item.progress * 100 / item.totalSteps;
                com.zalneren.hawk.Hawk.put("ESTIMATE_LIST", estimateList);
                recyclerView.getAdapter().notifyItemChanged(index + 1);
                break;
            }


        }
    }

    // Drops individual-credit entries that are not estimated or already expired.
    private void removeExpiredIndividualCredit(List<EstimateMoney> mEstimateList) {

        Iterator<EstimateMoney> iterator = mEstimateList.iterator();
        while (iterator.hasNext()) {
            EstimateMoney estimateMoney = iterator.next();

            // Non-estimated individual-credit rows always go. Because daysUntilExpiry truncates,
            // an estimated one goes only once it is at least a full day past its date, and a null
            // or unreadable date gives 0 and keeps it.
            if ("INDIVIDUALCREDIT2".equals(estimateMoney.platform) && (!"ESTIMATED".equals(estimateMoney.dataStatus) ||
                    daysUntilExpiry(estimateMoney.expiresAt) < 0)) {
                iterator.remove();
            }

        }


    }
}
