/*
 * Hosts the order list on a toolbar screen titled with the order title string, and puts a new
 * OrderFragment in its container each time it is created.
 */
package com.jalraro.foodgasm.feature.historyorder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.fragment.OrderFragment

class HistoryOrderActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, HistoryOrderActivity::class.java)
            context.startActivity(starter)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_order)
        setToolbar(true)
        // Because this uses replace rather than add, a recreated activity still ends up with a
        // single fragment in the container.
        supportFragmentManager.beginTransaction()
                .replace(R.id.frameContainer, OrderFragment.newInstance())
                .commit()
    }

    override fun getToolbarTitle(): Int = R.string.title_order
}
