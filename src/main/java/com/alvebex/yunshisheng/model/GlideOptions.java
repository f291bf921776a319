package com.alvebex.yunshisheng.model;

import com.bumptech.glide.request.RequestOptions;

/** The RequestOptions type GlideRequests keeps (hand-written in place of Glide's generated one). */
public final class GlideOptions extends RequestOptions {
}
