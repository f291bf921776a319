// Stand-in for the ImageSelector library's ISCameraConfig (not served).
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISCameraConfig implements Serializable {
    public boolean needCrop;

    public static class Builder {
        private final ISCameraConfig c = new ISCameraConfig();

        public Builder needCrop(boolean needCrop) {
            c.needCrop = needCrop;
            return this;
        }

        public ISCameraConfig build() {
            return c;
        }
    }
}
