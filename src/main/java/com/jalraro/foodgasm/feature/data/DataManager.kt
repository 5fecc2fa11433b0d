/*
 * Exposes the app's network operations as one injected facade: each method turns plain arguments
 * into a request body where the endpoint needs one and returns the matching service's RxJava
 * Observable unchanged. Calls go to one of four services: the main API, a card-token service, a
 * geocoding and place service, and a fleet service. The class holds no state besides these
 * services, and no method depends on another having been called first. Delivery-hub calls wrap a
 * fixed action name with the order reference and restaurant id in one body.
 */
package com.jalraro.foodgasm.feature.data

import com.jalraro.foodgasm.data.model.ResponsePriceEstimation
import com.jalraro.foodgasm.data.model.DraritoStatus
import com.jalraro.foodgasm.data.model.fleet.ChatDriver
import com.jalraro.foodgasm.data.model.fleet.MessageFleet
import com.jalraro.foodgasm.data.model.fleet.OrderFleet
import com.jalraro.foodgasm.data.model.fleet.PostFleet
import com.jalraro.foodgasm.data.model.fleet.PostMessage
import com.jalraro.foodgasm.data.model.fleet.PostRetryDelivery
import com.jalraro.foodgasm.data.model.fleet.location
import com.jalraro.foodgasm.data.model.gopay.PostGopay
import com.jalraro.foodgasm.data.model.grab.GrabResponse
import com.jalraro.foodgasm.data.model.grab.PostLocation
import com.jalraro.foodgasm.data.model.grab.Response
import com.jalraro.foodgasm.data.model.tcash.ResponseTcash
import com.jalraro.foodgasm.data.response_gopay.ResponseGopay
import com.jalraro.foodgasm.model.AccessToken
import com.jalraro.foodgasm.model.ApiResponse
import com.jalraro.foodgasm.model.ApiResponseList
import com.jalraro.foodgasm.model.CreditCard
import com.jalraro.foodgasm.model.CreditCardOrder
import com.jalraro.foodgasm.model.DokuWallet
import com.jalraro.foodgasm.model.DokuWalletBalance
import com.jalraro.foodgasm.model.DokuWalletBalanceResponse
import com.jalraro.foodgasm.model.DokuWalletResponse
import com.jalraro.foodgasm.model.EcashBalance
import com.jalraro.foodgasm.model.EcashPayment
import com.jalraro.foodgasm.model.EcashPaymentModel
import com.jalraro.foodgasm.model.KasproBalance
import com.jalraro.foodgasm.model.KasproBalanceResponse
import com.jalraro.foodgasm.model.Order
import com.jalraro.foodgasm.model.OrderDetail
import com.jalraro.foodgasm.model.PatchOrder
import com.jalraro.foodgasm.model.Payment
import com.jalraro.foodgasm.model.PostLogin
import com.jalraro.foodgasm.model.PostPayment
import com.jalraro.foodgasm.model.PostRegister
import com.jalraro.foodgasm.model.Profile
import com.jalraro.foodgasm.model.Register
import com.jalraro.foodgasm.model.ReqPhoneVerify
import com.jalraro.foodgasm.model.google.ApiResponsePlace
import com.jalraro.foodgasm.model.google.GeocodeGoogle
import com.jalraro.foodgasm.rest.ApiV2Service
import com.jalraro.foodgasm.rest.ApiDraritoService
import com.jalraro.foodgasm.rest.FleetService
import com.jalraro.foodgasm.rest.GoogleService

import javax.inject.Inject

import rx.Observable

/**
 * The four services come from dependency injection and are public vals, so callers can also reach
 * an endpoint directly and bypass the wrapping done here; the fleet service is not called by any
 * method in this class.
 */
