/*
 * Shows the live status of a delivery order. It takes an order id from the launch intent and,
 * while the screen is resumed, asks the presenter for the order detail every 15 seconds. Each
 * order-detail response fills the price rows and menu list, and restarts a second 15-second poll
 * for delivery detail keyed by the delivery payload's ref id. The first delivery-detail response
 * stops the order-detail poll, so from then on only the delivery poll runs until the next
 * onResume. Terminal statuses store a status through OrderStatusUtils and hand off to another
 * screen, and onPause clears both handlers.
 */
package com.jalraro.foodgasm.feature.deliverygrab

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
import com.jalraro.foodgasm.data.model.grab.GrabResponse
import com.jalraro.foodgasm.feature.deliverycomplete.DeliveryCompleteActivity
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity
import com.jalraro.foodgasm.model.Menu
import com.jalraro.foodgasm.model.OrderDetail
import com.jalraro.foodgasm.utils.ExpandAnimatorUtils
import com.jalraro.foodgasm.utils.FoodgasmDateUtil
import com.jalraro.foodgasm.utils.FormatterUtil
import com.jalraro.foodgasm.utils.OrderStatusUtils
import kotlinx.android.synthetic.main.activity_delivery.*
import java.util.Locale
import javax.inject.Inject

/**
 * MVP view for the delivery screen. The presenter drives it through the show and hide callbacks
 * below, which all run on the thread that owns the two handlers.
 */
class DeliveryGrabActivity : BaseActivity(), DeliveryGrabMvpView {

    /**
     * Filled by the injection in onCreate, so nothing may touch it before that call.
     */
    @Inject lateinit var presenter: DeliveryGrabPresenter

    /**
     * Holds the latest order detail from showOrderDetail, which reads the discount back from it
     * right after assigning it.
     */
    var orderDetail: OrderDetail? = null
    var orderId: String?   = null
    lateinit var daoSession: DaoSession

    internal var valueDisc = 0
    /**
     * Fee shown in the surcharge row when the order was paid by credit card.
     */
    internal var surcharge = 2500
    /**
     * Two separate handlers let the delivery poll and the order-detail poll be cancelled
     * independently of each other.
     */
    val handlerDeliveryStatus = Handler()
    val handlerOrderDetail = Handler()

    /**
     * Order matters: showDeliveryDetail shows a leading slice of this array, one entry longer for
     * each later status.
     */
    var deliveryTimeline = arrayOf("Finding driver", "Driver picking up order", "Driver in delivery", "Delivery complete")

