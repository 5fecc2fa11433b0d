// Stand-in for the card-payment SDK settings that the payment screens set before asking for a token.
package id.co.drarito.android.api.VTUtil;

public class VTConfig {
    public static boolean VT_IsProduction;
    public static String CLIENT_KEY;
}
