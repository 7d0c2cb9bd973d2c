// Stand-in for the core plugin: the apps it knows and the listener that answers a channel with a task's result.
package t3

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.ConcurrentHashMap

class b_2 {
    companion object {
        val a = ConcurrentHashMap<String?, Boolean?>()

        fun b(source: TaskCompletionSource<Any?>, listener: OnCompleteListener<Any?>) {
            source.task.addOnCompleteListener({ it.run() }, listener)
        }
    }
}

class c_2(val a: ArrayList<Any?>, val b: o3.a_2?) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        b!!.e(
            if (task.isSuccessful) {
                a.add(0, task.result)
                a
            } else {
                k1.h_2.b(task.exception!!)
            }
        )
    }
}

typealias h_2 = c_2
