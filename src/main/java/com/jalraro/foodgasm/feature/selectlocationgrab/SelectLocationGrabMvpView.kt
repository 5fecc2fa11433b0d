/*
 * Callbacks a presenter uses to push place lookups, reverse-geocoded addresses, delivery price
 * quotes, the loading state and error messages back to a location-selection screen.
 */
package com.jalraro.foodgasm.feature.selectlocationgrab

import com.jalraro.foodgasm.feature.base.MvpView
import com.jalraro.foodgasm.model.google.Location

interface SelectLocationGrabMvpView : MvpView {
    fun showSelectedLocation(result: Location?)

    fun showFailedLocateSelectedLocation()

    fun showError(appErrorMessage: String?)

    fun showPriceEstimation(it: String?, price: String?, distance: Int?, priceInt: Int?)

    fun showFailedGetEstimation(appErrorMessage: String?)

    fun showLoading(i: Boolean)

    fun showGeocodeResult(address: String?)
}
