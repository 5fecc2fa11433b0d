/*
 * Declares the Retrofit 1 interface that the app's requests to its REST backend go through: each
 * method is one HTTP call, with its path, query values, headers and JSON body set by annotations,
 * and its result or error handed to the Callback passed last. Calls that need a signed-in user
 * pass the session token as an access_token query parameter. The calls cover sign-in and
 * registration, profile, restaurants, menus, comments, promos, deals, orders, credit cards and
 * several wallet and payment flows. Several paths are shared by more than one method, which then
 * differ only in HTTP verb, body type or response type.
 */
package com.jalraro.foodgasm.rest;

import com.jalraro.foodgasm.data.model.DraritoStatus;
import com.jalraro.foodgasm.model.AccessToken;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.ApiResponseList;
import com.jalraro.foodgasm.model.AppVersion;
import com.jalraro.foodgasm.model.Category;
import com.jalraro.foodgasm.model.ChangePassword;
import com.jalraro.foodgasm.model.Comment;
import com.jalraro.foodgasm.model.CommentDetail;
import com.jalraro.foodgasm.model.CreditCard;
import com.jalraro.foodgasm.model.CreditCardOrder;
import com.jalraro.foodgasm.model.Deals;
import com.jalraro.foodgasm.model.DealsDetail;
import com.jalraro.foodgasm.model.DirectPay;
import com.jalraro.foodgasm.model.DokuResponse;
import com.jalraro.foodgasm.model.DokuSample;
import com.jalraro.foodgasm.model.DokuWallet;
import com.jalraro.foodgasm.model.DokuWalletBalance;
import com.jalraro.foodgasm.model.DokuWalletBalanceResponse;
import com.jalraro.foodgasm.model.DokuWalletRegData;
import com.jalraro.foodgasm.model.DokuWalletRegEmail;
import com.jalraro.foodgasm.model.DokuWalletRegister;
import com.jalraro.foodgasm.model.DokuWalletResponse;
import com.jalraro.foodgasm.model.DokuWalletResponseNew;
import com.jalraro.foodgasm.model.EcashBalance;
import com.jalraro.foodgasm.model.EcashOTP;
import com.jalraro.foodgasm.model.EcashPayment;
import com.jalraro.foodgasm.model.EcashPaymentModel;
import com.jalraro.foodgasm.model.EcashRegister;
import com.jalraro.foodgasm.model.EcashValidate;
import com.jalraro.foodgasm.model.Gallery;
import com.jalraro.foodgasm.model.Inbox;
import com.jalraro.foodgasm.model.KasproBalance;
import com.jalraro.foodgasm.model.KasproBalanceResponse;
import com.jalraro.foodgasm.model.KasproOTP;
import com.jalraro.foodgasm.model.Menu;
import com.jalraro.foodgasm.model.Order;
import com.jalraro.foodgasm.model.OrderDetail;
import com.jalraro.foodgasm.model.OrderHistory;
import com.jalraro.foodgasm.model.PatchOrder;
import com.jalraro.foodgasm.model.Payment;
import com.jalraro.foodgasm.model.PostComment;
import com.jalraro.foodgasm.model.PostCreditCard;
import com.jalraro.foodgasm.model.PostEmail;
import com.jalraro.foodgasm.model.PostLogin;
import com.jalraro.foodgasm.model.PostOrder;
import com.jalraro.foodgasm.model.PostPayment;
import com.jalraro.foodgasm.model.PostRegister;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.model.Promo;
import com.jalraro.foodgasm.model.Register;
import com.jalraro.foodgasm.model.RegisterKaspro;
import com.jalraro.foodgasm.model.ReqPhoneVerify;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.model.SearchCategory;
import com.jalraro.foodgasm.model.Times;
import com.jalraro.foodgasm.model.UberPrices;
import com.jalraro.foodgasm.model.User;
import com.jalraro.foodgasm.model.Voucher;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * Each method returns void and reports its outcome only through the Callback, which Retrofit 1
 * invokes asynchronously. A query argument passed as null is left out of the URL. Primitive int
 * and boolean arguments are always sent, so 0 or false goes out as a real value.
 */
public interface ApiService {

