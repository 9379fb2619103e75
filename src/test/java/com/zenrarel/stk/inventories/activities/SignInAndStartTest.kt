/*
 * Drives the sign-in screen through the rule's signIn helper and checks where each outcome leads.
 * A successful sign-in finishes the sign-in activity and starts NewMainActivity. An empty
 * password, a refused password and a stopped server each keep the screen open with its own error
 * text. Two more tests build NewMainActivity from the intent the sign-in screen started, then use
 * waitUntil to poll until the loaded reference data is in the default Realm or an error dialog
 * shows. The server rule is a JUnit rule, so it is applied around every test method.
 */
package com.zenrarel.stk.inventories.activities

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenrarel.stk.inventories.CrashReportingTree
import com.zenrarel.stk.inventories.R
import com.zenrarel.stk.inventories.StockInventoriesApplication
import com.zenrarel.stk.inventories.StockServerRule
import com.zenrarel.stk.inventories.model.LocationParameter
import com.zenrarel.stk.inventories.model.managers.InProgressInventoryManager
import com.zenrarel.stk.inventories.model.managers.LocationParameterManager
import com.zenrarel.stk.inventories.waitUntil
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stockserver.StockServer
import timber.log.Timber

/** Start, sign in against the server stand-in, load the reference data. */
@RunWith(RobolectricTestRunner::class)
class SignInAndStartTest {

    /**
     * The annotation targets the getter because JUnit looks for rules on public members, and a
     * Kotlin property annotation would otherwise land on the private backing field.
     */
    @get:Rule
    val server = StockServerRule()

    /**
     * Reads the sign-in screen's error label as a String, so it can be compared with resource
     * strings or with the server's message text.
     */
    private fun errorText(init: InitActivity) = init.findViewById<TextView>(R.id.qlc_init_error).text.toString()

    /**
     * Signs in with the helper's default arguments and launches the activity that the sign-in
     * screen started. setup() takes it through create, start and resume. Its one caller ignores
     * the returned activity and only needs the loading the activity triggers.
     */
    private fun startMainScreen(): NewMainActivity {
        val intent = shadowOf(server.signIn()).nextStartedActivity
        return Robolectric.buildActivity(NewMainActivity::class.java, intent).setup().get()
    }

    @Test
    fun signingInOpensTheMainScreenAndFinishesTheSignInScreen() {
        // Confirms that Robolectric built the app's own Application class and that a
        // CrashReportingTree is planted in Timber.
        assertTrue(RuntimeEnvironment.getApplication() is StockInventoriesApplication)
        assertTrue(Timber.forest().any { it is CrashReportingTree })
        val init = server.signIn("alefevre", "Inventaire-7")
        // isFinishing means the sign-in screen called finish; the started intent's component must
        // name NewMainActivity.
        assertTrue(init.isFinishing)
        assertEquals(NewMainActivity::class.java.name, shadowOf(init).nextStartedActivity.component?.className)
    }

    @Test
    fun signInRefusesAnEmptyFieldAWrongPasswordAndAnUnreachableServer() {
        val app = RuntimeEnvironment.getApplication()
        // An empty password shows the empty-field string, and the server URL field is expected to
        // be visible in that state.
        val empty = server.signIn(password = "")
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.qlc_init_url).visibility)
        assertEquals(app.getString(R.string.qlc_init_empty_field), errorText(empty))

        // A rejected password leaves the screen open and shows the server's message verbatim
        // rather than a resource string.
        val refused = server.signIn(password = "stock-2024")
        assertFalse(refused.isFinishing)
        assertEquals("Wrong login or password", errorText(refused))

        // The URL is read before StockServer.stop(), so the next sign-in targets the same address
        // with nothing answering. The expected result is the technical-error string and no started
        // activity.
        val url = server.url
        StockServer.stop()
        val unreachable = server.signIn(serverUrl = url)
        assertFalse(unreachable.isFinishing)
        assertEquals(app.getString(R.string.qlc_error_technical), errorText(unreachable))
        assertNull(shadowOf(unreachable).nextStartedActivity)
    }

    @Test
    fun mainScreenStoresTheLocationParametersAndCurrentInventories() {
        startMainScreen()
        val realm = Realm.getDefaultInstance()
        val types = listOf(LocationParameter.TYPE_ALLEY, LocationParameter.TYPE_CATEGORY, LocationParameter.TYPE_POSITION,
            LocationParameter.TYPE_PREMISE, LocationParameter.TYPE_ROW, LocationParameter.TYPE_ZONE)
        // The two answers are stored as each arrives, the six parameter types in one transaction.
        waitUntil {
            // Four in-progress inventories plus a non-empty zone list mean both answers are
            // stored.
            InProgressInventoryManager.getInProgressInventories(realm).size == 4 &&
                LocationParameterManager.getParameters(realm, LocationParameter.TYPE_ZONE).isNotEmpty()
        }
        // The sizes follow the order of the types list: two each for alley, category, position and
        // premise, then three for row and three for zone.
        assertEquals(listOf(2, 2, 2, 2, 3, 3), types.map { LocationParameterManager.getParameters(realm, it).size })
        assertEquals("Cold zone", LocationParameterManager.getParameters(realm, LocationParameter.TYPE_ZONE)
            .first { it.code == "ZC" }.description)
        // The identifier joins warehouse, entity, date and type, so this key selects the
        // quarantine inventory; !! fails the test if it is absent.
        val inventory = InProgressInventoryManager.getInProgressInventory(realm, "W01E012024-06-03Q")!!
        assertEquals("Quarantine count main store", inventory.description)
        assertEquals("Q", inventory.stockOrQuarantine)
    }

    @Test
    fun aFailedLoadReachesTheErrorHandling() {
        // The intent comes from a successful sign-in taken before the server stops, so both
        // activities built below request data that can no longer arrive.
        val intent = shadowOf(server.signIn()).nextStartedActivity
        StockServer.stop()
        // Not by a screen closed before the answers come
        Robolectric.buildActivity(NewMainActivity::class.java, intent).create().destroy()
        // The sleep gives the failing requests time to complete. Idling the main looper then runs
        // whatever they posted, and no dialog may appear for the destroyed activity.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())

        // A second, fully set-up activity built from the same intent must show the technical-error
        // dialog and store no in-progress inventory.
        val main = Robolectric.buildActivity(NewMainActivity::class.java, intent).setup().get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(main.getString(R.string.qlc_error_technical), message.toString())
        assertTrue(InProgressInventoryManager.getInProgressInventories(Realm.getDefaultInstance()).isEmpty())
    }
}
