/*
 * Callback run when the ad config step finishes, whether it succeeded or failed.
 */
package com.selnelia.coldasyousong.ads;

public interface AdsLoadListener {
    public void onConfigLoaded();
}
