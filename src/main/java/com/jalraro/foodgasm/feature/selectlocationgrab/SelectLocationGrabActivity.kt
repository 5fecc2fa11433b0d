/*
 * Lets the user choose a delivery address on a map, get a price estimate from a pickup point, and
 * return the result as a Delivery to the calling screen. start() opens the screen for a result and
 * passes the pickup coordinates and an optional earlier Delivery. onMapReady sets up a debounced
 * camera-move stream that asks the presenter to reverse-geocode the map centre. It then centres
 * the map on the earlier delivery or on the device location. The mode is kept in img_marker.tag: a
 * marker tap requests a price, showPriceEstimation locks the map, back or editing the address
 * unlocks it, and the price panel returns the result.
 */
package com.jalraro.foodgasm.feature.selectlocationgrab

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.data.model.Delivery
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.seatgeek.placesautocomplete.OnPlaceSelectedListener
import com.seatgeek.placesautocomplete.model.Place
import io.fabric.sdk.android.services.common.CommonUtils
import kotlinx.android.synthetic.main.activity_select_location.*
import pl.charmas.android.reactivelocation.ReactiveLocationProvider
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.MainThreadSubscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import com.tbruyelle.rxpermissions.RxPermissions

class SelectLocationGrabActivity : BaseActivity(), OnMapReadyCallback, SelectLocationGrabMvpView {
    companion object {
        private val EXTRA_PICKUP_LAT = "SelectLocationActivity.EXTRA_PICKUP_LAT"
        private val EXTRA_PICKUP_LNG = "SelectLocationActivity.EXTRA_PICKUP_LNG"
        private val EXTRA_DELIVERY_DETAIL = "SelectLocationActivity.EXTRA_DELIVERY_DETAIL"
        @JvmStatic val EXTRA_DELIVERY = "EXTRA_DELIVERY"
        /**
         * The caller's onActivityResult matches this request code and reads the chosen Delivery
         * under EXTRA_DELIVERY.
         */
        @JvmStatic val RC_LOCATION = 13

        @JvmStatic
        fun  start(activity: Activity, pickupLat: Double, pickupLng: Double, delivery: Delivery?) {
            var intent = Intent(activity, SelectLocationGrabActivity::class.java)
            intent.putExtra(EXTRA_PICKUP_LAT, pickupLat)
            intent.putExtra(EXTRA_PICKUP_LNG, pickupLng)
            intent.putExtra(EXTRA_DELIVERY_DETAIL, delivery)
            activity.startActivityForResult(intent, RC_LOCATION)
        }
    }

