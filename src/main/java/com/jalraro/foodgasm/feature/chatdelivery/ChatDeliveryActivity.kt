/*
 * Shows the chat between the customer and the delivery driver for one order. onCreate reads the
 * order, restaurant and driver details from the extras that start() packs, then sets up the list,
 * pull-to-refresh and send label, and asks ChatPresenter for the messages. The presenter calls
 * back through the ChatMvpView methods to replace the list, append a sent message, or show
 * progress and errors. The send label's colour, set by the TextWatcher, doubles as the flag for
 * whether a message may be sent.
 */
package com.jalraro.foodgasm.feature.chatdelivery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher

import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.data.model.fleet.MessageFleet
import com.jalraro.foodgasm.model.OrderDetail

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_chat_delivery.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class ChatDeliveryActivity : BaseActivity(), ChatMvpView, TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Runs on every edit of inp_message. Null, empty or whitespace-only text makes the label grey
     * and anything else makes it primary, so a message of only spaces can never be sent.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.isNullOrBlank()) {
            text_send.setTextColor(ContextCompat.getColor(this, R.color.colorGrey))
        } else {
            text_send.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }
    }

    /**
     * This lateinit field is filled by applicationComponent.inject in onCreate, so it must not be
     * read before that call.
     */
    @Inject lateinit var presenter : ChatPresenter
    var adapter : ChatAdapter? = null
    var orderId : String? = null
    var restaurantId : String? = null

    var driverId : String? = null
    var orderDetail : OrderDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_delivery)
        // Injection has to run before attachView on the next line, because that call is the first
        // use of the lateinit presenter.
        applicationComponent.inject(this)
        presenter.attachView(this)
        setToolbar(true)
        // These keys match those written by start(). A missing ORDER_ID leaves orderId null, and
        // then the initial load, refresh and send below are all skipped.
        orderId = intent.extras.getString(ORDER_ID)
        val dName = intent.extras.getString(DRIVER_NAME)
        val dPic = intent.extras.getString(DRIVER_PIC)
        val uName = intent.extras.getString(USERNAME)
        driverId = intent.extras.getString(ID_DRIVER)
        restaurantId = intent?.extras?.getString(RESTAURANT_ID)
        rv_chat.layoutManager = LinearLayoutManager(this)
        // The adapter is given the driver's name and picture and the user's name for rendering the
        // messages.
        adapter = ChatAdapter(this, dName, dPic, uName )
        rv_chat.adapter = adapter

        // The local copy is only used for the null checks; the presenter calls still pass orderId
        // and restaurantId.
        val id = orderId
        refresh_chat.setColorSchemeResources(R.color.colorPrimary)
        refresh_chat.setOnRefreshListener {
            if (id != null){
                presenter.getChatDriver(orderId!!, restaurantId!!)
            }
        }
        text_send.setOnClickListener {
            // The send label is coloured primary only while the input holds non-blank text
            if (text_send.currentTextColor == ContextCompat.getColor(this, R.color.colorPrimary)){
                if (orderId != null){
                    val message = inp_message.text.toString()
                    // The input is not cleared here. showSuccessPostMessage empties it only after
                    // the post succeeds, so a failed send keeps the typed text.
                    presenter.postMessage(orderId!!, message, restaurantId!!)

                }
            }
        }

        // This is the initial load. The refresh spinner is driven by the presenter through
        // showRefreshLoading, not by a swipe.
        if (id != null){
            presenter.getChatDriver(orderId!!, restaurantId!!)
        }
        KeyboardVisibilityEvent.registerEventListener(this, object : KeyboardVisibilityEventListener{
            override fun onVisibilityChanged(isOpen: Boolean) {
                if (isOpen){
                    // Scrolls to the newest message 100 ms after the keyboard opens. With 5
                    // messages it jumps to position 4, and an empty list is left alone.
                    rv_chat.postDelayed({
                        val size = adapter?.itemCount
                        if (size != null && size > 0){
                            rv_chat.scrollToPosition(size - 1)
                        }
                    }, 100)
                }
            }

        })
        inp_message.addTextChangedListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view and cancels both pending requests, so no result reaches this finished
        // screen.
        presenter.detachView()
    }

    override fun getToolbarTitle(): Int {
        return R.string.title_message
    }

    override fun showError(message: String) {
        showAlertDialog("Alert", message)
    }

    override fun showMessageLoading(isShow: Boolean) {
        if (isShow){
            showProgressDialog("Posting..")
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun showMessages(data: List<MessageFleet>) {
        // Replaces the whole list with the server's copy, so repeated refreshes do not duplicate
        // messages.
        adapter?.clearList()
        adapter?.addList(data)
    }

    override fun showRefreshLoading(isShow: Boolean) {
        refresh_chat.isRefreshing = isShow
    }

    override fun showSuccessPostMessage(data: MessageFleet) {
        adapter?.addMessage(data)
        // Runs the scroll after the current main-thread work, when the new message is already in
        // the adapter. With 3 messages before the send, the count becomes 4 and it scrolls to
        // position 3.
        rv_chat.post({
            val size = adapter?.itemCount
            if (size != null && size > 0){
                rv_chat.scrollToPosition(size - 1)
            }
        })
        // Clearing the box fires onTextChanged with blank text, which turns the label grey and
        // blocks a repeat send until the user types again.
        inp_message.setText("")
    }

    companion object {
        private const val ORDER_ID = "ORDER_ID"
        private const val DRIVER_NAME = "DRIVER_NAME"
        private const val DRIVER_PIC = "DRIVER_PIC"
        private const val USERNAME = "USERNAME"
        private const val ID_DRIVER = "ID_DRIVER"
        private const val RESTAURANT_ID = "RESTAURANT_ID"



        @JvmStatic
        fun start(context: Context, orderId: String, driverName: String, driverPic: String, userName: String, driverId: String?, idRestaurant: String) {
            val i = Intent(context, ChatDeliveryActivity::class.java)
            i.putExtra(ORDER_ID, orderId)
            i.putExtra(DRIVER_NAME, driverName)
            i.putExtra(DRIVER_PIC, driverPic)
            i.putExtra(USERNAME, userName)
            i.putExtra(ID_DRIVER, driverId)
            i.putExtra(RESTAURANT_ID, idRestaurant)
            context.startActivity(i)
        }
    }

}
