package com.dranevex.stdmobile.net;

import b.c.d;
import b.c.e;
import b.c.f;
import b.c.n;
import b.c.s;
import b.c.t;

import c.Observable;

import com.common.mvpframe.base.BaseHttpResult;
import com.dranevex.stdmobile.bean.AccountTokenBean;
import com.dranevex.stdmobile.bean.AddedDebitCardBean;
import com.dranevex.stdmobile.bean.ApplicationInfoBean;
import com.dranevex.stdmobile.bean.ApplyDataBean;
import com.dranevex.stdmobile.bean.AuthUrlBean;
import com.dranevex.stdmobile.bean.BankBranchBean;
import com.dranevex.stdmobile.bean.BannerBean;
import com.dranevex.stdmobile.bean.BonusBean;
import com.dranevex.stdmobile.bean.CityBean;
import com.dranevex.stdmobile.bean.ConfigApiBean;
import com.dranevex.stdmobile.bean.CrawlerWayBean;
import com.dranevex.stdmobile.bean.EstimateMoney;
import com.dranevex.stdmobile.bean.FastPayBankBean;
import com.dranevex.stdmobile.bean.FastPaySmsBean;
import com.dranevex.stdmobile.bean.FastPayStatusBean;
import com.dranevex.stdmobile.bean.FundTypeBean;
import com.dranevex.stdmobile.bean.ImageAuthCodeBean;
import com.dranevex.stdmobile.bean.ImageUploadBean;
import com.dranevex.stdmobile.bean.IndividualCreditAnalyzingSuccessBean;
import com.dranevex.stdmobile.bean.IndividualH5Bean;
import com.dranevex.stdmobile.bean.LatestActivityTimeBean;
import com.dranevex.stdmobile.bean.LoanConfirmBean;
import com.dranevex.stdmobile.bean.LoanDetailBean;
import com.dranevex.stdmobile.bean.LoanDetailsBean;
import com.dranevex.stdmobile.bean.LoanHistoryBean;
import com.dranevex.stdmobile.bean.MoneyReturnAmountBean;
import com.dranevex.stdmobile.bean.MoneyReturnBankBean;
import com.dranevex.stdmobile.bean.MoneyReturnHistoryBean;
import com.dranevex.stdmobile.bean.MoneyReturnRuleBean;
import com.dranevex.stdmobile.bean.MoneyReturnWithdrawHistoryBean;
import com.dranevex.stdmobile.bean.OauthBean;
import com.dranevex.stdmobile.bean.PromotionBean;
import com.dranevex.stdmobile.bean.PromotionRewardHistoryBean;
import com.dranevex.stdmobile.bean.ProvinceBean;
import com.dranevex.stdmobile.bean.RepayRecordBean;
import com.dranevex.stdmobile.bean.RepaymentBankBean;
import com.dranevex.stdmobile.bean.RepaymentConfirmBean;
import com.dranevex.stdmobile.bean.RepaymentConfirmTrustBean;
import com.dranevex.stdmobile.bean.RepaymentDetailBean;
import com.dranevex.stdmobile.bean.ShopInfo;
import com.dranevex.stdmobile.bean.StaticUrlBean;
import com.dranevex.stdmobile.bean.SubmitBean;
import com.dranevex.stdmobile.bean.SubmitCookieBean;
import com.dranevex.stdmobile.bean.TokenBean;
import com.dranevex.stdmobile.bean.UpgradeBean;
import com.dranevex.stdmobile.bean.UserInfoBean;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.bean.VerifyCardBean;
import com.dranevex.stdmobile.bean.WithdrawContractBean;
import com.google.b.l;

import java.util.List;
import java.util.Map;

/**
 * API接口列表
 *
 * @class ApiService
 */
public interface ApiService {

    /**
     * When built through ApiClient.createService, every call here runs through ApiClient's
     * interceptors. GET requests get the common fields and a signature added to the query, POST
     * requests get them in a rebuilt form body, and other methods go out as declared. A caller key
     * that matches a common name such as token, platform or timestamp is sent twice.
     */
    @e
    @n(a = "/api/1.0/app/loans/details")
    Observable<BaseHttpResult<LoanDetailBean>> getLoanDetails(@d Map<String, String> loanDetailMap);

