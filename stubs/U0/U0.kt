// Stand-in for the rules model: tensors, the model built from them, rules and their folder.
package U0

import java.io.File

class a_2(val b: IntArray) {
    val c = FloatArray(b.fold(1) { size, dimension -> size * dimension })
}

class b_2(weights: Map<String, a_2>) {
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

class e_2(val a: d_2.b_2, val c: b_2) : T0.h_2.a_2 {
    override fun b(file: File) {
        a.b = c
        a.e = file
    }
}

object g_2 {
    fun a() = File(System.getProperty("java.io.tmpdir"), "rules").apply { mkdirs() }
}