    /**
     * Needs no access_token, and the response is read straight into AccessToken rather than into
     * an ApiResponse wrapper.
     */
    @POST("/login")
    void postLogin(@Body PostLogin input, Callback<AccessToken> callback);

    /**
     * Like postLogin, this call takes no token and reads its result unwrapped, as a bare Register.
     */
    @POST("/register")
    void postRegister(@Body PostRegister input, Callback<Register> callback);

    /**
     * Needs no token. The address travels in a PostEmail body, and the reply is wrapped as
     * ApiResponse of User.
     */
    @POST("/forgot")
    void postEmailResetPassword(@Body PostEmail input, Callback<ApiResponse<User>> callback);

    /**
     * changePassword, putProfileData, putProfilePictureRegistration and uploadPhoto all send PUT
     * /user with the token as a query value. Only the body type, or the multipart form in
     * uploadPhoto, tells them apart.
     */
    @PUT("/user")
    void changePassword(@Query("access_token") String token, @Body ChangePassword input, Callback<ApiResponse<Profile>> callback);

    // get detail profile
    @GET("/user/me")
    void getProfileData(@Query("access_token") String token, Callback<ApiResponse<Profile>> callback);

    // put detail profile
    @PUT("/user")
    void putProfileData(@Query("access_token") String token, @Body PostRegister body, Callback<ApiResponse<Profile>> callback);

    /**
     * The body is an org.json JSONObject, so how it is written to the wire depends on the
     * converter configured on the RestAdapter.
     */
    @PUT("/user")
    void putProfilePictureRegistration(@Query("access_token") String token, @Body JSONObject photoProfile, Callback<ApiResponse<Profile>> callback);

    /**
     * The offset argument is sent as skip. Both skip and limit are ints and so are always present,
     * which means a first page is requested with offset 0.
     */
    @GET("/inbox")
    void getListInbox(@Query("access_token") String token,
                      @Query("skip") int offset,
                      @Query("limit") int limit,
                      Callback<ApiResponseList<Inbox>> callback);

    // get detail restaurant
    @GET("/restaurants/{id}")
    void getRestaurantDetail(@Path("id") String id,
                             @Query("lat") String latitude,
                             @Query("long") String longitude,
                             Callback<ApiResponse<Restaurant>> callback);

    // get detail promo
    @GET("/promo/{id}")
    void getPromoDetail(@Path("id") String promoId,
                        Callback<ApiResponse<Promo>> callback);

    /**
     * state is declared twice, so two values go out as repeated parameters, e.g. state=a&state=b,
     * and a null for either drops only that one. limit is an Integer here, so a null omits it,
     * unlike the int limits of the other list calls.
     */
    @GET("/orders")
    void getListOrder(@Query("access_token") String token,
                      @Query("user") String user,
                      @Query("order_desc") String orderDesc,
                      @Query("order_by") String orderBy,
                      @Query("state") String state,
                      @Query("state") String state2,
                      @Query("limit") Integer limit,
                      Callback<ApiResponseList<OrderHistory>> callback);

    // get restaurants list
    @GET("/restaurants")
    void getListRestaurant(@Query("access_token") String token,
                           @Query("lat") String latitude,
                           @Query("long") String longitude,
                           @Query("name") String name,
                           @Query("category") String category,
                           @Query("location") String location,
                           @Query("skip") int skip,
                           @Query("limit") int limit,
                           Callback<ApiResponseList<Restaurant>> callback);

    // get restaurants list
    @GET("/restaurants")
    void getListRestaurantNoLimit(@Query("lat") String latitude,
                                  @Query("long") String longitude,
                                  @Query("name") String name,
                                  @Query("category") String category,
                                  @Query("location") String location,
                                  @Query("skip") int skip,
                                  Callback<ApiResponseList<Restaurant>> callback);

    // get restaurants list
    @GET("/restaurants")
    void getListRestaurantDistance(@Query("lat") String latitude,
                                   @Query("long") String longitude,
                                   @Query("name") String name,
                                   @Query("skip") int skip,
                                   @Query("limit") int limit,
                                   @Query("maxdistance") int maxdistance,
                                   @Query("firstdistance") Double firstdistance,
                                   Callback<ApiResponseList<Restaurant>> callback);

    // get restaurants all
    @GET("/restaurants")
    void getListRestaurantAll(@Query("access_token") String token,
                              @Query("lat") String latitude,
                              @Query("long") String longitude,
                              Callback<ApiResponseList<Restaurant>> callback);

