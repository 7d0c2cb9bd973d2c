/*
 * Runs four of the handlers' jobs once under Robolectric and prints what each gives back or
 * changes: M3's cache path, M4's stored list, W7's kept cookie manager, and W14's readied rule
 * with its weights. It reuses the test files' send and weightsFile helpers.
 */
package app.plugin.bridge

import android.content.Context
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start: plays the callers' part for jobs M3, M4, W7 and W14 and prints what comes back. Asserts nothing. */
@RunWith(RobolectricTestRunner::class)
class BridgeExample {
    @Test
    fun run() {
        val context: Context = RuntimeEnvironment.getApplication()
        println("M3 cache path: " + send(MixedChannelHandler(6, v3.b_2(context)), null))

        val preferences = context.getSharedPreferences("example", Context.MODE_PRIVATE)
        val stored = send(MixedChannelHandler(7, w3.a_2(preferences, w3.c_2())), arrayListOf("fruit", listOf("apple", "pear")))
        println("M4 store list: $stored, stored as ${preferences.getString("fruit", null)}")

        val registry = y3.q0_2()
        println("W7 keep cookie manager: ${send(WebChannelHandler(10, y3.s_2(registry)), listOf(1L))}, kept ${registry.b}")

        val rule = U0.d_2.b_2("example", null, "en")
        File(U0.g_2.a(), "example_en_rule").writeText("example rule")
        // The rule has no link, so W14 readies it from the example_en_rule file just written. The
        // weights file holds floats 0 and 1 under dense.weight.
        WebChannelHandler(0, arrayListOf(rule)).onComplete(weightsFile("{\"dense.weight\":[2]}", 2))
        println("W14 rule readied: ${rule.e}, model weights ${rule.b?.a?.data?.toList()}")
    }
}
