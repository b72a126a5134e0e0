package app.sip.message

/**
 * One header line of a SIP message: name and value.
 */
data class SipHeader(val key: HeaderName, val value: String)
