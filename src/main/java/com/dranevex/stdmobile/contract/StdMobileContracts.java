/*
 * Declares the MVP contracts for the app's screens, grouped in one place. Each nested interface
 * extends CoreBaseView and lists the callbacks a screen offers. Each nested abstract class extends
 * CoreBasePresenter, typed with exactly one of those views, and lists the requests that screen can
 * make. Every presenter method returns void, so nothing comes back to its caller; the paired view
 * instead declares show and on methods that carry beans, lists or an ApiException. Inputs are
 * String maps, plain ids or a String tag, and several error callbacks also take a String beside
 * the ApiException.
 */
package com.dranevex.stdmobile.contract;

import com.common.mvpframe.base.CoreBasePresenter;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.dranevex.stdmobile.bean.AddedDebitCardBean;
import com.dranevex.stdmobile.bean.ApplicationInfoBean;
import com.dranevex.stdmobile.bean.BankBranchBean;
import com.dranevex.stdmobile.bean.BannerBean;
import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;
import com.dranevex.stdmobile.bean.CrawlerStatusBean;
import com.dranevex.stdmobile.bean.CrawlerWayBean;
import com.dranevex.stdmobile.bean.EstimateMoney;
import com.dranevex.stdmobile.bean.FastPayBankBean;
import com.dranevex.stdmobile.bean.FastPaySmsBean;
import com.dranevex.stdmobile.bean.FundTypeBean;
import com.dranevex.stdmobile.bean.ImageAuthCodeBean;
import com.dranevex.stdmobile.bean.IndividualCreditAnalyzingSuccessBean;
import com.dranevex.stdmobile.bean.IndividualH5Bean;
import com.dranevex.stdmobile.bean.LatestActivityTimeBean;
import com.dranevex.stdmobile.bean.LoanDetailBean;
import com.dranevex.stdmobile.bean.LoanDetailsBean;
import com.dranevex.stdmobile.bean.LoanHistoryBean;
import com.dranevex.stdmobile.bean.MoneyReturnAmountBean;
import com.dranevex.stdmobile.bean.MoneyReturnBankBean;
import com.dranevex.stdmobile.bean.MoneyReturnHistoryBean;
import com.dranevex.stdmobile.bean.MoneyReturnRuleBean;
import com.dranevex.stdmobile.bean.MoneyReturnWithdrawHistoryBean;
import com.dranevex.stdmobile.bean.PromotionBean;
import com.dranevex.stdmobile.bean.PromotionRewardHistoryBean;
import com.dranevex.stdmobile.bean.ProvinceBean;
import com.dranevex.stdmobile.bean.RepaymentBankBean;
import com.dranevex.stdmobile.bean.RepaymentConfirmBean;
import com.dranevex.stdmobile.bean.RepaymentConfirmTrustBean;
import com.dranevex.stdmobile.bean.RepaymentDetailBean;
import com.dranevex.stdmobile.bean.ShopInfo;
import com.dranevex.stdmobile.bean.UserInfoBean;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.bean.VerifyCardBean;
import com.dranevex.stdmobile.bean.WithdrawContractBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The outer interface has no members of its own and only namespaces the pairs below. Nested types
 * of an interface are implicitly public and static, so screens refer to them as
 * StdMobileContracts.HomeView and so on.
 */
public interface StdMobileContracts {
    /**
     * showUrls receives a bare String array rather than a bean, so what each position holds is
     * fixed only by the presenter implementation that fills it.
     */
    interface HomeView extends CoreBaseView {
        void showBanners(List<BannerBean> banners);
        void showUrls(String[] urls);
        void showUserStatus(UserStatusBean status);
        void showLatestActivityTime(LatestActivityTimeBean bean);

    }

    /**
     * getBannerList is the only request here that takes arguments, two plain Strings for platform
     * and version.
     */
    abstract class HomePresenter extends CoreBasePresenter<HomeView> {
        public abstract void getConfigApi();

        public abstract void getBannerList(String platform, String version);

        public abstract void getTabList();

