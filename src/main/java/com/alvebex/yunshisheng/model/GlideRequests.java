/*
 * Narrows Glide's RequestManager so that every builder it hands out is typed as GlideRequest,
 * which lets callers chain GlideRequest methods without casting. as() is the one place that
 * constructs a GlideRequest. The other as*, load, download and asFile overrides call the base
 * implementation and cast its result, and the cast holds because RequestManager builds its
 * builders through as(). setRequestOptions makes sure the stored options object is a GlideOptions,
 * wrapping any plain RequestOptions.
 */
package com.alvebex.yunshisheng.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
    /**
     * Passes everything straight to RequestManager; the lifecycle decides when this manager
     * pauses, resumes and clears its requests.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle
            lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Merges the given options into the defaults already set; the cast only narrows the type,
        // because the base method returns this same manager.
        return (GlideRequests) super . applyDefaultRequestOptions (requestOptions);
    }

    @NonNull
    @Override
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Replaces the defaults rather than merging into them, and likewise returns this manager.
        return (GlideRequests) super . setDefaultRequestOptions (requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceTypeClass) {
        // Every typed builder is created here; passing this manager and its context ties each
        // request to this manager's lifecycle.
        return new GlideRequest<>(glide, this, resourceTypeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super . asBitmap ();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<GifDrawable> asGif(){
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super . asDrawable ();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
            @Nullable
            Bitmap bitmap) {
        // Each load overload starts a Drawable request through the base class and only narrows its
        // type; a null argument is accepted, as the Nullable annotation shows.
        return (GlideRequest<Drawable>) super . load (bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
            @Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super . load (drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
            @Nullable
            String s) {
        return (GlideRequest<Drawable>) super . load (s);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
            @Nullable
            Uri uri) {
        return (GlideRequest<Drawable>) super . load (uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
            @Nullable
            File file) {
        return (GlideRequest<Drawable>) super . load (file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
            @RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super . load (resourceId);
    }

    @CheckResult
    @Deprecated @Override
    public GlideRequest<Drawable> load(
            @Nullable
            URL url) {
        // This overrides a deprecated base method, so it is marked Deprecated too and has no
        // NonNull annotation, unlike the other overloads.
        return (GlideRequest<Drawable>) super . load (url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
            @Nullable
            byte[] bytes) {
        return (GlideRequest<Drawable>) super . load (bytes);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
            @Nullable Object o) {
        // Catch-all overload for model types that have no dedicated method; the argument's
        // compile-time type decides which overload runs.
        return (GlideRequest<Drawable>) super . load (o);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        // downloadOnly, download and asFile all produce File-typed requests, so callers get a
        // local file instead of a decoded image.
        return (GlideRequest<File>) super . downloadOnly ();
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<File>download(@Nullable Object o) {
        return (GlideRequest<File>) super.download(o);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super . asFile ();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // A GlideOptions instance is passed through as it is, while a plain RequestOptions is
        // copied into a fresh GlideOptions by apply, so the stored options are always a
        // GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super . setRequestOptions (requestOptions);
        } else {
            super . setRequestOptions (new GlideOptions () . apply (requestOptions));
        }
    }
}
