// Stand-in for push messaging's helpers: each notes what it did in the log.
package F2

import android.content.Intent
import android.util.Log

class H_2

object L_2 {
    fun b(intent: Intent?) {
        Log.d("FirebaseMessaging", "Notification received: $intent")
    }
}

object j0_2 {
    fun b(intent: Intent?) {
        Log.d("FirebaseMessaging", "Wakeful intent completed: $intent")
    }
}

class h0_2 {
    fun i() {
        Log.d("FirebaseMessaging", "Topic sync started")
    }
}
