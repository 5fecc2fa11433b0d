/*
 * Declares a Retrofit 2 interface that returns RxJava 1 Observables instead of taking callbacks;
 * no request is made until the returned Observable is subscribed. It repeats part of ApiService's
 * sign-in, profile, phone, order, card and wallet calls under an /api/v1 prefix, and adds delivery
 * fleet, price estimation, further payment and refund calls. No method declares an access_token
 * parameter.
 */
package com.jalraro.foodgasm.rest;

import com.jalraro.foodgasm.data.model.ResponsePriceEstimation;
import com.jalraro.foodgasm.data.model.DraritoStatus;
import com.jalraro.foodgasm.data.model.fleet.ChatDriver;
import com.jalraro.foodgasm.data.model.fleet.MessageFleet;
import com.jalraro.foodgasm.data.model.fleet.OrderFleet;
import com.jalraro.foodgasm.data.model.fleet.PostFleet;
import com.jalraro.foodgasm.data.model.fleet.PostMessage;
import com.jalraro.foodgasm.data.model.fleet.PostRetryDelivery;
import com.jalraro.foodgasm.data.model.fleet.location;
import com.jalraro.foodgasm.data.model.gopay.PostGopay;
import com.jalraro.foodgasm.data.model.grab.GrabResponse;
import com.jalraro.foodgasm.data.model.grab.PostLocation;
import com.jalraro.foodgasm.data.model.grab.Response;
import com.jalraro.foodgasm.data.model.tcash.ResponseTcash;
import com.jalraro.foodgasm.data.response_gopay.ResponseGopay;
import com.jalraro.foodgasm.model.AccessToken;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.CreditCard;
import com.jalraro.foodgasm.model.CreditCardOrder;
import com.jalraro.foodgasm.model.DokuWallet;
import com.jalraro.foodgasm.model.DokuWalletBalance;
import com.jalraro.foodgasm.model.DokuWalletBalanceResponse;
import com.jalraro.foodgasm.model.DokuWalletResponse;
import com.jalraro.foodgasm.model.EcashBalance;
import com.jalraro.foodgasm.model.EcashPayment;
import com.jalraro.foodgasm.model.EcashPaymentModel;
import com.jalraro.foodgasm.model.KasproBalance;
import com.jalraro.foodgasm.model.KasproBalanceResponse;
import com.jalraro.foodgasm.model.Order;
import com.jalraro.foodgasm.model.OrderDetail;
import com.jalraro.foodgasm.model.PatchOrder;
import com.jalraro.foodgasm.model.Payment;
import com.jalraro.foodgasm.model.PostLogin;
import com.jalraro.foodgasm.model.PostPayment;
import com.jalraro.foodgasm.model.PostRegister;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.model.Register;
import com.jalraro.foodgasm.model.ReqPhoneVerify;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths starting with a slash resolve against the root of the base URL's host in Retrofit 2, so
 * any path on the base URL is replaced.
 */
public interface ApiV2Service {

    @POST("/api/v1/login")
    Observable<AccessToken> login(@Body @NotNull PostLogin postLogin);

    @POST("/api/v1/register")
    Observable<Register> postRegister(@Body PostRegister input);

    @PUT("/api/v1/user")
    Observable<ApiResponse<Profile>> putProfile(@Body PostRegister input);

    @GET("/api/v1/verification/phone")
    Observable<ApiResponse<ReqPhoneVerify>> getPhoneVerification(@Query("to") String phone);

    /**
     * Posts to the /check sub-path, unlike ApiService's postPhoneVerify, which posts to
     * /verification/phone itself.
     */
    @POST("/api/v1/verification/phone/check")
    Observable<ApiResponse> postPhoneVerification(@Body ReqPhoneVerify reqphoneverify);


    /**
     * /api/v1/fleethub is posted by postChatDriver, postRetryDelivery, postFleetHub and
     * getChatDriver, each with its own body type and each reading its own response type.
     */
    @POST("/api/v1/fleethub")
    Observable<ApiResponse<MessageFleet>> postChatDriver(@Body PostMessage posttoDriver);

    /**
     * Sends a location body and reads a ResponsePriceEstimation with no ApiResponse wrapper.
     */
    @POST("/api/v1/delivery/pricing")
    Observable<ResponsePriceEstimation> getPriceEstimation(@Body location input );

    /**
     * postCreateOrderGrab sends the same OrderFleet body. Only the last path segment differs,
     * fleet versus grab.
     */
    @POST("/api/v1/delivery/{order_id}/fleet")
    Observable<ApiResponse<OrderFleet>> postCreateOrderFleet(@Path("order_id") String order_id,
                                                  @Body OrderFleet input);

