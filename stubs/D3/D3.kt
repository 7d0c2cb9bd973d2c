// Stand-in for the language runtime's collections: a one-element list.
package D3

object k_2 {
    fun k(element: Any?): List<Any?> = listOf(element)
}
