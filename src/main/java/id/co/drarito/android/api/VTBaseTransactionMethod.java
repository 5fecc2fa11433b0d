package id.co.drarito.android.api;

import id.co.drarito.android.api.VTInterface.ITokenCallback;
import id.co.drarito.android.api.VTModel.VTBaseTransaction;
import id.co.drarito.android.api.VTModel.VTToken;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * Base class for transaction methods operating on a
 * {@link VTBaseTransaction}.<br/>
 */
public abstract class VTBaseTransactionMethod {

    /**
     * Subclasses read this directly; it is null until assigned.
     */
    protected VTBaseTransaction transaction;

    public VTBaseTransaction getTransaction() {
        return transaction;
    }

    /**
     * Accepts null and replaces any earlier transaction.
     */
    public void setTransaction(VTBaseTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Retrofit interface: doGetToken sends GET /token with each map entry as a query parameter,
     * and because it returns VTToken directly, the request blocks the calling thread.
     */
    public interface GetToken {
        @GET("/token")
        VTToken doGetToken(@QueryMap Map<String, String> getTokenParams);
    }

    /**
     * Get Token.
     *
     * @param callback : handler for the returned token.
     */
    public abstract void getToken(final ITokenCallback callback);

    /**
     * Charge the payment.
     */
    public abstract void charge();

    /**
     * (Pre)authorize the payment.
     */
    public abstract void preAuthorize();

    /**
     * Capture the authorized payment.
     */
    public abstract void capture();
    
}
