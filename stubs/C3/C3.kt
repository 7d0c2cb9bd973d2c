// Stand-in for the language runtime's callback results: a boxed value, a failure and the "no value" marker.
package C3

class h_2(val a: Any?)

class i_2(val b: Throwable) {
    companion object {
        fun a(error: Throwable) = i_2(error)
    }
}

object m_2 {
    val a = Unit
}
