/*
 * Backs a RecyclerView of delivery chat messages held in one in-memory list. Callers replace the
 * contents with clearList then addList, or append one message with addMessage; each mutator
 * notifies the adapter so the list redraws. Every row inflates one layout holding both a driver
 * block and a user block, and onBindViewHolder shows one and hides the other according to the
 * message's from field. The driver and user names and the driver picture come from the constructor
 * and are the same for every row.
 */
package com.jalraro.foodgasm.feature.chatdelivery

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.data.model.fleet.MessageFleet
import com.jalraro.foodgasm.utils.FoodgasmDateUtil
import com.jalraro.foodgasm.widget.AvatarView

/**
 * The delivery chat: the driver's messages on the left with the driver's avatar and name, the
 * user's on the right, each with its time.
 */
class ChatAdapter(val context: Context, val driverName: String?, val driverPic: String?, val userName: String?)
    : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {

    /**
     * Row order is insertion order; positions passed to onBindViewHolder index straight into it.
     */
    private val messages = ArrayList<MessageFleet>()

    fun clearList() {
        messages.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends without removing duplicates: a message added twice is shown twice.
     */
    fun addList(list: List<MessageFleet>) {
        messages.addAll(list)
        notifyDataSetChanged()
    }

    fun addMessage(message: MessageFleet) {
        messages.add(message)
        // After the add, the new message's index is size - 1; with four messages already shown, it
        // is inserted at position 4.
        notifyItemInserted(messages.size - 1)
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false)
        return ChatViewHolder(view)
    }

    /**
     * Both visibilities are set on each bind because holders are recycled: a holder last used for
     * a driver row would otherwise keep its driver block visible.
     */
    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val message = messages[position]
        // "10:04 AM"; blank when the time is missing.
        val time = FoodgasmDateUtil.getHourMinuteAMPM(message.createdAt) ?: ""
        if (isFromDriver(message)) {
            holder.linDriver.visibility = View.VISIBLE
            holder.linUser.visibility = View.GONE
            // Null name or picture become empty strings before reaching the avatar.
            holder.imgDriver.bind(driverName ?: "", driverPic ?: "")
            holder.textDriverName.text = driverName
            holder.textDriverMessage.text = message.message
            holder.textDriverTime.text = time
        } else {
            holder.linDriver.visibility = View.GONE
            holder.linUser.visibility = View.VISIBLE
            holder.textUserName.text = userName
            holder.textUserMessage.text = message.message
            holder.textUserTime.text = time
        }
    }

    /**
     * Any other value, including null, is drawn on the user side.
     */
    private fun isFromDriver(message: MessageFleet): Boolean = message.from == "driver"

    /**
     * Looks up every child view once per holder, so binding only sets text and visibility.
     */
    class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val linDriver: LinearLayout = view.findViewById(R.id.lin_chat_driver)
        val imgDriver: AvatarView = view.findViewById(R.id.img_chat_driver)
        val textDriverName: TextView = view.findViewById(R.id.text_chat_driver_name)
        val textDriverMessage: TextView = view.findViewById(R.id.text_chat_driver_message)
        val textDriverTime: TextView = view.findViewById(R.id.text_chat_driver_time)
        val linUser: LinearLayout = view.findViewById(R.id.lin_chat_user)
        val textUserName: TextView = view.findViewById(R.id.text_chat_user_name)
        val textUserMessage: TextView = view.findViewById(R.id.text_chat_user_message)
        val textUserTime: TextView = view.findViewById(R.id.text_chat_user_time)
    }
}
