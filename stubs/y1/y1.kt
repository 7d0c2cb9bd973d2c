// Stand-in for a lazy value made once by its factory.
package y1

class d_2(factory: z1.b_2.a_2<*>) {
    private val b by lazy { factory.d() }

    fun a(): Any? = b
}
