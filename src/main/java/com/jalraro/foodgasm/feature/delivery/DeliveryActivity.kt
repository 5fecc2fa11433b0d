/*
 * Shows the live status of one delivery order and keeps it current by polling the injected
 * presenter. onResume posts a task on handlerOrderDetail that asks for the order detail at once
 * and then every 15 seconds, and the view methods below receive the results. showOrderDetail fills
 * in prices, addresses and menu, then starts a second 15-second loop on handlerDeliveryStatus that
 * fetches courier data through getDeliveryDetail for fleet or gowes orders, or
 * getDeliveryDetailGrab otherwise. The first delivery callback cancels the order-detail loop,
 * onPause cancels both loops, and end states hand off to the no-driver, delivery-complete or
 * booking-result screens.
 */
package com.jalraro.foodgasm.feature.delivery

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife

import com.jalraro.foodgasm.FoodGasmApp
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.activity.BookOrderCompleteAct
import com.jalraro.foodgasm.activity.MainAct
import com.jalraro.foodgasm.dao.DaoSession
import com.jalraro.foodgasm.dao.RestoAdressDao
import com.jalraro.foodgasm.data.model.fleet.OrderFleet
import com.jalraro.foodgasm.data.model.grab.GrabResponse
import com.jalraro.foodgasm.feature.chatdelivery.ChatDeliveryActivity
import com.jalraro.foodgasm.feature.deliverycomplete.DeliveryCompleteActivity
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity
import com.jalraro.foodgasm.model.Menu
import com.jalraro.foodgasm.model.OrderDetail
import com.jalraro.foodgasm.model.Restaurant
import com.jalraro.foodgasm.utils.ExpandAnimatorUtils
import com.jalraro.foodgasm.utils.FoodgasmDateUtil
import com.jalraro.foodgasm.utils.FormatterUtil
import com.jalraro.foodgasm.utils.OrderStatusUtils
import com.jalraro.foodgasm.utils.Utils

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_delivery.*

class DeliveryActivity: BaseActivity(), DeliveryMvpView {