    // get location list
    @GET("/restaurant_cities")
    void getListLocation(Callback<ApiResponseList<String>> callback);

    // get category list
    @GET("/restaurant_categories")
    void getListCategory(Callback<ApiResponseList<SearchCategory>> callback);

    /**
     * The restaurant id goes in the resto query rather than in the path. getListGallery,
     * getListPromo, getMenu and getListComment pass it the same way.
     */
    @GET("/menu_categories")
    void getListMenuCategories(@Query("resto") String restaurantId,
                               Callback<ApiResponseList<Category>> callback);

    @GET("/gallery")
    void getListGallery(@Query("resto") String restaurantId,
                        Callback<ApiResponseList<Gallery>> callback);

    /**
     * The comment id fills the path segment, and the token rides along as a query value.
     */
    @GET("/comment/{id}")
    void getCommentDetail(@Path("id") String commentId,
                          @Query("access_token") String token,
                          Callback<ApiResponse<CommentDetail>> callback);

    /**
     * Retrofit matches parameters by their annotations, not by position. The body coming before
     * the token query therefore changes nothing in the request.
     */
    @POST("/comment")
    void postComment(@Body PostComment input,
                     @Query("access_token") String token,
                     Callback<ApiResponse<Comment>> callback);

    /**
     * Needs no token and reads a single AppVersion inside ApiResponse.
     */
    @GET("/appversion")
    void getAppVersion(Callback<ApiResponse<AppVersion>> callback);

    /**
     * publish, order_desc and order_by are passed through as plain strings. Any left null are
     * omitted from the URL.
     */
    @GET("/comments")
    void getListComment(@Query("resto") String resto,
                        @Query("publish") String publish,
                        @Query("order_desc") String order_desc,
                        @Query("order_by") String order_by,
                        Callback<ApiResponseList<Comment>> callback);

    /**
     * Either filter may be null to leave it off the request.
     */
    @GET("/promos")
    void getListPromo(@Query("category") String category,
                      @Query("resto") String resto,
                      Callback<ApiResponseList<Promo>> callback);

    /**
     * Both name and category are optional filters, dropped when null, and the restaurant goes in
     * resto.
     */
    @GET("/menus")
    void getMenu(@Query("resto") String resto,
                 @Query("access_token") String token,
                 @Query("name") String name,
                 @Query("category") String category,
                 Callback<ApiResponseList<Menu>> callback);

    /**
     * Returns the user's saved cards as a list wrapped in ApiResponseList.
     */
    @GET("/creditcards")
    void getCreditCardList(@Query("access_token") String token,
                           Callback<ApiResponseList<CreditCard>> callback);

    /**
     * Saves a card from a PostCreditCard body and returns the stored card inside ApiResponse.
     */
    @POST("/creditcard")
    void postCreditCard(@Query("access_token") String token,
                        @Body PostCreditCard input,
                        Callback<ApiResponse<CreditCard>> callback);

    /**
     * The code fills the path, and seven query values describe the order being checked.
     * gross_amount and delivery_fee are ints and always sent, so an order with no delivery goes
     * out with delivery_fee=0. A null maskedCard, orderType or paymentMethod is simply dropped.
     */
    @GET("/voucher/{code}")
    void validateVoucher(@Path("code") String voucher,
                         @Query("resto") String resto,
                         @Query("gross_amount") int gross_amount,
                         @Query("access_token") String token,
                         @Query("paymentWith") String paymentMethod,
                         @Query("masked_card") String maskedCard,
                         @Query("order_type") String orderType,
                         @Query("delivery_fee") int deliveryFee,
                         Callback<ApiResponse<Voucher>> callback);

    /**
     * Same paging scheme as getListInbox: the skip and limit ints are always sent.
     */
    @GET("/deals")
    void getListDeals(@Query("access_token") String token,
                      @Query("skip") int skip,
                      @Query("limit") int limit,
                      Callback<ApiResponseList<Deals>> callback);