    /**
     * getLoanConfirm declares this same path again, with different annotations, no parameters and
     * a LoanConfirmBean result. Changing the path here does not change that one.
     */
    @e
    @n(a = "/api/1.0/app/loans/confirm")
    Observable<BaseHttpResult<Object>> confirmLoan(@d Map<String, String> loanDetailMap);

    @e
    @n(a = "/api/1.0/app/loans/verifyCard")
    Observable<BaseHttpResult<VerifyCardBean>> verifyLoanCard(@d Map<String, String> cardIdMap);

    @e
    @n(a = "/api/1.0/app/repaymentConfirmTrust")
    Observable<BaseHttpResult<RepaymentConfirmTrustBean>> confirmRepaymentTrust(@d Map<String, String> repaymentMap);

    @e
    @n(a = "/api/1.0/app/wallet/bindWithdrawCard")
    Observable<BaseHttpResult<Object>> bindWithdrawCard(@d Map<String, String> submitCardMap);

    /**
     * Three methods share this path and parameter shape and differ only in the declared result
     * bean. The reply is parsed as whichever of the three the caller chose.
     */
    @f(a = "/api/1.0/app/wallet/accountDetails")
    Observable<BaseHttpResult<MoneyReturnHistoryBean>> getMoneyReturnHistory(@t Map<String, String> walletType);

    /**
     * This has the same path and parameters as getMoneyReturnHistory; only the result type
     * differs.
     */
    @f(a = "/api/1.0/app/wallet/accountDetails")
    Observable<BaseHttpResult<PromotionRewardHistoryBean>> getPromotionRewardHistory(@t Map<String, String> walletType);

    /**
     * This has the same path and parameters as getMoneyReturnHistory; only the result type
     * differs.
     */
    @f(a = "/api/1.0/app/wallet/accountDetails")
    Observable<BaseHttpResult<MoneyReturnWithdrawHistoryBean>> getMoneyReturnWithdrawHistory(@t Map<String, String> walletType);

    @f(a = "/api/1.0/app/staticUrls")
    Observable<BaseHttpResult<StaticUrlBean>> getStaticUrls();

    @f(a = "/api/1.0/app/auth-image")
    Observable<BaseHttpResult<ImageAuthCodeBean>> getAuthImage(@s(a = "width") int width,
                                                               @s(a = "height") int height);

    /**
     * The token argument duplicates the common token field, which is added whenever UserSession
     * reports a login. ApiClient signs the first value of a repeated query name for GET and the
     * last form value for POST, so which token gets signed depends on the method.
     */
    @f(a = "/api/1.0/app/user/info")
    Observable<BaseHttpResult<UserInfoBean>> getUserInfo(@s(a = "token") String token);

    /**
     * getCities, getBankBranches and getProvinces all use this path. addressType is sent as given,
     * and the reply is parsed into the list type of the method called.
     */
    @f(a = "/api/1.0/app/address")
    Observable<BaseHttpResult<List<CityBean>>> getCities(@s(a = "addressType") String addressType,
                                                         @s(a = "provinceId") int provinceId);

    @f(a = "/api/1.0/app/address")
    Observable<BaseHttpResult<List<BankBranchBean>>> getBankBranches(@s(a = "addressType") String addressType,
                                                                     @s(a = "cityId") int cityId,
                                                                     @s(a = "bankName") String bankName);

    /**
     * The platform argument is sent alongside the common platform = "ANDROID". As with token, the
     * signed value is the first one under GET and the last one under POST.
     */
    @f(a = "/api/1.0/app/banners")
    Observable<BaseHttpResult<List<BannerBean>>> getBanners(@s(a = "platform") String platform,
                                                            @s(a = "version") String version);

