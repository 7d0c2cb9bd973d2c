// Stand-in for the language runtime's charsets.
package W3

object a_2 {
    val a = Charsets.UTF_8
}
