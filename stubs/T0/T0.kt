// Stand-in for the rules service's download task: copies a URL into a file in the background.
@file:Suppress("DEPRECATION")

package T0

import android.os.AsyncTask
import java.io.File
import java.io.IOException
import java.net.URL

class h_2(val a: String, val b: File, val c: a_2) : AsyncTask<String, Void, Boolean>() {
    override fun doInBackground(vararg params: String?): Boolean =
        try {
            URL(a).openStream().use { input -> b.outputStream().use { input.copyTo(it) } }
            true
        } catch (exception: IOException) {
            false
        }

    override fun onPostExecute(result: Boolean) {
        if (result) c.b(b)
    }

    fun interface a_2 {
        fun b(file: File)
    }
}