    @f(a = "/api/1.0/app/repaymentDetail")
    Observable<BaseHttpResult<RepaymentDetailBean>> getRepaymentDetail(@s(a = "humanId") String humanId,
                                                                       @s(a = "repaymentType") String repaymentType,
                                                                       @s(a = "repaymentAmount") String repaymentAmount);

    @e
    @n(a = "/api/1.0/app/platforms/estimate")
    Observable<BaseHttpResult<List<EstimateMoney>>> estimatePlatforms(@d Map<String, String> platform);

    //    /api/1.0/app/config
    @f(a = "/api/1.0/app/config")
    Observable<BaseHttpResult<ConfigApiBean>> getConfig();

    @f(a = "/api/1.0/app/bonusList")
    Observable<BaseHttpResult<List<BonusBean>>> getBonusList(@s(a = "humanId") String humanId);
    /**
     * 提交京东店铺的爬虫
     *
     * @param username
     * @param password
     */
    @f(a = "https://collector.example/submit?id=jd_shop")
    Observable<SubmitBean> submitJdShopCrawler(@s(a = "username") String username,
                                               @s(a = "password") String password);

    /**
     * submitAccountToken uses the same path and parameter shape, with a different result bean.
     */
    @e
    @n(a = "/api/1.0/app/platforms/crawler")
    Observable<BaseHttpResult<TokenBean>> submitPlatformCrawler(@d Map<String, String> authMap);

    //    / api / 1.0 / app / user / status
    @f(a = "/api/1.0/app/user/status")
    Observable<BaseHttpResult<UserStatusBean>> getUserStatus();

    /**
     * 获取提现协议
     */
    @f(a = "/api/1.0/app/contract")
    Observable<BaseHttpResult<List<WithdrawContractBean>>> getWithdrawContracts(@s(a = "humanId") String humanId);

    /**
     * 获取还款银行
     */
    @f(a = "/api/1.0/app/repaymentBanks")
    Observable<BaseHttpResult<List<RepaymentBankBean>>> getRepaymentBanks(@s(a = "humanId") String humanId, @s(a = "repaymentType") String repaymentType);

    /**
     * 提交爬虫
     *
     * @param crawlerMap
     */
    @e
    @n(a = "https://collector.example/submit")
    Observable<SubmitBean> submitCrawler(@d Map<String, String> crawlerMap);

    @f(a = "/api/1.0/app/authUrls")
    Observable<BaseHttpResult<AuthUrlBean>> getAuthUrls();

    @f(a = "/api/1.0/app/repaymentHistories")
    Observable<BaseHttpResult<List<RepayRecordBean>>> getRepayHistories(@s(a = "humanId") String humanId);

    /**
     * This has the same path as submitPlatformCrawler and is parsed as AccountTokenBean instead of
     * TokenBean.
     */
    @e
    @n(a = "/api/1.0/app/platforms/crawler")
    Observable<BaseHttpResult<AccountTokenBean>> submitAccountToken(@d Map<String, String> paramsMap);

    @f(a = "/api/1.0/app/platforms/supported")
    Observable<BaseHttpResult<List<ShopInfo>>> getSupportedPlatforms();

    @f(a = "/api/1.0/app/address")
    Observable<BaseHttpResult<List<ProvinceBean>>> getProvinces(@s(a = "addressType") String addressType);

    /**
     * The common token field is added only while UserSession reports a login, so a request sent
     * with no session carries no token.
     */
    @e
    @n(a = "/api/1.0/app/login")
    Observable<BaseHttpResult<UserStatusBean>> login(@d Map<String, String> loginMap);

    @f(a = "/api/1.0/app/application/info")
    Observable<BaseHttpResult<ApplicationInfoBean>> getApplicationInfo();

    @f(a = "/api/1.0/app/getFastPayBank")
    Observable<BaseHttpResult<List<FastPayBankBean>>> getFastPayBanks(@s(a = "humanId") String humanId);

    @e
    @n(a = "/api/1.0/app/signup")
    Observable<BaseHttpResult<UserStatusBean>> signup(@d Map<String, String> signupMap);

