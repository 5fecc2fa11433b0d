// Stand-in for the AppsFlyer event names the Kotlin screens use, in the style of the literal names
// the Java screens pass (af_add_to_cart, af_search).
package com.appsflyer;

public class AFInAppEventType {
    public static final String COMPLETE_REGISTRATION = "af_complete_registration";
    public static final String PURCHASE = "af_purchase";
}
