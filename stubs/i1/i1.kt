// Stand-in for the sign-in fragment: keeps the activity result it is handed.
package i1

import androidx.activity.result.ActivityResult

class r_2 {
    var a: ActivityResult? = null

    fun k(result: ActivityResult?) {
        a = result
    }
}
