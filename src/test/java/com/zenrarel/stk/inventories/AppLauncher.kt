package com.zenrarel.stk.inventories

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stockserver.StockServer
import java.io.File

/**
 * The README's start command (mvn -B test -Dtest=AppLauncher): starts the stock server stand-in, then the app
 * as Android does (its application, then the manifest's launcher activity), writes its first screen to
 * target/first-screen.png and prints its texts. Not a *Test class, so a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    @Test
    fun launch() {
        val port = StockServer.start("stubs/server/stock-data.json", 0)
        try {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(launcher, intent).setup().get()

            val screen = activity.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val png = File("target/first-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

            println("${app.javaClass.simpleName} started ${launcher.simpleName}; screenshot: ${png.absolutePath}")
            printTexts(screen)
            println("Server address to type in the sign-in form: http://127.0.0.1:$port/ (users: stubs/server/stock-data.json)")
        } finally {
            StockServer.stop()
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView) {
            if (view.text.isNotEmpty()) println("  text: ${view.text}")
            if (!view.hint.isNullOrEmpty()) println("  hint: ${view.hint}")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
