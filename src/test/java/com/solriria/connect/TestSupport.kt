package com.solriria.connect

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.Socket

/** Starts the stub server if need be; lets go of MyApp's singletons, as each test makes a new MyApp. */
abstract class AppTest {
    companion object {
        init {
            if (!serverUp()) {
                val server = ProcessBuilder("python3", "stubs/car_portal_server.py")
                    .redirectErrorStream(true).redirectOutput(File("target/stub-server.log")).start()
                Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
                repeat(100) { if (!serverUp()) Thread.sleep(100) }
            }
        }

        private fun serverUp() = try {
            Socket("127.0.0.1", 8089).close()
            true
        } catch (e: Exception) {
            false
        }
    }

    @After
    fun releaseAppSingletons() {
        FirebaseApp.clearInstancesForTest()
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper until the condition holds, as the server's answers arrive. */
    fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", condition())
    }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The texts that the view tree shows. */
    fun texts(view: View) = views(view).filter { it.isShown && it is TextView && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }

    fun click(root: View, text: String) = views(root).first { it is TextView && it.text == text }.performClick()
}