    @POST("/api/v1/fleethub")
    Observable<ApiResponse> postRetryDelivery(@Body PostRetryDelivery input);

    @POST("/api/v1/delivery/{order_id}/grab")
    Observable<ApiResponse<OrderFleet>> postCreateOrderGrab(@Path("order_id")String order_id,
                                                            @Body OrderFleet input);

    /**
     * This path has no leading slash, so it resolves relative to the base URL. It matches the
     * other /api/v1 paths only when the base URL's path is just /. getStatusGrab sends the
     * identical request and reads it as a GrabResponse instead.
     */
    @POST("api/v1/grab")
    Observable<Response> getPrice(
            @Body PostLocation postLocation
    );

    @POST("api/v1/grab")
    Observable<GrabResponse> getStatusGrab(
            @Body PostLocation postLocation
    );

    @POST("/api/v1/fleethub")
    Observable<ApiResponse<OrderFleet>> postFleetHub(@Body PostFleet postFleet);

    @POST("/api/v1/fleethub")
    Observable<ApiResponseList<MessageFleet>> getChatDriver(@Body ChatDriver input );

    /**
     * The order id is in the path, and the detail comes back wrapped in ApiResponse.
     */
    @GET("/api/v1/order/{id}")
    Observable<ApiResponse<OrderDetail>> getOrderDetail(@Path("id") String orderId);

    @GET("/api/v1/creditcard/{creditcard_id}")
    Observable<ApiResponse<CreditCardOrder>> getCreditCardToken(@Path("creditcard_id") String creditcardId);

    /**
     * Same queries as ApiService.getDraritoToken: two_click is dropped when null, while secure is
     * always sent.
     */
    @GET("/api/v1/token")
    Observable<CreditCard> getDraritoToken(@Query("token_id") String tokenId,
                           @Query("card_cvv") String cvv,
                           @Query("two_click") Boolean isOneClick,
                           @Query("client_key") String clientKey,
                           @Query("gross_amount") String grossAmount,
                           @Query("secure") boolean isSecure,
                           @Query("payment_type") String paymentType);

    @POST("/api/v1/dokuhub")
    Observable<ApiResponse<DokuWalletBalanceResponse>> postBalanceDokuWallet(@Body DokuWalletBalance input);

    @POST("/api/v1/kasprohub/balance")
    Observable<ApiResponse<KasproBalanceResponse>> postKasproBalance(@Body KasproBalance input);

    @POST("/api/v1/ecashhub/balanceInquiry")
    Observable<ApiResponse> postBalanceEcash(@Body EcashBalance input);


    @POST("/api/v1/payment/withdokuwl/{orderId}")
    Observable<ApiResponse<DokuWalletResponse>> postPayDokuWallet(@Path("orderId") String orderId,
                                                                  @Body DokuWallet input);

    @GET("/api/v1/order/state/{orderId}")
    Observable<ApiResponse<DraritoStatus>> getStatusDrarito(@Path("orderId") String orderId);

    /**
     * POST with no body. The phone goes as a query and the order id fills the path.
     */
    @POST("/api/v1/payment/withkaspro/{orderId}")
    Observable<ApiResponse> postPayKaspro(@Path("orderId") String orderId, @Query("phone") String phone);

    @POST("/api/v1/payment/withecash/{orderId}")
    Observable<ApiResponse<EcashPaymentModel>> postPaymentEcash(@Path("orderId") String orderId,
                                                                @Body EcashPayment input);

    /**
     * No body is sent, so the order id in the path is the only input.
     */
    @POST("/api/v1/payment/withtcash/{order_id}")
    Observable<ApiResponse<ResponseTcash>> postPaymentTcash(@Path("order_id") String orderId);

    /**
     * Unlike the other payment calls here, the order is not in the path; everything is sent in the
     * PostGopay body.
     */
    @POST("/api/v1/payment/gopay")
    Observable<ApiResponse<ResponseGopay>> postPaymentGopay(@Body PostGopay input);

    @POST("/api/v1/order/{id}")
    Observable<ApiResponse<Payment>> postDraritoPayment(@Path("id") String id,
                                                          @Body PostPayment input);

    /**
     * The reply is a bare Order, as in ApiService.patchOrder.
     */
    @PATCH("/api/v1/order/{id}")
    Observable<Order> patchOrder(@Path("id") String id,
                                 @Body PatchOrder body);

    /**
     * No body is sent, so the order id alone selects what is refunded.
     */
    @POST("/api/v1/order/{order_id}/refund")
    Observable<ApiResponse> postRefund(@Path("order_id") String order_id);

}
