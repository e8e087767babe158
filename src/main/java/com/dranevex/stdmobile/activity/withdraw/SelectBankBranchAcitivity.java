/*
 * Lets the user pick one bank branch from a list passed in the intent and returns it as the
 * activity result. initView copies the full list into filteredBranches, loads those rows into the
 * adapter and installs a search watcher. The watcher rebuilds filteredBranches from branches on
 * every text change. A row tap returns the entry at that position of filteredBranches under the
 * key bank_branch with RESULT_OK, while cancel finishes without setting a result.
 */
package com.dranevex.stdmobile.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.BankBranchBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectBankBranchAcitivity extends PageTrackActivity {
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.search_box)
    TextView searchBox;

    @BindView(R.id.recycler_view)
    CoreRecyclerView recyclerView;

    private Bundle extras;
    /**
     * Full list from the intent; it is assigned only in initView and only read afterwards.
     */
    private List<BankBranchBean> branches;
    /**
     * Current matches. After each search the adapter is given this same list object, so row
     * positions match its indices.
     */
    private List<BankBranchBean> filteredBranches = new ArrayList<>();

    private BaseQuickAdapter<BankBranchBean, BaseViewHolder> branchAdapter =
            new BaseQuickAdapter<BankBranchBean, BaseViewHolder>(R.layout.simple_list_item) {
                @Override
                protected void convert(BaseViewHolder helper, BankBranchBean item) {
                    bindBranchItem(helper, item);
                }
            };


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_bank_branch;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        extras = getIntent().getExtras();
        branches = (List<BankBranchBean>) extras.getSerializable("bank_branch");

        // Starts with every branch, so the whole list shows before any search.
        filteredBranches.addAll(branches);

        cancelButton.setOnClickListener(view -> {
            finish();
        });

        setupSearchBox();


        recyclerView.init(branchAdapter)
                .addOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent resultIntent = new Intent();
                        // position indexes filteredBranches, which mirrors the shown rows, so a
                        // tap during a search returns the filtered entry.
                        resultIntent.putExtra("bank_branch", filteredBranches.get(position));
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                });

        recyclerView.setDuration(0);
        // Loads the initial, unfiltered rows.
        recyclerView.getAdapter().addData(filteredBranches);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    protected void bindBranchItem(BaseViewHolder helper, BankBranchBean item) {
        helper.setText(R.id.text, item.getBranchAlias());
    }

    @Override
    public void initData() {


    }

    private void setupSearchBox() {
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restores all branches. Clearing first stops entries from being
                // duplicated when the same list object is refilled.
                if (s.length() == 0) {
                    // 搜索框已清空
                    filteredBranches.clear();
                    filteredBranches.addAll(branches);
                    recyclerView.getAdapter().setNewData(filteredBranches);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    filteredBranches.clear();
                    // Matching is a case-sensitive substring test on the alias. Typing "abc" keeps
                    // an alias containing "xabcx" but not one containing only "ABC".
                    for (BankBranchBean branch : branches) {
                        if (branch.getBranchAlias().contains(s.toString())) {
                            filteredBranches.add(branch);
                        }
                    }
                    // Handing over the same list the watcher just refilled keeps the shown rows
                    // and the item-click lookup in step.
                    recyclerView.getAdapter().setNewData(filteredBranches);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }
}
