package com.zenrarel.stk.inventories

import android.util.Log
import com.zenrarel.qualiacmodule.exceptions.QlcServiceFunctionalException
import com.zenrarel.qualiacmodule.exceptions.QlcServiceTechnicalException
import com.zenrarel.stk.inventories.activities.NewMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stockserver.StockServer
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class CrashReportingTreeTest {

    @get:Rule
    val server = StockServerRule()

    /**
     * Entries captured by ShadowLog under that tag, in order; the assertions treat them as what
     * reached crash reporting.
     */
    private fun reported() = ShadowLog.getLogsForTag("FirebaseCrashlytics")

    /** Timber's forest outlives each test's application: start from the trees this one plants. */
    @Before
    fun plantOnce() {
        Timber.uprootAll()
        // Calling onCreate by hand plants the application's trees again after the uprooting.
        RuntimeEnvironment.getApplication().onCreate()
    }

    @Test
    fun serverFailureOfAScreenReachesCrashReportingWithTheSignedInUser() {
        // Exactly one tree, a CrashReportingTree, is planted.
        assertEquals(listOf(CrashReportingTree::class.java), Timber.forest().map { it.javaClass })
        val init = server.signIn()
        assertTrue(reported().any { "jmartin" in it.msg })

        // Stopping the server before the main screen starts makes that screen's first request
        // fail.
        StockServer.stop()
        Robolectric.buildActivity(NewMainActivity::class.java, shadowOf(init).nextStartedActivity).setup()
        // The failure comes back on an io thread and reaches the main looper, which waitUntil
        // idles.
        waitUntil { reported().any { it.throwable is QlcServiceTechnicalException } }
        // Log lines also reach the tag, each prefixed with the numeric priority (6 for ERROR) and
        // a slash.
        assertTrue(reported().any { it.msg.startsWith("${Log.ERROR}/") && QlcServiceTechnicalException::class.java.name in it.msg })
    }

    @Test
    fun onlyInfoAndAboveAreLoggedAndWarnOrErrorThrowablesRecorded() {
        val info = RuntimeException("info")
        val warning = QlcServiceFunctionalException("warning", mapOf("code" to "409"))
        val error = QlcServiceFunctionalException("error", mapOf("code" to "500", "url" to "/mobile/stock/locations"))
        ShadowLog.clear()
        Timber.tag("T").v(info, "verbose")
        Timber.tag("T").d(info, "debug")
        // Verbose and debug leave nothing under the tag, even with a throwable.
        assertTrue(reported().isEmpty())

        Timber.tag("T").i(info, "i")
        Timber.tag("T").w(warning, "w")
        Timber.tag("T").e("e")
        Timber.tag("T").e(error, "e2")
        val messages = reported().map { it.msg }
        // A throwable may add lines after a newline, hence the prefix match.
        listOf("${Log.INFO}/T: i", "${Log.WARN}/T: w", "${Log.ERROR}/T: e", "${Log.ERROR}/T: e2").forEach { line ->
            assertTrue(messages.toString(), messages.any { it == line || it.startsWith("$line\n") })
        }
        // Only the warn and error throwables are recorded: the info throwable is not, and the
        // plain e call has none.
        assertEquals(listOf(warning, error), reported().mapNotNull { it.throwable })
        // What is not a log line: custom keys, set before the error they describe is recorded.
        val extra = reported().filterNot { Regex("^\\d/T: ").containsMatchIn(it.msg) }
        val keys = extra.take(extra.indexOfFirst { it.throwable === error }).map { it.msg }
        // The warning's map adds no key entries.
        assertTrue(extra.none { "409" in it.msg })
        assertTrue(keys.toString(), keys.any { "code" in it && "500" in it } && keys.any { "url" in it && "/mobile/stock/locations" in it })
    }
}
