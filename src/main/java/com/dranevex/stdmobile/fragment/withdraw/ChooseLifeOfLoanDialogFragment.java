/*
 * Shows a bottom-anchored dialog that cannot be cancelled, where the user picks a loan product
 * from the first available offer in a LoanConfirmBean. It reads the arguments, pairs each product
 * with the granted info that has the same product id, sorts the products into three type groups
 * and shows up to three four-column grids. The selected product is shared by all grids. Tapping a
 * granted product moves the selection, rewrites the summary text views and refreshes every
 * adapter. Confirm posts the selection through RxManager as "selected_product", dismisses the
 * dialog and logs an analytics click.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.mvpframe.RxManager;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.adapter.LoanProductAdapter;
import com.dranevex.stdmobile.bean.LoanConfirmBean;
import com.dranevex.stdmobile.bean.LoanProductWrapperBean;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.DimenUtils;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseLifeOfLoanDialogFragment extends DialogFragment {
    //期限及类型标签
    private static Map<String,String> productTypeLabels = new HashMap<>();
    static {
        productTypeLabels.put("INTEREST_FIRST", "先本后息");
        productTypeLabels.put("AVERAGE_CAPITAL_PLUS_INTEREST", "等额本息");
        productTypeLabels.put("AVERAGE_CAPITAL_PLUS_INTEREST_2", "等额本息");
        productTypeLabels.put("STEP_RATE", "阶梯贷");
    }
    private LoanConfirmBean loanConfirm;
    private List<LoanProductWrapperBean> products = new ArrayList<>();
    private List<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * Index 0 holds INTEREST_FIRST, index 1 both average-capital types and index 2 STEP_RATE;
     * recyclerViews and the titles array use the same indexes.
     */
    private List<List<LoanProductWrapperBean>> productGroups = new ArrayList<>();
    private Bundle arguments;
    private LoanProductWrapperBean selectedProduct;
    /**
     * Starts as the bean passed in by the caller, then is replaced by the wrapper actually
     * selected when the groups are built.
     */
    private LoanProductWrapperBean preselectedProduct;
    private RxManager rxManager = new RxManager();
    @BindView(R.id.chosen_period)
    TextView chosenPeriod;
    @BindView(R.id.month_rate)
    TextView monthRate;
    @BindView(R.id.max_number)
    TextView maxNumber;
    @BindView(R.id.loan_type)
    TextView loanType;
    @BindView(R.id.confirm_btn)
    StateButton confirmButton;
    @BindView(R.id.recycler_view_interest_first)
    RecyclerView recyclerViewInterestFirst;
    @BindView(R.id.recycler_view_average)
    RecyclerView recyclerViewAverage;
    @BindView(R.id.recycler_view_step)
    RecyclerView recyclerViewStep;
    @BindView(R.id.interest_first_title)
    TextView interestFirstTitle;
    @BindView(R.id.average_title)
    TextView averageTitle;
    @BindView(R.id.step_title)
    TextView stepTitle;
    /**
     * Stores both beans as Serializable under the keys loadArguments reads; selected may be null,
     * in which case the longest-term granted product is selected.
     */
    public static ChooseLifeOfLoanDialogFragment newInstance(LoanConfirmBean confirmBean, LoanProductWrapperBean selected) {
        ChooseLifeOfLoanDialogFragment fragment = new ChooseLifeOfLoanDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("loan_confirm", confirmBean);
        args.putSerializable("product_selected", selected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested on the freshly created dialog before any content is attached, as
        // Window.requestFeature requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With back and outside-touch cancelling off, the confirm button's dismiss is the only
        // close path in this class.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_life_of_loan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //解析bundle | 计算封装
        loadArguments();
        // Order matters: this step needs loanConfirm from loadArguments and the views bound in
        // onCreateView, because it calls updateSelectedInfo; setupRecyclerViews then needs the
        // filled groups.
        buildProductGroups();
        setupRecyclerViews();
        confirmButton.setOnClickListener(v -> {
            //选择的贷款期限与类型
            rxManager.post("selected_product", selectedProduct);
            dismiss();

            // The host activity must be a PageTrackActivity, or this cast throws.
            AnalyticsHelper.trackEvent(getActivity(), "click",
                    "confirmBtn", null, ((PageTrackActivity) getActivity()).getPageName());
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied in onStart so the window is full width, content height and pinned to the
            // bottom each time the dialog is shown.
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    //解析bundle数据
    private void loadArguments() {
        // Requires arguments set through newInstance; getArguments() would otherwise return null
        // and the next line would throw.
        arguments = getArguments();
        loanConfirm = (LoanConfirmBean)arguments.getSerializable("loan_confirm");
        preselectedProduct = (LoanProductWrapperBean)arguments.getSerializable("product_selected");
    }

    //按产品类型分组
    private void buildProductGroups() {
        // Only the first available offer is used, so getAvailable() must contain at least one
        // entry.
        List<LoanConfirmBean.AvailableBean.ProductsBean> productsBeanList = loanConfirm.getAvailable().get(0).getProducts();
        List<LoanConfirmBean.AvailableBean.GrantedInfosBean> grantedInfosBeanList = loanConfirm.getAvailable().get(0).getGrantedInfos();

        for (int i = 0; i < 3; i++) {
            productGroups.add(new ArrayList<>());
        }

        //保留最长期限的产品
        LoanProductWrapperBean productWrapperMax = null;
        // A product with no matching granted info keeps a null granted bean; it is still grouped
        // and shown, but the tap handler ignores it.
        for (LoanConfirmBean.AvailableBean.ProductsBean p: productsBeanList) {
            LoanProductWrapperBean productWrapper = new LoanProductWrapperBean(p, null);
            for (LoanConfirmBean.AvailableBean.GrantedInfosBean g: grantedInfosBeanList) {
                if (g.getProductId() == p.getProductId()) {
                    productWrapper.setGrantedInfosBean(g);
                    // Tracks the granted product with the most months, keeping the earlier one on
                    // a tie because of the strict comparison; granted terms of 6, 12 and 12 months
                    // keep the first 12-month product.
                    if (productWrapperMax == null
                            || productWrapperMax.getProductsBean().getMonths() < productWrapper.getProductsBean().getMonths()) {
                        productWrapperMax = productWrapper;
                    }
                    break;
                }
            }

            //重新选择/选过的产品
            products.add(productWrapper);
            // The passed-in product must carry a granted info, and it is matched by that id. It is
            // swapped for the new wrapper so that the selected flag sits on the object the
            // adapters hold.
            if (productWrapper.getGrantedInfosBean() != null && preselectedProduct != null &&
                    productWrapper.getGrantedInfosBean().getProductId() == preselectedProduct.getGrantedInfosBean().getProductId()) {
                selectedProduct = productWrapper;
                preselectedProduct = productWrapper;
                selectedProduct.setSelected(true);
                // Fills period, monthly rate, type label and limit. The limit is leftAmountCents
                // divided by 100 and then by 10000 in double arithmetic, so 5,000,000 cents is
                // shown as formatMoney(5.0).
                updateSelectedInfo();
            }

            // A product type outside the four known codes goes into no group, so that product
            // never appears in a grid.
            String productType = productWrapper.getProductsBean().getProductType();
            if ("INTEREST_FIRST".equals(productType)) {
                productGroups.get(0).add(productWrapper);
            } else if ("AVERAGE_CAPITAL_PLUS_INTEREST".equals(productType)
                    || "AVERAGE_CAPITAL_PLUS_INTEREST_2".equals(productType)) {
                productGroups.get(1).add(productWrapper);
            } else if ("STEP_RATE".equals(productType)) {
                productGroups.get(2).add(productWrapper);
            }
        }


        //默认选上已经启动的最长期限产品
        productWrapperMax.setRecommended(true);
        // A caller's selection takes priority; the longest granted product is selected only when
        // no passed-in selection matched an available granted product.
        if (selectedProduct == null) {
            // Reaching this point needs at least one granted product, because productWrapperMax
            // was dereferenced just above.
            selectedProduct = productWrapperMax;
            preselectedProduct = productWrapperMax;
            selectedProduct.setSelected(true);
            updateSelectedInfo();
        }
    }

    //设置3组期限、类型切换
    private void setupRecyclerViews() {
        //3组选择
        recyclerViews.add(recyclerViewInterestFirst);
        // The grids are added in group order, so index i in recyclerViews and in productGroups
        // refers to the same product type.
        recyclerViews.add(recyclerViewAverage);
        recyclerViews.add(recyclerViewStep);

        TextView[] titles = {interestFirstTitle, averageTitle, stepTitle};
        for (int i = 0; i < 3; i++) {
            // An empty group hides its title and grid, and no adapter is attached to that grid.
            if (productGroups.get(i).size() == 0) {
                titles[i].setVisibility(View.GONE);
                recyclerViews.get(i).setVisibility(View.GONE);
            } else {
                // Only the step-rate group also needs a granted product to be shown; the other two
                // groups are shown even if none of their products are granted.
                if (i == 2) {
                    //“阶梯贷”类型,至少有一个启动的产品才显示
                    boolean flag = false;
                    for (LoanProductWrapperBean p: productGroups.get(i)) {
                        if (p.getGrantedInfosBean() != null) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        titles[i].setVisibility(View.GONE);
                        recyclerViews.get(i).setVisibility(View.GONE);
                        continue;
                    }
                }

                RecyclerView recyclerView = recyclerViews.get(i);
                LoanProductAdapter adapter = new LoanProductAdapter(productGroups.get(i));
                //设置点击监听
                adapter.setListener((view, position) -> {
                    // Taps on ungranted products, or on the product that is already selected,
                    // change nothing. Otherwise the old flag is cleared and the new one set, and
                    // all grids are refreshed, because the old selection may sit in another grid.
                    LoanProductWrapperBean p = (LoanProductWrapperBean)adapter.getProducts().get(position);
                    //产品ID不一样则替换
                    if (p.getGrantedInfosBean() != null &&
                            p.getGrantedInfosBean().getProductId() != selectedProduct.getGrantedInfosBean().getProductId()) {
                        selectedProduct.setSelected(false);
                        selectedProduct = p;
                        selectedProduct.setSelected(true);
                        updateSelectedInfo();
                        refreshAdapters();
                    }
                });

                recyclerView.setAdapter(adapter);
                // Four columns, with 10dp spacing converted to pixels for the item decoration.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(),4);
                recyclerView.setLayoutManager(layoutManager);
                RecyclerView.ItemDecoration itemDecoration = new GridSpacingItemDecoration(4, DimenUtils.dpToPx(10, getActivity()));
                recyclerView.addItemDecoration(itemDecoration);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    //更新显示信息
    private void updateSelectedInfo() {
        //期限
        chosenPeriod.setText(String.valueOf(selectedProduct.getProductsBean().getMonths()));
        //月综合费率
        monthRate.setText(String.valueOf(selectedProduct.getProductsBean().getMonthlyComprehensiveCost()));
        //额度
        maxNumber.setText(String.valueOf(MoneyUtils.formatMoney(
                (double)selectedProduct.getGrantedInfosBean().getLeftAmountCents() / 100 / 10000)));
        //贷款类型
        loanType.setText(productTypeLabels.get(selectedProduct.getProductsBean().getProductType()));
    }

    //反选刷新
    private void refreshAdapters() {
        for (RecyclerView rv: recyclerViews) {
            // Hidden grids never received an adapter, hence the null check.
            if (rv.getAdapter() != null) {
                rv.getAdapter().notifyDataSetChanged();
            }
        }
    }

}
