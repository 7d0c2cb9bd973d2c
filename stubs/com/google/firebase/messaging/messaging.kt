// Stand-in for the push messaging service: its auto-init setting and proxied notifications.
package com.google.firebase.messaging

import android.util.Log

class FirebaseMessaging(autoInit: Boolean) {
    val f = a(autoInit)

    fun h() {
        Log.d("FirebaseMessaging", "Proxied notification data handled")
    }

    class a(private val a: Boolean) {
        fun b() = a
    }
}
