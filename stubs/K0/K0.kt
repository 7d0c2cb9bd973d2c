// Stand-in for the web dialog SDK's exception.
package K0

class o_2(message: String?) : RuntimeException(message)
