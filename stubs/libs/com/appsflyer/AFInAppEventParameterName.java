// Stand-in for the AppsFlyer event parameter names the app uses. Values follow the "af_" keys
// that the Java screens put by hand (af_content, af_price, af_currency).
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String CONTENT = "af_content";
    public static final String PRICE = "af_price";
    public static final String CURRENCY = "af_currency";
    public static final String REVENUE = "af_revenue";
    public static final String PAYMENT_INFO_AVAILABLE = "af_payment_info_available";
}