    /**
     * The argument named voucher fills the {id} path segment. The argument named onetime is sent
     * as skip, and the one named skip is sent as limit.
     */
    @GET("/deal/{id}")
    void getDetailDeals(@Path("id") String voucher,
                        @Query("lat") String lat,
                        @Query("long") String longi,
                        @Query("skip") int onetime,
                        @Query("limit") int skip,
                        Callback<ApiResponse<DealsDetail>> callback);

    /**
     * The reply is parsed directly as a CreditCard, not wrapped in ApiResponse.
     */
    @DELETE("/creditcard/{creditcard_id}")
    void removeCreditCard(@Path("creditcard_id") String creditcardId,
                          @Query("access_token") String token,
                          Callback<CreditCard> callback);

    /**
     * GET on /payment/withecash checks the account for the msisdn given. postEcashRegister POSTs
     * to the same path.
     */
    @GET("/payment/withecash")
    void getAccountValidate(@Query("access_token") String token,
                            @Query("msisdn") String msisdn,
                            Callback<ApiResponse<EcashValidate>> callback);

    /**
     * This one and the next two declare a raw ApiResponse, so no payload type is bound for the
     * response's data.
     */
    @POST("/ecashhub/balanceInquiry")
    void postBalanceEcash(@Query("access_token") String token,
                          @Body EcashBalance input,
                          Callback<ApiResponse> callback);

    @POST("/payment/withecash")
    void postEcashRegister(@Query("access_token") String token,
                           @Body EcashRegister input,
                           Callback<ApiResponse> callback);

    @POST("/ecashhub/OTPRequest")
    void postPhoneVerifyEcash(@Query("access_token") String token,
                              @Body EcashOTP input,
                              Callback<ApiResponse> callback);

    /**
     * This overload of postOrderNew sends GET /payment/doku/{id}. Java chooses between it and the
     * POST /order overload by argument list: a String first picks this one, a PostOrder first
     * picks the other.
     */
    @GET("/payment/doku/{id}")
    void postOrderNew(@Path("id") String orderId,
                      @Query("access_token") String token,
                      Callback<ApiResponse<Payment>> paymentApiResponse);

    /**
     * Sends the two fixed kHeaderID and kHeaderSecret header values, with no body and no token,
     * and reads a list of strings.
     */
    @Headers({"kHeaderID: YOUR_HEADER_ID", "kHeaderSecret:YOUR_HEADER_SECRET"})
    @POST("/order")
    void postOrderTotalPay(Callback<ApiResponseList<String>> callback);

    /**
     * Carries the same fixed headers as postOrderTotalPay. The payment_method argument travels as
     * the paymentWith query beside the token.
     */
    @Headers({"kHeaderID: YOUR_HEADER_ID", "kHeaderSecret:YOUR_HEADER_SECRET"})
    @POST("/order")
    void postOrder(@Body PostOrder input,
                   @Query("access_token") String token,
                   @Query("paymentWith") String payment_method,
                   Callback<ApiResponse<Order>> paymentApiResponse);

    /**
     * Same POST /order as postOrder but without the fixed headers. It adds a paymentCredential
     * query, which is omitted when null.
     */
    @POST("/order")
    void postOrderNew(@Body PostOrder input,
                      @Query("access_token") String token,
                      @Query("paymentWith") String payment_method,
                      @Query("paymentCredential") String paymentCredential,
                      Callback<ApiResponse<Order>> paymentApiResponse);

    /**
     * Sends the KasproOTP body, and the reply is a raw ApiResponse with no bound payload type.
     */
    @POST("/kaspro/otp")
    void postOtpRequestKaspro(@Query("access_token") String token,
                              @Body KasproOTP input,
                              Callback<ApiResponse> callback);

    /**
     * Sends the RegisterKaspro body, and the reply is again a raw ApiResponse.
     */
    @POST("/kaspro/activate")
    void postRegisterKaspro(@Query("access_token") String token,
                            @Body RegisterKaspro input,
                            Callback<ApiResponse> callback);

    /**
     * Unlike the two calls above, the balance reply is typed as KasproBalanceResponse.
     */
    @POST("/kasprohub/balance")
    void postKasproBalance(@Query("access_token") String token,
                           @Body KasproBalance input,
                           Callback<ApiResponse<KasproBalanceResponse>> callback);

