/*
 * Shows one page of a two-page bonus picker: page 0 holds stackable bonuses and page 1
 * non-stackable ones. Which rows are picked is kept in a boolean array parallel to the page's
 * list. The arguments carry the page's bonuses and those already selected; initData turns the
 * latter into flags and then binds the list. A row click flips flags, updates the hosting
 * BonusActivity's tab flag and posts SELECTED_A_BONUS or DESELECTED_A_BONUS with the item. It also
 * posts UPDATE_BONUS_LIST with the other page's index, and that page's listener clears all its own
 * flags, so picks never span both pages.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.RxManager;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.repay.BonusActivity;
import com.dranevex.stdmobile.bean.BonusBean;
import com.dranevex.stdmobile.util.DimenUtils;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.ListSpaceDecoration;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BonusPagerFragment extends CoreBaseFragment {

    /**
     * Bundle keys written by newInstance and read back in getBundle, so both sides must use these
     * same constants.
     */
    private static final String ARG_POSITION = "ARG_POSITION";
    private static final String ARG_BONUS_LIST = "ARG_BONUS_LIST";
    private static final String ARG_SELECTED_BONUS = "ARG_SELECTED_BONUS";

    // 0 表示“可叠加红包”，1表示“不可叠加红包”。
    private int position = -1;

    @BindView(R.id.red_packet_number) TextView redPacketNumber;
    @BindView(R.id.recycler_view) CoreRecyclerView recyclerView;
    @BindView(R.id.instruction_btn) TextView instructionBtn;

    // 当前页的全部红包数据。
    private List<BonusBean> bonusList = null;
    // 全部红包中已被选中的红包。
    private List<BonusBean> selectedBonusList = null;
    // 保存选中的标志，因为ArrayList索引从0开始，这里0位置的Boolean表示第一个位置的红包的选中情况。
    private boolean[] selectedFlags;

    /**
     * Carries both the posted selection events and the UPDATE_BONUS_LIST subscription;
     * onDestroyView replaces it.
     */
    private RxManager rxManager = new RxManager();

    /**
     * Takes the lists for all pages but stores only the entries at position, so position must be a
     * valid index into both outer lists. Each inner list is cast to Serializable, which throws
     * ClassCastException if its implementation is not serializable.
     */
    public static BonusPagerFragment newInstance(int position,
                                                 List<List<BonusBean>> bonusList,
                                                 List<List<BonusBean>> selectedBonusList) {
        BonusPagerFragment fragment = new BonusPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_BONUS_LIST, (Serializable) bonusList.get(position));
        args.putSerializable(ARG_SELECTED_BONUS, (Serializable) selectedBonusList.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rows read position, selectedFlags and the activity at bind time, so every
     * notifyDataSetChanged after a flag change restyles them.
     */
    private BaseQuickAdapter<BonusBean, BaseViewHolder> adapter = new BaseQuickAdapter<BonusBean, BaseViewHolder>(R.layout.red_packet_item_view) {
        @Override
        protected void convert(BaseViewHolder helper, BonusBean item) {
            bindItem(helper, item);
        }

        // The face value divides remaining cents by 100 as a double before formatting, so 1250
        // cents becomes 12.5.
        protected void bindItem(BaseViewHolder helper, BonusBean bonusItem) {
            // 红包名称
            helper.setText(R.id.red_packet_name, bonusItem.getName());
            // 红包面额
            helper.setText(R.id.value, MoneyUtils.formatMoney((double) bonusItem.getRemainAmountCents() / 100));
            // 红包过期时间
            Date expiresAt = new Date(bonusItem.getExpiresAt());
            // The expiry is turned into a Date from milliseconds and printed as a date in the
            // device's current time zone, followed by 过期.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(Calendar.getInstance().getTimeZone());
            helper.setText(R.id.expire_at, "\u2022  " + format.format(expiresAt) + "过期");

            BonusActivity bonusActivity = (BonusActivity) getActivity();
            // Non-stackable rows are greyed and lose their check mark unless the activity reports
            // isPayingOff; all other rows show their selection state.
            if (position == 1 && !bonusActivity.isPayingOff()) {
                setUnavailableStyle(helper);
            } else {
                setAvailableStyle(helper);
            }
        }

        private void setUnavailableStyle(BaseViewHolder helper) {
            helper.setImageDrawable(R.id.money_sign,
                    ContextCompat.getDrawable(getContext(), R.drawable.money_sign_gray));
            helper.setTextColor(R.id.value,
                    ContextCompat.getColor(getContext(), R.color.light_gray_s));
            helper.setTextColor(R.id.red_packet_name,
                    ContextCompat.getColor(getContext(), R.color.light_gray_s));
            helper.setVisible(R.id.select_mark, View.INVISIBLE);
        }

        private void setAvailableStyle(BaseViewHolder helper) {
            helper.setImageDrawable(R.id.money_sign,
                    ContextCompat.getDrawable(getContext(), R.drawable.money_sign));
            helper.setTextColor(R.id.value,
                    ContextCompat.getColor(getContext(), R.color.red_s));
            helper.setTextColor(R.id.red_packet_name,
                    ContextCompat.getColor(getContext(), R.color.black));
            helper.setVisible(R.id.select_mark, View.VISIBLE);

            // getAdapterPosition indexes selectedFlags directly, which matches the data index
            // because this list gets no header view.
            if (selectedFlags[helper.getAdapterPosition()]) {
                helper.setImageDrawable(R.id.select_mark,
                        ContextCompat.getDrawable(getContext(), R.drawable.check_mark_selected));
            } else {
                helper.setImageDrawable(R.id.select_mark,
                        ContextCompat.getDrawable(getContext(), R.drawable.check_mark_unselected));
            }
        }
    };

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
            BonusActivity activity = (BonusActivity) getActivity();
            // Same condition that greys the rows, so a greyed row only shows a toast and changes
            // no flag.
            if (BonusPagerFragment.this.position == 1 && !activity.isPayingOff()) {
                ToastUtils2.show(getActivity(), "不可叠加红包仅当还清本期应还金额时可以使用");
            } else if (selectedFlags[position]) {
                selectedFlags[position] = false;
                // 发通知到已选中的红包列表。
                rxManager.post("DESELECTED_A_BONUS", recyclerView.getAdapter().getItem(position));
                if (isNoneSelected()) {
                    activity.setTabFlag(BonusPagerFragment.this.position, false);
                    // 通知另一页清除选中。
                    rxManager.post("UPDATE_BONUS_LIST", BonusPagerFragment.this.position == 0 ? 1 : 0);
                }
            } else {
                // 只允许可叠加红包的多选
                if (BonusPagerFragment.this.position == 1) {
                    // Single choice on the non-stackable page: all flags are cleared, with a
                    // deselection event per row, before the clicked row is set.
                    clearSelection();
                }
                selectedFlags[position] = true;
                activity.setTabFlag(BonusPagerFragment.this.position, true);
                // 发通知到已选中的红包列表。
                rxManager.post("SELECTED_A_BONUS", recyclerView.getAdapter().getItem(position));
                // 通知另一页清除选中。
                rxManager.post("UPDATE_BONUS_LIST", BonusPagerFragment.this.position == 0 ? 1 : 0);
            }
            // Redraws every row, since clearSelection may have changed flags other than the
            // clicked one.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_red_packet;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Registered in initUI, which runs for each new view; onDestroyView drops the previous
        // registration first, so the listener is not added twice.
        registerBonusListListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops the subscriptions of the old view; the fresh instance lets the next
        // initUI register onto an empty manager.
        rxManager.clear();
        rxManager = new RxManager();
    }

    @Override
    public void getBundle(Bundle arguments) {
        // Without arguments position stays -1 and both lists stay null; restoreSelection and
        // initData then treat the page as empty.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION);
            bonusList = (List<BonusBean>)getArguments().getSerializable(ARG_BONUS_LIST);
            selectedBonusList = (List<BonusBean>)getArguments().getSerializable(ARG_SELECTED_BONUS);
        }
    }

    @Override
    public void initData() {
        // Flags must exist before the adapter binds any row, since bindItem indexes selectedFlags.
        restoreSelection();
        // 初始化顶部红包数量
        int packetNumber = bonusList == null ? 0 : bonusList.size();
        String text = "共 " + packetNumber + " 个红包可使用";
        Spannable spanText = new SpannableString(text);
        // Colors only the count: for 12 bonuses the text is 共 12 个红包可使用, and the span runs from
        // index 2 to 4, covering 12.
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.deep_yellow)),
                "共 ".length(), ("共 " + packetNumber).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        redPacketNumber.setText(spanText, TextView.BufferType.SPANNABLE);
        recyclerView.init(adapter)
                .addItemDecoration(new ListSpaceDecoration(DimenUtils.dpToPx(10, getContext())))
                .addOnItemClickListener(itemClickListener);
        recyclerView.getAdapter().setNewData(bonusList);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    // 从左侧选中的红包标识右侧选中的状态
    private void restoreSelection() {
        // With no bonus list the array is empty; with bonuses but no prior selection every flag
        // starts false.
        if (bonusList == null || selectedBonusList == null) {
            selectedFlags = new boolean[bonusList == null ? 0 : bonusList.size()];
            return;
        }
        selectedFlags = new boolean[bonusList.size()];
        // Walks both lists once and j never moves back, so selected bonuses are assumed to appear
        // in the same relative order as in bonusList. Example: ids [5,7,9] with selected [7,9]
        // marks index 1, resumes at 2 and marks it; an id that is never found leaves j at the end,
        // and no later entry is marked.
        int j = 0;
        for (int i = 0; i < selectedBonusList.size(); i ++) {
            while (j < bonusList.size()) {
                if (selectedBonusList.get(i).getId() == bonusList.get(j).getId()) {
                    selectedFlags[j] = true;
                    j ++;
                    break;
                }
                j ++;
            }
        }
    }

    private void registerBonusListListener() {
        // Each page listens for its own index, and senders post the other page's index, so only
        // the opposite page clears.
        rxManager.on("UPDATE_BONUS_LIST", o -> {
            if ((Integer)o == position) {
                // 收到本页的序号时，清除该标签的所有选中标志。
                clearSelection();
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts DESELECTED_A_BONUS for every row of the page, picked or not. Rows are read from the
     * adapter, so its data must already be bound.
     */
    private void clearSelection() {
        if (selectedFlags != null) {
            for (int i = 0; i < selectedFlags.length; i ++) {
                selectedFlags[i] = false;
                // 发通知到已选中的红包列表。
                rxManager.post("DESELECTED_A_BONUS", recyclerView.getAdapter().getItem(i));
            }
        }
    }

    /**
     * Also returns true for an empty array, so an empty page counts as having no picks.
     */
    private boolean isNoneSelected() {
        for (boolean selectedFlag : selectedFlags) {
            if (selectedFlag) {
                return false;
            }
        }
        return true;
    }
}