        public abstract void logoutFromBackend();

        public abstract void getUserStatus();

        public abstract void getAuthUrls();

        public abstract void getStaticUrls();

        public abstract void getLatestActivityTime();
    }

    /**
     * There are two separate error callbacks, showShopError and showApplicationError, both
     * carrying the ApiException, so a failure can be reported on the shop path apart from the
     * application path.
     */
    interface ApplicationView extends CoreBaseView {
        void showCrawlerStatus(CrawlerStatusBean bean);

        void showShopInfos(List<ShopInfo> shopInfos);

        void showShopError(ApiException e);

        void showEstimates(List<EstimateMoney> estimateMoney);

        void showApplicationError(ApiException e);

        void showApplicationInfo(ApplicationInfoBean bean);

        /**
         * Same signature as LoanDetailsView.showLoanHistory, so a class implementing both views
         * satisfies both with one method.
         */
        void showLoanHistory(List<LoanHistoryBean> historyBeans);
    }

    /**
     * crawlerRequest and getEstimateList declare HashMap rather than Map, so a caller holding
     * another Map type must copy its entries into a HashMap first.
     */
    abstract class ApplicationPresenter extends CoreBasePresenter<ApplicationView> {
        public abstract void getShopInfoList();

        public abstract void crawlerRequest(HashMap<String, String> map);

        public abstract void getEstimateList(HashMap<String, String> map);

        public abstract void getApplicationInfo();

        public abstract void getLoanHistory();
    }

    interface AuthorizationView extends CoreBaseView {
        /**
         * The parameter is typed Object, so the implementation must check or cast the runtime type
         * itself; the compiler cannot catch a mismatch.
         */
        void showAuthorizationResult(Object status);
    }

    /**
     * Five of the seven requests take a HashMap of strings; submitAuthRequest takes nothing, and
     * submitReqeust takes a url and a channel and must be overridden under exactly that spelling.
     */
    abstract class AuthorizationPresenter extends CoreBasePresenter<AuthorizationView> {
        public abstract void ebayAuthSuccess(HashMap<String, String> infoMap);

        public abstract void amazonAuthRequest(HashMap<String, String> infoMap);

        public abstract void wishAuthRequest(HashMap<String, String> infoMap);

        public abstract void lazadaAuthRequest(HashMap<String, String> infoMap);

        public abstract void crawlShopsRequest(HashMap<String, String> infoMap);

        public abstract void submitAuthRequest();

        public abstract void submitReqeust(String url, String channel);
    }

    interface LoginView extends CoreBaseView {
        void showLoginMessage(String message);

        /**
         * The error callback carries a message string alongside the exception.
         */
        void showLoginError(ApiException e, String message);

        void showLoginStatus(UserStatusBean status);
    }

    abstract class LoginPresenter extends CoreBasePresenter<LoginView> {
        /**
         * getSmsCode has the same signature as SignupPresenter.getSmsCode, a HashMap plus one
         * String.
         */
        public abstract void loginRequest(HashMap<String, String> infoMap, String method);

        public abstract void getSmsCode(HashMap<String, String> infoMap, String method);
    }

    interface SignupView extends CoreBaseView {
        /**
         * showSignupStatus and showImageAuthCode both pass a message string beside their bean.
         */
        void showSignupStatus(UserStatusBean status, String message);

        void showSignupMessage(String message);

        void showSignupError(ApiException e, String message);

        void showImageAuthCode(ImageAuthCodeBean code, String message);
    }

    abstract class SignupPresenter extends CoreBasePresenter<SignupView> {
        public abstract void registerRequest(HashMap<String, String> infoMap, String verification);

        public abstract void getSmsCode(HashMap<String, String> infoMap, String verification);

        public abstract void getSignupSmsCode(HashMap<String, String> infoMap, String verification);

        /**
         * Width and height arrive as plain ints; no range is imposed at this level, so any limit
         * must come from the implementation.
         */
        public abstract void getImageAuthCode(int width, int height, String token);
    }

