// Stand-in for the card-payment SDK transaction; VTBaseTransactionMethod names it as a type only.
package id.co.drarito.android.api.VTModel;

public class VTBaseTransaction {
}
