// Stand-in for the web-view plugin's error replies: [code, message, details].
package k1

object h_2 {
    fun b(error: Throwable): ArrayList<Any?> =
        if (error is y3.a_2) {
            arrayListOf(error.a, error.b, error.c)
        } else {
            arrayListOf(error.javaClass.simpleName, error.message, error.stackTraceToString())
        }

    fun a(channel: String) = y3.a_2("channel-error", "No answer on channel '$channel'.", "")
}
