/*
 * Asks the system to show a local PDF file in another app, and shows a toast when no app can
 * handle the request.
 */
package com.dranevex.stdmobile.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

public class PdfOpener {

    public static void openPdf(Context mContext, File pdfFile) {
        try {
            Intent intentPdf = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName(), pdfFile);
                intentPdf.setDataAndType(contentUri, "application/pdf");
                intentPdf.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                List <ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intentPdf, PackageManager.MATCH_DEFAULT_ONLY);

                // Each activity that can handle the view intent gets read and write access to the
                // content Uri, so whichever one the user picks can open the file.
                for (ResolveInfo resolveInfo : resInfoList)
                    mContext.grantUriPermission(resolveInfo.activityInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
            } else {
                intentPdf.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
                intentPdf.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
            mContext.startActivity(intentPdf);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showToast(mContext, "没有找到能打开PDF格式文件的应用");
        }
    }
}
