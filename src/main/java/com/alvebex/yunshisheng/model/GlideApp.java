package com.alvebex.yunshisheng.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * Entry point that yields GlideRequests (hand-written in place of Glide's generated one). Its own
 * retriever builds GlideRequests; it is given the application context so that it never shares
 * Glide's per-activity manager fragments.
 */
public final class GlideApp {
    private static final RequestManagerRetriever RETRIEVER = new RequestManagerRetriever(GlideRequests::new);

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) RETRIEVER.get(context.getApplicationContext());
    }
}
