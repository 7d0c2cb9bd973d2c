/*
 * Acts as several kinds of callback at once: a task continuation, a task success listener, a
 * dialog completion listener, an activity result callback and two message-channel interfaces. The
 * constructor's type code picks which branch a shared method takes, and target holds the object
 * that branch works on. Incoming channel messages reach a(), which reads its arguments by
 * position, runs one operation and sends a reply list. Replies from the other side reach e(),
 * which turns them into a result for a stored callback. Every method casts target unchecked, so a
 * type code paired with the wrong target fails with ClassCastException.
 */
package app.plugin.bridge

import F2.H_2
import F2.L_2
import android.os.Bundle
import android.util.Log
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
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.io.IOException
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject
import y3.r0_2
import y3.s0_2
import y3.t0_2
import y3.v0_2

/**
 * Shared implementation of several callbacks; [type] selects which one a call serves
 * and [target] is the object that call works on.
 */
class MixedChannelHandler(val type: Int, val target: Any?) :
    OnSuccessListener<Any?>,
    Continuation<Any?, Any?>,
    WebDialog.OnCompleteListener,
    ActivityResultCallback<Any?>,
    o3.b_2.d_2<Any?>,
    o3.b_2.c_2<Any?> {

    /**
     * Turns the Bundle result of a task into a token string. registration_id is used first, then
     * unregistered. If both are absent, an error of RST becomes INSTANCE_ID_RESET and any other
     * error text is thrown as is. A bundle with none of these keys is logged and reported as
     * SERVICE_NOT_AVAILABLE.
     */
    @Throws(IOException::class)
    override fun then(task: Task<Any?>): Any? {
        // The cast only checks that target is an H_2; the value itself is not used.
        target as H_2
        val bundle = task.result as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        var token = bundle.getString("registration_id")
        if (token == null) {
            token = bundle.getString("unregistered")
            if (token == null) {
                val err = bundle.getString("error")
                if ("RST" == err) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (err != null) {
                    throw IOException(err)
                }
                // A new Throwable is passed only so that the log records the stack at this point.
                Log.w(
                    "FirebaseMessaging",
                    "Unexpected response: $bundle",
                    Throwable()
                )
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return token
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(message: Any?, reply: o3.a_2?) {
        // Each branch that takes arguments reads them by position from message, so a shorter list
        // throws IndexOutOfBoundsException before any reply is sent.
        when (type) {
            5 -> {
                val channelReply = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val appNameArg = args[0] as String?
                val appNameHasBeenShowedArg = args[1] as Boolean?
                val resultListener = t3.c_2(channelReply, reply)
                target as t3.b_2
                val taskCompletionSource = TaskCompletionSource<Any?>()
                // No reply is sent directly in this branch. The work goes to the shared cached
                // thread pool together with taskCompletionSource, and t3.b_2.b receives that same
                // source plus resultListener, which is the only holder of reply.
                FlutterFirebasePlugin.cachedThreadPool.execute(
                    b3.x_2(appNameArg, appNameHasBeenShowedArg, taskCompletionSource, 3)
                )
                t3.b_2.b(taskCompletionSource, resultListener)
            }
            6 -> {
                val pathProvider = target as v3.b_2
                var channelReply = ArrayList<Any?>()
                try {
                    // On success the reply is a one-element list holding the cache directory path.
                    // Any throwable yields the error list from v3.a_2.a instead.
                    val output = pathProvider.b.cacheDir.path
                    channelReply.add(0, output)
                } catch (exception: Throwable) {
                    channelReply = v3.a_2.a(exception)
                }
                // With a null reply handler, reply!! throws NullPointerException here, after the
                // work has already run.
                reply!!.e(channelReply)
            }
            7 -> {
                val preferences = target as w3.a_2
                var channelReply = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val keyArg = args[0] as String?
                val valueArg = args[1] as List<String>?
                try {
                    // The list is encoded by preferences.c and stored as one string behind a fixed
                    // prefix. The Boolean returned by commit() becomes the reply.
                    val output = preferences.b.edit()
                        .putString(keyArg, "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu" + preferences.c.a(valueArg))
                        .commit()
                    channelReply.add(0, output)
                } catch (exception: Throwable) {
                    channelReply = w3.b_2.a(exception)
                }
                reply!!.e(channelReply)
            }
            8 -> {
                val args = message as List<Any?>
                val managerArg = args[0] as CookieManager
                // The reply is not sent here. It is wrapped in y3.I_2 and handed through y3.r_2 to
                // removeAllCookies, whose callback runs once removal finishes.
                val result = y3.I_2(reply)
                target as y3.s_2
                managerArg.removeAllCookies(y3.r_2(result))
            }
            9 -> {
                target as y3.E_2
                val args = message as List<Any?>
                val handlerArg = args[0] as HttpAuthHandler
                // On success the reply is a one-element list holding null. A throwable is turned
                // into an error list by k1.h_2.b.
                val result: List<*> = try {
                    handlerArg.cancel()
                    listOf(null)
                } catch (error: Throwable) {
                    k1.h_2.b(error)
                }
                reply!!.e(result)
            }
            10 -> {
                target as t0_2
                val args = message as List<Any?>
                val viewArg = args[0] as View
                // Coordinates arrive as Long and are narrowed with toInt(), so values outside the
                // Int range wrap rather than fail. For example, 4294967296 becomes 0.
                val xArg = args[1] as Long
                val yArg = args[2] as Long
                val result: List<*> = try {
                    viewArg.scrollTo(
                        xArg.toInt(),
                        yArg.toInt()
                    )
                    listOf(null)
                } catch (error: Throwable) {
                    k1.h_2.b(error)
                }
                reply!!.e(result)
            }
            else -> {
                target as v0_2
                val args = message as List<Any?>
                val clientArg = args[0] as v0_2.b_2
                val valueArg = args[1] as Boolean
                val result: List<*> = try {
                    // Sets field c of the client passed in args[0] to valueArg; target is only
                    // type-checked.
                    clientArg.c = valueArg
                    listOf(null)
                } catch (error: Throwable) {
                    k1.h_2.b(error)
                }
                reply!!.e(result)
            }
        }
    }

    /**
     * Passes both the dialog values and the error, either of which may be null, to Z0.m_2.Q.
     */
    override fun onComplete(values: Bundle?, error: FacebookException?) {
        (target as Z0.m_2).Q(values, error)
    }

    override fun e(reply: Any?) {
        when (type) {
            4 -> {
                // A null reply, or JSON without a Boolean handled field, reports false. A
                // JSONException is only logged, never rethrown.
                var handled = false
                if (reply != null) {
                    try {
                        handled = (reply as JSONObject).getBoolean("handled")
                    } catch (exception: JSONException) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: $exception")
                    }
                }
                ((target as b3.s_2).k as b3.z_2.b_2.a_2).a(handled)
            }
            else -> {
                val callback = (target as r0_2).j
                if (reply is List<*>) {
                    // More than one element means an error of code, message and stacktrace;
                    // otherwise success with Unit.
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val stacktrace = reply[2] as String?
                        val error = Result.failure<Unit>(y3.a_2(code, message, stacktrace))
                        callback(s0_2(error))
                    } else {
                        callback(s0_2(Result.success(Unit)))
                    }
                } else {
                    // A reply that is not a list fails with the error that k1.h_2.a builds from
                    // the channel name.
                    val error = Result.failure<Unit>(
                        k1.h_2.a(
                            "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onJsAlert"
                        )
                    )
                    callback(s0_2(error))
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val message = result as CloudMessage?
        val messaging = target as FirebaseMessaging
        // A null message is ignored; otherwise L_2.b gets message.intent before messaging.h() runs.
        if (message != null) {
            L_2.b(message.intent)
            messaging.h()
        }
    }

    /**
     * A null result is passed on to k as null.
     */
    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult?
        (target as i1.r_2).k(activityResult)
    }
}
