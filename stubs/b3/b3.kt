// Stand-in for the core plugin's data-collection job and the key-event holder with its callback.
package b3

import com.google.android.gms.tasks.TaskCompletionSource

class x_2(val a: String?, val b: Boolean?, val c: TaskCompletionSource<Any?>, d: Int) : Runnable {
    override fun run() {
        try {
            t3.b_2.a[a] = b
            c.setResult(null)
        } catch (exception: Exception) {
            c.setException(exception)
        }
    }
}

class s_2(val k: Any?)

interface z_2 {
    interface b_2 {
        fun interface a_2 {
            fun a(handled: Boolean)
        }
    }
}
