/*
 * Presenter that runs three network lookups through the DataManager on an IO thread and hands each
 * result to the attached view on the main thread. The lookups are reverse geocoding of a
 * coordinate, place details for a place id, and delivery price quotes between two points. Each
 * call keeps its Rx Subscription in a field so it can be cancelled, and every callback checks that
 * the view is still attached before touching it.
 */
package com.jalraro.foodgasm.feature.selectlocationgrab

import android.util.Log

import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError

import java.text.DecimalFormat

import javax.inject.Inject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SelectLocationGrabPresenter @Inject
constructor(val dataManager: DataManager) : BasePresenter<SelectLocationGrabMvpView>() {
    var subGeocode: Subscription? = null
    var subPriceEstimation: Subscription? = null
    var subPlaceDetail: Subscription? = null
    fun getGeocode(key:String, latlng:String) {
        subGeocode = dataManager.getGeocode(key, latlng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apiResponse ->
                    mvpView?.let {
                        // Only the formatted address of the first geocode result is shown.
                        it.showGeocodeResult(apiResponse.results[0].formattedAddress)
                    }
                }, { e ->
                    mvpView?.let {
                        it.showError(NetworkError(e).appErrorMessage)
                    }
                })
    }

    fun getPrice(pickupLat : Double, pickupLng : Double, dropoffLat : Double, dropoffLng : Double) {
        mvpView?.showLoading(true)
        // Each coordinate is rounded to seven fractional digits, so -6.123456789 becomes
        // -6.1234568.
        val df = DecimalFormat("#.0000000");

        // locales with a decimal comma would otherwise break toDouble()
       val latP= df.format(pickupLat).replace(",",".").toDouble()
        val lngP= df.format(pickupLng).replace(",",".").toDouble()
        val latD= df.format(dropoffLat).replace(",",".").toDouble()
        val lngD= df.format(dropoffLng).replace(",",".").toDouble()

        subPriceEstimation=  dataManager.getPrice(latP,lngP,latD,lngD)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                    mvpView?.showLoading(false)
                    for (rs in it?.quotes!!){
                    // Only quotes whose service type is INSTANT reach the view, and each matching
                    // quote triggers its own showPriceEstimation call.
                    if(rs?.service?.type?.equals("INSTANT")!!) {
                       var getDistance=rs?.distance.toString()
                        var price = ""

                       // A distance string longer than three characters (1000 or more) is shown in
                       // whole kilometres by integer division, so 2500 gives "2 km", while 850
                       // stays "850 m".
                       if (getDistance.length>3){
                           getDistance= (getDistance.toInt()/1000).toString()
                           price = "$getDistance km"
                       }else {
                           price = "$getDistance m"

                       }

                        mvpView?.showPriceEstimation(price,rs?.currency?.code + " "+rs?.amount.toString(),rs?.distance,rs?.amount?.toInt());
                   }
                }
                }, {
                    Log.e("data", "data " + it.cause)
                    // Loading is switched off here, as on the success path, before the failure
                    // message is shown.
                    mvpView?.showLoading(false)
                    mvpView?.showFailedGetEstimation(NetworkError(it).appErrorMessage)
                })
    }

    fun getPlaceDetail (key : String, placeId:String){
        // Any pending place lookup is cancelled first, so only the latest request's result reaches
        // the view.
        subPlaceDetail?.unsubscribe()
        subPlaceDetail = dataManager.getPlaceDetail(key, placeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ place ->
                    mvpView?.let {
                        it.showSelectedLocation(place?.result?.geometry?.location)
                    }
                }, {
                    mvpView?.let {
                        it.showFailedLocateSelectedLocation()
                    }
                })
    }

    override fun detachView() {
        super.detachView()
        subGeocode?.unsubscribe()

    }
}
