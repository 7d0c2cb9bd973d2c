// Stand-in for the task library: tasks, their completion sources and listeners, on CompletableFuture.
package d2

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException

class i_2<T> {
    val b = CompletableFuture<T>()

    fun h(): T {
        check(b.isDone) { "Task is not yet complete" }
        try {
            return b.join()
        } catch (exception: CompletionException) {
            throw exception.cause ?: exception
        }
    }

    fun a(listener: d_2<T>) {
        b.whenComplete { _, _ -> listener.f(this) }
    }
}

class j_2<T> {
    val a = i_2<T>()

    fun b(result: T) {
        a.b.complete(result)
    }

    fun c(exception: Exception) {
        a.b.completeExceptionally(exception)
    }
}

fun interface f_2<T> {
    fun k(result: T)
}

fun interface a_2<T, R> {
    fun d(task: i_2<T>?): R
}

fun interface d_2<T> {
    fun f(task: i_2<T>?)
}
