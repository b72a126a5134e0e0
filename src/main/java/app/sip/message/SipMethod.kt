/*
 * Represents a SIP request method with one object per common method and Other for any other token.
 * toString gives the text used on the wire.
 */
package app.sip.message

/**
 * SIP request method; [token] is the method name on the wire.
 */
sealed class SipMethod(@JvmField val token: String) {
    object Invite : SipMethod("INVITE")
    object Ack : SipMethod("ACK")
    object Bye : SipMethod("BYE")
    object Info : SipMethod("INFO")
    object Message : SipMethod("MESSAGE")
    data class Other(val name: String) : SipMethod(name)

    override fun toString(): String = token
}
