/*
 * Looks up a user's display info by phone number with a blocking HTTP GET, then parses the JSON
 * reply with Gson into TcenterInfo and returns its data. The request runs on a one-thread
 * executor, but the caller waits on the Future, so the calling thread still blocks until the reply
 * arrives. When the reply has no data, a default entry is built instead, with a fixed avatar URL
 * and the phone as nickname.
 */
package com.alvebex.yunshisheng.util;

import com.google.gson.Gson;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.model.ConversationListUserInfo;
import com.alvebex.yunshisheng.model.TcenterInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LoaeUserListName extends BaseActivity {

    /**
     * Holds the result of the latest call and is reset to null at the start of each call.
     */
    ConversationListUserInfo userInfo;

    public ConversationListUserInfo getSyncBusiness(final String phone) {
        userInfo = null;

        try {
            Callable call = new Callable<String>() {
                public String call() throws Exception {
                    // The server base comes from the yunshisheng.server system property, with a
                    // built-in default when it is unset; the phone is URL-encoded as UTF-8.
                    URL url = new URL(System.getProperty("yunshisheng.server", "http://api.example") + "/public/api/home/tCenter?phone="
                            + URLEncoder.encode(String.valueOf(phone), "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                    //使用输入流
                    conn.setDoInput(true);
                    //所使用的服务器请求方式
                    conn.setRequestMethod("GET");
                    //进行连接
                    conn.connect();
                    //获取服务器端返回的资料(InputStream)
                    InputStream in = conn.getInputStream();
                    try {

                    BufferedReader r = new BufferedReader(new InputStreamReader(in, "utf8"));
                    StringBuilder stringBuilder = new StringBuilder();
                    String readLine = null;

                    // readLine strips line breaks, so a multi-line body is joined into one line
                    // before parsing.
                    while ((readLine = r.readLine()) != null) {
                        stringBuilder.append(readLine);
                    }
                    return stringBuilder.toString();
                    } finally {
                        in.close();
                    }
                    } finally {
                        conn.disconnect();
                    }
                }
            };
            ExecutorService executor = Executors.newFixedThreadPool(1);
            Future<String> future = executor.submit(call);
            // shutdown lets the submitted task finish but accepts no new work, so the pool's
            // thread ends after this one request.
            executor.shutdown();
            String data = future.get();
            TcenterInfo tcenterInfo = new Gson().fromJson(data, TcenterInfo.class);
            if (tcenterInfo.getData() == null) {
                userInfo = new ConversationListUserInfo();
                userInfo.setHead_pic(System.getProperty("yunshisheng.server", "http://203.0.113.10:8888") + "/vtm/8ab3bdf156e3e63d0156e43bb86a0006/rxhf12926/1485158266332197170.png_thum");
                userInfo.setNickname(phone);
                tcenterInfo.setData(userInfo);
            } else {
                userInfo = tcenterInfo.getData();
            }
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new RuntimeException("网络访问错误");

    }
}
