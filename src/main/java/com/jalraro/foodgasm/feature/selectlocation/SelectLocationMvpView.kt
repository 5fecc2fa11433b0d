/*
 * Declares the callbacks a select-location screen implements, so its presenter can push back a
 * resolved address, picked coordinates, price estimates, loading state and error messages.
 */
package com.jalraro.foodgasm.feature.selectlocation

import com.jalraro.foodgasm.feature.base.MvpView
import com.jalraro.foodgasm.model.google.Location

interface SelectLocationMvpView : MvpView {

    fun showError(appErrorMessage: String?)

    fun showGeocodeResult(formattedAddress: String?)

    fun showSelectedLocation(location: Location?)

    fun showFailedLocateSelectedLocation()

    fun showPriceEstimation(distance: String?, price: String?, distanceValue: Int?, priveValue: Int?, vendor: String?)

    fun showFailedGetEstimation(appErrorMessage: String?)

    fun showLoading(yes: Boolean)
}
