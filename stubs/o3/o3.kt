// Stand-in for the message channels: a message handler and the reply it is given.
package o3

interface b_2 {
    fun interface c_2<T> {
        fun a(message: T, reply: a_2?)
    }

    fun interface d_2<T> {
        fun e(reply: T)
    }
}

typealias a_2 = b_2.d_2<Any?>
