package com.dranevex.stdmobile.net;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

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
import com.google.gson.JsonObject;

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
    @FormUrlEncoded
    @POST("/api/1.0/app/loans/details")
    Observable<BaseHttpResult<LoanDetailBean>> getLoanDetails(@FieldMap Map<String, String> loanDetailMap);

    /**
     * getLoanConfirm declares this same path again, with different annotations, no parameters and
     * a LoanConfirmBean result. Changing the path here does not change that one.
     */
    @FormUrlEncoded
    @POST("/api/1.0/app/loans/confirm")
    Observable<BaseHttpResult<Object>> confirmLoan(@FieldMap Map<String, String> loanDetailMap);

    @FormUrlEncoded
    @POST("/api/1.0/app/loans/verifyCard")
    Observable<BaseHttpResult<VerifyCardBean>> verifyLoanCard(@FieldMap Map<String, String> cardIdMap);

    @FormUrlEncoded
    @POST("/api/1.0/app/repaymentConfirmTrust")
    Observable<BaseHttpResult<RepaymentConfirmTrustBean>> confirmRepaymentTrust(@FieldMap Map<String, String> repaymentMap);

    @FormUrlEncoded
    @POST("/api/1.0/app/wallet/bindWithdrawCard")
    Observable<BaseHttpResult<Object>> bindWithdrawCard(@FieldMap Map<String, String> submitCardMap);

    /**
     * Three methods share this path and parameter shape and differ only in the declared result
     * bean. The reply is parsed as whichever of the three the caller chose.
     */
    @GET("/api/1.0/app/wallet/accountDetails")
    Observable<BaseHttpResult<MoneyReturnHistoryBean>> getMoneyReturnHistory(@QueryMap Map<String, String> walletType);

    /**
     * This has the same path and parameters as getMoneyReturnHistory; only the result type
     * differs.
     */
    @GET("/api/1.0/app/wallet/accountDetails")
    Observable<BaseHttpResult<PromotionRewardHistoryBean>> getPromotionRewardHistory(@QueryMap Map<String, String> walletType);

    /**
     * This has the same path and parameters as getMoneyReturnHistory; only the result type
     * differs.
     */
    @GET("/api/1.0/app/wallet/accountDetails")
    Observable<BaseHttpResult<MoneyReturnWithdrawHistoryBean>> getMoneyReturnWithdrawHistory(@QueryMap Map<String, String> walletType);

    @GET("/api/1.0/app/staticUrls")
    Observable<BaseHttpResult<StaticUrlBean>> getStaticUrls();

    @GET("/api/1.0/app/auth-image")
    Observable<BaseHttpResult<ImageAuthCodeBean>> getAuthImage(@Query("width") int width,
                                                               @Query("height") int height);

    /**
     * The token argument duplicates the common token field, which is added whenever UserSession
     * reports a login. ApiClient signs the first value of a repeated query name for GET and the
     * last form value for POST, so which token gets signed depends on the method.
     */
    @GET("/api/1.0/app/user/info")
    Observable<BaseHttpResult<UserInfoBean>> getUserInfo(@Query("token") String token);

    /**
     * getCities, getBankBranches and getProvinces all use this path. addressType is sent as given,
     * and the reply is parsed into the list type of the method called.
     */
    @GET("/api/1.0/app/address")
    Observable<BaseHttpResult<List<CityBean>>> getCities(@Query("addressType") String addressType,
                                                         @Query("provinceId") int provinceId);

    @GET("/api/1.0/app/address")
    Observable<BaseHttpResult<List<BankBranchBean>>> getBankBranches(@Query("addressType") String addressType,
                                                                     @Query("cityId") int cityId,
                                                                     @Query("bankName") String bankName);

    /**
     * The platform argument is sent alongside the common platform = "ANDROID". As with token, the
     * signed value is the first one under GET and the last one under POST.
     */
    @GET("/api/1.0/app/banners")
    Observable<BaseHttpResult<List<BannerBean>>> getBanners(@Query("platform") String platform,
                                                            @Query("version") String version);

    @GET("/api/1.0/app/repaymentDetail")
    Observable<BaseHttpResult<RepaymentDetailBean>> getRepaymentDetail(@Query("humanId") String humanId,
                                                                       @Query("repaymentType") String repaymentType,
                                                                       @Query("repaymentAmount") String repaymentAmount);

    @FormUrlEncoded
    @POST("/api/1.0/app/platforms/estimate")
    Observable<BaseHttpResult<List<EstimateMoney>>> estimatePlatforms(@FieldMap Map<String, String> platform);

    //    /api/1.0/app/config
    @GET("/api/1.0/app/config")
    Observable<BaseHttpResult<ConfigApiBean>> getConfig();

    @GET("/api/1.0/app/bonusList")
    Observable<BaseHttpResult<List<BonusBean>>> getBonusList(@Query("humanId") String humanId);
    /**
     * 提交京东店铺的爬虫
     *
     * @param username
     * @param password
     */
    @GET("https://collector.example/submit?id=jd_shop")
    Observable<BaseHttpResult<SubmitBean>> submitJdShopCrawler(@Query("username") String username,
                                               @Query("password") String password);

    /**
     * submitAccountToken uses the same path and parameter shape, with a different result bean.
     */
    @FormUrlEncoded
    @POST("/api/1.0/app/platforms/crawler")
    Observable<BaseHttpResult<TokenBean>> submitPlatformCrawler(@FieldMap Map<String, String> authMap);

    //    / api / 1.0 / app / user / status
    @GET("/api/1.0/app/user/status")
    Observable<BaseHttpResult<UserStatusBean>> getUserStatus();

    /**
     * 获取提现协议
     */
    @GET("/api/1.0/app/contract")
    Observable<BaseHttpResult<List<WithdrawContractBean>>> getWithdrawContracts(@Query("humanId") String humanId);

    /**
     * 获取还款银行
     */
    @GET("/api/1.0/app/repaymentBanks")
    Observable<BaseHttpResult<List<RepaymentBankBean>>> getRepaymentBanks(@Query("humanId") String humanId, @Query("repaymentType") String repaymentType);

    /**
     * 提交爬虫
     *
     * @param crawlerMap
     */
    @FormUrlEncoded
    @POST("https://collector.example/submit")
    Observable<BaseHttpResult<SubmitBean>> submitCrawler(@FieldMap Map<String, String> crawlerMap);

    @GET("/api/1.0/app/authUrls")
    Observable<BaseHttpResult<AuthUrlBean>> getAuthUrls();

    @GET("/api/1.0/app/repaymentHistories")
    Observable<BaseHttpResult<List<RepayRecordBean>>> getRepayHistories(@Query("humanId") String humanId);

    /**
     * This has the same path as submitPlatformCrawler and is parsed as AccountTokenBean instead of
     * TokenBean.
     */
    @FormUrlEncoded
    @POST("/api/1.0/app/platforms/crawler")
    Observable<BaseHttpResult<AccountTokenBean>> submitAccountToken(@FieldMap Map<String, String> paramsMap);

    @GET("/api/1.0/app/platforms/supported")
    Observable<BaseHttpResult<List<ShopInfo>>> getSupportedPlatforms();

    @GET("/api/1.0/app/address")
    Observable<BaseHttpResult<List<ProvinceBean>>> getProvinces(@Query("addressType") String addressType);

    /**
     * The common token field is added only while UserSession reports a login, so a request sent
     * with no session carries no token.
     */
    @FormUrlEncoded
    @POST("/api/1.0/app/login")
    Observable<BaseHttpResult<UserStatusBean>> login(@FieldMap Map<String, String> loginMap);

    @GET("/api/1.0/app/application/info")
    Observable<BaseHttpResult<ApplicationInfoBean>> getApplicationInfo();

    @GET("/api/1.0/app/getFastPayBank")
    Observable<BaseHttpResult<List<FastPayBankBean>>> getFastPayBanks(@Query("humanId") String humanId);

    @FormUrlEncoded
    @POST("/api/1.0/app/signup")
    Observable<BaseHttpResult<UserStatusBean>> signup(@FieldMap Map<String, String> signupMap);

    @POST("/api/1.0/app/add/ebay/auth")
    Observable<BaseHttpResult<OauthBean>> addEbayAuth();

    @FormUrlEncoded
    @POST("/api/1.0/app/auth-code/signup")
    Observable<BaseHttpResult<Object>> authCodeSignup(@FieldMap Map<String, String> signupMap);

    @GET("/api/1.0/app/apply-data")
    Observable<BaseHttpResult<ApplyDataBean>> getApplyData();

    @FormUrlEncoded
    @POST("/api/1.0/app/add/lazada/auth")
    Observable<BaseHttpResult<AccountTokenBean>> addLazadaAuth(@FieldMap Map<String, String> submitLazadaAuth);

    /**
     * fetchActivityLists declares this same path with a parameter map; this one takes no
     * parameters.
     */
    @POST("/api/1.0/app/activityLists")
    Observable<BaseHttpResult<List<PromotionBean>>> getActivityLists();

    //    /api/1.0/app/add/wish/auth
    @FormUrlEncoded
    @POST("/api/1.0/app/add/wish/auth")
    Observable<BaseHttpResult<AccountTokenBean>> addWishAuth(@FieldMap Map<String, String> submitWishAuth);

    //    / api / 1.0 / app / crawler - way
    @GET("api/1.0/app/crawler-way")
    Observable<BaseHttpResult<CrawlerWayBean>> getCrawlerWay();

    @FormUrlEncoded
    @POST("/api/1.0/app/add/amazon/auth")
    Observable<BaseHttpResult<AccountTokenBean>> addAmazonAuth(@FieldMap Map<String, String> submitAmazonAuth);

    //    /api/1.0/app/latest-activiy-time
    @GET("/api/1.0/app/latest-activiy-time")
    Observable<BaseHttpResult<LatestActivityTimeBean>> getLatestActivityTime();

    //    /api/1.0/app/add/ebay/authSuccess
    @FormUrlEncoded
    @POST("/api/1.0/app/add/ebay/authSuccess")
    Observable<BaseHttpResult<AccountTokenBean>> addEbayAuthSuccess(@FieldMap Map<String, String> submitEbaySuccess);

    //    /api/1.0/app/loanDetails
    @GET("/api/1.0/app/loanDetails")
    Observable<BaseHttpResult<LoanDetailsBean>> getLoanDetailsSummary();

    @FormUrlEncoded
    @POST("/api/1.0/app/auth-code")
    Observable<BaseHttpResult<Object>> sendAuthCode(@FieldMap Map<String, String> authCodeMap);

    /**
     * The token sent is whatever the session holds when the request goes out, because the
     * interceptor reads UserSession per request rather than when this service is created.
     */
    @POST("/api/1.0/app/logout")
    Observable<BaseHttpResult<JsonObject>> logout();


    @FormUrlEncoded
    @POST("/api/1.0/app/application/upload")
    Observable<BaseHttpResult<ImageUploadBean>> uploadApplicationImage(@FieldMap Map<String, String> image);


    @GET("/api/1.0/app/historyLoans")
    Observable<BaseHttpResult<List<LoanHistoryBean>>> getHistoryLoans();

    //    /api/1.0/app/application/submitNew
    @FormUrlEncoded
    @POST("/api/1.0/app/application/submitNew")
    Observable<BaseHttpResult<JsonObject>> submitNewApplication(@FieldMap Map<String, String> stringMap);

    //    /api/1.0/app/estimation/individualUrl
    @GET("/api/1.0/app/estimation/individualUrl")
    Observable<BaseHttpResult<IndividualH5Bean>> getIndividualUrl();

    @FormUrlEncoded
    @POST("/api/1.0/app/feedBack")
    Observable<BaseHttpResult<JsonObject>> submitFeedback(@FieldMap Map<String, String> feedbackMap);

    //    /api/1.0/app/loans/confirm
    @GET("/api/1.0/app/loans/confirm")
    Observable<BaseHttpResult<LoanConfirmBean>> getLoanConfirm();

    //    /api/1.0/app/activityLists
    @FormUrlEncoded
    @POST("/api/1.0/app/activityLists")
    Observable<BaseHttpResult<List<PromotionBean>>> fetchActivityLists(@FieldMap Map<String, String> statusMap);

    //    /api/1.0/app/individualCreditStatus
    @GET("/api/1.0/app/individualCreditStatus")
    Observable<BaseHttpResult<IndividualCreditAnalyzingSuccessBean>> getIndividualCreditStatus();

    //   /api/1.0/app/canAccess
    @FormUrlEncoded
    @POST("/api/1.0/app/canAccess")
    Observable<BaseHttpResult<Object>> checkCanAccess(@FieldMap Map<String, String> activityIdMap);

    //    / api / 1.0 / app / wallet / withdrawCard
    @GET("/api/1.0/app/wallet/withdrawCard")
    Observable<BaseHttpResult<AddedDebitCardBean>> getWithdrawCard();

    @FormUrlEncoded
    @POST("/api/1.0/app/platforms/crawler-cookie")
    Observable<BaseHttpResult<SubmitCookieBean>> submitCrawlerCookie(@FieldMap Map<String, String> cookie);

    //    /api/1.0/app/wallet/accountInfo/CASH
    @GET("/api/1.0/app/wallet/accountInfo/CASH")
    Observable<BaseHttpResult<MoneyReturnAmountBean>> getCashAccountInfo();

    @FormUrlEncoded
    @POST("/api/1.0/app/shouldUpgrade")
    Observable<BaseHttpResult<UpgradeBean>> shouldUpgrade(@FieldMap Map<String, String> versionMap);

    //    /api/1.0/app/wallet/accountInfo/MGM
    @GET("/api/1.0/app/wallet/accountInfo/MGM")
    Observable<BaseHttpResult<MoneyReturnAmountBean>> getMgmAccountInfo();

    //    /api/1.0/app/user/deviceToken
    @FormUrlEncoded
    @POST("/api/1.0/app/user/deviceToken")
    Observable<BaseHttpResult<Object>> registerDeviceToken(@FieldMap Map<String, String> deviceTokenMap);

    //    /api/1.0/app/wallet/accountInfo/INDIVIDUAL
    @GET("/api/1.0/app/wallet/accountInfo/INDIVIDUAL")
    Observable<BaseHttpResult<MoneyReturnAmountBean>> getIndividualAccountInfo();

    //    /api/1.0/app/getFastPaySms
    @FormUrlEncoded
    @POST("/api/1.0/app/getFastPaySms")
    Observable<BaseHttpResult<FastPaySmsBean>> getFastPaySms(@FieldMap Map<String, String> fastPayMap);

    @GET("/api/1.0/app/wallet/banks")
    Observable<BaseHttpResult<List<MoneyReturnBankBean>>> getWalletBanks();

    //    /api/1.0/app/fastPaySubmit
    @FormUrlEncoded
    @POST("/api/1.0/app/fastPaySubmit")
    Observable<BaseHttpResult<FastPayStatusBean>> submitFastPay(@FieldMap Map<String, String> fastPayMap);

    //   /api/1.0/app/wallet/contracts
    @GET("/api/1.0/app/wallet/contracts")
    Observable<BaseHttpResult<MoneyReturnRuleBean>> getWalletContracts();

    @FormUrlEncoded
    @POST("/api/1.0/app/repaymentConfirm")
    Observable<BaseHttpResult<RepaymentConfirmBean>> confirmRepayment(@FieldMap Map<String, String> repaymentMap);

    /**
     * addIndividualCreditAck shares this path and annotations; only the declared result differs.
     */
    @FormUrlEncoded
    @POST("/api/1.0/app/addIndividualCredit")
    Observable<BaseHttpResult<IndividualCreditAnalyzingSuccessBean>> addIndividualCredit(@FieldMap Map<String, String> stringStringMap);

    /**
     * This is the same request as addIndividualCredit, with the result left as Object.
     */
    @FormUrlEncoded
    @POST("/api/1.0/app/addIndividualCredit")
    Observable<BaseHttpResult<Object>> addIndividualCreditAck(@FieldMap Map<String, String> stringStringMap);

    //    /api/1.0/app/loan/getFundType
    @FormUrlEncoded
    @POST("/api/1.0/app/loan/getFundType")
    Observable<BaseHttpResult<FundTypeBean>> getFundType(@FieldMap Map<String, String> paramsMap);

}