    // Intent keys and the launcher for this screen.
    companion object {

        /**
         * Public so other screens can build the same intent; onCreate reads the order id back
         * under this key.
         */
        val EXTRA_ORDER_ID = "OrderDeliveryStatusActivity.EXTRA_ORDER_ID"
        /**
         * Read in onCreate, but start() never puts it, so restaurantId stays null when the screen
         * is opened through start().
         */
        private val EXTRA_PICKUP_ID = "SelectLocationActivity.EXTRA_PICKUP_ID"

        /**
         * Opens the screen for one order id, which later drives every order-detail poll.
         */
        fun start(context: Context, orderId: String) {
            val intent = Intent(context, DeliveryActivity::class.java)
            // CLEAR_TASK together with NEW_TASK empties the back stack, so this screen becomes the
            // task root; onBackPressed rebuilds navigation by opening MainAct instead.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }

    // Both handlers are created on the main thread with the activity, so their posted polls run on
    // the UI thread and may touch views directly; each one carries exactly one repeating loop.
    val handlerDeliveryStatus = Handler()
    val handlerOrderDetail = Handler()

    // Only formatted for display; the credit-card total below adds a literal 2500 rather than this
    // field.
    internal var surcharge = 2500
    // Set from the order's price discount in showOrderDetail and shown only when that discount is
    // positive.
    internal var valueDisc = 0

    // Last order received from the presenter; the delivery poll reads its vendor on every tick,
    // and the chat button needs its resto id.
    var orderDetail: OrderDetail? = null
    internal var restaurant: Restaurant? = null

    // Cumulative step labels for Grab deliveries: status ALLOCATING shows the first entry,
    // PICKING_UP the first two, IN_DELIVERY three, COMPLETED all four.
    var deliveryTimeline = arrayOf("Finding driver", "Driver picking up order", "Driver in delivery", "Delivery complete")

    @Inject
    lateinit var presenter: DeliveryPresenter

    // Assigned in onCreate from the application object before any query runs; showOrderDetail
    // reads restaurant addresses through it.
    lateinit var daoSession: DaoSession
    var orderId: String? = null
    var restaurantId: String? = null
    var vendor: String? = null

    // Reused for every delivery update: it is cleared and refilled each time before being drawn by
    // inflateActivity.
    val listActivity = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery)
        applicationComponent.inject(this)
        presenter.attachView(this)
        daoSession = (application as FoodGasmApp).daoSession
        setSupportActionBar(toolbar)
        title = ""
        toolbar.setNavigationIcon(R.mipmap.btn_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val intent = intent
        // Both extras may be missing; a null orderId is passed on to the presenter unchanged.
        orderId = intent?.extras?.getString(EXTRA_ORDER_ID)
        restaurantId = intent?.extras?.getString(EXTRA_PICKUP_ID)
        // Vendor is stored outside the order; showDeliveryDetail chooses its PIN and tracking
        // layout from this value, while the poll loop chooses its endpoint from orderDetail's
        // vendor.
        vendor = OrderStatusUtils.getVendor(this)

        // Content stays hidden behind the progress bar until hideLoading is called.
        showLoading()

        // expand collapse menu
        img_expand_collapse.setOnClickListener {
            // Visible means expanded: rotate the arrow and animate the list to zero height over
            // 500 ms.
            if (lin_menu.visibility == View.VISIBLE) {
                img_expand_collapse.animate().rotation(180F).start()
                ExpandAnimatorUtils.collapse(lin_menu, 500, 0)
            } else {
                img_expand_collapse.animate().rotation(0F).start()
                // Measures with the current width fixed and the height unbounded, so
                // measuredHeight is the full content height that the expand animation grows to.
                lin_menu.measure(View.MeasureSpec.makeMeasureSpec(lin_menu.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val actualHeight = lin_menu.measuredHeight
                ExpandAnimatorUtils.expand(lin_menu, 500, 0, actualHeight)
            }
        }

    }

    // Does not call super, so the back key never simply finishes this screen; it opens MainAct as
    // a fresh task and clears this one.
    override fun onBackPressed() {
        val i = Intent(this, MainAct::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(i)
    }

    // Restarts the order-detail loop on every resume because onPause removed it; the delivery loop
    // comes back only after the next showOrderDetail.
    override fun onResume() {
        super.onResume()
        autoCheckStatusOrder(orderId)
    }

    // Clearing both handlers stops all polling while the screen is off;
    // removeCallbacksAndMessages(null) drops every pending runnable on each handler.
    override fun onPause() {
        super.onPause()
        handlerDeliveryStatus.removeCallbacksAndMessages(null)
        handlerOrderDetail.removeCallbacksAndMessages(null)
    }

    // Rebuilds the ordered-menu rows from scratch, one inflated row per menu entry, so repeated
    // polls never duplicate rows.
    private fun inflateMenu(menuList: List<Menu>) {
        lin_menu.removeAllViews()
        val inflater = LayoutInflater.from(mActivity)
        for (i in 0 until menuList.size) {
            val view = inflater.inflate(R.layout.layout_menu_delivery_item, lin_menu, false)
            val tvName = ButterKnife.findById<TextView>(view, R.id.text_menu_name)
            val tvDesc = ButterKnife.findById<TextView>(view, R.id.text_menu_desc)
            val tvPrice = ButterKnife.findById<TextView>(view, R.id.text_menu_price)
            val tvCount = ButterKnife.findById<TextView>(view, R.id.text_amount)
            val menu = menuList[i]
            // An amount of 2 shows as "2 x".
            tvCount.text = menu.amount.toString() + " x"
            tvName.text = menu.name
            tvPrice.text = FormatterUtil.convertToIDRFormat(menu.subtotalPrice.toDouble())
            // available must be non-null, or the !! throws.
            if (menu.available!!) {
                tvDesc.setText(R.string.available)
            } else {
                // Unavailable items are laid out with red, price-less styling but the whole row is
                // set GONE, so they do not show.
                view.visibility = View.GONE
                tvDesc.setText(R.string.not_available)
                tvDesc.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_light))
                tvCount.visibility = View.INVISIBLE
                tvPrice.visibility = View.INVISIBLE
            }
            lin_menu.addView(view)
        }
    }


    override fun showError(appErrorMessage: String?) {
        showAlertDialog("Alert",appErrorMessage)
    }

    // Runs on each order-detail poll; a null result leaves the screen unchanged.
    override fun showOrderDetail(data: OrderDetail?) {
        if (data != null) {

            orderDetail = data

            // Restarts the delivery loop with the latest reference id and resto id; the loop
            // clears its own pending task first, so repeated calls keep a single loop.
            autoCheckStatusDelivery(data.deliveryPayload?.refId, data.resto.id)

            val restoAdressDao = daoSession.restoAdressDao
            // Restaurant addresses come from the local DAO by resto id; only the first match is
            // shown and the address line is hidden when none exist.
            val restoAdress = restoAdressDao.queryBuilder().where(RestoAdressDao.Properties._id.eq(data.resto.id)).list()
            // set text order id
            text_order_id.text = getString(R.string.order_code, data.code)

            // set text restaurant name
            text_resto_name.text = data.resto.name
            text_date.text = FoodgasmDateUtil.getStringDate(data.visitDate)

            if (restoAdress.size > 0) {
                val street = restoAdress[0].street
                val district = restoAdress[0].district
                val city = restoAdress[0].city
                val province = restoAdress[0].province
                val postalCode = restoAdress[0].postalCode

                val data = String.format(getString(R.string.resto_address), street, district, city, province, postalCode)
                text_address.text = data
            } else {
                text_address.visibility = View.GONE
            }

            // "%,d" without a locale groups digits using the device locale, so the separator can
            // differ from the Locale.ENGLISH values below, where 15000 gives "15,000".
            var subtotal = String.format("%,d", data.price.subtotal).replace(',', ',')
            var convenianceCharge = String.format("%,d", data.price.convenience).replace(',', ',')
            var total = String.format("%,d", data.price.total).replace(',', ',')

            // The !! cannot fail here because orderDetail was just assigned from non-null data.
            valueDisc = orderDetail!!.price.discount.toInt()

            tvSubtotalValue.text = subtotal
            tvConvenienceChargeValue.text = convenianceCharge
            tvTotalValue.text = total
            // Shadows the Int field with its formatted text, for example 2500 to "2,500".
            val surcharge = String.format(Locale.ENGLISH, "%,d", surcharge).replace(',', ',')

            // Only credit-card payments show the surcharge row and add it to the displayed total.
            if (data.paymentWith == "creditcard") {
                lin_surcharge.visibility = View.VISIBLE
                tvSurChargeValue.text = surcharge
                // A total of 50000 becomes "52,500", and that string replaces the total set two
                // lines earlier.
                val totalWithSurcharge = String.format(Locale.ENGLISH, "%,d", data.price.total + 2500).replace(',', ',')
                total = totalWithSurcharge
            } else {
                lin_surcharge.visibility = View.GONE
            }
            tvTotalValue.text = total

            // The discount row is only ever made visible here; a later order with zero discount
            // leaves it as it was.
            if (data.price.discount> 0){
                linDisc.visibility = View.VISIBLE
                val mDisc = String.format(Locale.ENGLISH, "%,d", valueDisc).replace(',', ',')
                tvVoucherDiscValue.text = mDisc
            }

            val delivery = String.format("%,d", data.price.deliveryCharge).replace(',', ',')
            tvDeliveryFee.text = delivery
            // The caption switches to the delivery-fee text only when the order carries a delivery
            // payload.
            if (data.deliveryPayload != null) {
                tvDeliveryFeeCaption.text = getString(R.string.delivery_fee)
            }

            val menus = data.preorder.menus
            inflateMenu(menus)

            rel_deliver.visibility = View.VISIBLE
            text_address_destination.text = orderDetail?.deliveryPayload?.address

            // A null vendor compares as not equal, so the note row is shown only for fleet orders.
            if (orderDetail?.deliveryPayload?.vendor.equals("fleet")) {
                rel_note.visibility = View.VISIBLE
                text_note.text = orderDetail?.deliveryPayload?.note
            }
        }
    }

    // Draws the status timeline: each label gets a row, the newest (last) row gets the blue icon
    // and the others the black line icon.
    private fun inflateActivity(activity: ArrayList<String>) {
        lin_activity.removeAllViews()
        val inflater = LayoutInflater.from(mActivity)
        // The header icon switches to black only when at least one status exists; it is never
        // switched back on an empty list.
        if (activity.size > 0) {
            img_activity.setImageResource(R.drawable.ic_activity_black)
        }
        for (i in 0 until activity.size) {
            val view = inflater.inflate(R.layout.text_order_status, lin_activity, false)
            val tvStatus = view.findViewById<TextView>(R.id.text_order_status)
            val imgActivity = view.findViewById<ImageView>(R.id.img_activity)
            tvStatus.text = activity[i]
            if (i == activity.size - 1) {
                imgActivity.setImageResource(R.drawable.ic_activity_blue_with_line)
            } else {
                imgActivity.setImageResource(R.drawable.ic_activity_black_line)
            }
            lin_activity.addView(view)
        }
    }

    // Handles fleet and gowes delivery data; it also cancels the order-detail loop on every call,
    // including a null result, so from then on only the delivery loop polls.
    override fun showDeliveryDetail(data: OrderFleet?) {
        handlerOrderDetail.removeCallbacksAndMessages(null)
        if (data != null) {

            rel_deliver.visibility = View.VISIBLE

            // Spaces the PIN digits for reading: a pin of 1234 becomes "1 2 3 4 " with a trailing
            // space.
            var pin = ""
            val s = "" + data.pin
            for (i in 0 until s.length) {
                pin = pin + s[i] + " "
            }

            // gowes and fleet show the PIN and hide the tracking link; any other stored vendor
            // hides the PIN and shows the link, whose click handler is set only in the Grab
            // callback.
            if (vendor.equals("gowes")) {
                text_no_pin.visibility = View.VISIBLE
                txt_pin.visibility = View.VISIBLE
                vendor_name.text = "Gowes Courier"
                // set pin
                text_no_pin.text = pin
                // set track link
                text_track_delivery.visibility = View.GONE
            } else if (vendor.equals("fleet")) {
                text_no_pin.visibility = View.VISIBLE
                txt_pin.visibility = View.VISIBLE
                // set pin
                text_no_pin.text = pin
                // set track link
                text_track_delivery.visibility = View.GONE
            } else {
                text_no_pin.visibility = View.GONE
                txt_pin.visibility = View.GONE
                // set pin
                text_no_pin.text = pin
                // set track link
                text_track_delivery.visibility = View.VISIBLE
            }

            // Entry 0 of activities is skipped, and entries with a null statusName are dropped
            // before drawing.
            listActivity.clear()
            val activities = data.activities
            if (activities != null) {
                for (i in 1 until activities.size) {
                    val status = activities[i]?.statusName
                    if (status != null) {
                        listActivity.add(status)
                    }
                }
                inflateActivity(listActivity)
            }

            // Driver row and its call and message buttons exist only while a driver is assigned;
            // the listeners are replaced on each poll with the newest driver.
            if (data.driver != null) {
                val driver = data.driver
                lin_driver.visibility = View.VISIBLE
                text_driver_name.text = driver?.firstname + " " + driver?.lastname
                val driverPic = "" + driver?.thumbnail
                img_driver.bind(text_driver_name.text.toString(), driverPic)

                img_call_driver.setOnClickListener {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + driver?.phone)
                    startActivity(intent)
                }

                // Chat needs a non-null delivery id and orderDetail's resto id; the !! throws if
                // no order detail has arrived yet.
                img_message_driver.setOnClickListener {
                    val id = data.id
                    if (id != null) {
                        ChatDeliveryActivity.start(
                            this, id, text_driver_name.text.toString(),
                            driverPic, Utils.getUserName(this), "" + driver?.id,
                            orderDetail?.resto?.id!!
                        )
                    }
                }

            } else {
                lin_driver.visibility = View.GONE
            }

            // auto status ongoing
            if (data.statusId == 3) {
                // Status 3 marks the stored order state as no-driver and leaves for
                // NoDriverActivity; return skips the checks below.
                OrderStatusUtils.saveOrderStatusNoDriver(this)
                val orderId = orderId
                if (orderId != null) {
                    NoDriverActivity.start(this, orderId)
                }
                return
            }

            // Status 10 completes the order using the order id and code saved in OrderStatusUtils,
            // not this screen's fields, then stores the no-order state.
            if (data.statusId == 10) {
                val orderId = OrderStatusUtils.getOrderId(this)
                val orderCode = OrderStatusUtils.getOrderCode(this)
                DeliveryCompleteActivity.start(this, orderId, orderCode)
                OrderStatusUtils.saveOrderStatusNoOrder(this)
                return
            }
        }
    }

    // Handles Grab delivery data; like showDeliveryDetail, it first stops the order-detail loop.
    override fun showDeliveryDetailGrab(data: GrabResponse?) {
        handlerOrderDetail.removeCallbacksAndMessages(null)
        if (data != null) {

            // Same digit spacing as the fleet PIN, using pickupPin.
            var pin = ""
            val s = "" + data.pickupPin
            for (i in 0 until s.length) {
                pin = pin + s[i] + " "
            }
            // set pin
            text_no_pin.text = pin

            listActivity.clear()
            if (deliveryTimeline != null) {
                // A status outside the four listed ones leaves the timeline empty and the delivery
                // id untouched.
                if (data.status.equals("ALLOCATING")) {
                    listActivity.add(deliveryTimeline[0])
                    text_delivery_id.text = getString(R.string.grab_delivery_id, data.deliveryID)
                    text_delivery_id.visibility = View.VISIBLE
                    text_address.visibility = View.VISIBLE
                    rel_deliver.visibility = View.VISIBLE
                } else if (data.status.equals("PICKING_UP")) {
                    listActivity.add(deliveryTimeline[0])
                    listActivity.add(deliveryTimeline[1])
                    text_delivery_id.visibility = View.VISIBLE
                    text_delivery_id.text = getString(R.string.grab_delivery_id, data.deliveryID)
                    text_address.visibility = View.VISIBLE
                    rel_deliver.visibility = View.VISIBLE
                } else if (data.status.equals("IN_DELIVERY")) {
                    listActivity.add(deliveryTimeline[0])
                    listActivity.add(deliveryTimeline[1])
                    listActivity.add(deliveryTimeline[2])
                    text_delivery_id.visibility = View.VISIBLE
                    text_delivery_id.text = getString(R.string.grab_delivery_id, data.deliveryID)
                    text_address.visibility = View.VISIBLE
                    rel_deliver.visibility = View.VISIBLE
                } else if (data.status.equals("COMPLETED")) {
                    listActivity.add(deliveryTimeline[0])
                    listActivity.add(deliveryTimeline[1])
                    listActivity.add(deliveryTimeline[2])
                    listActivity.add(deliveryTimeline[3])
                    text_address.visibility = View.VISIBLE
                    rel_deliver.visibility = View.VISIBLE
                }
                inflateActivity(listActivity)
                // set text link
                text_track_delivery.setOnClickListener {
                    // Opens the Grab tracking URL in a browser; a null URL becomes the text
                    // "null".
                    val launchBrowser = Intent(Intent.ACTION_VIEW, Uri.parse("" + data.trackingURL))
                    startActivity(launchBrowser)
                }
                // Both addresses are replaced with the origin and destination from the Grab quote
                // on every poll.
                text_address_destination.text = data.quote?.destination?.address
                text_address.text = data.quote?.origin?.address
            }

            // The vendor label comes from the quote's service name, and the message button opens
            // an SMS draft with an empty body instead of in-app chat.
            if (data.courier != null) {
                val courier = data.courier
                lin_driver.visibility = View.VISIBLE
                text_driver_name.text = "" + courier?.name
                vendor_name.text = "" + data.quote?.service?.name

                val driverPic = "" + courier?.pictureURL
                img_driver.bind(text_driver_name.text.toString(), driverPic)

                img_call_driver.setOnClickListener {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + courier?.phone)
                    startActivity(intent)
                }

                img_message_driver.setOnClickListener {
                    val uri = Uri.parse("sms:" + courier?.phone)
                    val intent = Intent(Intent.ACTION_SENDTO, uri)
                    intent.putExtra("sms_body", "")
                    startActivity(intent)
                }

            } else {
                lin_driver.visibility = View.GONE
            }

            // A cancelled or failed delivery goes to the no-driver screen only when no allocation
            // time was recorded; otherwise the screen stays and polling continues.
            if (data.status.equals("CANCELED")) {
                if (data.timeline?.allocate == null) {
                    OrderStatusUtils.saveOrderStatusNoDriver(this)
                    val orderId = orderId
                    if (orderId != null) {
                        NoDriverActivity.start(this, orderId)
                    }
                    return
                }
            }

            if (data.status.equals("FAILED")) {
                if (data.timeline?.allocate == null) {
                    OrderStatusUtils.saveOrderStatusNoDriver(this)
                    val orderId = orderId
                    if (orderId != null) {
                        NoDriverActivity.start(this, orderId)
                    }
                    return
                }
            }

            // Matching the fleet status 10 path, completion uses the stored order id and code,
            // then clears the stored order status.
            if (data.status.equals("COMPLETED")) {
                val orderId = OrderStatusUtils.getOrderId(this)
                val orderCode = OrderStatusUtils.getOrderCode(this)
                DeliveryCompleteActivity.start(this, orderId, orderCode)
                OrderStatusUtils.saveOrderStatusNoOrder(this)
                return
            }

        }
    }