    interface DebitCardApplyView extends CoreBaseView {
        void showVerifyResult(VerifyCardBean bean, String method);

        /**
         * showApplyResult takes a Gson JsonObject instead of a bean, so the implementer reads
         * fields from the JSON tree itself; the type is written fully qualified because it is not
         * imported.
         */
        void showApplyResult(com.google.gson.JsonObject result, String method);

        void showApplyError(ApiException e, String method);
    }

    abstract class DebitCardApplyPresenter extends CoreBasePresenter<DebitCardApplyView> {
        /**
         * Both requests take a verification string, and all three DebitCardApplyView callbacks
         * take a method string beside their result or error.
         */
        public abstract void validateDebitCard(HashMap<String, String> infoMap, String verification);

        public abstract void apply(HashMap<String, String> infoMap, String verification);
    }

    interface UserProfileView extends CoreBaseView {
        void showUserInfo(UserInfoBean userInfo);

        void showPromotion(PromotionBean bean);
    }

    abstract class UserProfilePresenter extends CoreBasePresenter<UserProfileView> {
        /**
         * getUserInfo takes a token string, the same signature as DebitCardPresenter.getUserInfo.
         */
        public abstract void getUserInfo(String token);

        /**
         * getMgmInfo takes a Map, so any Map implementation can be passed, unlike the HashMap
         * parameters elsewhere.
         */
        public abstract void getMgmInfo(Map<String, String> param);

        public abstract void logout();
    }

    interface FeedbackView extends CoreBaseView {
        /**
         * Like showApplyResult, the feedback result arrives as a raw Gson JsonObject.
         */
        void showFeedbackResult(com.google.gson.JsonObject jsonElement);
    }

    abstract class FeedbackPresenter extends CoreBasePresenter<FeedbackView> {
        public abstract void feedBackRequest(HashMap<String, String> infoMap);
    }

    interface PromotionView extends CoreBaseView {
        void showPromotions(List<PromotionBean> bean);
    }

    abstract class PromotionPresenter extends CoreBasePresenter<PromotionView> {
        public abstract void getPromotonList();
    }

    /**
     * CrawlerWayPresenter names CrawlerWayView before it is declared; this compiles because
     * members of an interface body are in scope throughout it.
     */
    abstract class CrawlerWayPresenter extends CoreBasePresenter<CrawlerWayView> {
        public abstract void getCrawlerWay();
    }

    interface CrawlerWayView extends CoreBaseView {
        void showCrawlerWay(CrawlerWayBean bean);
    }

    abstract class LoanDetailsPresenter extends CoreBasePresenter<LoanDetailsView> {
        public abstract void getLoanDetails();

        public abstract void getLoanHistory();
    }

    interface LoanDetailsView extends CoreBaseView {
        void showLoanDetails(LoanDetailsBean detailsBean);

        void showLoanHistory(List<LoanHistoryBean> historyBeans);
    }

    interface RepayConfirmView extends CoreBaseView {
        /**
         * showSmsSent and showRepaymentBanks here share their signatures with
         * FastPayRepaymentView, so a class implementing both views needs only one of each.
         */
        void showSmsSent(FastPaySmsBean bean);

        void showRepayConfirm(RepaymentConfirmBean bean);

        void showRepaymentBanks(List<RepaymentBankBean> bankBeans);

        void showFastPayBanks(List<FastPayBankBean> bankBeans);

        void showRepayConfirmError(ApiException e, String method);
    }

    abstract class RepayConfirmPresenter extends CoreBasePresenter<RepayConfirmView> {
        /**
         * getUsedBankList and getBankInfoList both key on humanId, and getBankInfoList adds a
         * repaymentType string.
         */
        public abstract void getRepayConfirmInfo(Map<String, String> infoMap);

        public abstract void getUsedBankList(String humanId);

        public abstract void getSmsVerificationCode(Map<String, String> infoMap, String method);

        public abstract void getBankInfoList(String humanId, String repaymentType);
    }

