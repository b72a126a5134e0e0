/*
 * Gives each well-known SIP header a single object and wraps any other name in Other. The parse
 * extension maps header text from the wire to these values.
 */
package app.sip.message

/**
 * Name of a SIP header as written on the wire (RFC 3261 section 20).
 */
sealed class HeaderName(val name: String) {
    object Via : HeaderName("Via")
    object Contact : HeaderName("Contact")
    object To : HeaderName("To")
    object From : HeaderName("From")
    object CSeq : HeaderName("CSeq")
    object MaxForwards : HeaderName("Max-Forwards")
    object UserAgent : HeaderName("User-Agent")
    object CallId : HeaderName("Call-ID")
    object AllowEvents : HeaderName("Allow-Events")
    object ContentType : HeaderName("Content-Type")
    object ContentLength : HeaderName("Content-Length")
    /**
     * Other is a data class, so two Other values are equal when their text matches exactly, case
     * included. The named objects compare by identity.
     */
    data class Other(val text: String) : HeaderName(text)

    override fun toString(): String = name
}

/**
 * parse first checks these full names, ignoring case, then the compact letters, and then falls
 * back to Other. Examples: "call-id" gives CallId, "I" gives CallId through its lowercase "i", and
 * "X-Custom" gives Other("X-Custom").
 */
private val knownHeaderNames = listOf(
    HeaderName.Via, HeaderName.Contact, HeaderName.To, HeaderName.From, HeaderName.CSeq,
    HeaderName.MaxForwards, HeaderName.UserAgent, HeaderName.CallId, HeaderName.AllowEvents,
    HeaderName.ContentType, HeaderName.ContentLength
)

// RFC 3261 compact forms
private val compactHeaderNames = mapOf(
    "v" to HeaderName.Via, "m" to HeaderName.Contact, "t" to HeaderName.To, "f" to HeaderName.From,
    "i" to HeaderName.CallId, "c" to HeaderName.ContentType, "l" to HeaderName.ContentLength
)

/**
 * Header names compare case-insensitively; an unknown name becomes [HeaderName.Other].
 */
fun String.parse(): HeaderName =
    knownHeaderNames.firstOrNull { it.name.equals(this, ignoreCase = true) }
        ?: compactHeaderNames[this.lowercase()]
        ?: HeaderName.Other(this)
