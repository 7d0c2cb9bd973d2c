// Stand-in for the web-view plugin: its error, instance registry, APIs and callbacks.
package y3

import android.webkit.ValueCallback
import android.webkit.WebViewClient

class a_2(val a: String, val b: String?, val c: Any?) : Throwable(b)

class q0_2 {
    val b = a_2()

    class a_2 : HashMap<Long, Any>() {
        fun a(identifier: Long, instance: Any) {
            require(!containsKey(identifier)) { "Identifier $identifier is taken already" }
            put(identifier, instance)
        }
    }
}

class s_2(val a: Any?)

class x_2(val a: Any?) {
    class a_2(val a: x_2)
}

class I_2(val a: o3.a_2?) {
    fun b(value: Any?) {
        a!!.e(listOf(value))
    }
}

class r_2(val a: I_2) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        a.b(value)
    }
}

class r0_2(val j: (s0_2<*>) -> Unit)

class s0_2<T>(val a: Result<T>)

class t0_2

class E_2

class H_2

class v0_2 {
    class b_2 : WebViewClient() {
        var c = false
    }
}
