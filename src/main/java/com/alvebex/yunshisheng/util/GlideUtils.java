/*
 * Loads images into ImageViews through Glide with the application context, first turning relative
 * server paths into full URLs with resolveUrl. The three URL loaders show a placeholder while
 * loading and skip the disk cache; they differ only in the placeholder drawable and in whether
 * fitCenter is applied. The File loader passes the file straight to Glide with no placeholder or
 * cache options.
 */
package com.alvebex.yunshisheng.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.http.HttpManager;
import com.alvebex.yunshisheng.model.GlideApp;

import java.io.File;

public class GlideUtils {
    private GlideUtils() {
    }

    public static void loadImageCenterCrop(String imgUrl, ImageView imageView) {
        // The application context ties the request to the app's lifetime rather than to an
        // Activity or Fragment.
        GlideApp.with(WanLHApp.get())
                .load(resolveUrl(imgUrl))
                .placeholder(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public static void loadImageNormal(String imgUrl, ImageView imageView) {
        GlideApp.with(WanLHApp.get())
                .load(resolveUrl(imgUrl))
                .placeholder(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .into(imageView);
    }

    public static void loadUserHeadNormal(String imgUrl, ImageView imageView) {
        GlideApp.with(WanLHApp.get())
                .load(resolveUrl(imgUrl))
                .placeholder(R.mipmap.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .into(imageView);
    }
    public static void loadImageFromFile(File imgUrl , ImageView imageView){
        Glide.with(WanLHApp.get()).load(imgUrl)
                .into(imageView);

    }


    /**
     * Absolute http or https URLs pass through unchanged; anything else is appended to
     * BASE_IMAGE_URL with a slash added only when missing, e.g. "img/a.png" becomes BASE_IMAGE_URL
     * + "/img/a.png". Null becomes empty text.
     */
    public static String resolveUrl(String imgUrlOffset) {
        if (imgUrlOffset == null) {
            return "";
        } else {
            if (imgUrlOffset.startsWith("http:") || imgUrlOffset.startsWith("https:")) {
                return imgUrlOffset;
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(HttpManager.get().BASE_IMAGE_URL);
                if (imgUrlOffset.startsWith("/")) {
                    stringBuilder.append(imgUrlOffset);
                } else {
                    stringBuilder.append("/").append(imgUrlOffset);
                }
                return stringBuilder.toString();
            }
        }
    }
}
