// Stand-in for the ad service's SDK, which is not rebuilt here: the sizes a banner may take.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
