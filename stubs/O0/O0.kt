// Stand-in for the core plugin's job that lists its apps.
package O0

import com.google.android.gms.tasks.TaskCompletionSource

class a_2(val a: t3.b_2, b: Int, val c: TaskCompletionSource<Any?>) : Runnable {
    override fun run() {
        c.setResult(HashMap(t3.b_2.a))
    }
}
