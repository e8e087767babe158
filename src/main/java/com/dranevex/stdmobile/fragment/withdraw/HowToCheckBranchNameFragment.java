/*
 * Shows a table explaining how to look up a branch name at the issuing bank. getBundle reads the
 * bank from the "issue_bank" argument and fetches its label-to-text map from BankServiceInfo by
 * bank name. initUI then fills up to four fixed rows from that map, or shows the no-method notice
 * when the map is empty.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.LoanDetailBean;
import com.dranevex.stdmobile.util.BankServiceInfo;

import java.util.HashMap;
import java.util.Map;

public class HowToCheckBranchNameFragment extends CoreBaseFragment {

  @BindView(R.id.bank_name) TextView bankName;
  @BindView(R.id.table) TableLayout table;
  @BindView(R.id.row_1) TableRow row1;
  @BindView(R.id.tv_1_1) TextView tv11;
  @BindView(R.id.tv_1_2) TextView tv12;
  @BindView(R.id.row_2) TableRow row2;
  @BindView(R.id.tv_2_1) TextView tv21;
  @BindView(R.id.tv_2_2) TextView tv22;
  @BindView(R.id.row_3) TableRow row3;
  @BindView(R.id.tv_3_1) TextView tv31;
  @BindView(R.id.tv_3_2) TextView tv32;
  @BindView(R.id.row_4) TableRow row4;
  @BindView(R.id.tv_4_1) TextView tv41;
  @BindView(R.id.tv_4_2) TextView tv42;
  @BindView(R.id.no_check_method) TextView noCheckMethod;

  private LoanDetailBean.BanksBean issueBank;
  /**
   * Starts empty but is replaced in getBundle before initUI reads it.
   */
  private Map<String, String> branchNames = new HashMap<>();

  /**
   * The bundle must hold a LoanDetailBean.BanksBean under "issue_bank".
   */
  public static HowToCheckBranchNameFragment newInstance(Bundle bundle) {
    HowToCheckBranchNameFragment fragment = new HowToCheckBranchNameFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_check_branch_name;
  }

  @Override public void getBundle(Bundle bundle) {
    issueBank = (LoanDetailBean.BanksBean) bundle.getSerializable("issue_bank");
    branchNames = BankServiceInfo.getBankInfo(issueBank.getName());
  }

  @Override public void initUI(View view, Bundle savedInstanceState) {
    // With no entries, only noCheckMethod is shown, and the table and bank name are left
    // untouched.
    if (branchNames.size() == 0) {
      noCheckMethod.setVisibility(View.VISIBLE);
    } else {
      TableRow[] rows = { row1, row2, row3, row4 };
      TextView[][] textViews = { { tv11, tv12 }, { tv21, tv22 }, { tv31, tv32 }, { tv41, tv42 } };
      table.setVisibility(View.VISIBLE);
      int i = 0;
      // Rows are filled in the map's iteration order, one entry per row. Rows without an entry
      // keep the visibility the layout gives them.
      for (Map.Entry<String, String> entry : branchNames.entrySet()) {
        rows[i].setVisibility(View.VISIBLE);
        TextView tv1 = textViews[i][0];
        TextView tv2 = textViews[i][1];
        tv1.setText(entry.getKey());
        tv2.setText(entry.getValue());
        i++;
      }
      // The bank's display name is set only when the table is shown.
      bankName.setText(issueBank.getDisplay());
    }
  }
}