    abstract class FundTypePresenter extends CoreBasePresenter<FundTypeView> {
        public abstract void getFundType(Map<String, String> infoMap);
    }

    interface FundTypeView extends CoreBaseView {
        void showFundType(FundTypeBean bean);

        /**
         * getBaseView returns CoreBaseView, not FundTypeView, so callers see only the base contract.
         * Several views below declare the same method with the same return type, so a class
         * implementing more than one of them needs only one implementation.
         */
        CoreBaseView getBaseView();
    }

    abstract class BankRegionPresenter extends CoreBasePresenter<BankRegionView> {
        /**
         * The region lookups form a chain: getCityList takes a province code, while getCountyList
         * and getBankBranchList take a city code, all as ints beside the bankId.
         */
        public abstract void getProvinceList(String bankId);

        public abstract void getCityList(String bankId, int provinceCode);

        public abstract void getCountyList(String bankId, int cityCode);

        public abstract void getBankBranchList(String bankId, int cityCode);
    }

    interface BankRegionView extends CoreBaseView {
        void showProvinces(List<ProvinceBean> provinceBeans);

        CoreBaseView getBaseView();
    }

    abstract class BankCardPresenter extends CoreBasePresenter<BankCardView> {
        public abstract void getAgreementList(Map<String, String> infoMap);

        /**
         * This getBankBranchList takes a bank name, a city code and a bank id, a different
         * signature from BankRegionPresenter.getBankBranchList.
         */
        public abstract void getBankBranchList(String bankName, int cityCode, String bankId);

        public abstract void verifyCard(Map<String, String> infoMap, String method);
    }

    interface BankCardView extends CoreBaseView {
        void showLoanDetail(LoanDetailBean bean);

        void showBankCardError(ApiException e, String method);

        /**
         * This showVerifyResult has no method string, so it overloads rather than matches the
         * two-argument versions in DebitCardApplyView and DebitCardView; a class implementing both
         * kinds of view must provide both overloads.
         */
        void showVerifyResult(VerifyCardBean bean);

        void showBankBranches(List<BankBranchBean> list);

        CoreBaseView getBaseView();
    }

    interface RepaymentDetailSimpleView extends CoreBaseView {
        /**
         * The financeType int passed to getRepaymentDetail below has a counterpart here, next to
         * the bean.
         */
        void showRepaymentDetailSimple(RepaymentDetailBean bean, int financeType);
    }

    abstract class RepaymentDetailSimplePresenter extends CoreBasePresenter<RepaymentDetailSimpleView> {
        public abstract void getRepaymentDetail(String humanId, String repaymentType, String repaymentAmount, int financeType);
    }

    interface RepaymentDetailView extends CoreBaseView {
        /**
         * showRepaymentDetailAt takes an index int, matching the last parameter of
         * RepaymentDetailPresenter.getRepaymentDetail.
         */
        void showRepaymentDetailAt(RepaymentDetailBean bean, int index);

        CoreBaseView getBaseView();
    }

    abstract class RepaymentDetailPresenter extends CoreBasePresenter<RepaymentDetailView> {
        public abstract void getRepaymentDetail(String humanId, String repaymentType, String repaymentAmount, int index);
    }

    interface ContractListView extends CoreBaseView {
        /**
         * The screen receives both a contract list and a repayment detail, though its presenter
         * declares only getContracts.
         */
        void showContracts(List<WithdrawContractBean> list);

        void showRepaymentDetail(RepaymentDetailBean bean);
    }

    abstract class ContractListPresenter extends CoreBasePresenter<ContractListView> {
        public abstract void getContracts(String loanId);
    }

    interface SplitPaymentView extends CoreBaseView {
        /**
         * SplitPaymentView and TrustSplitPaymentView both receive a RepaymentConfirmTrustBean, but
         * through differently named methods, so one class can implement both without a clash.
         */
        void showSplitPayment(RepaymentConfirmTrustBean bean);

        CoreBaseView getBaseView();
    }

