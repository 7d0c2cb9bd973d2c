/*
 * Tests WebChannelHandler's jobs W1 to W14 in the same way as the mixed handler's. weightsFile
 * writes the binary model file that W14 reads, and finishDownloads lets queued AsyncTask downloads
 * end and delivers their results. W1 and W13 are checked through FirebaseMessaging log lines, W2
 * through the shared app map, and W14 through the model and file each rule ends up with.
 * Deprecation warnings are suppressed because of AsyncTask.
 */
@file:Suppress("DEPRECATION")

package app.plugin.bridge

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Writes a weights file: little-endian header length, the JSON [header], then [floats] little-endian floats 0, 1, 2, … */
fun weightsFile(header: String, floats: Int): File {
    val json = header.toByteArray()
    // Take the 20-byte header {"dense.weight":[2]} with 2 floats: the buffer is 4 + 20 + 8 = 32
    // bytes, and its first four bytes hold 20. The size is exact, so array() is the whole file.
    val bytes = ByteBuffer.allocate(4 + json.size + 4 * floats).order(ByteOrder.LITTLE_ENDIAN).putInt(json.size).put(json)
    repeat(floats) { bytes.putFloat(it.toFloat()) }
    return File.createTempFile("weights", ".bin").apply { writeBytes(bytes.array()) }
}

