/*
 * Shares a web page link through the WeChat open SDK. A lazily created singleton registers the app
 * with an IWXAPI, and shareWebpage builds a webpage message with a title, description and
 * thumbnail. The message is tagged with a transaction string and sent to the chosen scene. The
 * Base64 variant decodes the thumbnail from text first.
 */
package com.dranevex.stdmobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.mvpframe.utils.ImageUtils;
import com.dranevex.stdmobile.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享工具
 */
public class WechatShare {
    private static volatile WechatShare instance = null;
    private IWXAPI api;
    private Context context = null;

    /**
     * The constructor keeps the given context for loading the default icon. Through getInstance
     * only the first context passed is ever kept.
     */
    public WechatShare(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Double-checked locking on the volatile field builds the instance once, even when several
     * threads call this at the same time.
     */
    public static WechatShare getInstance(Context context) {
        if (instance == null) {
            synchronized (WechatShare.class) {
                if (instance == null) {
                    instance = new WechatShare(context);
                }
            }
        }
        return instance;
    }

    public void shareWebpage(int shareScene, String url, String title, String content, Bitmap imageData) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // With no image supplied, the launcher icon is the thumbnail. Any exception while building
        // or sending is printed, and the share is dropped.
        try {
            msg.setThumbImage(imageData == null ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher) : imageData);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = shareScene;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildTransaction(final String type) {
        // The type plus the current milliseconds, so two requests in the same millisecond get the
        // same tag.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareWebpageWithBase64(int shareScene, String url, String title, String content, String base64) {
        // The first 22 characters are dropped before decoding. A shorter or null string throws
        // here, outside shareWebpage's try block.
        this.shareWebpage(shareScene, url, title, content, ImageUtils.base64ToBitmap(base64.substring(22)));
    }
}
