/*
 * Represents a SIP response status with an object for each code used here and Other holding any
 * other number. toString gives the bare code.
 */
package app.sip.message

/**
 * Status code of a SIP response.
 */
sealed class StatusCode(val code: Int) {
    object Trying : StatusCode(100)
    object SessionProgress : StatusCode(183)
    object Ok : StatusCode(200)
    object Accepted : StatusCode(202)
    object TemporarilyUnavailable : StatusCode(480)
    data class Other(val value: Int) : StatusCode(value)

    override fun toString(): String = code.toString()
}