/** Lets the AsyncTask downloads that are queued now finish, then runs their results on the main looper. */
fun finishDownloads() {
    // SERIAL_EXECUTOR runs its tasks one after another, so once this empty marker has run, every
    // download queued before it has finished its background work.
    val marker = FutureTask { }
    AsyncTask.SERIAL_EXECUTOR.execute(marker)
    marker.get(5, TimeUnit.SECONDS)
    // Each download's onPostExecute is posted to the main looper, which Robolectric runs only when
    // told to idle.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class WebChannelHandlerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val legacy = w3.a_2(context.getSharedPreferences("legacy", Context.MODE_PRIVATE), w3.c_2())

    @Test
    fun w1CompletesWakefulIntent() {
        val source = TaskCompletionSource<Any?>()
        // Tasks calls listeners added without an executor on the main thread, hence the idle
        // before the log is read.
        source.task.addOnCompleteListener(WebChannelHandler(0, Intent("com.example.WAKE")))
        source.setResult(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(logged().single().startsWith("Wakeful intent completed: Intent { act=com.example.WAKE"))
    }

    @Test
    fun w2ListsAppsOnThePool() {
        // W2 answers with a copy of the shared app map as its first entry, so a flag set here
        // shows up in it.
        t3.b_2.a["app-w2"] = false
        val apps = (send(WebChannelHandler(4, t3.b_2()), null) as List<*>)[0] as Map<*, *>
        assertEquals(false, apps["app-w2"])
    }

    @Test
    fun w3FolderPaths() {
        // W3 takes a list of folder kinds. Its first entry is one list of paths; under Robolectric
        // it holds a single path, which ends in the Pictures folder name.
        val reply = send(WebChannelHandler(5, v3.b_2(context)), arrayListOf(v3.a_2.c_2.PICTURES)) as List<*>
        assertTrue(((reply[0] as List<*>).single() as String).endsWith("/" + Environment.DIRECTORY_PICTURES))
    }

    @Test
    fun w4StoresLong() {
        // The Int 42 is stored as a Long, so getLong reads back 42L.
        assertEquals(listOf(true), send(WebChannelHandler(6, legacy), arrayListOf("count", 42)))
        assertEquals(42L, legacy.b.getLong("count", 0))
    }

    @Test
    fun w4NullNumberGivesErrorReply() {
        // A null number fails, and the reply's first entry names NullPointerException.
        assertEquals("NullPointerException", (send(WebChannelHandler(6, legacy), arrayListOf("count", null)) as List<*>)[0])
    }

    @Test
    fun w5ReadsAllowedEntries() {
        context.getSharedPreferences("options", Context.MODE_PRIVATE).edit().putInt("a", 1).putString("b", "x").commit()
        // W5 reads the preferences file named by w3.m_2 and keeps only the allow-listed keys: b is
        // dropped, and a keeps its Int value.
        val reply = send(WebChannelHandler(7, w3.j_2(context)), listOf(listOf("a"), w3.m_2("options")))
        assertEquals(listOf(mapOf("a" to 1)), reply)
    }

    @Test
    fun w6CustomTabsServed() {
        val links = WebChannelHandler(9, x3.b_2(context))
        // W6 answers false while no service handles the custom-tabs action. It answers true once
        // the shadow package manager lists a service with that intent filter.
        assertEquals(listOf(false), send(links, null))
        val browser = ComponentName("com.example.browser", "com.example.browser.TabsService")
        shadowOf(context.packageManager).apply {
            addServiceIfNotPresent(browser)
            addIntentFilterForService(browser, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        }
        assertEquals(listOf(true), send(links, null))
    }

    @Test
    fun w7KeepsCookieManagerOnce() {
        val registry = y3.q0_2()
        val api = WebChannelHandler(10, y3.s_2(registry))
        // W7 registers CookieManager's instance under the given identifier. The registry's require
        // refuses a taken identifier, so a second call with 5 answers IllegalArgumentException.
        assertEquals(listOf(null), send(api, listOf(5L)))
        assertSame(CookieManager.getInstance(), registry.b[5L])
        assertEquals("IllegalArgumentException", (send(api, listOf(5L)) as List<*>)[0])
    }

    @Test
    fun w8KeepsNewInstance() {
        val registry = y3.q0_2()
        val api = y3.x_2(registry)
        // W8 registers, under identifier 6, a y3.x_2.a_2 that wraps the API object itself.
        assertEquals(listOf(null), send(WebChannelHandler(11, api), listOf(6L)))
        assertSame(api, (registry.b[6L] as y3.x_2.a_2).a)
    }

    @Test
    fun w9DeniesPermission() {
        var denied = false
        val request = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.EMPTY
            override fun getResources() = arrayOf<String>()
            override fun grant(resources: Array<out String>?) {}
            override fun deny() {
                denied = true
            }
        }
        // W9 answers [null] after calling deny on the request.
        assertEquals(listOf(null), send(WebChannelHandler(0, y3.H_2()), listOf(request)))
        assertTrue(denied)
    }

    @Test
    fun w10GivesLazyValue() {
        // W10 serves as a provider whose d() gives the y1.d_2 lazy value, which its factory makes
        // on first use.
        val provider: z1.b_2.a_2<Any?> = WebChannelHandler(0, y1.d_2 { "made" })
        assertEquals("made", provider.d())
    }

    private fun confirm(reply: Any?): Result<*> {
        var result: y3.s0_2<*>? = null
        WebChannelHandler(13, y3.r0_2 { result = it }).e(reply)
        return result!!.a
    }

    @Test
    fun w11JsConfirmAnswered() {
        // The confirm result is the reply's first entry.
        assertEquals(Result.success(false), confirm(listOf(false)))
    }

    @Test
    fun w11JsConfirmErrors() {
        // Unlike an alert, a confirm needs a value, so [null] gives the null-error code.
        assertEquals("null-error", errorCode(confirm(listOf(null))))
        assertEquals("code", errorCode(confirm(listOf("code", "message", "details"))))
        assertEquals("channel-error", errorCode(confirm("no list")))
    }

    private fun httpAuth(reply: Any?): Result<*> {
        var result: Result<Unit>? = null
        // W12's target is a plain function taking Result<Unit>, so the result arrives with no
        // y3.s0_2 wrapper.
        WebChannelHandler(0, { it: Result<Unit> -> result = it }).e(reply)
        return result!!
    }

    @Test
    fun w12HttpAuthAnswered() {
        assertEquals(Result.success(Unit), httpAuth(listOf(null)))
    }

    @Test
    fun w12HttpAuthErrors() {
        assertEquals("code", errorCode(httpAuth(listOf("code", "message", "details"))))
        assertEquals("channel-error", errorCode(httpAuth("no list")))
    }

    @Test
    fun w13TopicSyncOnlyWithAutoInit() {
        val subscriber = F2.h0_2()
        // Topic sync starts only when the messaging instance's auto-init setting is on; with it
        // off, nothing is logged.
        WebChannelHandler(0, FirebaseMessaging(false)).onSuccess(subscriber)
        assertEquals(emptyList<String>(), logged())
        WebChannelHandler(0, FirebaseMessaging(true)).onSuccess(subscriber)
        assertEquals(listOf("Topic sync started"), logged())
    }

    @Test
    fun w14BuildsModelAndReadiesRules() {
        // The local rule has no link, so it is readied from the file named after its name and
        // language in the rules folder. The remote file is deleted so that the fr rule has to be
        // downloaded.
        val local = File(U0.g_2.a(), "local_en_rule").apply { writeText("local rule") }
        val source = File.createTempFile("source", ".rule").apply { writeText("downloaded rule") }
        File(U0.g_2.a(), "remote_fr_rule").delete()
        val localRule = U0.d_2.b_2("local", null, "en")
        // The link is a file: URI of the temp file holding the downloaded rule text.
        val remoteRule = U0.d_2.b_2("remote", source.toURI().toString(), "fr")
        // Listed out of order: "bias" comes first in the data, so "dense.weight" holds 1 and 2.
        val weights = weightsFile("{\"dense.weight\":[2],\"bias\":[1]}", 3)
        // The model is built once from the weights. The local rule is ready at once, and the
        // remote one only after its download completes.
        WebChannelHandler(0, arrayListOf(localRule, remoteRule)).onComplete(weights)
        assertArrayEquals(floatArrayOf(1f, 2f), localRule.b!!.a.data, 0f)
        assertEquals(local, localRule.e)
        finishDownloads()
        // assertSame shows that both rules share one model object.
        assertSame(localRule.b, remoteRule.b)
        assertEquals("downloaded rule", remoteRule.e!!.readText())
    }

    @Test
    fun w14BrokenFilesReadyNoRule() {
        val rule = U0.d_2.b_2("broken", null, "en")
        val short = File.createTempFile("short", ".bin").apply { writeBytes(byteArrayOf(1, 2)) }
        // The two-byte file is shorter than the four-byte header length. The second file's header
        // asks for 4 floats where only 2 follow. Both leave the rule without a model.
        for (file in listOf(short, weightsFile("{\"dense.weight\":[4]}", 2))) {
            WebChannelHandler(0, arrayListOf(rule)).onComplete(file)
            assertNull(rule.b)
        }
    }
}
