// Stand-in for the core plugin's job that lists its apps.
package O0

class a_2(val a: t3.b_2, b: Int, val c: d2.j_2<Any?>) : Runnable {
    override fun run() {
        c.b(HashMap(t3.b_2.a))
    }
}