    @Inject lateinit var presenter: SelectLocationGrabPresenter
    private var mapFragment: SupportMapFragment? = null
    private var mMap: GoogleMap? = null
    private var mSubChangeCamera: Subscription? = null
    private var mSubLocation: Subscription? = null
    private var pickupLat: Double? = null
    private var pickupLng: Double? = null
    private var deliveryDetail: Delivery? = null
    private val defaultLocationRequest: LocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    /**
     * SELECT_LOCATION and SHOW_PRICE are the only values written to img_marker.tag, and that tag
     * is the only record of whether a price is currently shown.
     */
    val SELECT_LOCATION = 1
    private val SHOW_PRICE = 2
    /**
     * Both values stay null until the first estimate arrives, and the price panel returns a null
     * Delivery while either is null.
     */
    private var distanceValue: Int? = null
    private var priceValue: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_location)
        setToolbar(true)
        this.tvTitle.text = "Delivery Address"

        applicationComponent.inject(this)
        presenter.attachView(this)

        // retrieve pickup address
        val intent = intent
        // Bundle.getDouble yields 0.0 when the key is absent and the safe calls yield null when
        // there are no extras; selectLocation skips pricing only in the null case.
        pickupLat = intent?.extras?.getDouble(EXTRA_PICKUP_LAT)
        pickupLng = intent?.extras?.getDouble(EXTRA_PICKUP_LNG)
        deliveryDetail = intent?.extras?.getParcelable<Delivery>(EXTRA_DELIVERY_DETAIL)

        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment?.getMapAsync(this)

        img_marker.tag = SELECT_LOCATION
        // Completion is switched off before setText so the inserted description does not start a
        // new suggestion query, and it is switched back on in showSelectedLocation or
        // showFailedLocateSelectedLocation. Leaving price mode first unlocks the map so the camera
        // can move to the looked-up place.
        inpLocation.setOnPlaceSelectedListener(object : OnPlaceSelectedListener {
            override fun onPlaceSelected(place: Place) {
                inpLocation.isCompletionEnabled = false
                inpLocation.setText(place.description)
                if(img_marker.tag == SHOW_PRICE) {
                    onBackPressed()
                }
                presenter.getPlaceDetail(getString(R.string.google_maps_server_key), place.place_id)
            }
        })

        inpLocation.setOnTouchListener(View.OnTouchListener { v, event ->
            if(event.action == MotionEvent.ACTION_UP) {
                // A touch that ends within the right-hand drawable's width of the field's right
                // edge counts as a tap on that icon and clears the address.
                if(event.rawX >= (inpLocation.right - inpLocation.compoundDrawables.get(2).bounds.width())) {
                    inpLocation.setText("")
                    if(img_marker.tag == SHOW_PRICE) {
                        onBackPressed()
                    }
                    // Returning true consumes the event so the field does not also handle this
                    // tap.
                    return@OnTouchListener true
                }
            }
            false
        })


        // Gestures are disabled while a price is shown, so the camera target used here is the
        // point that was priced.
        lin_price_est.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(inpLocation.text.toString().isBlank()) {
                    showAlertDialog("Address is Empty", "Please make sure address is not empty to continue")
                    return
                }
                val tempDelivery =
                        if(priceValue != null && distanceValue != null){
                            Delivery(text_price.text.toString(), text_distance.text.toString(), priceValue!!, distanceValue!!,
                                    mMap?.cameraPosition?.target?.latitude!!, mMap?.cameraPosition?.target?.longitude!!,
                                    inpLocation.text.toString(), inpNote.text.toString(), "grab")
                        }else {
                            null
                        }

                val intent = Intent()
                intent.putExtra(EXTRA_DELIVERY, tempDelivery)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun onMapReady(map: GoogleMap?) {
        mMap = map
        // The my-location layer needs the location permission, which showCurrentLocation asks for.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            mMap?.isMyLocationEnabled = true

        // set position of myLocationbutton
        // Get the button view
        val myLocationButton = mapFragment?.view?.findViewById<View>(2)?.layoutParams as RelativeLayout.LayoutParams?

        // and next place it at the bottom
        myLocationButton?.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
        myLocationButton?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        myLocationButton?.setMargins(16, 16, 16, 16)

        // debounce emits only after the camera has been still for 1000 ms, so a drag with moves at
        // 0, 200 and 400 ms leads to one geocode request at about 1400 ms. distinctUntilChanged
        // drops a repeat of the same centre. debounce runs on a background scheduler by default,
        // so observeOn brings onNext back to the main thread for the presenter and views.
        mSubChangeCamera = getCameraChangeObservable()
                .debounce(1000, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>(){
                    override fun onNext(s: String) {
                        // The current camera target is read again here rather than the emitted
                        // string, and it is formatted as "lat , lng".
                        presenter.getGeocode(getString(R.string.google_maps_server_key),
                                "${mMap?.cameraPosition?.target?.latitude} , ${mMap?.cameraPosition?.target?.longitude}")
                    }

                    override fun onCompleted() {

                    }

                    // An error is ignored here, but it still ends the stream, so no further
                    // geocoding happens after it.
                    override fun onError(e: Throwable) {

                    }

                })


        // delivery details
        if(deliveryDetail != null) {
            showDeliveryDetailLocation(deliveryDetail)
        }else {
            showCurrentLocation()
        }
    }

    /**
     * The marker becomes tappable only after the initial camera position is chosen, and a tap
     * requests a price only in SELECT_LOCATION mode.
     */
    private fun showDeliveryDetailLocation(deliveryDetail: Delivery?) {
        if(deliveryDetail == null) return
        inpNote.setText(deliveryDetail.note)
        var destinationLatLng = LatLng(deliveryDetail.lat, deliveryDetail.lng)
        mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(destinationLatLng, 17f))

        img_marker.setOnClickListener {
            if(img_marker.tag == SELECT_LOCATION) {
                selectLocation()
            }
        }
    }

    /**
     * Each subscription installs the map's single camera-move listener, which replaces any earlier
     * one. Unsubscribing clears it on the main thread through MainThreadSubscription. Every camera
     * move also hides the keyboard.
     */
    private fun getCameraChangeObservable(): Observable<String> {
        return Observable.create { subscriber: Subscriber<in String> ->
                    val onCameraMoveListener = GoogleMap.OnCameraMoveListener {
                        CommonUtils.hideKeyboard(this, inpLocation)
                        subscriber.onNext("${mMap?.cameraPosition?.target?.latitude
                                .toString()},${mMap?.cameraPosition?.target?.longitude.toString()}")
                    }
                    mMap?.setOnCameraMoveListener(onCameraMoveListener)
                    subscriber.add(object : MainThreadSubscription(){
                        override fun onUnsubscribe() {
                            mMap?.setOnCameraMoveListener(null)
                        }
                    })
                }
    }

    /**
     * RxPermissions emits one Boolean that is true only when both permissions are granted. If the
     * user refuses, the map step falls back to a fixed default point and flatMap returns an empty
     * stream, so onNext never runs. If the user grants them, take(1) keeps the first location fix
     * and then stops the updates. The marker click is bound on every path: refusal, a fix, or an
     * error.
     */
    private fun showCurrentLocation() {
        var locationProvider: ReactiveLocationProvider = ReactiveLocationProvider(this)
        mSubLocation = RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .map(object : Func1<Boolean, Boolean>{
                    override fun call(rxPermit: Boolean?): Boolean {
                        if(!rxPermit!!) {
                            val defaultJakarta = LatLng(-6.1803919, 106.8227971)
                            mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultJakarta, 17f))
                            img_marker.setOnClickListener {
                                if(img_marker.tag == SELECT_LOCATION) {
                                    selectLocation()
                                }
                            }
                        } else {
                            mMap?.isMyLocationEnabled = true
                        }
                        return rxPermit
                    }
                })
                .flatMap (object : Func1<Boolean, Observable<Location>>{
                    override fun call(rxPermit: Boolean?): Observable<Location> {
                        if(!rxPermit!!) return Observable.empty()
                        return locationProvider.getUpdatedLocation(defaultLocationRequest)
                    }
                })
                .take(1)
                .subscribe(object : Subscriber<Location>(){
                    override fun onNext(location: Location) {
                        var currentLocLatLng = LatLng(location.latitude, location.longitude)
                        mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocLatLng, 17f))

                        img_marker.setOnClickListener {
                            if(img_marker.tag == SELECT_LOCATION) {
                                selectLocation()
                            }
                        }
                    }

                    override fun onCompleted() {

                    }

                    // Even when no location can be found, the marker is made tappable so the user
                    // can still pan to an address and request a price.
                    override fun onError(e: Throwable) {
                        showToast("Unable to get current location")
                        img_marker.setOnClickListener {
                            if(img_marker.tag == SELECT_LOCATION) {
                                selectLocation()
                            }
                        }
                    }

                })
    }

    /**
     * Prices the route from the pickup point to the map centre and does nothing when any
     * coordinate is null, such as missing extras or a map that is not ready. The presenter replies
     * through showPriceEstimation or showFailedGetEstimation.
     */
    internal fun selectLocation() {
        var startLat = pickupLat
        var startLng = pickupLng
        var destinationLat = mMap?.cameraPosition?.target?.latitude
        var destinationLng = mMap?.cameraPosition?.target?.longitude

        if(startLat != null && startLng != null && destinationLat != null && destinationLng != null) {
            presenter.getPrice(startLat!!, startLng!!, destinationLat!!, destinationLng!!)
        }
    }

    /**
     * Called after the camera settles, so the field shows the reverse-geocoded address of the map
     * centre.
     */
    override fun showGeocodeResult(formattedAddress: String?) {
        inpLocation.setText(formattedAddress)
    }

    override fun showError(appErrorMessage: String?) {
        showAlertDialog("Alert", appErrorMessage)
    }

    override fun showFailedGetEstimation(appErrorMessage: String?) {
        showAlertDialog("Sorry", appErrorMessage)
    }

    override fun showLoading(b: Boolean) {
        if(b) {
            showProgressDialog("Loading")
        }else {
            progressDialog?.dismiss()
        }
    }

    /**
     * Switches to price mode: gestures are frozen so the priced centre cannot change, the marker
     * icon changes, and the numeric values are kept for the Delivery that the price panel builds.
     */
    override fun showPriceEstimation(distance: String?, price: String?, distanceValue: Int?, priveValue: Int?) {
        mMap?.uiSettings?.setAllGesturesEnabled(false)
        lin_price_est.visibility = View.VISIBLE
        text_distance.text = distance
        text_price.text = price
        img_marker.tag = SHOW_PRICE
        img_marker.setImageResource(R.drawable.icn_pointer_maps)
        this@SelectLocationGrabActivity.distanceValue = distanceValue
        this@SelectLocationGrabActivity.priceValue = priveValue
    }

    /**
     * Re-enables the completion that the place listener disabled; the animated camera move then
     * triggers a geocode that replaces the field text with the formatted address.
     */
    override fun showSelectedLocation(location: com.jalraro.foodgasm.model.google.Location?) {
        inpLocation.isCompletionEnabled = true
        if(location != null) {
            var destinationLatLng = LatLng(location.lat, location.lng)
            mMap?.animateCamera(CameraUpdateFactory.newLatLng(destinationLatLng))
        }
    }

    override fun showFailedLocateSelectedLocation() {
        inpLocation.isCompletionEnabled = true
        showToast(getString(R.string.cant_locate_address))
    }

    /**
     * In price mode, back leaves that mode and restores gestures and the marker icon instead of
     * closing the screen. The place listener and the clear icon also call it for this reason.
     */
    override fun onBackPressed() {
        if(img_marker.tag == SHOW_PRICE) {
            lin_price_est.visibility = View.GONE
            mMap?.uiSettings?.setAllGesturesEnabled(true)
            img_marker.tag = SELECT_LOCATION
            img_marker.setImageResource(R.drawable.icn_setlocation)
        }else {
            super.onBackPressed()
        }
    }

    /**
     * Unsubscribing removes the camera listener and stops any pending location request before the
     * presenter drops its view.
     */
    override fun onDestroy() {
        mSubChangeCamera?.unsubscribe()
        mSubLocation?.unsubscribe()
        presenter.detachView()
        super.onDestroy()
    }
}
