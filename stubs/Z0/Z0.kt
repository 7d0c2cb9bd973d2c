// Stand-in for the web dialog: its completion listener and the fragment that keeps its outcome.
package Z0

import android.os.Bundle

interface O_2 {
    fun interface b_2 {
        fun b(bundle: Bundle?, callback: K0.o_2?)
    }
}

class m_2 {
    var a: Bundle? = null
    var b: K0.o_2? = null

    fun Q(values: Bundle?, error: K0.o_2?) {
        a = values
        b = error
    }
}
