/*
 * Tests MixedChannelHandler's jobs M1 to M13 under Robolectric. Each test builds the handler from
 * a number and a target, then drives it through the interface that job fills: a channel message
 * via send, a task continuation, a dialog or activity-result listener, or a reply callback. On
 * success a channel job answers with a list whose first entry is the result. On failure the first
 * entry is the error's code or its exception class name, built as in the k1 stub. Push-messaging
 * jobs are checked through the lines their stubs log under the FirebaseMessaging tag.
 */
package app.plugin.bridge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.facebook.FacebookException
import com.facebook.internal.WebDialog
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** A channel reply that records what it is answered with; [await] waits for an answer from another thread. */
class RecordingReply : o3.b_2.d_2<Any?> {
    /**
     * A latch of one is counted down by the first answer, so a reply given on a pool thread is
     * still seen; await fails the test if nothing comes within five seconds.
     */
    private val answered = CountDownLatch(1)
    var value: Any? = null

    override fun e(reply: Any?) {
        value = reply
        answered.countDown()
    }

    fun await(): Any? {
        assertTrue("no reply", answered.await(5, TimeUnit.SECONDS))
        return value
    }
}

/** Sends [message] on a channel served by a [handler] and gives the reply. */
fun send(handler: o3.b_2.c_2<Any?>, message: Any?) = RecordingReply().also { handler.a(message, it) }.await()

/** The code of the error inside a failure value. */
fun errorCode(value: Result<*>) = (value.exceptionOrNull() as y3.a_2).a

/**
 * These are the messages ShadowLog holds for that tag, in the order they were logged.
 */
fun logged() = ShadowLog.getLogsForTag("FirebaseMessaging").map { it.msg }

