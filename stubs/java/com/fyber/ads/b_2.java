// Stand-in for Fyber's ad formats (com.fyber.ads.AdFormat, named b_2 where the code reads it).
package com.fyber.ads;

public enum b_2 {
    OFFER_WALL, REWARDED_VIDEO, INTERSTITIAL, BANNER
}
