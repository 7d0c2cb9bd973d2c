// Stand-in for activity results: a result and its callback.
package g

import android.content.Intent

class a_2(val a: Int, val b: Intent?)

fun interface b_2<T> {
    fun c(result: T)
}