    @n(a = "/api/1.0/app/add/ebay/auth")
    Observable<BaseHttpResult<OauthBean>> addEbayAuth();

    @e
    @n(a = "/api/1.0/app/auth-code/signup")
    Observable<BaseHttpResult<Object>> authCodeSignup(@d Map<String, String> signupMap);

    @f(a = "/api/1.0/app/apply-data")
    Observable<BaseHttpResult<ApplyDataBean>> getApplyData();

    @e
    @n(a = "/api/1.0/app/add/lazada/auth")
    Observable<BaseHttpResult<AccountTokenBean>> addLazadaAuth(@d Map<String, String> submitLazadaAuth);

    /**
     * fetchActivityLists declares this same path with a parameter map; this one takes no
     * parameters.
     */
    @n(a = "/api/1.0/app/activityLists")
    Observable<BaseHttpResult<List<PromotionBean>>> getActivityLists();

    //    /api/1.0/app/add/wish/auth
    @e
    @n(a = "/api/1.0/app/add/wish/auth")
    Observable<BaseHttpResult<AccountTokenBean>> addWishAuth(@d Map<String, String> submitWishAuth);

    //    / api / 1.0 / app / crawler - way
    @f(a = "api/1.0/app/crawler-way")
    Observable<BaseHttpResult<CrawlerWayBean>> getCrawlerWay();

    @e
    @n(a = "/api/1.0/app/add/amazon/auth")
    Observable<BaseHttpResult<AccountTokenBean>> addAmazonAuth(@d Map<String, String> submitAmazonAuth);

    //    /api/1.0/app/latest-activiy-time
    @f(a = "/api/1.0/app/latest-activiy-time")
    Observable<BaseHttpResult<LatestActivityTimeBean>> getLatestActivityTime();

    //    /api/1.0/app/add/ebay/authSuccess
    @e
    @n(a = "/api/1.0/app/add/ebay/authSuccess")
    Observable<BaseHttpResult<AccountTokenBean>> addEbayAuthSuccess(@d Map<String, String> submitEbaySuccess);

    //    /api/1.0/app/loanDetails
    @f(a = "/api/1.0/app/loanDetails")
    Observable<BaseHttpResult<LoanDetailsBean>> getLoanDetailsSummary();

    @e
    @n(a = "/api/1.0/app/auth-code")
    Observable<BaseHttpResult<Object>> sendAuthCode(@d Map<String, String> authCodeMap);

    /**
     * The token sent is whatever the session holds when the request goes out, because the
     * interceptor reads UserSession per request rather than when this service is created.
     */
    @n(a = "/api/1.0/app/logout")
    Observable<BaseHttpResult<l>> logout();


    @e
    @n(a = "/api/1.0/app/application/upload")
    Observable<BaseHttpResult<ImageUploadBean>> uploadApplicationImage(@d Map<String, String> image);


    @f(a = "/api/1.0/app/historyLoans")
    Observable<BaseHttpResult<List<LoanHistoryBean>>> getHistoryLoans();

    //    /api/1.0/app/application/submitNew
    @e
    @n(a = "/api/1.0/app/application/submitNew")
    Observable<BaseHttpResult<l>> submitNewApplication(@d Map<String, String> stringMap);

    //    /api/1.0/app/estimation/individualUrl
    @f(a = "/api/1.0/app/estimation/individualUrl")
    Observable<BaseHttpResult<IndividualH5Bean>> getIndividualUrl();

    @e
    @n(a = "/api/1.0/app/feedBack")
    Observable<BaseHttpResult<l>> submitFeedback(@d Map<String, String> feedbackMap);

    //    /api/1.0/app/loans/confirm
    @f(a = "/api/1.0/app/loans/confirm")
    Observable<BaseHttpResult<LoanConfirmBean>> getLoanConfirm();

    //    /api/1.0/app/activityLists
    @e
    @n(a = "/api/1.0/app/activityLists")
    Observable<BaseHttpResult<List<PromotionBean>>> fetchActivityLists(@d Map<String, String> statusMap);

