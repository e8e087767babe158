package com.dranevex.stdmobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.view.CommonDialog;
import com.zalneren.hawk.Hawk;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import server.HomeFixtures;

/** The upgrade check the home screen starts. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest extends AppTestSupport {

    private static Activity home() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The last dialog shown that is not a request's progress dialog. */
    private static Dialog upgradeDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof CommonDialog) return shown.get(i);
        }
        return null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void forcedUpgradeCannotBeDismissedAndDownloadsTheApk() throws Exception {
        HomeFixtures.versions(server, "1.2.0", "1.1.0");
        Activity main = home();
        Dialog dialog = upgradeDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新的版本1.2.0, 旧版本已经停止服务。请点击确定下载最新版本。", text(dialog, R.id.message));
        assertEquals(View.GONE, dialog.findViewById(R.id.negative).getVisibility());
        dialog.onBackPressed();
        assertTrue(main.isFinishing());

        main = home();
        dialog = upgradeDialog();
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(main.isFinishing());
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(dm);
        assertEquals(1, downloads.getRequestCount());
        Cursor queued = dm.query(new DownloadManager.Query());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals(server.url() + "/files/stdmobile-1.2.0.apk", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().matches(".*/Download/shangtongdai\\d+\\.apk"));

        // When it completes, the package installer opens on it.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle(0);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().startsWith("content://com.dranevex.stdmobile/"));
    }

    @Test
    public void optionalUpgradeIsOfferedAtMostOnceADay() {
        HomeFixtures.versions(server, "1.2.0", "1.0.0");
        home();
        Dialog dialog = upgradeDialog();
        assertEquals("建议您更新至新版本1.2.0, 提升审核速度！", text(dialog, R.id.message));
        assertEquals("取消", text(dialog, R.id.negative));
        dialog.findViewById(R.id.negative).performClick();
        assertFalse(dialog.isShowing());

        home();
        assertSame(dialog, upgradeDialog());
        Hawk.put("LAST_UPGRADE_TIME", System.currentTimeMillis() - 24 * 3600 * 1000L - 1000);
        home();
        assertNotSame(dialog, upgradeDialog());
        assertTrue(upgradeDialog().isShowing());
    }
}
