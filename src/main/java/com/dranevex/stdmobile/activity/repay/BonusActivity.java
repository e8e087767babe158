/*
 * Lets the user pick interest-fee bonuses on two tabs, stackable and non-stackable. The intent
 * supplies the full bonus list, the already-selected list and a paying-off flag. initData splits
 * both lists by isIsAccumulated into two-element group lists, which each BonusPagerFragment
 * receives. RxManager events SELECTED_A_BONUS and DESELECTED_A_BONUS add to or remove from
 * selectedBonusList. Both the title-bar back button and the system back key return that list under
 * SELECTED_BONUS_LIST with RESULT_OK.
 */
package com.dranevex.stdmobile.activity.repay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.RxManager;
import com.common.mvpframe.base.CoreBaseActivity;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.BonusBean;
import com.dranevex.stdmobile.fragment.repay.BonusPagerFragment;
import com.dranevex.stdmobile.ui.PagerSlidingTabStrip;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BonusActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.mTabLayout)
    PagerSlidingTabStrip mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Replaced in initView by the key_bonus_list extra, which may be null; splitByAccumulated
     * treats null as empty.
     */
    List<BonusBean> bonusList = new ArrayList<>();
    /**
     * Replaced in initView by key_selected_bonus. It is the list the event listeners add to and
     * remove from, and the one returned as the result. addSelectedToSet iterates it directly, so
     * initData expects it to be non-null.
     */
    List<BonusBean> selectedBonusList = new ArrayList<>();
    /**
     * Index 0 holds accumulated (stackable) bonuses and index 1 the rest. Both are null until
     * initData runs.
     */
    List<List<BonusBean>> bonusGroups = null;
    List<List<BonusBean>> selectedGroups = null;

    /**
     * One flag per tab. initData raises the flag for each tab whose kind already appears in the
     * incoming selection.
     */
    private boolean[] tabFlags = new boolean[2];
    private BonusPagerAdapter pagerAdapter;
    /**
     * As a HashSet it keeps one entry per BonusBean under equals and hashCode, even if the
     * selected list repeats a bonus.
     */
    private Set<BonusBean> selectedSet = new HashSet<>(); //打开页面时已选中的红包
    private List<String> tabTitles = Arrays.asList("可叠加","不可叠加");
    private RxManager rxManager = new RxManager();

    private boolean payingOff;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bonus;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        bonusList = (List<BonusBean>) bundle.getSerializable("key_bonus_list");
        selectedBonusList = (List<BonusBean>) bundle.getSerializable("key_selected_bonus");
        // Defaults to false when the launching intent lacks isPayingOff.
        payingOff = getIntent().getBooleanExtra("isPayingOff",false);
        titleBar.setTitleName("息费红包");
        titleBar.bindBackActionWithName(this, "息费红包");
        // Mirrors onBackPressed: it sets the current selection as the RESULT_OK result and
        // finishes, so both exits hand back the same extra.
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The Bundle needs a Serializable, so the List reference is cast.
                bundle.putSerializable("SELECTED_BONUS_LIST", (Serializable) selectedBonusList);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
        setPageName("息费红包");

        // Pages are built lazily in getItem, which reads bonusGroups and selectedGroups at that
        // moment; those fields stay null until initData fills them.
        pagerAdapter = new BonusPagerAdapter(getSupportFragmentManager(),tabTitles);

        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void initData() {
        // Example: bonuses A (accumulated), B (not) and C (accumulated) become [[A, C], [B]]. A
        // null list becomes [[], []], so the get(0) and get(1) calls below always find an element.
        bonusGroups = splitByAccumulated(bonusList);
        selectedGroups = splitByAccumulated(selectedBonusList);

        addSelectedToSet();

        // A tab's flag is raised only when the caller's existing selection already holds a bonus
        // of that kind.
        if (selectedGroups.get(0).size() > 0) { //可叠加
            setTabFlag(0,true);
        }
        if (selectedGroups.get(1).size() > 0) { //不可叠加
            setTabFlag(1,true);
        }

        // Listeners are registered after the groups are built. Each event changes only
        // selectedBonusList, not the groups or selectedSet.
        registerSelectListener();
        registerDeselectListener();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SELECTED_BONUS_LIST", (Serializable) selectedBonusList);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        // setResult runs before super.onBackPressed finishes the activity, so the caller receives
        // the updated selection.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Paired with the rxManager.on registrations made in initData, and done before the
        // superclass teardown.
        rxManager.clear();
        super.onDestroy();
    }

    public CoreBaseActivity asActivity(){
        return this;
    }

    public boolean isPayingOff(){
        return payingOff;
    }

    /**
     * Out-of-range indexes are ignored without error; for example, setTabFlag(2, true) changes
     * nothing because tabFlags has length 2.
     */
    public void setTabFlag(int index,boolean flag){
        if (index >= 0 && index < tabFlags.length){
            tabFlags[index] = flag;
        }
    }

    private List<List<BonusBean>> splitByAccumulated(List<BonusBean> srcList){
        List<List<BonusBean>> list = new ArrayList<>();
        List<BonusBean> ac = new ArrayList<>();
        List<BonusBean> non = new ArrayList<>();
        list.add(ac);
        list.add(non);
        if (srcList != null){
            for (BonusBean item : srcList){
                // Every non-null item lands in exactly one of the two groups, decided by
                // isIsAccumulated.
                if (item.isIsAccumulated()) ac.add(item);
                else non.add(item);
            }
        }
        return list;
    }

    /***
     * 添加已选的到set集合中
     */
    private void addSelectedToSet(){
        // Copies the incoming selection once, before any selection events are registered.
        for (BonusBean bean : selectedBonusList){
            selectedSet.add(bean);
        }
    }

    private void registerSelectListener() {
        // Each payload is cast to BonusBean and appended, so two select events for the same bonus
        // add it twice.
        rxManager.on("SELECTED_A_BONUS", o -> {
            BonusBean bonusBean  = (BonusBean)o;
            selectedBonusList.add(bonusBean);
        });
    }

    private void registerDeselectListener() {
        rxManager.on("DESELECTED_A_BONUS", o -> {
            BonusBean bonusBean  = (BonusBean)o;
            // remove(Object) drops only the first element equal to the bean under
            // BonusBean.equals; a bean not in the list leaves it unchanged.
            selectedBonusList.remove(bonusBean);
        });
    }

    /**
     * Supplies both the pager's pages and PagerSlidingTabStrip's custom tab views; the page count
     * and titles come from the list given to the constructor.
     */
    private class BonusPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabViewProvider{

        private List<String> tabTitles;

        @Override
        public Fragment getItem(int position) {
            return createPageFragment(position);
        }

        BonusPagerAdapter(FragmentManager fm,List<String> tabTitles) {
            super(fm);
            this.tabTitles = tabTitles;
        }

        @Override
        public int getCount() {
            // A null title list yields zero pages.
            return tabTitles != null ? tabTitles.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = tabTitles.get(position);
            // Falls back to the superclass title only when the entry at position is null.
            return title != null ? title : super.getPageTitle(position);
        }

        public BonusPagerFragment createPageFragment(int position){
            // Each page receives its position together with both complete group lists.
            return BonusPagerFragment.newInstance(position,bonusGroups,selectedGroups);
        }

        @Override
        public View createTabView(int position) {
            // Inflated with a null parent, so the root layout parameters from
            // layout_bonus_pager_tab are not applied; the tab_title text is set from the same
            // tabTitles entry as getPageTitle.
            View view = LayoutInflater.from(asActivity()).inflate(R.layout.layout_bonus_pager_tab,null);
            ((TextView)view.findViewById(R.id.tab_title)).setText(tabTitles.get(position));
            return view;
        }

        @Override
        public View findTabTitle(View tabView, int position) {
            // Returns the same tab_title view that createTabView filled, looked up in the given
            // tab view.
            return tabView.findViewById(R.id.tab_title);
        }
    }

}
