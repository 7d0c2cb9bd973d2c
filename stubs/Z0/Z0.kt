// Stand-in for the web dialog's fragment, which keeps the dialog's outcome.
package Z0

import android.os.Bundle
import com.facebook.FacebookException

class m_2 {
    var a: Bundle? = null
    var b: FacebookException? = null

    fun Q(values: Bundle?, error: FacebookException?) {
        a = values
        b = error
    }
}
