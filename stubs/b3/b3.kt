// Stand-in for the core plugin's data-collection job and the key-event holder with its callback.
package b3

class x_2(val a: String?, val b: Boolean?, val c: d2.j_2<Any?>, d: Int) : Runnable {
    override fun run() {
        try {
            t3.b_2.a[a] = b
            c.b(null)
        } catch (exception: Exception) {
            c.c(exception)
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
