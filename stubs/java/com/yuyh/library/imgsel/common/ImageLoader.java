// Stand-in for the ImageSelector library's ImageLoader (not served): the app draws the picker's thumbnails through it.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
