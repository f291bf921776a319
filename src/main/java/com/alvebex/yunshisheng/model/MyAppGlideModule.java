/*
 * Empty AppGlideModule subclass; it changes no Glide settings and registers no components.
 */
package com.alvebex.yunshisheng.model;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
