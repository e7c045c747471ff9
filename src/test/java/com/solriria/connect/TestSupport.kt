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

/**
 * Base of the app's tests: the stub server of stubs/ is running, and what MyApp makes once per
 * process is let go after each test, since the test host makes a new MyApp for every test.
 */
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
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", condition())
    }

    /** The texts that the view tree shows. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
