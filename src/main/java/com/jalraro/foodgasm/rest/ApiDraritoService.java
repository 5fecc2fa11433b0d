package com.jalraro.foodgasm.rest;

import com.jalraro.foodgasm.model.CreditCard;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Card gateway, on the "drarito" Retrofit. The path is relative ("token", no leading "/") so it
 * keeps the "v2/" of the base URL. two_click is omitted when null; secure is always sent.
 */
public interface ApiDraritoService {

    @GET("token")
    Observable<CreditCard> getDraritoToken(@Query("token_id") String tokenId,
                                           @Query("card_cvv") String cvv,
                                           @Query("two_click") Boolean isOneClick,
                                           @Query("client_key") String clientKey,
                                           @Query("gross_amount") String grossAmount,
                                           @Query("secure") boolean isSecure,
                                           @Query("payment_type") String paymentType);
}