    // A declined order clears the stored order state and opens the result screen with FLAG 2 and
    // the decline reason, replacing the whole task.
    override fun showDeclinedOrder(data: OrderDetail?) {
        if (data != null) {
            OrderStatusUtils.saveOrderStatusNoOrder(this)
            val i = Intent(this, BookOrderCompleteAct::class.java)
            // The receiving screen reads these keys by their literal names, so they must match
            // exactly.
            i.putExtra("FLAG", 2)
            i.putExtra("com.jalraro.foodgasm.activity.BookOrderCompleteAct.EXTRA_DECLINE_REASON", data.reason)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(i)
        }
    }

    // Each call starts another loop on handlerOrderDetail without clearing it first; onPause and
    // showDeliveryDetail are what remove pending runs.
    fun autoCheckStatusOrder(orderId: String?) {
        val handlerTask: Runnable = object : Runnable {
            override fun run() {
                // Stop polling once the activity is destroyed.
                if (isDestroyed) {
                    return
                }
                // Each run fetches the order once and re-posts itself with a 15000 ms delay, so
                // requests go out at 0 s, 15 s, 30 s and so on.
                presenter.getOrderDetail(orderId)
                handlerOrderDetail.postDelayed(this, 15000.toLong()) // post slow loop
            }

        }
        // The first run is posted without delay, so data is requested as soon as the screen
        // resumes.
        handlerOrderDetail.post(handlerTask) // post fast loop
    }

