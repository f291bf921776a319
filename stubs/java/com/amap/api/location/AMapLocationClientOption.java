// Stand-in for AMap's location SDK AMapLocationClientOption (not served): how a client locates.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {Hight_Accuracy}

    public enum AMapLocationPurpose {SignIn}

    boolean needAddress;
    boolean onceLocation;

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** Both GPS and network fixes are always used, whatever the mode. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** A sign-in purpose asks for one fix. */
    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        onceLocation = true;
        return this;
    }
}