class DataManager @Inject constructor(
        val apiV2Service: ApiV2Service,
        val apiDraritoService: ApiDraritoService,
        val googleService: GoogleService,
        val fleetService: FleetService
) {

    /**
     * The credentials are wrapped in a PostLogin body rather than sent as separate parameters.
     */
    fun login(email: String, password: String): Observable<AccessToken> = apiV2Service.login(PostLogin(email, password))

    fun getOrderDetail(orderId: String): Observable<ApiResponse<OrderDetail>> = apiV2Service.getOrderDetail(orderId)

    /**
     * The first field of the balance body is always the fixed literal, so only the account id
     * varies per call.
     */
    fun postRequestBalanceDoku(accountId: String): Observable<ApiResponse<DokuWalletBalanceResponse>> = apiV2Service.postBalanceDokuWallet(DokuWalletBalance("custsourceoffunds", accountId))

    fun postPayDokuWalet(orderId: String, accountId: String): Observable<ApiResponse<DokuWalletResponse>> = apiV2Service.postPayDokuWallet(orderId, DokuWallet(accountId))

    /**
     * The order id may be null here, unlike in the other payment calls, and is forwarded into the
     * body as is.
     */
    fun postEcashBalance(orderId: String?, maskedCard: String): Observable<ApiResponse<Any>> = apiV2Service.postBalanceEcash(EcashBalance(orderId, maskedCard))

    fun postPayEcash(orderId: String, msisdn: String): Observable<ApiResponse<EcashPaymentModel>> = apiV2Service.postPaymentEcash(orderId, EcashPayment(msisdn))

    /**
     * All card and amount values are passed straight through to the token service as individual
     * arguments, with no validation or formatting here.
     */
    fun getDraritoToken(tokenId: String, cardCvv: String, twoClick: Boolean, clientKey: String, grossAmount: String, secure: Boolean, paymentType: String): Observable<CreditCard> = apiDraritoService.getDraritoToken(tokenId, cardCvv, twoClick, clientKey, grossAmount, secure, paymentType)

    fun getCreditCardToken(creditCardId: String): Observable<ApiResponse<CreditCardOrder>> = apiV2Service.getCreditCardToken(creditCardId)

    fun postDraritoPayment(orderId: String, tokenId: String, bank: String): Observable<ApiResponse<Payment>> = apiV2Service.postDraritoPayment(orderId, PostPayment(tokenId, bank))

    fun getDraritoStatus(orderId: String): Observable<ApiResponse<DraritoStatus>> = apiV2Service.getStatusDrarito(orderId)

    /**
     * The action and its reason travel together in one PatchOrder body sent for the order id.
     */
    fun patchOrder(id: String, action: String, reason: String): Observable<Order> = apiV2Service.patchOrder(id, PatchOrder(action, reason))

    fun getPhoneVerification(phone: String): Observable<ApiResponse<ReqPhoneVerify>> = apiV2Service.getPhoneVerification(phone)

    /**
     * The code and token id share the ReqPhoneVerify type that the verification request returns,
     * so a caller can send back fields it received from getPhoneVerification.
     */
    fun postVerifyPhone(code: String, tokenId: String): Observable<ApiResponse<Any>> = apiV2Service.postPhoneVerification(ReqPhoneVerify(code, tokenId))

    /**
     * Every optional field defaults to an empty string and phone verification defaults to true.
     * The body's seventh slot is always null, and provider and social id are placed before photo,
     * so the body's argument order differs from this method's parameter order.
     */
    fun postRegister(fullname: String? = "",
                     username: String? = "",
                     email: String? = "",
                     phone: String? = "",
                     password: String? = "",
                     passwordConfirmation: String? = "",
                     photo: String? = "",
                     socialId: String? = "",
                     isPhoneVerified: Boolean = true,
                     provider: String? = ""): Observable<Register> = apiV2Service.postRegister(
            PostRegister(fullname,
                    username,
                    email,
                    phone,
                    password,
                    passwordConfirmation,
                    null,
                    provider, socialId,
                    photo,
                    isPhoneVerified))

    /**
     * Reuses the registration body for a profile update: only name, username, email, phone and the
     * verification flag are sent, with every other slot null, and the flag defaults to false here
     * rather than true.
     */
    fun putProfileData(fullname: String? = "",
                       username: String? = "",
                       email: String? = "",
                       phone: String? = "",
                       isPhoneVerified: Boolean = false): Observable<ApiResponse<Profile>> = apiV2Service.putProfile(
            PostRegister(fullname,
                    username,
                    email,
                    phone,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null, isPhoneVerified))


    /**
     * The key and the coordinate string are forwarded unchanged; building the "lat,lng" text is
     * left to the caller.
     */
    fun getGeocode(key: String, latlng: String): Observable<GeocodeGoogle> = googleService.getGeocode(key, latlng)
    fun getPlaceDetail(key: String, placeId: String): Observable<ApiResponsePlace> = googleService.getPlaceDetail(key, placeId)


    /**
     * The location bean takes longitude before latitude, so the pickup pair is swapped when built.
     * The return type is nullable, so callers must handle null.
     */
    fun getPriceEstimation(pickupLat: Double, pickupLng: Double, restoId: String): Observable<ResponsePriceEstimation>? = apiV2Service.getPriceEstimation(location(location.LocationBean(pickupLng, pickupLat), restoId))
    fun postCreateOrderFleet(orderId: String, restoId: String): Observable<ApiResponse<OrderFleet>> = apiV2Service.postCreateOrderFleet(orderId, OrderFleet())
    /**
     * Sends the fixed action "getOrderDetail" with the reference and restaurant id in one body to
     * the hub endpoint.
     */
    fun postFleethubOrdetDetail(refId: String, resto: String): Observable<ApiResponse<OrderFleet>> = apiV2Service.postFleetHub(PostFleet("getOrderDetail", refId, resto))

    fun postRefund(orderId: String): Observable<ApiResponse<Any>> = apiV2Service.postRefund(orderId)

    /**
     * Chat send and fetch go through different endpoints but follow the same pattern of an action
     * name, order reference and restaurant id, and the fetch returns a list response.
     */
    fun postChatDriver(Id: String, message: String, resto: String): Observable<ApiResponse<MessageFleet>> = apiV2Service.postChatDriver(PostMessage("postChatDriver", Id, message, resto))
    fun getChatDriver(id: String, resto: String): Observable<ApiResponseList<MessageFleet>> = apiV2Service.getChatDriver(ChatDriver("getChatDriver", id, resto))

    /**
     * Both coordinate beans take longitude first, so for a pickup at latitude -6.2 and longitude
     * 106.8 the origin is built as (106.8, -6.2). The action "getPriceEstimation" rides in the
     * same body.
     */
    fun getPrice(pickupLat: Double, pickupLng: Double, dropoffLat: Double, dropoffLng: Double): Observable<Response>? = apiV2Service.getPrice(PostLocation("getPriceEstimation", PostLocation.OriginBean(PostLocation.OriginBean.CoordinatesBean(pickupLng, pickupLat)), PostLocation.DestinationBean(PostLocation.DestinationBean.CoordinatesBeanX(dropoffLng, dropoffLat))))
    /**
     * Uses the two-argument PostLocation form with only the action and reference id, so no
     * coordinates are sent.
     */
    fun postGrabhubOrdetDetail(refId: String): Observable<GrabResponse>? = apiV2Service.getStatusGrab(PostLocation("getOrderDetail", refId))
    /**
     * The reference id goes into the OrderFleet body while the order id selects the endpoint path.
     */
    fun postCreateOrderGrab(orderId: String, refId: String): Observable<ApiResponse<OrderFleet>>? = apiV2Service.postCreateOrderGrab(orderId, OrderFleet(refId))

    /**
     * The vendor argument is carried with the reference and restaurant id under the fixed
     * "retryDelivery" action.
     */
    fun postRetryDelivery(refId: String, resto: String, vendor: String): Observable<ApiResponse<Any>> = apiV2Service.postRetryDelivery(PostRetryDelivery("retryDelivery", refId, resto, vendor))


    /**
     * This wallet takes the order id inside a body, while the next two send the order id (and the
     * phone) as direct parameters.
     */
    fun postPayGopay(orderId: String): Observable<ApiResponse<ResponseGopay>> = apiV2Service.postPaymentGopay(PostGopay(orderId))
    fun postPayTcash(orderId: String): Observable<ApiResponse<ResponseTcash>> = apiV2Service.postPaymentTcash(orderId)
    fun postPayKaspro(orderId: String, phone: String): Observable<ApiResponse<Any>> = apiV2Service.postPayKaspro(orderId, phone)
    /**
     * The balance lookup needs only the phone number, wrapped in a KasproBalance body.
     */
    fun postKasproBalance(phone: String): Observable<ApiResponse<KasproBalanceResponse>> = apiV2Service.postKasproBalance(KasproBalance(phone))
}
