package com.dranevex.stdmobile.addshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.bean.AccountTokenBean;
import com.dranevex.stdmobile.bean.ShopInfo;
import com.zalneren.hawk.Hawk;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;

/** The steps the credit-limit and add-shop tests share: the home screen's credit cell, list rows, the platform picker. */
public abstract class ShopTestSupport extends AppTestSupport {

    protected Activity main;
    protected Activity credit;

    /** The screens' Rx timers (5 s poll, progress ticks) pass with idle(ms). */
    @Before
    public void timersOnMainLooper() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> AndroidSchedulers.mainThread());
    }

    /** The credit-limit screen, opened from the home screen's credit cell. */
    protected Activity openCredit() {
        if (main == null) {
            main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        }
        row(main.findViewById(R.id.main_recycler), 2).performClick();
        return credit = next(main);
    }

    /** The view at an adapter position of a CoreRecyclerView, laid out tall enough for every row. */
    protected static View row(View list, int position) {
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView layout(View list) {
        RecyclerView inner = (RecyclerView) ((CoreRecyclerView) list).getChildAt(0);
        inner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        inner.layout(0, 0, 480, 4000);
        return inner;
    }

    /** The credit screen's shop row (0 is the first shop). */
    protected View shopRow(int index) {
        return row(credit.findViewById(R.id.recyclerView), index + 1);
    }

    /** Opens the platform picker from the empty view or the footer and picks a platform; the screen it started, if any. */
    protected Activity pick(String name) {
        layout(credit.findViewById(R.id.recyclerView));
        View add = credit.findViewById(R.id.empty_add_shop_btn);
        (add != null ? add : credit.findViewById(R.id.add_shop_btn)).performClick();
        idle(0);
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        List<ShopInfo> shops = ((CoreRecyclerView) list).getAdapter().getData();
        for (ShopInfo shop : shops) {
            if (shop.name.equals(name)) {
                row(list, shops.indexOf(shop)).performClick();
            }
        }
        idle(0);
        Intent started = shadowOf(credit).peekNextStartedActivity();
        return started != null && started.getComponent() == null ? null : next(credit); // null: a permission asked first
    }

    /** The user allows the storage permission the credit screen asked for. */
    protected void allowStorage() {
        ShadowActivity.PermissionsRequest request = shadowOf(credit).getLastRequestedPermission();
        shadowOf(credit).grantPermissions(request.requestedPermissions);
        credit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(0);
    }

    /** The shop tokens kept on the phone. */
    protected static List<AccountTokenBean> kept() {
        return Hawk.get("ACCOUNT_TOKEN");
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** What a page sends: the response's body and its Set-Cookie, as {body, cookie}. */
    protected static String[] fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String[]{new String(in.readAllBytes(), StandardCharsets.UTF_8), c.getHeaderField("Set-Cookie")};
        }
    }
}
