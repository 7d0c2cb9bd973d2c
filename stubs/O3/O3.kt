// Stand-in for the language runtime's one-argument callback.
package O3

fun interface l_2<P, R> {
    fun k(p: P): R
}