    /**
     * The id selects an existing order in the path. The parameter named token carries the
     * PostPayment body, while tokenAccess carries the access token.
     */
    @POST("/order/{id}")
    void postPayment(@Path("id") String id,
                     @Body PostPayment token,
                     @Query("access_token") String tokenAccess,
                     Callback<ApiResponse<Payment>> paymentApiResponse);

    /**
     * Posts a DokuWalletBalance body to /dokuhub and reads a typed balance response.
     */
    @POST("/dokuhub")
    void postBalanceDokuWallet(@Query("access_token") String token,
                               @Body DokuWalletBalance input,
                               Callback<ApiResponse<DokuWalletBalanceResponse>> callback);

    /**
     * Sends only the fields in PatchOrder. The reply is a bare Order, unlike the ApiResponse of
     * Order that postOrder receives.
     */
    @PATCH("/order/{id}")
    void patchOrder(@Path("id") String id,
                    @Query("access_token") String tokenAccess,
                    @Body PatchOrder body,
                    Callback<Order> orderApiResponse);

    /**
     * A fixed path with no token or parameters, read into the same EcashPaymentModel payload that
     * postEcashPayment returns.
     */
    @GET("/dummy/ecashpaymentsuccess")
    void getDummyPaymentEcash(Callback<ApiResponse<EcashPaymentModel>> callback);

    /**
     * The order id fills {orderId}, and the EcashPayment body goes with the token query.
     */
    @POST("/payment/withecash/{orderId}")
    void postEcashPayment(@Path("orderId") String id,
                          @Query("access_token") String tokenAccess,
                          @Body EcashPayment body,
                          Callback<ApiResponse<EcashPaymentModel>> orderApiResponse);

    /**
     * Posts the card payment response for the given order, as postDokuResponseSandbox does.
     */
    @POST("/payment/withdokucc/{id}")
    void postDokuResponse(@Path("id") String id, @Query("access_token") String token,
                          @Body DokuResponse dokuResponse,
                          Callback<ApiResponse<String>> dokuWallet);

    /**
     * A GET on the same /payment/withdokucc/{id} path that postDokuResponse and
     * postDokuResponseSandbox POST to.
     */
    @GET("/payment/withdokucc/{id}")
    void getDokuSampleSandBox(@Path("id") String id,
                              @Query("access_token") String token,
                              Callback<ApiResponse<DokuSample>> obj);

    /**
     * Path, parameters and types match postDokuResponse exactly, so both methods send the same
     * request.
     */
    @POST("/payment/withdokucc/{id}")
    void postDokuResponseSandbox(@Path("id") String id, @Query("access_token") String token,
                                 @Body DokuResponse dokuResponse,
                                 Callback<ApiResponse<String>> dokuWallet);

    /**
     * Issues a POST with a DirectPay body and reads the same DokuSample payload as
     * getDokuSampleSandBox.
     */
    @POST("/direct_payment")
    void getDokuSample(@Query("access_token") String token,
                       @Body DirectPay input,
                       Callback<ApiResponse<DokuSample>> obj);

    /**
     * A GET carrying the email as a query. postRegisterDokuWallet POSTs to this same path with a
     * body.
     */
    @GET("/payment/withdokuwl")
    void postRegWalletEmail(@Query("access_token") String token,
                            @Query("email") String email,
                            Callback<ApiResponse<DokuWalletRegEmail>> obj);

    /**
     * Sends the DokuWalletRegister body and reads DokuWalletRegData inside ApiResponse.
     */
    @POST("/payment/withdokuwl")
    void postRegisterDokuWallet(@Query("access_token") String token,
                                @Body DokuWalletRegister input,
                                Callback<ApiResponse<DokuWalletRegData>> obj);

    /**
     * Doku
     * @param orderId
     * @param token
     * @param input
     * @param obj
     */
    @POST("/payment/withdokuwl/{orderId}")
    void postDokuResponseWalletNew(@Path("orderId") String orderId,
                                   @Query("access_token") String token,
                                   @Body DokuWallet input,
                                   Callback<ApiResponse<DokuWalletResponseNew>> obj);

    /**
     * Sends the same request as postDokuResponseWalletNew. Only the response type differs,
     * DokuWalletResponse versus DokuWalletResponseNew, so the method called decides how the reply
     * JSON is parsed.
     */
    @POST("/payment/withdokuwl/{orderId}")
    void postDokuResponseWallet(@Path("orderId") String orderId,
                                @Query("access_token") String token,
                                @Body DokuWallet input,
                                Callback<ApiResponse<DokuWalletResponse>> obj);

