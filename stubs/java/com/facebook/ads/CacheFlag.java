// Stand-in for the ad service's SDK, which is not rebuilt here: what an ad may cache.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