    // Unlike the order loop, this one clears its handler before posting, so only one delivery loop
    // exists at a time.
    fun autoCheckStatusDelivery(refId: String?, resto: String) {
        val handlerTask: Runnable = object : Runnable {
            override fun run() {
                // Stop polling once the activity is destroyed.
                if (isDestroyed) {
                    return
                }
                // The vendor is re-read from orderDetail on each tick, so a newer order detail can
                // switch endpoints; null or any other vendor uses the Grab call, which takes no
                // resto id.
                if (orderDetail?.deliveryPayload?.vendor.equals("fleet")) {
                    presenter.getDeliveryDetail(refId, resto)
                } else if (orderDetail?.deliveryPayload?.vendor.equals("gowes")) {
                    presenter.getDeliveryDetail(refId, resto)
                } else {
                    presenter.getDeliveryDetailGrab(refId)
                }
                handlerDeliveryStatus.postDelayed(this, 15000.toLong()) // post slow loop
            }

        }
        handlerDeliveryStatus.removeCallbacksAndMessages(null)
        handlerDeliveryStatus.post(handlerTask) // post fast loop
    }

    // Loading and content are mutually exclusive: one is VISIBLE while the other is GONE.
    override fun showLoading() {
        lin_content.visibility = View.GONE
        progress_bar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        lin_content.visibility = View.VISIBLE
        progress_bar.visibility = View.GONE
    }

    // Unlike showDeclinedOrder, this runs even when data is null, opening the result screen with
    // FLAG 7 and no reason extra.
    override fun showCancelledOrder(data: OrderDetail?) {
        OrderStatusUtils.saveOrderStatusNoOrder(this)
        val i = Intent(this, BookOrderCompleteAct::class.java)
        i.putExtra("FLAG", 7)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(i)
    }

}
