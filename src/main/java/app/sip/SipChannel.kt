/*
 * Carries SIP messages over a socket built by the injected SocketFactory: connect opens the socket
 * and wraps its input in a UTF-8 BufferedReader, poll parses one message at a time from that
 * reader, and dispatch writes a message to the socket's output stream. connect must run before
 * poll, since the reader is only set there. disconnect closes the socket and clears the field, so
 * hasPending then reports false. The inherited channel is built with a BUFFER backpressure
 * strategy.
 */
package app.sip

import app.channel.AbstractChannel
import app.logging.Logger2
import app.sip.message.HeaderName
import app.sip.message.SipHeader
import app.sip.message.SipMessage
import app.sip.message.parse
import io.reactivex.BackpressureStrategy
import java.io.BufferedReader
import java.io.CharArrayWriter
import java.io.InputStreamReader
import java.net.Socket
import javax.net.SocketFactory

class SipChannel(
    private val host: String,
    private val port: Int,
    private val socketFactory: SocketFactory
) : AbstractChannel<SipMessage>(TAG, BackpressureStrategy.BUFFER) {

    /**
     * Null before connect and after disconnect; hasPending reads it to decide whether more input
     * is expected.
     */
    @JvmField
    var socket: Socket? = null
    private lateinit var sipReader: SocketReader
    private val readerFactory: (reader: BufferedReader) -> SocketReader = { SocketReader(it) }

    override fun disconnect() {
        socket?.let { socket ->
            Logger2.log("RxSipSocket", "$socket disconnecting...")
            socket.close()
            this.socket = null
        }
    }

    override fun connect() {
        val socket = socketFactory.createSocket(host, port)
        val inputStream = socket.getInputStream()
        val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))

        this.sipReader = readerFactory(reader)
        this.socket = socket
    }

    override fun hasPending(): Boolean = socket.let { it != null && it.isConnected }

    /**
     * Returns null when the stream ends before a first line, before the blank line (unless
     * Content-Length 0 was already seen) or before any body character; these inline returns leave
     * poll itself. Parse errors, such as a non-numeric Content-Length, are rethrown by getOrThrow.
     */
    override fun poll(): SipMessage? = runCatching {
        val firstLine = sipReader.reader.readLine() ?: return null
        val headers = mutableListOf<SipHeader>()
        var contentLength: Int? = null
        while (true) {
            // A stream ending before the empty line is only accepted when Content-Length is 0
            val line = sipReader.reader.readLine() ?: if (contentLength != 0) return null else break
            if (line == "") break

            // Splits at the first colon only, so values that contain colons, like URIs, stay
            // whole.
            val headerName = line.substringBefore(":").trim().parse()
            val headerValue = line.substringAfter(":").trim()
            val header = SipHeader(headerName, headerValue)

            if (header.key == HeaderName.ContentLength) {
                contentLength = header.value.toInt()
            }
            headers += header
        }

        // No body is read when Content-Length is missing or zero.
        val content: CharArray? = contentLength?.takeIf { it > 0 }?.let { length ->
            val out = CharArrayWriter()
            val buffer = CharArray(minOf(length, READ_CHUNK_SIZE))
            var remaining = length
            while (remaining > 0) {
                // Content-Length counts bytes; a char takes at most 3 UTF-8 bytes
                val read = sipReader.reader.read(buffer, 0, maxOf(1, minOf(remaining / 3, buffer.size)))
                if (read == -1) {
                    if (out.size() == 0) return null else break
                }
                out.write(buffer, 0, read)
                // Counts back in bytes, so reading "aé" takes 3 off remaining, not 2.
                remaining -= utf8Length(buffer, read)
            }
            out.toCharArray()
        }

        // A first line starting with SIP/2.0 is a response status line; any other first line is
        // kept whole as the request line.
        val statusLine = if (firstLine.startsWith("SIP/2.0")) firstLine else null
        val requestUri = if (!firstLine.startsWith("SIP/2.0")) firstLine else null
        val body = content?.let(::String)

        SipMessage(statusLine, requestUri, headers, body).also {
            Logger2.log("SipReader", "Message received $it")
        }
    }.getOrThrow()

    override fun dispatch(packet: SipMessage) {
        // The request line comes first, then every header line ends with CRLF,
        // Content-Length is written last and followed by an empty line,
        // then there is the body

        Logger2.log("RxSipSocket", "$socket Sending... $packet")
        val requestUri = requireNotNull(packet.requestUri)

        socket?.getOutputStream()?.run {
            write(requestUri.toByteArray())
            write(CRLF)
            // Any Content-Length set by the caller is dropped so the one written below always
            // matches the body.
            packet.headers.filterNot { it.key == HeaderName.ContentLength }.forEach {
                write("${it.key.name}:${it.value}".toByteArray())
                write(CRLF)
            }

            val content = packet.body?.toByteArray()
            // The length is the body's UTF-8 byte count, or 0 when there is no body.
            write("Content-Length:${content?.size ?: 0}".toByteArray())
            write(CRLF)
            write(CRLF)
            content?.let(::write)
            flush()
        }
    }

    /**
     * Chars below 0x80 take 1 byte, below 0x800 take 2 and others take 3. Each surrogate counts 2,
     * so a pair that forms one supplementary character totals its 4 UTF-8 bytes.
     */
    private fun utf8Length(chars: CharArray, count: Int): Int {
        var bytes = 0
        for (i in 0 until count) {
            val c = chars[i]
            bytes += when {
                c < '\u0080' -> 1
                c < '\u0800' -> 2
                c in '\uD800'..'\uDFFF' -> 2
                else -> 3
            }
        }
        return bytes
    }

    companion object {
        private const val TAG = "RxSipChannel"
        private val CRLF = "\r\n".toByteArray()
        @JvmField
        val DOUBLE_CRLF = CRLF + CRLF
        private const val READ_CHUNK_SIZE = 8192
    }
}
