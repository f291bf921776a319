// Stand-in for the okhttp3 LogInterceptor library (not served): logs each request and its response with android.util.Log.
package com.parkingwang.okhttp3.LogInterceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        String sent = "";
        if (body != null) {
            MediaType type = body.contentType();
            if (type != null && "multipart".equals(type.type())) sent = type + ", " + body.contentLength() + " bytes";
            else {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                sent = buffer.readUtf8();
            }
        }
        Log.d(TAG, request.method() + " " + request.url() + "\n" + request.headers() + sent);
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.e(TAG, "<-- " + request.url() + " failed: " + e);
            throw e;
        }
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)\n"
                + response.peekBody(64 * 1024).string());
        return response;
    }
}
