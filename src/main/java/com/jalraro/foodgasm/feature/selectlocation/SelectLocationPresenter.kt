/*
 * Runs the network lookups behind choosing a location. They turn a lat/lng into an address, a
 * place id into coordinates, and pickup or pickup-dropoff points into a price estimate. Each
 * DataManager call is subscribed on the io scheduler and observed on the main thread. Results
 * reach the view only through mvpView?, so nothing is shown once the view is detached. Each
 * subscription is kept in a field so detachView can cancel it, and both price methods share one
 * field.
 */
package com.jalraro.foodgasm.feature.selectlocation

import android.util.Log
import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError
import java.text.DecimalFormat
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SelectLocationPresenter @Inject constructor(val dataManager: DataManager): BasePresenter<SelectLocationMvpView>() {

    /**
     * Holding each request's subscription lets a newer call or detachView cancel it.
     */
    var subGeocode: Subscription? = null
    var subPlaceDetail: Subscription? = null
    var subPriceEstimation: Subscription? = null

    fun getGeocode(key: String, latlng: String) {
        // Cancels any in-flight geocode first, so an older address can't arrive after a newer one.
        subGeocode?.unsubscribe()
        subGeocode = dataManager.getGeocode(key, latlng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the first result's formatted address is shown.
                    mvpView?.showGeocodeResult(it.results[0].formattedAddress)
                }, {
                    mvpView?.showError(NetworkError(it).appErrorMessage)
                })
    }

    fun getPriceEstimation(pickupLat: Double, pickupLng: Double, restoId: String) {
        mvpView?.showLoading(true)

        // Some locales format the decimal separator as a comma
        val forma = DecimalFormat("#.0000000")
        // Coordinates are rounded to seven decimals. For example, 106.84513 formats as
        // "106.8451300", or "106,8451300" in a comma locale, which the replace turns back into a
        // parseable 106.84513.
        subPriceEstimation = dataManager.getPriceEstimation(forma.format(pickupLat).replace(",",".").toDouble(), forma.format(pickupLng).replace(",",".").toDouble(), restoId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    mvpView?.showLoading(false)
                    // Distances longer than three digits are shown in km using integer division,
                    // so 1500 becomes "1 km" while 850 stays "850 m".
                    val distanceString = if(it?.distance.toString().length > 3) {
                        it?.distance.toString().toInt() / 1000
                    } else {
                        it?.distance.toString().toInt()
                    }

                    val distanceUnit = if(it?.distance.toString().length > 3) "km" else "m"

                    // The view gets the display strings along with the raw distance and price
                    // numbers.
                    mvpView?.showPriceEstimation("$distanceString $distanceUnit", "${it?.currency} ${it?.price.toString()}", it?.distance, it?.price?.toInt(), it?.vendor ?: null)
                }, {
                    mvpView?.showLoading(false)
                    mvpView?.showFailedGetEstimation(NetworkError(it).appErrorMessage)
                })
    }

    fun getPrice(pickupLat: Double, pickupLng: Double, dropoffLat: Double, dropoffLng: Double) {
        mvpView?.showLoading(true)

        // Some locales format the decimal separator as a comma
        val forma = DecimalFormat("#.0000000")
        // Assigns the same field as getPriceEstimation, so detachView cancels whichever of the two
        // was started last.
        subPriceEstimation = dataManager.getPrice(forma.format(pickupLat).replace(",",".").toDouble(), forma.format(pickupLng).replace(",",".").toDouble(), forma.format(dropoffLat).replace(",",".").toDouble(), forma.format(dropoffLng).replace(",",".").toDouble())
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    mvpView?.showLoading(false)
                    // Only quotes whose service type is INSTANT reach the view, one
                    // showPriceEstimation call per match, so the view may get none or several.
                    for (data in it?.quotes!!) {
                        if (data?.service?.type!!.equals("INSTANT")) {
                            val distanceString = if(data?.distance.toString().length > 3) {
                                data?.distance.toString().toInt() / 1000
                            } else {
                                data?.distance.toString().toInt()
                            }

                            val distanceUnit = if(data?.distance.toString().length > 3) "km" else "m"

                            // Price text uses the currency code and amount, and the vendor is
                            // passed as an empty string.
                            mvpView?.showPriceEstimation("$distanceString $distanceUnit", "${data?.currency?.code} ${data?.amount.toString()}", data?.distance, data?.amount?.toInt(), "")
                        }
                    }
                }, {
                    Log.e("data", "data "+it.cause)
                    mvpView?.showLoading(false)
                    mvpView?.showFailedGetEstimation(NetworkError(it).appErrorMessage)
                })
    }

    fun getPlaceDetail(key: String, placeId: String) {
        // Cancels any earlier place lookup before starting this one.
        subPlaceDetail?.unsubscribe()
        subPlaceDetail = dataManager.getPlaceDetail(key, placeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Passes the result's geometry location, which is null if any link in the
                    // response chain is null.
                    mvpView?.showSelectedLocation(it?.result?.geometry?.location)
                }, {
                    mvpView?.showFailedLocateSelectedLocation()
                })
    }

    /**
     * Detaches the view through super, then cancels all pending requests.
     */
    override fun detachView() {
        super.detachView()
        subGeocode?.unsubscribe()
        subPlaceDetail?.unsubscribe()
        subPriceEstimation?.unsubscribe()
    }
}
