// Stand-in for the preferences plugin's error reply.
package P3

object v_2 {
    fun a(error: Throwable): List<Any?> = k1.h_2.b(error)
}
