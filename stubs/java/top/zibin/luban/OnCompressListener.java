// Stand-in for Luban's OnCompressListener (not served): called on the main thread for each image.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
