// Stand-in for push messaging's message: its Intent.
package F1

import android.content.Intent

class a_2(val j: Intent?)