@RunWith(RobolectricTestRunner::class)
class MixedChannelHandlerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs job M1 as a continuation of a task that has already finished with the response bundle,
     * so then() runs at once and either gives the token or throws.
     */
    private fun token(bundle: Bundle?): Any? {
        val continuation: Continuation<Any?, Any?> = MixedChannelHandler(0, F2.H_2())
        return continuation.then(Tasks.forResult(bundle))
    }

    private fun bundle(key: String, value: String) = Bundle().apply { putString(key, value) }

    @Test
    fun m1TokenFromResponse() {
        // The token comes from registration_id; for an unregistered response it is the
        // unregistered value.
        assertEquals("token", token(bundle("registration_id", "token")))
        assertEquals("none", token(bundle("unregistered", "none")))
    }

    @Test
    fun m1Failures() {
        // Each response is paired with the IOException message it should give. The error RST
        // becomes INSTANCE_ID_RESET, and other error values pass through as they are. A bundle
        // with none of the keys, or no bundle at all, gives SERVICE_NOT_AVAILABLE.
        val cases = listOf(
            bundle("error", "RST") to "INSTANCE_ID_RESET",
            bundle("error", "TOO_MANY") to "TOO_MANY",
            Bundle() to "SERVICE_NOT_AVAILABLE",
            null to "SERVICE_NOT_AVAILABLE",
        )
        for ((response, error) in cases) {
            assertEquals(error, assertThrows(IOException::class.java) { token(response) }.message)
        }
    }

    @Test
    fun m2SetsDataCollectionOnThePool() {
        // M2 writes the flag into the shared t3.b_2 map and answers [null] once the job finishes.
        // The map is companion state shared by all tests, so each test uses its own app name.
        assertEquals(listOf(null), send(MixedChannelHandler(5, t3.b_2()), arrayListOf("app-m2", true)))
        assertEquals(true, t3.b_2.a["app-m2"])
    }

    @Test
    fun m2NullAppNameGivesErrorReply() {
        // A null app name makes the ConcurrentHashMap put throw. The b3.x_2 stub turns that into a
        // failed task, and the reply is built from the exception's class name.
        val reply = send(MixedChannelHandler(5, t3.b_2()), arrayListOf(null, true)) as List<*>
        assertEquals("NullPointerException", reply[0])
    }

    @Test
    fun m3CachePath() {
        // M3 takes no message and answers with the context's cache folder path.
        assertEquals(listOf(context.cacheDir.path), send(MixedChannelHandler(6, v3.b_2(context)), null))
    }

    @Test
    fun m4StoresListBehindPrefix() {
        val preferences = context.getSharedPreferences("legacy", Context.MODE_PRIVATE)
        // The list is encoded by w3.c_2 as the JSON array ["a","b"] and stored behind a fixed
        // prefix.
        val reply = send(MixedChannelHandler(7, w3.a_2(preferences, w3.c_2())), arrayListOf("names", listOf("a", "b")))
        assertEquals(listOf(true), reply)
        assertEquals("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu[\"a\",\"b\"]", preferences.getString("names", null))
    }

    @Test
    fun m5RemovesAllCookies() {
        val cookies = CookieManager.getInstance()
        cookies.setCookie("https://example.com", "session=1")
        // M5 takes the cookie manager as its only argument and answers true; the cookie set just
        // before must then be gone.
        assertEquals(listOf(true), send(MixedChannelHandler(8, y3.s_2(y3.q0_2())), listOf(cookies)))
        assertNull(cookies.getCookie("https://example.com"))
    }

    @Test
    fun m6CancelsAuthHandler() {
        var cancelled = false
        val authHandler = object : HttpAuthHandler() {
            override fun cancel() {
                cancelled = true
            }
        }
        // M6 answers [null] after calling cancel on the handler it is given.
        assertEquals(listOf(null), send(MixedChannelHandler(9, y3.E_2()), listOf(authHandler)))
        assertTrue(cancelled)
    }

    @Test
    fun m7ScrollsViewByLow32Bits() {
        val view = View(context)
        // The x offset 4294967297 is 2^32 + 1, so its low 32 bits give scrollX 1. The y offset 7
        // fits in 32 bits and passes through unchanged.
        assertEquals(listOf(null), send(MixedChannelHandler(10, y3.t0_2()), listOf(view, 4294967297L, 7L)))
        assertEquals(1, view.scrollX)
        assertEquals(7, view.scrollY)
    }

    @Test
    fun m8SetsClientOverride() {
        val client = y3.v0_2.b_2()
        // M8 sets the client's flag c to the given boolean. Several jobs in these tests use number
        // 0, each with a different target.
        assertEquals(listOf(null), send(MixedChannelHandler(0, y3.v0_2()), listOf(client, true)))
        assertTrue(client.c)
    }

    @Test
    fun m9HandsDialogOutcomeToFragment() {
        val fragment = Z0.m_2()
        val values = Bundle()
        val error = FacebookException("cancelled")
        // M9 serves as the dialog's completion listener; the assertSame checks show the fragment
        // gets the very same values and error objects.
        val listener: WebDialog.OnCompleteListener = MixedChannelHandler(0, fragment)
        listener.onComplete(values, error)
        assertSame(values, fragment.a)
        assertSame(error, fragment.b)
    }

    private fun handled(reply: Any?): Boolean? {
        var handled: Boolean? = null
        // Feeds the reply straight to the handler's e and records what the b3 key-event callback
        // is told.
        MixedChannelHandler(4, b3.s_2(b3.z_2.b_2.a_2 { handled = it })).e(reply)
        return handled
    }

    @Test
    fun m10KeyEventHandled() {
        assertEquals(true, handled(JSONObject("{\"handled\": true}")))
    }

    @Test
    fun m10NullOrBadReplyIsUnhandled() {
        // Only a reply holding handled true counts as handled; null, or a JSON object without the
        // key, reports false.
        assertEquals(false, handled(null))
        assertEquals(false, handled(JSONObject("{}")))
    }

    private fun alert(reply: Any?): Result<*> {
        var result: y3.s0_2<*>? = null
        // M11 hands the reply, as a y3.s0_2 wrapping a Result, to the y3.r0_2 callback.
        MixedChannelHandler(0, y3.r0_2 { result = it }).e(reply)
        return result!!.a
    }

    @Test
    fun m11JsAlertAnswered() {
        // A one-entry list holding null is the success answer for an alert.
        assertEquals(Result.success(Unit), alert(listOf(null)))
    }

    @Test
    fun m11JsAlertErrors() {
        // A three-entry list is read as the code, message and details of a y3.a_2 error. A reply
        // that is not a list gives the channel-error code made by the k1 stub.
        assertEquals("code", errorCode(alert(listOf("code", "message", "details"))))
        assertEquals("channel-error", errorCode(alert("no list")))
    }

    @Test
    fun m12NotesAndHandlesProxiedNotification() {
        val listener: OnSuccessListener<Any?> = MixedChannelHandler(0, FirebaseMessaging(true))
        // A null message logs nothing. A CloudMessage logs its intent as received, and then the
        // stubbed FirebaseMessaging logs that the proxied data was handled.
        listener.onSuccess(null)
        assertEquals(emptyList<String>(), logged())
        listener.onSuccess(CloudMessage(Intent("com.example.PUSH")))
        val lines = logged()
        assertTrue(lines[0], lines[0].startsWith("Notification received") && "com.example.PUSH" in lines[0])
        assertEquals("Proxied notification data handled", lines[1])
    }

    @Test
    fun m13HandsActivityResultToFragment() {
        val fragment = i1.r_2()
        val result = ActivityResult(1, Intent())
        // M13 serves as the activity-result callback and hands the same ActivityResult object to
        // the fragment.
        val callback: ActivityResultCallback<Any?> = MixedChannelHandler(0, fragment)
        callback.onActivityResult(result)
        assertSame(result, fragment.a)
    }
}
