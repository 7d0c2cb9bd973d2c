// Stand-in for the preferences plugins: the legacy store with its list encoder, and the options-based reader.
package w3

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

class a_2(val b: SharedPreferences, val c: c_2)

class c_2 {
    fun a(list: List<String>?) = JSONArray(list).toString()
}

object b_2 {
    fun a(error: Throwable) = k1.h_2.b(error)
}

class j_2(val a: Context) {
    fun b(allowList: List<String>?, options: m_2): Map<String, Any?> =
        a.getSharedPreferences(options.a, Context.MODE_PRIVATE).all.filterKeys { allowList == null || it in allowList }
}

class m_2(val a: String)
