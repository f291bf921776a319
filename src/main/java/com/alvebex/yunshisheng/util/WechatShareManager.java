/*
 * Builds WeChat open SDK share requests for a web page link. The constructor creates and registers
 * an IWXAPI once per instance. getShareContentWebpag packs title, content, url and icon into a
 * ShareContentWebpage. shareByWebchat turns that into a WXMediaMessage with a scaled thumbnail and
 * sends it to chat or moments.
 */
package com.alvebex.yunshisheng.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares a web page link to WeChat. */
public class WechatShareManager {
    private static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Thumbnail edge in pixels. The icon is scaled to 150 by 150 whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private final Context mContext;
    private final IWXAPI mWXApi;

    public WechatShareManager(Context context) {
        mContext = context;
        mWXApi = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID, true);
        mWXApi.registerApp(WEIXIN_APP_ID);
    }

    /** icon: a drawable/mipmap used as the thumbnail. */
    public ShareContentWebpage getShareContentWebpag(String title, String content, String url, int icon) {
        return new ShareContentWebpage(title, content, url, icon);
    }

    /** scene 0 = chat (会话), 1 = moments (朋友圈). */
    public void shareByWebchat(ShareContentWebpage shareContent, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(shareContent.url));
        msg.title = shareContent.title;
        msg.description = shareContent.content;
        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), shareContent.icon);
        // decodeResource returns null for a missing or non-bitmap resource, such as a vector
        // drawable. The message is then sent without a thumbnail.
        if (icon != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current-time suffix gives each request its own transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1, including 0 or an unexpected value, is sent as a chat share.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }

    public static class ShareContentWebpage {
        final String title;
        final String content;
        final String url;
        final int icon;

        ShareContentWebpage(String title, String content, String url, int icon) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.icon = icon;
        }
    }
}
