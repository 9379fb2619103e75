package com.zenrarel.stk.inventories

import android.os.Looper
import android.widget.EditText
import com.zenrarel.stk.inventories.activities.InitActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stockserver.StockServer

/** Starts the stock server stand-in on a free port of this machine for each test. */
class StockServerRule : ExternalResource() {

    val url: String get() = "http://127.0.0.1:${StockServer.port()}/"

    override fun before() {
        StockServer.start("stubs/server/stock-data.json", 0)
    }

    override fun after() {
        StockServer.stop()
    }

    /** Fills InitActivity's sign-in form as a user would, submits it and waits for the answer. */
    fun signIn(login: String = "jmartin", password: String = "Stock-2024", serverUrl: String = url): InitActivity {
        val activity = Robolectric.buildActivity(InitActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.qlc_init_url).setText(serverUrl)
        activity.findViewById<EditText>(R.id.qlc_init_login).setText(login)
        activity.findViewById<EditText>(R.id.qlc_init_password).setText(password)
        activity.findViewById<android.view.View>(R.id.qlc_init_sign_in).performClick()
        waitUntil { activity.isFinishing || activity.findViewById<android.view.View>(R.id.qlc_init_sign_in).isEnabled }
        return activity
    }
}

/**
 * Runs the main looper until the condition holds: answers from the io threads are delivered there.
 * A condition that throws (views not laid out yet) counts as not yet met.
 */
fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    shadowOf(Looper.getMainLooper()).idle()
    while (!runCatching(condition).getOrDefault(false)) {
        check(System.currentTimeMillis() < end) { "condition not reached in $timeoutMillis ms" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
