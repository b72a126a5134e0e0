/*
 * Holds one RTP packet's fields and raw bytes, and replaces the generated equals, hashCode and
 * toString so the header and payload arrays are compared, hashed and printed by their contents
 * rather than by reference.
 */
package app.media.rtp

/**
 * An RTP packet with its raw header and payload bytes.
 */
data class RtpPacket constructor(
    @JvmField val payloadType:Int,
    @JvmField val sequenceNumber:Int,
    @JvmField val timeStamp: Int,
    @JvmField val createdDate : Long,
    @JvmField val header : ByteArray,
    @JvmField val payload : ByteArray
){

    override fun toString(): String {
        return "RtpPacket(payloadType=$payloadType, sequenceNumber=$sequenceNumber, timeStamp=$timeStamp, createdDate=$createdDate, header=${header.contentToString()}, payload=${payload.contentToString()})"
    }

    /**
     * Two packets are equal only when every scalar field matches and both arrays hold the same
     * bytes, even if they are distinct array objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RtpPacket

        if (payloadType != other.payloadType) return false
        if (sequenceNumber != other.sequenceNumber) return false
        if (timeStamp != other.timeStamp) return false
        if (createdDate != other.createdDate) return false
        if (!header.contentEquals(other.header)) return false
        if (!payload.contentEquals(other.payload)) return false

        return true
    }

    /**
     * Hashes the fields in the same order as equals, using content hashes for the arrays, so equal
     * packets always hash alike.
     */
    override fun hashCode(): Int {
        var result = payloadType
        result = 31 * result + sequenceNumber
        result = 31 * result + timeStamp
        result = 31 * result + createdDate.hashCode()
        result = 31 * result + header.contentHashCode()
        result = 31 * result + payload.contentHashCode()
        return result
    }
}
