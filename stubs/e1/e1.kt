// Stand-in for the rules service's record of classes that failed.
package e1

import java.util.concurrent.ConcurrentHashMap

object a_2 {
    private val c = ConcurrentHashMap.newKeySet<Class<*>>()

    fun a(error: Throwable, failed: Class<*>) {
        c.add(failed)
    }

    fun b(failed: Class<*>) = failed in c
}
