/*
 * Lets the user pick a delivery address on a map, get a price estimate for it and hand the result
 * back to the calling activity. `start` passes pickup coordinates, a restaurant id and an optional
 * saved `Delivery`. `onCreate` reads them and wires the autocomplete field and buttons, and
 * `onMapReady` does the map setup. Settled camera moves are geocoded into the address field, and a
 * marker tap asks the presenter for an estimate that comes back through `showPriceEstimation`. The
 * `img_marker` tag holds the mode (`SELECT_LOCATION` or `SHOW_PRICE`) that the click, touch,
 * place-selected and back handlers all check before acting.
 */
package com.jalraro.foodgasm.feature.selectlocation

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.data.model.Delivery
import com.jalraro.foodgasm.model.google.Location
import com.jalraro.foodgasm.utils.SPManager
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.seatgeek.placesautocomplete.Filters
import com.seatgeek.placesautocomplete.OnPlaceSelectedListener
import com.seatgeek.placesautocomplete.model.AutocompleteResultType
import com.seatgeek.placesautocomplete.model.Place
import com.tbruyelle.rxpermissions.RxPermissions
import io.fabric.sdk.android.services.common.CommonUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_select_location.*
import pl.charmas.android.reactivelocation.ReactiveLocationProvider
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.MainThreadSubscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

/**
 * Acts as the presenter's view: the presenter answers geocode, place-detail and estimate requests
 * by calling the `show*` methods below.
 */
class SelectLocationActivity : BaseActivity(), OnMapReadyCallback, SelectLocationMvpView {

    /**
     * `selectLocation` unwraps this with `!!` whenever both pickup coordinates are non-null, so
     * callers must pass it through `start`.
     */
    private var restaurantId: String? = null
    @Inject lateinit var presenter: SelectLocationPresenter

    private var mSubLocation: Subscription? = null
    private var mSubChangeCamera: Subscription? = null

    /**
     * `Bundle.getDouble` returns 0.0 for a missing key, so these are null only when the intent has
     * no extras at all.
     */
    private var pickupLat: Double? = null
    private var pickupLng: Double? = null

    /**
     * Filled by `showPriceEstimation`; the result `Delivery` is built only when both numbers are
     * non-null.
     */
    private var distanceValue: Int? = null
    private var priceValue: Int? = null
    private var vendor: String? = null
    private var deliveryDetail : Delivery? = null

    var mMap: GoogleMap? = null
    private var mapFragment: SupportMapFragment?= null
    private val defaultLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    /**
     * These values are stored in the `img_marker` tag; `==` on the tag uses `equals`, so a boxed
     * Int compares by value.
     */
    val SELECT_LOCATION = 1
    private val SHOW_PRICE = 2
    var PLACE_AUTOCOMPLETE_REQUEST_CODE = 1

