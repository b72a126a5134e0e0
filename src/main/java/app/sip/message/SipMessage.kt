package app.sip.message

/**
 * One SIP message. A response has [startLine] (the status line, "SIP/2.0 200 OK"), a request has
 * [requestUri] (the request line, "INVITE sip:... SIP/2.0"). The body is the text after the blank line.
 */
data class SipMessage(
    val startLine: String?,
    val requestUri: String?,
    val headers: List<SipHeader>,
    val body: String?
)
