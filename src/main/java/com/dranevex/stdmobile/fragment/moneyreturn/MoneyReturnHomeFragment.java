/*
 * Entry list of the three money return types. Tapping a row opens MoneyReturnDetailsFragment with
 * the row position stored under "money_return" as its type. initUI sets the page name, the title
 * bar and the list, and the fragment keeps no other state.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.fragment.PageTrackingFragment;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.util.Arrays;
import java.util.List;

public class MoneyReturnHomeFragment extends PageTrackingFragment
{
    /**
     * The order is part of the contract, because the row index 0, 1 or 2 becomes the details type:
     * activity reward, personal recommendation and channel partner.
     */
    private static final List<String> tabTitles = Arrays.asList("\u6d3b\u52a8\u5956\u52b1",
            "\u4e2a\u4eba\u63a8\u8350\u8fd4\u4f63", "\u4e2a\u4eba\u6e20\u9053\u8fd4\u4f63");

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.recycler_view)
    CoreRecyclerView recyclerView;

    /**
     * Takes no arguments and needs none, because the type is chosen only when a row is tapped.
     */
    public static CoreBaseFragment newInstance()
    {
        return new MoneyReturnHomeFragment();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_money_return_home;
    }

    @Override
    public void initUI(View v, Bundle savedInstanceState)
    {
        setPageName("rewardHome");
        titleBar.bindBackAction(getActivity());
        titleBar.setOnBackClickListener(clickView -> getActivity().onBackPressed());
        titleBar.setTitleName("\u5956\u52b1/\u8fd4\u4f63");

        recyclerView.init(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_text_image_item_view, tabTitles) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_text, item);
            }
        }).addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position)
            {
                // the clicked position is the money return type shown by the details page
                Bundle bundle = new Bundle();
                bundle.putInt("money_return", position);
                MoneyReturnHomeFragment.this.open(MoneyReturnDetailsFragment.newInstance(bundle));
            }
        });
    }
}
