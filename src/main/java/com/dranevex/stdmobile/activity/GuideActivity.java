package com.dranevex.stdmobile.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {

    private List<View> guideViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_activity);
        initGuideViews(savedInstanceState);

    }

    public void initGuideViews(Bundle savedInstanceState) {
        guideViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        guideViews.add(inflater.inflate(R.layout.view_guide_01, null));
        guideViews.add(inflater.inflate(R.layout.view_guide_02, null));
        guideViews.add(inflater.inflate(R.layout.view_guide_03, null));
        guideViews.add(inflater.inflate(R.layout.view_guide_04, null));

        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(guideViews, this);
        ViewPager guideViewPager = (ViewPager) findViewById(R.id.viewpager_guide);
        guideViewPager.setAdapter(guidePagerAdapter);
    }

}
