// Stand-in for the card-payment SDK token callback; VTBaseTransactionMethod names it as a type only.
package id.co.drarito.android.api.VTInterface;

public interface ITokenCallback {
}