    companion object {
        /**
         * The request keys stay private, while `EXTRA_DELIVERY` is public so the caller can read
         * the returned `Delivery`.
         */
        private val EXTRA_PICKUP_LAT = "SelectLocationActivity.EXTRA_PICKUP_LAT"
        private val EXTRA_PICKUP_LNG = "SelectLocationActivity.EXTRA_PICKUP_LNG"
        private val EXTRA_PICKUP_ID = "SelectLocationActivity.EXTRA_PICKUP_ID"
        private val EXTRA_DELIVERY_DETAIL = "SelectLocationActivity.EXTRA_DELIVERY_DETAIL"
        @JvmStatic
        val EXTRA_DELIVERY = "EXTRA_DELIVERY"

        @JvmStatic
        val RC_LOCATION = 13

        @JvmStatic
        fun start(activity: Activity, pickupLat: Double, pickupLng: Double, idRestaurant: String, delivery : Delivery?) {
            val intent = Intent(activity, SelectLocationActivity::class.java)
            intent.putExtra(EXTRA_PICKUP_ID, idRestaurant)
            intent.putExtra(EXTRA_PICKUP_LAT, pickupLat)
            intent.putExtra(EXTRA_PICKUP_LNG, pickupLng)
            intent.putExtra(EXTRA_DELIVERY_DETAIL, delivery)
            activity.startActivityForResult(intent, RC_LOCATION)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_location)
        setToolbar(true)
        // Injection must come before `attachView`; touching the lateinit presenter earlier throws.
        applicationComponent.inject(this)
        presenter.attachView(this)
        tvTitle.setText("Delivery Address")

        pickupLat = intent?.extras?.getDouble(EXTRA_PICKUP_LAT)
        pickupLng = intent?.extras?.getDouble(EXTRA_PICKUP_LNG)
        restaurantId = intent?.extras?.getString(EXTRA_PICKUP_ID)
        deliveryDetail = intent?.extras?.getParcelable(EXTRA_DELIVERY_DETAIL)

        // The cast throws if the layout lacks this fragment; `getMapAsync` calls `onMapReady`
        // later, where the map-dependent setup happens.
        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment?.getMapAsync(this)

        img_marker.setTag(SELECT_LOCATION)
        //places autocompletae


        inpLocation.setOnPlaceSelectedListener(
                object : OnPlaceSelectedListener {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
                    override fun onPlaceSelected(place: Place) {
                        inpLocation.setCompletionEnabled(false)
                        val type = AutocompleteResultType.ADDRESS
                        inpLocation.setText(place.description)
                        if (img_marker.tag == SHOW_PRICE) {
                            onBackPressed()
                        }
                        presenter.getPlaceDetail(getString(R.string.google_maps_server_key), place.place_id)
                    }
                }
        )

        inpLocation.setOnTouchListener(object : View.OnTouchListener{
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                // Index 2 of `compoundDrawables` is the right drawable (order left, top, right,
                // bottom). A release over it clears the field and returns true, consuming the
                // event; other touches fall through.
                if(event.action == MotionEvent.ACTION_UP){
                    val DRAWABLE_RIGHT = 2
                    if(event.rawX >= inpLocation.right - inpLocation.compoundDrawables[DRAWABLE_RIGHT].bounds.width()){
                        inpLocation.setText("")

                        if (img_marker.tag == SHOW_PRICE) {
                            onBackPressed()
                        }

                        return true
                    }
                }


                return false
            }

        })



        lin_price_est.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Checks run in order: an address is needed, then a note for the fleet and gowes
                // vendors. Without an estimate, the `Delivery` stays null and `RESULT_OK` is still
                // returned with a null extra.
                if(inpLocation.text.toString().isBlank()){
                    showAlertDialog("Address is Empty", "Please make sure address is not empty to continue")
                    return
                }

                if(vendor.equals("fleet") || vendor.equals("gowes")){
                    if(inpNote.text.toString().isBlank()){
                        showAlertDialog("Note is Empty", "To help our courier, please enter detailed location.")
                        return
                    }
                }

                var deliveryLocationString : Delivery? = null
                if(priceValue!=null && distanceValue!=null){
                    deliveryLocationString = Delivery(
                            text_price.text.toString(),
                            text_distance.text.toString(),
                            priceValue!!,
                            distanceValue!!,
                            mMap?.cameraPosition?.target?.latitude!!,
                            mMap?.cameraPosition?.target?.longitude!!,
                            inpLocation.text.toString(),
                            inpNote.text.toString(),
                            vendor!!
                    )
                }