    /**
     * Reused across polls and cleared on each delivery response, so entries never pile up.
     */
    val listActivity = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery)
        // Injection must come before attachView because presenter is lateinit until this call.
        applicationComponent.inject(this)
        presenter.attachView(this)

        daoSession = (application as FoodGasmApp).daoSession

        setSupportActionBar(toolbar)
        title = ""
        toolbar.setNavigationIcon(R.mipmap.btn_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // May be null if the extra is missing, and it is then passed to the presenter unchanged.
        orderId = intent?.extras?.getString(EXTRA_ORDER_ID)

        showLoading()

        img_expand_collapse.setOnClickListener {

            // Acts as a toggle: a visible list collapses over 500 ms and the arrow turns to 180
            // degrees, while a hidden list expands and the arrow turns back to 0.
            if (lin_menu.visibility == View.VISIBLE) {
                img_expand_collapse.animate().rotation(180f).start()
                ExpandAnimatorUtils.collapse(lin_menu, 500, 0)
            } else {
                img_expand_collapse.animate().rotation(0f).start()

                // Measures with the current width fixed and the height unbounded, which gives the
                // full content height the expand animation should grow to.
                lin_menu.measure(View.MeasureSpec.makeMeasureSpec(lin_menu.width,
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED))

                ExpandAnimatorUtils.expand(lin_menu, 500, 0, lin_menu.measuredHeight)
            }

        }
    }

    /**
     * Does not call super. Instead it restarts MainAct in a cleared task, so going back always
     * lands on a fresh main screen rather than an earlier order screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this, MainAct::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }


    override fun onResume() {
        super.onResume()
        // Polling restarts each time the screen returns to the foreground.
        autoCheckStatusOrder(orderId)
    }

    override fun onPause() {
        super.onPause()
        // Removing every callback ends both self-reposting loops, so nothing polls while the
        // screen is paused.
        handlerDeliveryStatus.removeCallbacksAndMessages(null)
        handlerOrderDetail.removeCallbacksAndMessages(null)
    }

    /**
     * Rebuilds the list from scratch on each order-detail poll. Unavailable items are still added
     * but set to GONE, so only available items show. The !! on available throws if that flag is
     * null.
     */
    private fun inflateMenu(menuList: List<Menu>) {
        lin_menu.removeAllViews()
        val inflater = LayoutInflater.from(mActivity)

        menuList.forEachIndexed { i, _ ->
            val itemView = inflater.inflate(R.layout.layout_menu_delivery_item, lin_menu, false)
            val tvMenuName: TextView = ButterKnife.findById(itemView, R.id.text_menu_name)
            val tvMenuDesc: TextView = ButterKnife.findById(itemView, R.id.text_menu_desc)
            val tvMenuPrice: TextView = ButterKnife.findById(itemView, R.id.text_menu_price)
            val tvMenuAmount: TextView = ButterKnife.findById(itemView, R.id.text_amount)

            val menu = menuList[i]

            // An amount of 2 is shown as "2 x".
            tvMenuAmount.text = menu.amount.toString() + " x"

            tvMenuName.text = menu.name

            val subtotal = FormatterUtil.convertToIDRFormat(menu.subtotalPrice.toDouble())
            tvMenuPrice.text = subtotal

            if (menu.available!!) {
                tvMenuDesc.setText(R.string.available)
            } else {
                itemView.setVisibility(View.GONE)
                tvMenuDesc.setText(R.string.not_available)
                tvMenuDesc.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_light))
                tvMenuAmount.setVisibility(View.INVISIBLE)
                tvMenuPrice.setVisibility(View.INVISIBLE)
            }
            lin_menu.addView(itemView)
        }
    }


    override fun showError(appErrorMessage: String?) {
       showAlertDialog("Alert", appErrorMessage)
    }

    /**
     * Ignores a null response, so the last shown detail stays on screen.
     */
    override fun showOrderDetail(data: OrderDetail?) {
        if (data != null) {
            orderDetail = data
            // Called on every order-detail response, and autoCheckStatusDelivery clears its
            // handler first, so this restarts the single delivery loop rather than adding another.
            // The ref id may be null.
            autoCheckStatusDelivery(data.deliveryPayload?.refId)
            val listResto = daoSession.restoAdressDao.queryBuilder()
                    .where(RestoAdressDao.Properties._id.eq(data.resto.id))
                    .list()
            text_order_id.text = getString(R.string.order_code, data.code)
            text_resto_name.text = data.resto.name
            text_date.text = FoodgasmDateUtil.getStringDate(data.visitDate)

            // Uses the default locale's grouping, so 25000 becomes "25,000" under an English
            // locale. The surcharge and discount lines instead pin Locale.ENGLISH.
            var sSubTotal = String.format("%,d", data.price.subtotal).replace(',', ',')
            var sConvenienceFee = String.format("%,d", data.price.convenience).replace(',', ',')
            var sTotal = String.format("%,d", data.price.total).replace(',', ',')
            valueDisc = orderDetail!!.price.discount.toInt()

            tvSubtotalValue.text = sSubTotal
            tvConvenienceChargeValue.text = sConvenienceFee
            tvTotalValue.text = sTotal


            var sSurChrage = String.format(Locale.ENGLISH, "%,d", surcharge).replace(',', ',')

            if(data.paymentWith=="creditcard") {
                lin_surcharge.visibility = View.VISIBLE
                tvSurChargeValue.text = sSurChrage
                sTotal = String.format(Locale.ENGLISH, "%,d", data.price.total + 2500).toString().replace(',', ',')
            } else{
                lin_surcharge.visibility = View.GONE
            }

            tvTotalValue.text = sTotal


            // The discount row is only made visible here and never hidden again in this method.
            if(data.price.discount>0){
                linDisc.visibility=View.VISIBLE
                val sDisc = String.format(Locale.ENGLISH, "%,d", valueDisc).replace(',', ',')
                tvVoucherDiscValue.text = sDisc
            }

            val deliveryCharge = String.format("%,d", data.price.deliveryCharge).replace(',', ',')
            tvDeliveryFee.text = deliveryCharge
            // The caption is replaced only when the order has a delivery payload.
            if (data.deliveryPayload != null){
                tvDeliveryFeeCaption.text = getString(R.string.delivery_fee)
            }

            val menuList = data.preorder.menus
            inflateMenu(menuList)
        }
    }

    /**
     * The last entry gets the blue icon and earlier ones get the black line icon. PICKING_UP
     * therefore gives two rows, the second of them blue. The header icon turns black once there is
     * at least one entry.
     */
    private fun inflateActivity(listActivity: ArrayList<String>) {
        lin_activity.removeAllViews()
        val inflater = LayoutInflater.from(mActivity)
        if(listActivity.size>0) {
            img_activity.setImageResource(R.drawable.ic_activity_black)

        }
        listActivity.forEachIndexed {i, _ ->
            val itemView = inflater.inflate(R.layout.text_order_status, lin_activity, false)
            val tvOrderStatus: TextView = itemView.findViewById(R.id.text_order_status)
            val imgActivity: ImageView = itemView.findViewById(R.id.img_activity)
            tvOrderStatus.text = listActivity[i]

            if(i==listActivity.size-1){
                imgActivity.setImageResource(R.drawable.ic_activity_blue_with_line)
            } else{
                imgActivity.setImageResource(R.drawable.ic_activity_black_line)
            }
            lin_activity.addView(itemView)
        }
    }

    override fun showDeliveryDetail(data: GrabResponse?) {
        // Stops the order-detail poll once delivery data arrives, which leaves only the delivery
        // loop running.
        handlerOrderDetail.removeCallbacksAndMessages(null)

        if (data != null) {
            // Show the pickup pin with a space after each character
            var txtPin = data.pickupPin.toString()
            var txtSpace = ""
            val max = txtPin.length
            for(a in 0..max-1) {
                txtSpace = txtSpace + txtPin[a] + " "
            }
            text_no_pin.text = txtSpace


            listActivity.clear()

            if (deliveryTimeline != null) {
                // Each known status shows one more timeline step than the one before. Any other
                // status, such as CANCELED or FAILED, leaves the timeline empty. COMPLETED does
                // not itself make the delivery id visible.
                if(data.status.equals("ALLOCATING")){
                    listActivity.add(deliveryTimeline[0])
                    text_delivery_id.text =  getString(R.string.grab_delivery_id, data.deliveryID)
                    text_delivery_id.visibility = View.VISIBLE
                    text_address.visibility = View.VISIBLE
                    rel_deliver.visibility = View.VISIBLE

                } else if(data.status.equals("PICKING_UP")) {
                    listActivity.add(deliveryTimeline[0])
                    listActivity.add(deliveryTimeline[1])
                    text_delivery_id.visibility= View.VISIBLE
                    text_delivery_id.text =  getString(R.string.grab_delivery_id, data.deliveryID)
                    text_address.visibility = View.VISIBLE
                    rel_deliver.visibility = View.VISIBLE
                } else if(data.status.equals("IN_DELIVERY")){
                    listActivity.add(deliveryTimeline[0])
                    listActivity.add(deliveryTimeline[1])
                    listActivity.add(deliveryTimeline[2])
                    text_delivery_id.visibility = View.VISIBLE
                    text_delivery_id.text =  getString(R.string.grab_delivery_id, data.deliveryID)
                    text_address.visibility = View.VISIBLE
                    rel_deliver.visibility = View.VISIBLE
                } else if(data.status.equals("COMPLETED")){
                   listActivity.add(deliveryTimeline[0])
                   listActivity.add(deliveryTimeline[1])
                    listActivity.add(deliveryTimeline[2])
                    listActivity.add(deliveryTimeline[3])
                    text_address.visibility = View.VISIBLE
                    rel_deliver.visibility = View.VISIBLE
                }
                inflateActivity(listActivity)
                // Opens the tracking URL in whatever app handles ACTION_VIEW for it.
                text_track_delivery.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.trackingURL.toString()))
                    startActivity(intent)
                }


                text_address_destination.text = data.quote?.destination?.address
                text_address.text = data.quote?.origin?.address

            }

            // The driver section appears only once a courier is assigned and is hidden otherwise.
            if(data.courier!= null) {
                lin_driver.visibility = View.VISIBLE
                text_driver_name.text = data.courier?.name.toString()
                vendor_name.text = data.quote?.service?.name.toString()
                var avatarUrl  = ""
                // Kotlin string concatenation turns a null picture URL into the text "null".
                avatarUrl = avatarUrl + data.courier?.pictureURL

                img_driver.bind(text_driver_name.text.toString(), avatarUrl)
                img_call_driver.setOnClickListener {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call itself.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + data.courier?.phone)
                    startActivity(intent)
                }

                img_message_driver.setOnClickListener {
                    // Opens a messaging app addressed to the courier with an empty body.
                    val uri = Uri.parse("sms:" + data.courier?.phone)
                    val it = Intent(Intent.ACTION_SENDTO, uri)
                    it.putExtra("sms_body", "")
                    startActivity(it)
                }
            } else{
                lin_driver.visibility = View.GONE
            }


            // A cancel with no allocation time means no driver was ever found. It records the
            // no-driver status, opens NoDriverActivity and returns early. If a driver had been
            // allocated, the code falls through and the screen stays.
            if (data.status.equals("CANCELED")) {
                if (data.timeline?.allocate == null) {
                    OrderStatusUtils.saveOrderStatusNoDriver(this)
                    orderId?.let {
                        NoDriverActivity.start(this, it)
                    }
                    return
                }
            }

            // Handles FAILED the same way as the cancel case above.
            if (data.status.equals("FAILED")) {
                if (data.timeline?.allocate == null) {
                    OrderStatusUtils.saveOrderStatusNoDriver(this)
                    orderId?.let {
                        NoDriverActivity.start(this, it)
                    }
                    return
                }
            }

            // Takes the id and code stored by OrderStatusUtils rather than this screen's orderId,
            // and only afterwards resets the stored status to no order.
            if (data.status.equals("COMPLETED")) {
                val orderId = OrderStatusUtils.getOrderId(this)
                val orderCode = OrderStatusUtils.getOrderCode(this)
                DeliveryCompleteActivity.start(this, orderId, orderCode)
                OrderStatusUtils.saveOrderStatusNoOrder(this)
            }
        }
    }

    /**
     * Sends the decline reason to BookOrderCompleteAct with FLAG 2 and clears the task so back
     * cannot return here.
     */
    override fun showDeclinedOrder(data: OrderDetail?) {
        if (data != null) {
            OrderStatusUtils.saveOrderStatusNoOrder(this)
            val it = Intent(this, BookOrderCompleteAct::class.java)
            it.putExtra("FLAG", 2)
            it.putExtra("com.jalraro.foodgasm.activity.BookOrderCompleteAct.EXTRA_DECLINE_REASON", data.reason)
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(it)
        }
    }

    // Polls the order detail every 15 seconds until the handler is cleared
    fun autoCheckStatusOrder(orderId: String?) {
        // The runnable reposts itself after each run. This relies on onPause having cleared the
        // handler, so each resume starts exactly one loop.
        val runnable = object : Runnable {
            override fun run() {
                // Stops the loop if a queued run fires after the activity is destroyed.
                if(isDestroyed){
                    return
                }
                presenter.getOrderDetail(orderId)
                handlerOrderDetail.postDelayed(this, 15000)
            }
        }

        // The first request goes out immediately, and the 15-second delay applies only between
        // later runs.
        handlerOrderDetail.post(runnable)
    }

    // Polls the delivery status every 15 seconds until the handler is cleared
    fun autoCheckStatusDelivery(refId: String?){
        val runnable = object : Runnable {
            override fun run() {
                if(isDestroyed){
                    return
                }
                presenter.getDeliveryDetail(refId)
                handlerDeliveryStatus.postDelayed(this, 15000)
            }
        }

        // Clearing first keeps a single delivery loop, even though every order-detail response
        // calls this method.
        handlerDeliveryStatus.removeCallbacksAndMessages(null)
        handlerDeliveryStatus.post(runnable)

    }

    /**
     * Hides the content until the presenter calls hideLoading.
     */
    override fun showLoading() {
        lin_content.visibility = View.GONE
        progress_bar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        lin_content.visibility = View.VISIBLE
        progress_bar.visibility = View.GONE
    }

    /**
     * Does not read data. It resets the stored status and opens BookOrderCompleteAct with FLAG 7
     * in a cleared task.
     */
    override fun showCancelledOrder(data: OrderDetail?) {
        OrderStatusUtils.saveOrderStatusNoOrder(this)
        val it = Intent(this, BookOrderCompleteAct::class.java)
        it.putExtra("FLAG", 7)
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(it)
    }

    companion object {
        val EXTRA_ORDER_ID = "OrderDeliveryStatusActivity.EXTRA_ORDER_ID"
        /**
         * Clears the task so this screen becomes its root. Back navigation is then handled only by
         * onBackPressed.
         */
        fun start(context: Context, orderId: String) {
            val it = Intent(context, DeliveryGrabActivity::class.java)
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.putExtra(EXTRA_ORDER_ID, orderId)
            context.startActivity(it)
        }
    }
}
