// Stand-in for the core plugin: the apps it knows and the listener that answers a channel with a task's result.
package t3

import java.util.concurrent.ConcurrentHashMap

class b_2 {
    companion object {
        val a = ConcurrentHashMap<String?, Boolean?>()

        fun b(source: d2.j_2<Any?>, listener: d2.d_2<Any?>) {
            source.a.a(listener)
        }
    }
}

class c_2(val a: ArrayList<Any?>, val b: o3.a_2?) : d2.d_2<Any?> {
    override fun f(task: d2.i_2<Any?>?) {
        b!!.e(
            try {
                a.add(0, task!!.h())
                a
            } catch (exception: Exception) {
                k1.h_2.b(exception)
            }
        )
    }
}

typealias h_2 = c_2
