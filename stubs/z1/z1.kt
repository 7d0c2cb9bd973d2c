// Stand-in for the providers' interface.
package z1

interface b_2 {
    fun interface a_2<T> {
        fun d(): T
    }
}