    //    /api/1.0/app/individualCreditStatus
    @f(a = "/api/1.0/app/individualCreditStatus")
    Observable<BaseHttpResult<IndividualCreditAnalyzingSuccessBean>> getIndividualCreditStatus();

    //   /api/1.0/app/canAccess
    @e
    @n(a = "/api/1.0/app/canAccess")
    Observable<BaseHttpResult<Object>> checkCanAccess(@d Map<String, String> activityIdMap);

    //    / api / 1.0 / app / wallet / withdrawCard
    @f(a = "/api/1.0/app/wallet/withdrawCard")
    Observable<BaseHttpResult<AddedDebitCardBean>> getWithdrawCard();

    @e
    @n(a = "/api/1.0/app/platforms/crawler-cookie")
    Observable<BaseHttpResult<SubmitCookieBean>> submitCrawlerCookie(@d Map<String, String> cookie);

    //    /api/1.0/app/wallet/accountInfo/CASH
    @f(a = "/api/1.0/app/wallet/accountInfo/CASH")
    Observable<BaseHttpResult<MoneyReturnAmountBean>> getCashAccountInfo();

    @e
    @n(a = "/api/1.0/app/shouldUpgrade")
    Observable<BaseHttpResult<UpgradeBean>> shouldUpgrade(@d Map<String, String> versionMap);

    //    /api/1.0/app/wallet/accountInfo/MGM
    @f(a = "/api/1.0/app/wallet/accountInfo/MGM")
    Observable<BaseHttpResult<MoneyReturnAmountBean>> getMgmAccountInfo();

    //    /api/1.0/app/user/deviceToken
    @e
    @n(a = "/api/1.0/app/user/deviceToken")
    Observable<BaseHttpResult<Object>> registerDeviceToken(@d Map<String, String> deviceTokenMap);

    //    /api/1.0/app/wallet/accountInfo/INDIVIDUAL
    @f(a = "/api/1.0/app/wallet/accountInfo/INDIVIDUAL")
    Observable<BaseHttpResult<MoneyReturnAmountBean>> getIndividualAccountInfo();

    //    /api/1.0/app/getFastPaySms
    @e
    @n(a = "/api/1.0/app/getFastPaySms")
    Observable<BaseHttpResult<FastPaySmsBean>> getFastPaySms(@d Map<String, String> fastPayMap);

    @f(a = "/api/1.0/app/wallet/banks")
    Observable<BaseHttpResult<List<MoneyReturnBankBean>>> getWalletBanks();

    //    /api/1.0/app/fastPaySubmit
    @e
    @n(a = "/api/1.0/app/fastPaySubmit")
    Observable<BaseHttpResult<FastPayStatusBean>> submitFastPay(@d Map<String, String> fastPayMap);

    //   /api/1.0/app/wallet/contracts
    @f(a = "/api/1.0/app/wallet/contracts")
    Observable<BaseHttpResult<MoneyReturnRuleBean>> getWalletContracts();

    @e
    @n(a = "/api/1.0/app/repaymentConfirm")
    Observable<BaseHttpResult<RepaymentConfirmBean>> confirmRepayment(@d Map<String, String> repaymentMap);

    /**
     * addIndividualCreditAck shares this path and annotations; only the declared result differs.
     */
    @e
    @n(a = "/api/1.0/app/addIndividualCredit")
    Observable<BaseHttpResult<IndividualCreditAnalyzingSuccessBean>> addIndividualCredit(@d Map<String, String> stringStringMap);

    /**
     * This is the same request as addIndividualCredit, with the result left as Object.
     */
    @e
    @n(a = "/api/1.0/app/addIndividualCredit")
    Observable<BaseHttpResult<Object>> addIndividualCreditAck(@d Map<String, String> stringStringMap);

    //    /api/1.0/app/loan/getFundType
    @e
    @n(a = "/api/1.0/app/loan/getFundType")
    Observable<BaseHttpResult<FundTypeBean>> getFundType(@d Map<String, String> paramsMap);

}
