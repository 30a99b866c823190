/*
 * Shared constants: the analytics channel that MyApplication passes to UMConfigure, and the banner
 * and interstitial ad code ids.
 */
package demo;

public class CommonData {


    public static final String CHANNEL = "taptap";
    public static final long TIMTESTAMP = 1600152639;
    public static String AppBannerId = "YOUR_BANNER_CODE_ID";
    public static String AppChaPinId = "YOUR_INTERSTITIAL_CODE_ID";
}