    abstract class SplitPaymentPresenter extends CoreBasePresenter<SplitPaymentView> {
        /**
         * Same splitPayment(Map) signature as TrustSplitPaymentPresenter.
         */
        public abstract void splitPayment(Map<String, String> infoMap);
    }

    interface FastPayRepaymentView extends CoreBaseView {
        void showSmsSent(FastPaySmsBean bean);

        void showUsedFastPayBanks(List<FastPayBankBean> bankBeans);

        void showRepaymentBanks(List<RepaymentBankBean> bankBeans);

        /**
         * Like the other error callbacks here, showFastPayError carries a method string beside the
         * exception.
         */
        void showFastPayError(ApiException e, String method);

        CoreBaseView getBaseView();
    }

    abstract class FastPayRepaymentPresenter extends CoreBasePresenter<FastPayRepaymentView> {
        /**
         * getUsedFastPayBankList keys on humanId alone, while getRepaymentBank adds a
         * repaymentType, mirroring RepayConfirmPresenter's pair of bank lookups.
         */
        public abstract void getUsedFastPayBankList(String humanId);

        public abstract void getRepaymentBank(String humanId, String repaymentType);

        public abstract void getSmsVerificationCode(Map<String, String> infoMap, String method);
    }

    interface TrustSplitPaymentView extends CoreBaseView {
        void showTrustSplitPayment(RepaymentConfirmTrustBean bean);
    }

    abstract class TrustSplitPaymentPresenter extends CoreBasePresenter<TrustSplitPaymentView> {
        public abstract void splitPayment(Map<String, String> infoMap);

    }

    abstract class CrawlingPresenter extends CoreBasePresenter<CrawlingView> {
        /**
         * addIndividualCredit and sendIndividualCreditMethod repeat IndividualCreditPresenter's
         * methods with identical signatures.
         */
        public abstract void addIndividualCredit(Map<String, String> param);

        /**
         * crawling takes five separate Strings in a fixed positional order, so callers must keep
         * that order exactly.
         */
        public abstract void crawling(String loginName, String loginPsw, String accountName, String accountType, String alias);

        public abstract void sendIndividualCreditMethod(Map<String, String> param);

        public abstract void checkCrawlingStatus(String taskId);
    }

    /**
     * CrawlingView splits the crawler outcome into many callbacks, each receiving the same
     * CrawlerHttpResultBean type; which one is invoked is decided by the presenter implementation,
     * not here.
     */
    interface CrawlingView extends CoreBaseView {
        void onCrawlingCancelled();

        void onCrawlingStart();

        void onCrawlingTimeout();

        void onCrawlingFinished(boolean success);

        void onCreditAnalyzed(IndividualCreditAnalyzingSuccessBean bean);

        CoreBaseView getBaseView();

        void onCrawlerResult(CrawlerHttpResultBean result);

        void onCrawlerFailure(CrawlerHttpResultBean result);

        void onCrawlerLoginRequired(CrawlerHttpResultBean result);

        void onCrawlerSmsRequired(CrawlerHttpResultBean result);

        void onCrawlerCaptchaRequired(CrawlerHttpResultBean result);

        void onCrawlerDataReady(CrawlerHttpResultBean result);

        void onCrawlerStatusUpdate(CrawlerHttpResultBean result);

    }

    abstract class CrawlerPublicKeyPresenter extends CoreBasePresenter<CrawlerPublicKeyView> {
        /**
         * getCrawlerPulbicKey must be overridden under that exact spelling, and it takes a
         * templateId and a clientId.
         */
        public abstract void getCrawlerPulbicKey(String templateId, String clientId);
    }


    interface CrawlerPublicKeyView extends CoreBaseView {
        void showPublicKey(CrawlerHttpResultBean result);

        /**
         * Errors here arrive as a CrawlerHttpResultBean rather than an ApiException, so this view
         * handles failures through the same bean type as success.
         */
        void showPublicKeyError(CrawlerHttpResultBean result);
    }

    abstract class IndividualCreditPresenter extends CoreBasePresenter<IndividualCreditView> {
        public abstract void sendIndividualCreditMethod(Map<String, String> param);

