package com.dranevex.stdmobile.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zalneren.hawk.Hawk;

import java.io.File;

/**
 * 合同下载完成：文件按下载地址存入Hawk（再次点击直接打开），并打开该PDF
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    private final long downloadId;
    private final String url;

    public DownloadCompleteReceiver(long downloadId, String url) {
        this.downloadId = downloadId;
        this.url = url;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        context.unregisterReceiver(this);
        File file = downloadedFile(context, downloadId);
        if (file != null) {
            Hawk.put(url, file);
            PdfOpener.openPdf(context, file);
        }
    }

    // The file of a successful download, or null.
    static File downloadedFile(Context context, long id) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        File file = null;
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL) {
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                file = new File(Uri.parse(localUri).getPath());
            }
            cursor.close();
        }
        return file;
    }
}