    /**
     * Drarito
     * @param cardNumber
     * @param expMonth
     * @param expYear
     * @param clientKey
     * @param obj
     */
    @GET("/card/register")
    void postCreditCardToDrarito(@Query("card_number") String cardNumber,
                                   @Query("card_exp_month") String expMonth,
                                   @Query("card_exp_year") String expYear,
                                   @Query("client_key") String clientKey,
                                   Callback<CreditCard> obj);

    /**
     * The argument named isOneClick is sent as two_click and, being a Boolean, is dropped when
     * null. secure is a primitive and always sent as true or false. gross_amount travels as a
     * string, and client_key replaces any access_token.
     */
    @GET("/token")
    void getDraritoToken(@Query("token_id") String tokenId,
                           @Query("card_cvv") String cvv,
                           @Query("two_click") Boolean isOneClick,
                           @Query("client_key") String clientKey,
                           @Query("gross_amount") String grossAmount,
                           @Query("secure") boolean isSecure,
                           @Query("payment_type") String paymentType,
                           Callback<CreditCard> creditCardCallback);

    /**
     * The order id is in the path, and the detail comes back wrapped in ApiResponse.
     */
    @GET("/order/{id}")
    void getOrderDetail(@Path("id") String orderId,
                        @Query("access_token") String token,
                        Callback<ApiResponse<OrderDetail>> callback);

    /**
     * Reads the order's state from /order/state/{orderId} as a DraritoStatus.
     */
    @GET("/order/state/{orderId}")
    void getStatusDrarito(@Path("orderId") String orderId,
                            @Query("access_token") String token,
                            Callback<ApiResponse<DraritoStatus>> callback);

    /**
     * Only the card id in the path and the token query are sent, with the reply parsed as a bare
     * CreditCard.
     */
    @PATCH("/creditcard/{creditcard_id}")
    void setCreditCardActive(@Path("creditcard_id") String creditcardId,
                             @Query("access_token") String token,
                             Callback<CreditCard> callback);

    /**
     * A GET on the same /creditcard/{id} path that setCreditCardActive PATCHes, reading a
     * CreditCardOrder.
     */
    @GET("/creditcard/{creditcard_id}")
    void setCreditCardActivePay(@Path("creditcard_id") String creditcardId,
                                @Query("access_token") String token,
                                Callback<ApiResponse<CreditCardOrder>> callback);

    /**
     * The coordinates are Float objects, so a null one is omitted from the URL. No token is sent,
     * and the reply is read unwrapped.
     */
    @GET("/estimates/price")
    void getUberEstimatesPrice(@Query("start_latitude") Float sLatitude, @Query("start_longitude") Float sLongitude, @Query("end_latitude") Float eLatitude, @Query("end_longitude") Float eLongitude, Callback<UberPrices> uberPrices);

    /**
     * The argument named token is sent as customer_uuid, and produkId is sent as product_id.
     */
    @GET("/estimates/time")
    void getUberEstimatesTime(@Query("start_latitude") Float sLatitude, @Query("start_longitude") Float sLongitude, @Query("customer_uuid") String token, @Query("product_id") String produkId, Callback<Times> times);

    /**
     * A multipart PUT /user: the file goes as the part named image, typed by the TypedFile's MIME
     * type, while the token stays a query value.
     */
    @Multipart
    @PUT("/user")
    void uploadPhoto(@Query("access_token") String token,
                     @Part("image") TypedFile file,
                     Callback<ApiResponse<Profile>> callback);

    /**
     * The number to verify goes in the to query, and the reply carries a ReqPhoneVerify.
     */
    @GET("/verification/phone")
    void getPhoneVerify(@Query("access_token") String token,
                        @Query("to") String data,
                        Callback<ApiResponse<ReqPhoneVerify>> s);

    /**
     * Posts a ReqPhoneVerify body to the same path that getPhoneVerify reads, and gets back a raw
     * ApiResponse.
     */
    @POST("/verification/phone")
    void postPhoneVerify(@Query("access_token") String token,
                         @Body ReqPhoneVerify input,
                         Callback<ApiResponse> status);

}
