// Stand-in for the path plugin: the app's folders by kind.
package v3

import android.content.Context
import android.os.Environment

class b_2(val b: Context) {
    fun a(directory: a_2.c_2?): List<String> = b.getExternalFilesDirs(directory?.a).map { it.absolutePath }
}

object a_2 {
    fun a(error: Throwable) = k1.h_2.b(error)

    enum class c_2(val a: String?) {
        ROOT(null),
        MUSIC(Environment.DIRECTORY_MUSIC),
        PODCASTS(Environment.DIRECTORY_PODCASTS),
        RINGTONES(Environment.DIRECTORY_RINGTONES),
        ALARMS(Environment.DIRECTORY_ALARMS),
        NOTIFICATIONS(Environment.DIRECTORY_NOTIFICATIONS),
        PICTURES(Environment.DIRECTORY_PICTURES),
        MOVIES(Environment.DIRECTORY_MOVIES),
        DOWNLOADS(Environment.DIRECTORY_DOWNLOADS),
        DCIM(Environment.DIRECTORY_DCIM),
        DOCUMENTS(Environment.DIRECTORY_DOCUMENTS),
    }
}
