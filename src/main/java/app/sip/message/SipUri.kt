/*
 * Extracts the host and port from a SIP URI string by cutting around known delimiters.
 */
package app.sip.message

/**
 * A SIP URI such as "sip:user@host:port;transport=tls" (RFC 3261 section 19.1), optionally
 * between '<' and '>'. Without a port, 5061 is used for sips: or transport=tls, else 5060.
 */
class SipUri(val uri: String) {

    /**
     * Example: "<sip:user@host:5070;transport=tls>" gives "host:5070", so the host is "host" and
     * the port is 5070. Without ":5070" the port falls back to 5061.
     */
    private val hostPort: String =
        uri.substringAfter('<').substringBefore('>').substringAfter(':').substringAfter('@')
            .substringBefore(';').substringBefore('?')

    fun getHost(): String = hostPort.substringBefore(':')

    @JvmField
    val port: Lazy<Int> = lazy {
        hostPort.substringAfter(':', "").toIntOrNull()
            ?: if (uri.substringAfter('<').startsWith("sips:") || uri.contains("transport=tls", ignoreCase = true)) 5061 else 5060
    }

    override fun toString(): String = uri
}
