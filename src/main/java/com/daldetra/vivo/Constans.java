/*
 * Holds shared static configuration read by the other classes: vivo account identifiers, ad
 * position IDs, the order endpoint URL, and BackgroundIndex, which showNativeAd overwrites at
 * runtime.
 */
package com.daldetra.vivo;

public class Constans
{
    public static String VIVO_APPID = "YOUR_VIVO_APP_ID";
    public static String VIVO_CPID = "YOUR_VIVO_CP_ID";
    public static String VIVO_APPKEY= "YOUR_VIVO_APP_KEY";

    public static String SPLASH_POSITION_ID = "YOUR_SPLASH_POSITION_ID";
    public static String VIVO_BANNER_ID = "YOUR_VIVO_BANNER_ID";
    public static String VIVO_INTERSTIAL_ID = "";
    public static String VIVO_NATIVE_ID = "YOUR_VIVO_NATIVE_ID";

    public static String VIVO_ORDER_URL = "https://pay.vivo.com.cn/vivoPay/getVivoOrderNum";

    public static int BackgroundIndex = 1;
}
