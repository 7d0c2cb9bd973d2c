// Stand-in for the link plugin: whether an app serves custom tabs.
package x3

import android.content.Context
import android.content.Intent

class b_2(val a: Context) {
    fun d() = a.packageManager
        .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
        .isNotEmpty()
}

object a_2 {
    fun a(error: Throwable) = k1.h_2.b(error)
}
