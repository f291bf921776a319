/*
 * Hosts one of three server-side detail pages (house, teacher or article) in a WebView and bridges
 * it to native screens and sharing. onCreate picks the page from the "tag" extra, builds its URL
 * with getUrl from the logged-in user's credentials and the intent's id, and loads it; onResume
 * loads it again on every return. The title bar's share button opens a bottom sheet offering
 * WeChat, QQ or in-app sharing of that same URL. The page calls back through the "app" JavaScript
 * object (ask, look, review, refresh, jumpCar), and those callbacks read fields that getUrl fills
 * in, so getUrl must have run first.
 */
package com.alvebex.yunshisheng.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.Course.CourseListActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.common.http.AppConfig;
import com.alvebex.yunshisheng.emclient.ChatActivity;
import com.alvebex.yunshisheng.mine.CommentActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.ConversationListUserInfo;
import com.alvebex.yunshisheng.util.BaseUIListener;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.util.WechatShareManager;
import com.alvebex.yunshisheng.view.TitleBar;
import com.rey.material.app.BottomSheetDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.List;

public class WebViewDetailActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Refreshed each time getUrl runs; id is then reused by look, review and jumpCar as the organ
     * or user id.
     */
    String token, phone, role, id;

    /**
     * Also filled by getUrl from the intent, and forwarded by look and review.
     */
    String head_pic; //头像

    Tencent mTencent;

    private IWXAPI mWXApi;

    WechatShareManager mShareManager;

    /**
     * tag selects the page, shareType is its code for the in-app share list, and title and content
     * become the share card's title and summary.
     */
    String tag, imgUrl, title, content, shareType;

    ConversationListUserInfo userInfo;
    String nickname;

    /**
     * teacherPhone is only set when getUrl runs with the TEACHER_DETAILS tag, and ask() uses it as
     * the chat partner; mid goes to the in-app share list and organPhone to the course list.
     */
    String teacherPhone,mid,organPhone;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_detail);
        ButterKnife.bind(this);


        tag = getIntent().getStringExtra("tag");
        // A missing tag falls back to the article page, so getUrl's switch never receives null and
        // shareType becomes "3".
        if (tag == null) tag = "ARTICLE_DETAILS";

        if (TextUtils.equals("HOUSE_DETAILS", tag)) {
            shareType = "1";
        } else if (TextUtils.equals("TEACHER_DETAILS", tag)) {
            shareType = "2";
        } else {
            shareType = "3";
        }


        /**
         * 网页分享所需参数
         */
        title = getIntent().getStringExtra("title");
        imgUrl = getIntent().getStringExtra("imgUrl");
        content = getIntent().getStringExtra("content");
        nickname = getIntent().getStringExtra("nickname");
        organPhone = getIntent().getStringExtra("organPhone");
        mid = getIntent().getStringExtra("mid");
        // mid falls back to the plain "id" extra when the caller passes no separate mid.
        if (mid == null) mid = getIntent().getStringExtra("id");


        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

        titleBar.setRightImage(R.mipmap.ic_share);

        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LayoutInflater inflater = (LayoutInflater) getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE); // 调用系统服务
                final View contentView = inflater.inflate(R.layout.dialog_share_layout, null);

                LinearLayout shareWx = (LinearLayout) contentView.findViewById(R.id.share_wx_ll);
                LinearLayout shareWxSquare = (LinearLayout) contentView.findViewById(R.id.share_wx_square_ll);
                LinearLayout shareQq = (LinearLayout) contentView.findViewById(R.id.share_qq_ll);
                LinearLayout shareStudy = (LinearLayout) contentView.findViewById(R.id.share_study_square_ll);
                TextView dialogTv = (TextView) contentView.findViewById(R.id.dialog_share_layout_tv);


                // The WeChat API object is created on the first share tap and reused afterwards,
                // while registerApp is repeated on every tap.
                if (mWXApi == null) {
                    mWXApi = WXAPIFactory.createWXAPI(WebViewDetailActivity.this, "YOUR_WECHAT_APP_ID", true);
                }
                mWXApi.registerApp("YOUR_WECHAT_APP_ID");

                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                final int width = size.x;
                final int heightPixels = size.y;

                final BottomSheetDialog bottomInterPasswordDialog = new BottomSheetDialog(WebViewDetailActivity.this);
                // The sheet takes a third of the screen height, e.g. 640 px on a display 1920 px
                // tall.
                bottomInterPasswordDialog.contentView(contentView).heightParam(heightPixels / 3).cancelable(true).show();

                shareWx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without the WeChat client only a toast is shown and the sheet stays
                        // open.
                        if (isWeixinAvilible(WebViewDetailActivity.this)) {
                            mShareManager = new WechatShareManager(WebViewDetailActivity.this);
                            WechatShareManager.ShareContentWebpage contentWebpage = mShareManager
                                    .getShareContentWebpag(title, content, getUrl(tag), R.mipmap.ic_launcher);
                            // Each tap builds a fresh share manager; the card links to the same
                            // URL that getUrl builds for the WebView.
                            mShareManager.shareByWebchat(contentWebpage, 0);
                            bottomInterPasswordDialog.dismiss();
                        } else {
                            Toast.makeText(WebViewDetailActivity.this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                shareWxSquare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isWeixinAvilible(WebViewDetailActivity.this)) {
                            mShareManager = new WechatShareManager(WebViewDetailActivity.this);
                            WechatShareManager.ShareContentWebpage contentWebpage = mShareManager
                                    .getShareContentWebpag(title, content, getUrl(tag), R.mipmap.ic_launcher);
                            // Same flow as the WeChat option above, but passes 1 to shareByWebchat
                            // instead of 0.
                            mShareManager.shareByWebchat(contentWebpage, 1);
                            bottomInterPasswordDialog.dismiss();
                        } else {
                            Toast.makeText(WebViewDetailActivity.this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                shareQq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isQQClientAvailable(WebViewDetailActivity.this)) {

                            Bundle params = new Bundle();
                            params.putInt("req_type", 1);
                            params.putString("title", title);
                            params.putString("summary", content);
                            params.putString("targetUrl", getUrl(tag));
                            params.putString("appName", "鸿鹄志");
                            // BaseUIListener receives the QQ result, which reaches it through
                            // onActivityResult below.
                            mTencent.shareToQQ(WebViewDetailActivity.this, params, new BaseUIListener(WebViewDetailActivity.this));
                            bottomInterPasswordDialog.dismiss();
                        } else {
                            Toast.makeText(WebViewDetailActivity.this, "您还没有安装QQ，请先安装QQ客户端", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                dialogTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomInterPasswordDialog.dismiss();
                    }
                });

                shareStudy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // In-app sharing needs no client check; the list screen receives shareType
                        // and mid.
                        startActivity(new Intent(WebViewDetailActivity.this, SelectShareListActivity.class).putExtra("shareType",shareType).putExtra("mid",mid));

                        bottomInterPasswordDialog.dismiss();
                    }
                });

            }
        });

        WebSettings webSettings = webview.getSettings();

        // JavaScript must be on for the "app" bridge and for the androidCallBack call made when
        // each page finishes loading.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, HTTP resources inside an HTTPS page are allowed to load; older
            // versions keep their default behaviour.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Fixes text scaling at 100% so the system font size setting does not enlarge the page
        // text.
        webSettings.setTextZoom(100);
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true

        // Exposes this activity to page scripts as window.app; on API 17 and later only methods
        // marked @JavascriptInterface are callable.
        webview.addJavascriptInterface(this, "app");
        webview.setWebChromeClient(new WebChromeClient());
        String startUrl = getIntent().getStringExtra("url");
        // An explicit "url" extra is loaded only when its host matches one of the three detail
        // pages, and the getUrl load further down follows it.
        if (isAppUrl(startUrl)) {
            webview.loadUrl(startUrl);
        }

        webview.getSettings().setDomStorageEnabled(true);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are handed to the dialer through ACTION_VIEW.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (isAppUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有可打开该链接的应用
                    }
                }
                // Returning true tells the WebView the URL was dealt with here, so it does not
                // load it itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //每次加载完成更新标题
                titleBar.setTitle(view.getTitle());
                // Calls the page's androidCallBack() function after every finished load, including
                // the reloads made in onResume.
                webview.loadUrl("javascript:androidCallBack()");
            }
        });

        // Each setWebChromeClient call replaces the previous client, so this one and the one above
        // are superseded by the geolocation client set below.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);

            }
        });

        // onResume, which follows onCreate, loads this same URL again, so the page is refreshed
        // whenever the user comes back to it.
        webview.loadUrl(getUrl(tag));
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {

                // Location is granted only to origins whose host matches one of the detail pages;
                // the false last argument means the grant is not remembered, so the check runs on
                // each request.
                callback.invoke(origin, isAppUrl(origin), false);

                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    /**
     * 判断是否安装QQ
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package for either QQ package name, ignoring case; a null list
        // counts as not installed.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否安装微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // Same scan as isQQClientAvailable, but for the single WeChat package name with an exact,
        // case-sensitive match.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the QQ SDK so the listener passed to shareToQQ receives its
        // outcome.
        mTencent.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compares only the URL's host with the host of each AppConfig page URL, ignoring case;
     * scheme, port and path are not checked. Null URLs and URLs without a host, such as tel: or
     * javascript: links, give false.
     */
    private boolean isAppUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String[] pages = {AppConfig.HOUSE_DETAILS, AppConfig.TEACHER_DETAILS, AppConfig.ARTICLE_DETAILS};
        for (String page : pages) {
            if (host.equalsIgnoreCase(Uri.parse(page).getHost())) {
                return true;
            }
        }
        return false;
    }

    private String buildTransaction(final String type) {
        // For example type "webpage" at 1500000000000 ms gives "webpage1500000000000"; a null type
        // gives just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds the page address from an AppConfig base plus query parameters and, as a side effect,
     * refreshes token, phone, role, id and head_pic (and teacherPhone on teacher pages) for the
     * JavaScript callbacks. For example tag "ARTICLE_DETAILS" with id 42 gives ARTICLE_DETAILS +
     * "?TOKEN=…&phone=…&role=…&id=42".
     */
    private String getUrl(String tag) {
        token = WanLHApp.get().getTOKEN();
        phone = WanLHApp.get().getPhone();
        role = WanLHApp.get().getRole();
        String lat = WanLHApp.get().getLat();
        String lon = WanLHApp.get().getLon();
        String url = "";
        id = getIntent().getStringExtra("id");
        head_pic = getIntent().getStringExtra("head_pic");

        switch (tag) {
            case "HOUSE_DETAILS":
                // Only the house page also carries the user's latitude and longitude; a tag
                // outside the three cases leaves url empty.
                url = AppConfig.HOUSE_DETAILS + "?TOKEN=" + token + "&phone=" + phone + "&role=" + role + "&id=" + id + "&lat=" + lat + "&lon=" + lon;
                break;
            case "TEACHER_DETAILS":
                teacherPhone =  getIntent().getStringExtra("teacherPhone");
                url = AppConfig.TEACHER_DETAILS + "?TOKEN=" + token + "&phone=" + phone + "&role=" + role + "&id=" + id;
                break;
            case "ARTICLE_DETAILS":
                url = AppConfig.ARTICLE_DETAILS + "?TOKEN=" + token + "&phone=" + phone + "&role=" + role + "&id=" + id;
                break;
        }
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * h5 返回页面
         */
        webview.loadUrl(getUrl(tag));
    }

    @android.webkit.JavascriptInterface
    public void ask() {
        // Called from page script on the WebView's bridge thread; it fetches the chat profile for
        // teacherPhone, then opens ChatActivity with that teacher's nickname and resolved avatar
        // plus the user's own avatar.
        getHttpService().center(teacherPhone).compose(apply()).subscribe(new BaseSubscriber<BasicModel<ConversationListUserInfo>>() {
            @Override
            protected void onDoNext(BasicModel<ConversationListUserInfo> model) {
                startActivity(new Intent(WebViewDetailActivity.this, ChatActivity.class).putExtra("chatType", 1)
                        .putExtra("toName", model.getData().getNickname())
                        .putExtra("toImg", GlideUtils.resolveUrl(model.getData().getHead_pic()))
                        .putExtra("userImg", WanLHApp.get().getHead_pic())
                        .putExtra("userId", teacherPhone));
            }
        });
    }

    @android.webkit.JavascriptInterface
    public void look() {
        // Opens the organ's course list for the id and avatar that getUrl last read from the
        // intent.
        startActivity(new Intent(this, CourseListActivity.class).putExtra("type", "organ").putExtra("organ_id", id).putExtra("head_pic", head_pic).putExtra("organPhone",organPhone));
    }

    @android.webkit.JavascriptInterface
    public void review() {
        // Opens the organ comment screen with the same id and avatar as look().
        startActivity(new Intent(this, CommentActivity.class).putExtra("type", "organ").putExtra("organ_id", id).putExtra("head_pic", head_pic));
    }

    /**
     * 如果回调方法，被js执行了，表示朋友关系改变，发送对应的页面刷新广播
     *
     * @param msg 这个是调用者js传递的参数
     */
    @JavascriptInterface
    public void refresh(final String msg) {
        // Bridge calls arrive off the main thread, so the toast and broadcast are posted to the UI
        // thread; receivers registered for "action.refreshFriend" get the broadcast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WebViewDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction("action.refreshFriend");
                sendBroadcast(intent);
            }
        });
    }

    /**
     * 弹出提示，点击后跳转选择需求页
     */
    @JavascriptInterface
    public void jumpCar() {
        // Posted to the UI thread like refresh; shows a third-of-screen bottom sheet whose text,
        // when tapped, opens ChooseDemandActivity with id passed as uid.
        runOnUiThread(() -> {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE); // 调用系统服务
        final View contentView = inflater.inflate(R.layout.hint_message_hint_popup_layout, null);

        TextView popupTv = (TextView) contentView.findViewById(R.id.hint_message_hint_popup_layout_tv);


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int width = size.x;
        final int heightPixels = size.y;

        final BottomSheetDialog bottomInterPasswordDialog = new BottomSheetDialog(WebViewDetailActivity.this);
        bottomInterPasswordDialog.contentView(contentView).heightParam(heightPixels / 3).cancelable(true).show();

        popupTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(WebViewDetailActivity.this, ChooseDemandActivity.class).putExtra("uid",id));
                bottomInterPasswordDialog.dismiss();
            }
        });
        });
    }
}
