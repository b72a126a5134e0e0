package video.nal

/**
 *
 * @param type  the type of nal
 * @param timestamp timestamp of the nal
 * @param payload nal payload bytes
 * @param sourceInfo info about the rtp packets this nal came from
 *
 */
data class NalUnit constructor(
    @JvmField val type: NalUnitType,
    @JvmField val timestamp : Int,
    @JvmField val payload : ByteArray,
    @JvmField val sourceInfo: NalState
){

    /**
     * The payload is compared by content. sourceInfo uses NalState's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NalUnit

        if (type != other.type) return false
        if (timestamp != other.timestamp) return false
        if (!payload.contentEquals(other.payload)) return false
        if (sourceInfo != other.sourceInfo) return false

        return true
    }

    /**
     * Kept consistent with equals through contentHashCode on the payload.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + timestamp
        result = 31 * result + payload.contentHashCode()
        result = 31 * result + sourceInfo.hashCode()
        return result
    }

    /**
     * Writes out the full payload bytes.
     */
    override fun toString(): String {
        return "NalUnit(type=$type, timestamp=$timestamp, payload=${payload.contentToString()}, sourceInfo=$sourceInfo)"
    }
}
