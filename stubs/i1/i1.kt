// Stand-in for the sign-in fragment: keeps the activity result it is handed.
package i1

class r_2 {
    var a: g.a_2? = null

    fun k(result: g.a_2?) {
        a = result
    }
}
