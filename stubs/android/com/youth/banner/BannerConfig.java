// Stands in for banner 1.4's BannerConfig: the indicator style and gravity values.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    /**
     * Only these two of banner's indicator and gravity constants are defined in this stub.
     */
    public static final int CENTER = 6;
}
