// Stand-in for Facebook Audience Network (not served here): no ad server, every load answers onError with no fill on the main looper.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
