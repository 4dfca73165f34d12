// Stand-in for the StartApp SDK, which no reachable registry serves: an ad that is never filled.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
