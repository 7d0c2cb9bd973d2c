/*
 * Acts as a task success and completion listener, a file download callback, a value supplier and
 * two message-channel interfaces, with type choosing the branch and target the object it works on.
 * Incoming channel messages reach a(), which reads its arguments by position, runs one operation
 * on target and answers reply with a result list. Replies from the other side reach e(), which
 * turns them into a Result for a stored callback. The file callback parses a downloaded weights
 * file into named tensors and renames them. It then builds a U0.b_2 model and, for each rule in
 * target, fetches or reuses a rule file that is passed to a U0.e_2 callback.
 */
package app.plugin.bridge

import F2.h0_2
import F2.j0_2
import android.content.Intent
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import org.json.JSONObject
import y3.q0_2
import y3.r0_2
import y3.s0_2

/**
 * Shared implementation of several callbacks; [type] selects which one a call serves
 * and [target] is the object that call works on.
 */
class WebChannelHandler(val type: Int, val target: Any?) :
    OnSuccessListener<Any?>,
    OnCompleteListener<Any?>,
    FileDownloadTask.Callback,
    o3.b_2.c_2<Any?>,
    z1.b_2.a_2<Any?>,
    o3.b_2.d_2<Any?> {

    /**
     * The task is ignored. On completion of any outcome, target is cast to a nullable Intent and
     * passed to j0_2.b.
     */
    override fun onComplete(task: Task<Any?>) {
        j0_2.b(target as Intent?)
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(message: Any?, reply: o3.a_2?) {
        when (type) {
            4 -> {
                // This branch reads nothing from message. The work goes to the shared cached
                // thread pool, and t3.b_2.b ties taskCompletionSource to resultListener, which
                // holds reply.
                val channelReply = ArrayList<Any?>()
                val resultListener = t3.h_2(channelReply, reply)
                val plugin = target as t3.b_2
                val taskCompletionSource = TaskCompletionSource<Any?>()
                FlutterFirebasePlugin.cachedThreadPool.execute(O0.a_2(plugin, 3, taskCompletionSource))
                t3.b_2.b(taskCompletionSource, resultListener)
            }
            5 -> {
                val pathProvider = target as v3.b_2
                var channelReply = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val directoryArg = args[0] as v3.a_2.c_2?
                try {
                    // pathProvider.a resolves the path for directoryArg, which may be null. That
                    // path is the single element of the reply.
                    val output = pathProvider.a(directoryArg)
                    channelReply.add(0, output)
                } catch (exception: Throwable) {
                    channelReply = v3.a_2.a(exception)
                }
                reply!!.e(channelReply)
            }
            6 -> {
                val preferences = target as w3.a_2
                var channelReply = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val keyArg = args[0] as String?
                val valueArg = args[1] as Number?
                try {
                    // A null value throws at value!!, and the catch turns this into an error reply
                    // without storing anything. Any Number is truncated to Long, so 2.9 becomes 2.
                    val value = valueArg?.toLong()
                    val output = preferences.b.edit().putLong(keyArg, value!!).commit()
                    channelReply.add(0, output)
                } catch (exception: Throwable) {
                    channelReply = w3.b_2.a(exception)
                }
                reply!!.e(channelReply)
            }
            7 -> {
                val preferences = target as w3.j_2
                val args = message as List<Any?>
                val allowListArg = args[0] as List<String>?
                val optionsArg = args[1] as w3.m_2
                val result: List<*> = try {
                    // Here errors are converted by P3.v_2.a rather than the w3.b_2 helper used in
                    // the branch above.
                    listOf(preferences.b(allowListArg, optionsArg))
                } catch (exception: Throwable) {
                    P3.v_2.a(exception)
                }
                reply!!.e(result)
            }
            9 -> {
                val plugin = target as x3.b_2
                var channelReply = ArrayList<Any?>()
                try {
                    // plugin.d() takes no arguments, so message is never read in this branch.
                    val output = plugin.d()
                    channelReply.add(0, output)
                } catch (exception: Throwable) {
                    channelReply = x3.a_2.a(exception)
                }
                reply!!.e(channelReply)
            }
            10 -> {
                val cookieManagerApi = target as y3.s_2
                val args = message as List<Any?>
                val identifierArg = args[0] as Long
                val result: List<*> = try {
                    (cookieManagerApi.a as q0_2).b.a(
                        identifierArg,
                        CookieManager.getInstance()
                    )
                    listOf(null)
                } catch (exception: Throwable) {
                    k1.h_2.b(exception)
                }
                reply!!.e(result)
            }
            11 -> {
                val proxyApi = target as y3.x_2
                val args = message as List<Any?>
                val identifierArg = args[0] as Long
                val result: List<*> = try {
                    (proxyApi.a as q0_2).b.a(
                        identifierArg,
                        y3.x_2.a_2(proxyApi)
                    )
                    listOf(null)
                } catch (exception: Throwable) {
                    k1.h_2.b(exception)
                }
                reply!!.e(result)
            }
            else -> {
                target as y3.H_2
                val args = message as List<Any?>
                val instanceArg = args[0] as PermissionRequest
                val result: List<*> = try {
                    // Denies the permission request; target is only type-checked.
                    instanceArg.deny()
                    listOf(null)
                } catch (exception: Throwable) {
                    k1.h_2.b(exception)
                }
                reply!!.e(result)
            }
        }
    }

    override fun d(): Any? {
        // Supplies a value by delegating to y1.d_2.a().
        return (target as y1.d_2).a()
    }

    @Suppress("UNCHECKED_CAST")
    override fun e(reply: Any?) {
        when (type) {
            // Handles a Boolean reply. A list longer than one element is an error of code, message
            // and stacktrace, a single null element fails with null-error because the value must
            // be non-null, and otherwise the first element is cast to Boolean.
            13 -> {
                val callback = (target as r0_2).j
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val stacktrace = reply[2] as String?
                        val error = Result.failure<Boolean>(y3.a_2(code, message, stacktrace))
                        callback(s0_2(error))
                    } else if (reply[0] == null) {
                        val error = Result.failure<Boolean>(
                            y3.a_2(
                                "null-error",
                                "Flutter api returned null value for non-null return value.",
                                ""
                            )
                        )
                        callback(s0_2(error))
                    } else {
                        callback(s0_2(Result.success(reply[0] as Boolean)))
                    }
                } else {
                    val error = Result.failure<Boolean>(
                        k1.h_2.a(
                            "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onJsConfirm"
                        )
                    )
                    callback(s0_2(error))
                }
            }
            else -> {
                // Here target itself is the callback, cast unchecked to a function taking
                // Result<Unit>.
                val callback = target as (Result<Unit>) -> Unit
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val stacktrace = reply[2] as String?
                        val error = Result.failure<Unit>(y3.a_2(code, message, stacktrace))
                        callback(error)
                    } else {
                        // Success carries Unit, since this call returns no value.
                        callback(Result.success(Unit))
                    }
                } else {
                    val error = Result.failure<Unit>(
                        k1.h_2.a(
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest"
                        )
                    )
                    callback(error)
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val topicsSubscriber = result as h0_2?
        if ((target as FirebaseMessaging).f.b()) {
            topicsSubscriber!!.i()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(file: File) {
        // Holds the rules to fetch once the model loads; the list itself is only read after a
        // model is built.
        val rules = target as ArrayList<U0.d_2.b_2>?

        // File layout: a little-endian int with the length of a JSON header that maps each
        // tensor name to its shape, then the little-endian float data of every tensor in
        // sorted name order.
        val weights: HashMap<String, MTensor>? = run parse@{
            // Parsing is skipped, giving null, when CrashShieldHandler reports U0.g_2 as crashing.
            if (CrashShieldHandler.isObjectCrashing(U0.g_2::class.java)) {
                return@parse null
            }
            try {
                // The whole file is read into one array sized by available(), which for a
                // FileInputStream is the remaining byte count of the file.
                val stream: InputStream = FileInputStream(file)
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // Fewer than 4 bytes cannot hold the header length, so parsing yields null.
                if (available < 4) {
                    return@parse null
                }
                val headerBuffer = ByteBuffer.wrap(bytes, 0, 4)
                headerBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val headerLength = headerBuffer.getInt()
                // offset now points past the header. A header length of 100 puts the first
                // tensor's data at byte 104, and a shorter file yields null.
                var offset = headerLength + 4
                if (available < offset) {
                    return@parse null
                }
                val header = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                val names = header.names()
                val length = names.length()
                val keys = arrayOfNulls<String>(length)
                for (i in 0 until length) {
                    keys[i] = names.getString(i)
                }
                // Sorting the names makes them line up with the data blocks, which the file stores
                // in sorted name order.
                if (length > 1) {
                    Arrays.sort(keys)
                }
                val result = HashMap<String, MTensor>()
                for (key in keys) {
                    if (key == null) {
                        continue
                    }
                    val shapeArray = header.getJSONArray(key)
                    val shapeLength = shapeArray.length()
                    val shape = IntArray(shapeLength)
                    // The element count is the product of the shape dimensions. Shape [3, 4] gives
                    // 12 floats and 48 bytes, and an empty shape gives a size of 1.
                    var size = 1
                    for (i in 0 until shapeLength) {
                        shape[i] = shapeArray.getInt(i)
                        size *= shape[i]
                    }
                    val byteLength = size * 4
                    val end = offset + byteLength
                    // If any tensor would run past the end of the file, the whole parse returns
                    // null, not just that tensor.
                    if (end > available) {
                        return@parse null
                    }
                    val dataBuffer = ByteBuffer.wrap(bytes, offset, byteLength)
                    dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val tensor = MTensor(shape)
                    // Copies exactly size floats from the little-endian view into the tensor's own
                    // data array.
                    dataBuffer.asFloatBuffer().get(tensor.data, 0, size)
                    result[key] = tensor
                    offset = end
                }
                result
            } catch (exception: Exception) {
                null
            } catch (throwable: Throwable) {
                CrashShieldHandler.handleThrowable(throwable, U0.g_2::class.java)
                null
            }
        }

        // Renames each tensor through U0.b_2.m where that map has an entry and keeps other names
        // unchanged. A mapped entry whose value is null makes the whole result null.
        val renamedWeights: HashMap<String, MTensor>? = run remap@{
            if (weights == null) {
                return@remap null
            }
            val result = HashMap<String, MTensor>()
            val nameMapping: Map<String, String>? =
                if (!CrashShieldHandler.isObjectCrashing(U0.b_2::class.java)) {
                    try {
                        U0.b_2.m
                    } catch (throwable: Throwable) {
                        CrashShieldHandler.handleThrowable(throwable, U0.b_2::class.java)
                        null
                    }
                } else {
                    null
                }
            for ((name, tensor) in weights) {
                var key = name
                if (nameMapping!!.containsKey(name)) {
                    key = nameMapping[name] ?: return@remap null
                }
                result[key] = tensor
            }
            result
        }

        // If the constructor throws, model stays null and no rule is processed.
        val model: U0.b_2? =
            if (renamedWeights != null) {
                try {
                    U0.b_2(renamedWeights)
                } catch (exception: Exception) {
                    null
                }
            } else {
                null
            }
        if (model != null) {
            for (rule in rules!!) {
                val fileNamePrefix = rule.a
                val locale = rule.d
                // Each rule's file name joins its prefix a and locale d. For example, prefix x and
                // locale en_US give x_en_US_rule inside the U0.g_2.a() directory.
                val outputFileName = "${fileNamePrefix}_${locale}_rule"
                val ruleCallback = U0.e_2(rule, model)
                val outputFile = File(U0.g_2.a(), outputFileName)
                val url = rule.c
                // The file is downloaded only when the rule has a URL and the file is not yet
                // present. Otherwise ruleCallback runs at once with that path, including when url
                // is null and the file is absent.
                if (url != null && !outputFile.exists()) {
                    FileDownloadTask(url, outputFile, ruleCallback).execute()
                } else {
                    ruleCallback.onComplete(outputFile)
                }
            }
        }
    }
}
