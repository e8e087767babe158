package com.common.mvpframe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreRecyclerViewTest {

    @Test
    public void headerShiftsItemsAndClickGivesDataPosition() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CoreRecyclerView recyclerView = new CoreRecyclerView(activity);
        activity.setContentView(recyclerView);
        List<Object> clicked = new ArrayList<>();
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        recyclerView.init(adapter)
                .addOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        clicked.add(adapter.getItem(position));
                    }
                })
                .addHeaderView(new TextView(activity));
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b", "c")));
        shadowOf(getMainLooper()).idle();

        RecyclerView inner = (RecyclerView) recyclerView.getChildAt(0);
        inner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        inner.layout(0, 0, 480, 800);
        assertEquals(1, adapter.getHeaderLayoutCount());
        assertEquals(4, adapter.getItemCount());

        View row = inner.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("b", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.performClick();
        assertEquals(Arrays.asList((Object) "b"), clicked);
    }
}
