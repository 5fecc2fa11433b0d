// Stand-in for the card-payment SDK token, the body type of VTBaseTransactionMethod.GetToken.
package id.co.drarito.android.api.VTModel;

public class VTToken {
}