                val returnIntent = Intent()
                returnIntent.putExtra(EXTRA_DELIVERY,deliveryLocationString)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }

        })

        // Limits autocomplete suggestions to country code ID.
        val filters = Filters()
        filters.country = "ID"
        filters.currentLocation = "Bandung City"

        inpLocation.autocompleteAdapter.setSessionFilter(filters)


        // On Lollipop and later the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // Translucent status bar on top of activity
            window.statusBarColor = Color.TRANSPARENT
        }

    }


    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap

        // The my-location layer needs the location permission, which showCurrentLocation asks for.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            mMap?.isMyLocationEnabled = true

        // Moves the view found under id 2 from the top to the bottom of its parent; `addRule` with
        // 0 removes the top rule. `setMargins` takes pixels.
        val locationButton = (mapFragment?.view?.findViewById<View>(2)?.getLayoutParams()) as RelativeLayout.LayoutParams?
        // position on bottom
        locationButton?.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
        locationButton?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        locationButton?.setMargins(16, 16, 16, 16)

        // Biases autocomplete to the saved latitude and longitude within a 1000 m radius.
        inpLocation!!.setLatlong(SPManager.getString(this, "latitude") + "," + SPManager.getString(this, "longitude"))
        inpLocation!!.setRadiusMeters(1000)

        // Each camera move emits a "lat,lng" string. `debounce` keeps only the last one after 1 s
        // of quiet, so a 3 s drag yields a single geocode 1 s after it stops, and
        // `distinctUntilChanged` drops repeats. `debounce` runs on a background scheduler by
        // default, so `observeOn` brings delivery back to the main thread. `onNext` reads the live
        // camera target rather than the emitted string.
        mSubChangeCamera = getCameraChangeObservable()
                .debounce(1000, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>(){
                    override fun onNext(s: String) {
                        presenter.getGeocode(getString(R.string.google_maps_server_key), mMap?.cameraPosition?.target?.latitude.toString() +" , " + mMap?.cameraPosition?.target?.longitude.toString())
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }

                })

        // A saved delivery takes precedence, and in that case no location permission is requested
        // here.
        if(deliveryDetail != null){
            showDeliveryDetailLocation(deliveryDetail)
        }else{
            showCurrentLocation()
        }

    }

    /**
     * Restores the saved note and zooms to level 17. The address text is filled by the geocode
     * that the resulting camera move triggers. The marker becomes clickable at once.
     */
    private fun showDeliveryDetailLocation(deliveryDetail: Delivery?) {
        if(deliveryDetail != null) {
            inpNote.setText(deliveryDetail.note)
            var zoomDetail = LatLng(deliveryDetail.lat, deliveryDetail.lng)
            mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(zoomDetail, 17f))
            img_marker.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (img_marker.tag == SELECT_LOCATION) {
                        selectLocation()
                    }
                }
            })
        }
    }

    /**
     * `GoogleMap` keeps one camera-move listener, so unsubscribing clears it.
     * `MainThreadSubscription` runs that cleanup on the main thread. If the map is still null,
     * nothing is ever emitted. Every move also hides the keyboard.
     */
    private fun getCameraChangeObservable(): Observable<String> {
        return Observable.create { subscriber: Subscriber<in String> ->
            if(mMap != null){
                mMap?.setOnCameraMoveListener {
                    CommonUtils.hideKeyboard(this@SelectLocationActivity, inpLocation)
                    subscriber!!.onNext(mMap?.cameraPosition?.target?.latitude.toString() + "," +
                            mMap?.cameraPosition?.target?.longitude)
                }
            }
            subscriber.add(object: MainThreadSubscription() {
                override fun onUnsubscribe() {
                    mMap?.setOnCameraMoveListener(null)
                }
            })
        }
    }

    /**
     * Requests both location permissions. When they are denied, the camera moves to fixed fallback
     * coordinates; when granted, the my-location layer is turned on. In both cases `flatMap` then
     * asks for location updates, and `first()` takes one fix and completes, ending the updates.
     * Marker clicks are enabled on the first fix or on error.
     */
    private fun showCurrentLocation(){
        val locationProvider = ReactiveLocationProvider(this)
        mSubLocation = RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .map { granted ->
                    if(!granted){
                        val defaultLocation =  LatLng(-6.1803919, 106.8227971)
                        mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 17f))
                    } else {
                        mMap?.isMyLocationEnabled = true
                    }
                    granted
                }.flatMap(object : Func1<Boolean, Observable<android.location.Location>?>{
                    override fun call(t: Boolean): Observable<android.location.Location>? {
                        return locationProvider.getUpdatedLocation(defaultLocationRequest)
                    }
                }).first()
                .subscribe(object : Subscriber<android.location.Location>(){
                    override fun onNext(location: android.location.Location) {
                        var zoomLoc =  LatLng(location.latitude, location.longitude)
                        mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(zoomLoc, 17f))

                        // The marker becomes clickable after the first fix, when there is none, or
                        // after a saved delivery is restored. Taps before that do nothing.
                        img_marker.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(view: View?) {
                                if (img_marker.tag == SELECT_LOCATION) {
                                    selectLocation()
                                }
                            }

                        })

                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        // No fix (or no permission): the pin still prices the spot under it.
                        img_marker.setOnClickListener {
                            if (img_marker.tag == SELECT_LOCATION) {
                                selectLocation()
                            }
                        }
                    }

                }
                )
    }

    /**
     * Prices the current camera centre, and only when both pickup coordinates exist; the presenter
     * answers through `showPriceEstimation` or `showFailedGetEstimation`.
     */
    fun selectLocation(){
        if (pickupLat != null && pickupLng != null) {
            mMap?.cameraPosition?.target?.let { target ->
                mMap?.cameraPosition?.target?.let {
                    presenter.getPriceEstimation(target.latitude, it.longitude, restaurantId!!)
                }
            }
        }

    }

    /**
     * Called with the geocoded address of the settled camera centre.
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

    /**
     * Hiding dismisses `progressDialog` only if one exists.
     */
    override fun showLoading(show : Boolean) {
        if(show) showProgressDialog("Loading")
        else progressDialog?.dismiss()
    }

    /**
     * Enters price mode: the map is frozen, the estimate panel is shown and the marker is tagged
     * `SHOW_PRICE`, so later marker taps do nothing until `onBackPressed` restores select mode.
     */
    override fun showPriceEstimation(distance: String?, price: String?,  distanceValue: Int?, priveValue: Int?, vendor: String?) {

        mMap?.uiSettings?.setAllGesturesEnabled(false)
        lin_price_est.visibility = View.VISIBLE
        text_distance.setText(distance)
        text_price.setText(price)
        img_marker.setTag(SHOW_PRICE)
        img_marker.setImageResource(R.drawable.icn_pointer_maps)
        this.distanceValue = distanceValue
        this.priceValue = priveValue
        this.vendor = vendor

        // `equals` on a nullable String is null-safe, so a null vendor gets the default hint.
        if(this.vendor.equals("fleet") || this.vendor.equals("gowes")){
            inpNote.setHint(R.string.write_a_note_fleet)
        }else{
            inpNote.setHint(R.string.write_a_note)
        }
    }

    /**
     * Animates to the place while keeping the zoom; the camera move then geocodes again and
     * overwrites the field with the formatted address.
     */
    override fun showSelectedLocation(location: Location?) {
        inpLocation.setCompletionEnabled(true)

        if(location != null) {
            var zoomLoc =  LatLng(location.lat, location.lng)
            mMap?.animateCamera(CameraUpdateFactory.newLatLng(zoomLoc))
        }
    }

    /**
     * Re-enables completion so the user can search again after a failed lookup.
     */
    override fun showFailedLocateSelectedLocation() {
        inpLocation.setCompletionEnabled(true)
        showToast(getString(R.string.cant_locate_address))
    }

    /**
     * Back first leaves price mode, restoring gestures, tag and icon; only in select mode does it
     * close the activity.
     */
    override fun onBackPressed() {
        if (img_marker.tag == SHOW_PRICE) {
            lin_price_est.visibility = View.GONE
            mMap?.uiSettings?.setAllGesturesEnabled(true)
            img_marker.setTag(SELECT_LOCATION)
            img_marker.setImageResource(R.drawable.icn_setlocation)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Unsubscribing before `detachView` stops pending camera and location events from reaching the
     * presenter after it is detached.
     */
    override fun onDestroy() {
        mSubChangeCamera?.unsubscribe()
        mSubLocation?.unsubscribe()
        presenter.detachView()
        super.onDestroy()
    }
}
