// Stand-in for the rules model: the model built from tensors, rules and their folder.
package U0

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import java.io.File

class b_2(weights: Map<String, MTensor>) {
    val a = requireNotNull(weights["fc.weight"]) { "Missing tensor fc.weight" }

    companion object {
        val m = mapOf("dense.weight" to "fc.weight")
    }
}

class d_2 {
    class b_2(val a: String, val c: String?, val d: String) {
        var b: U0.b_2? = null
        var e: File? = null
    }
}

class e_2(val a: d_2.b_2, val c: b_2) : FileDownloadTask.Callback {
    override fun onComplete(file: File) {
        a.b = c
        a.e = file
    }
}

object g_2 {
    fun a() = File(System.getProperty("java.io.tmpdir"), "rules").apply { mkdirs() }
}