        public abstract void addIndividualCredit(Map<String, String> param);
    }

    interface IndividualCreditView extends CoreBaseView {
        void showCreditAnalyzingSuccess(IndividualCreditAnalyzingSuccessBean bean);

        /**
         * onCreditSubmitted carries no data, so any submitted details must be kept by the view
         * itself.
         */
        void onCreditSubmitted();
    }

    interface IndividualH5View extends CoreBaseView {
        void showH5Links(IndividualH5Bean h5Bean);

        CoreBaseView getBaseView();
    }

    abstract class IndividualH5Presenter extends CoreBasePresenter<IndividualH5View> {
        /**
         * The single request takes no arguments; its result reaches showH5Links as one
         * IndividualH5Bean.
         */
        public abstract void getIndividualCreditH5Links();
    }

    interface RewardAmountView extends CoreBaseView {
        void showRewardAmount(MoneyReturnAmountBean amountBean);

        void showAddedDebitCard(AddedDebitCardBean debitCardBean);

        CoreBaseView getBaseView();

    }

    abstract class RewardAmountPresenter extends CoreBasePresenter<RewardAmountView> {
        /**
         * Both reward requests take no arguments, and each result has its own callback in
         * RewardAmountView.
         */
        public abstract void getActivityRewardAmount();

        public abstract void getAddedDebitCard();
    }

    interface DebitCardView extends CoreBaseView {
        /**
         * DebitCardView has both an error callback with exception and method string and a plain
         * showDebitCardMessage string callback.
         */
        void showDebitCardError(ApiException e, String method);

        void showVerifyResult(VerifyCardBean bean, String method);

        void showUserInfo(UserInfoBean bean);

        void showMoneyReturnBanks(List<MoneyReturnBankBean> bankBeans);

        CoreBaseView getBaseView();

        void showDebitCardMessage(String msg);
    }

    abstract class DebitCardPresenter extends CoreBasePresenter<DebitCardView> {
        /**
         * verifyCard and addDebitCard take a method string, and DebitCardView's error and verify
         * callbacks take one too.
         */
        public abstract void verifyCard(Map<String, String> infoMap, String method);

        public abstract void addDebitCard(Map<String, String> infoMap, String method);

        public abstract void getUserInfo(String token);

        public abstract void getMoneyReturnBankList();
    }

    interface MoneyReturnHistoryView extends CoreBaseView {
        void showMoneyReturnHistory(MoneyReturnHistoryBean bean);

        void showPromotionRewardHistory(PromotionRewardHistoryBean bean);

        CoreBaseView getBaseView();
    }

    abstract class MoneyReturnHistoryPresenter extends CoreBasePresenter<MoneyReturnHistoryView> {
        /**
         * Both history requests take a Map of query values and report through separate callbacks
         * on MoneyReturnHistoryView.
         */
        public abstract void getMoneyReturnHistory(Map<String, String> infoMap);

        public abstract void getPromotionRewardHistory(Map<String, String> infoMap);
    }

    abstract class MoneyReturnWithdrawHistoryPresenter extends CoreBasePresenter<MoneyReturnWithdrawHistoryView> {
        /**
         * The withdraw history request also takes a Map and reports a single
         * MoneyReturnWithdrawHistoryBean.
         */
        public abstract void getMoneyReturnWithdrawHistory(Map<String, String> infoMap);
    }

    interface MoneyReturnWithdrawHistoryView extends CoreBaseView {
        void showWithdrawHistory(MoneyReturnWithdrawHistoryBean bean);

        CoreBaseView getBaseView();
    }

    abstract class MoneyReturnRulePresenter extends CoreBasePresenter<MoneyReturnRuleView> {
        /**
         * getRules takes no arguments and hands back one MoneyReturnRuleBean through showRules.
         */
        public abstract void getRules();
    }

    interface MoneyReturnRuleView extends CoreBaseView {
        void showRules(MoneyReturnRuleBean bean);

        CoreBaseView getBaseView();
    }


}
