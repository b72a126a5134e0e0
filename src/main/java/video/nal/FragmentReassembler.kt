package video.nal

import io.reactivex.functions.Function

class FragmentReassembler<T, R>(private val typeResolver : NalTypeResolver): Function<T, R> {

    /**
     * Expects a non-empty list of NalUnit; first() throws on an empty list. If the first element
     * is not a fragmentation unit, it is returned as is and the rest are ignored.
     */
    override fun apply(t: T & Any): R {
        var result : NalUnit
        val fragments = t as List<NalUnit>

        val firstFragment = fragments.first()
        result = firstFragment
        if(result.type is NalUnitType.FragmentNalUnit){
            // Fragmentation unit: byte 0 is the FU indicator (F, NRI, type),
            // byte 1 is the FU header (S, E, R, original nal type), the rest is the fragment.
            // Fragments too short to hold both bytes carry nothing to reassemble.
            val complete = fragments.filter { it.payload.size >= 2 }
            // When no fragment has both header bytes, the first fragment is returned unchanged.
            if (complete.isEmpty()) {
                return result as R
            }
            val first = complete.first()

            val fragmentNalAType = typeResolver.resolve(first.payload[1])
            val timestamp = first.timestamp

            // first nal payload byte (FU indicator)
            val fbyte1 = first.payload[0]

            // FU header, carries the original nal type in its low 5 bits
            val typeByte = first.payload[1]

            // rebuilt nal header: NRI bits (0x60) of the FU indicator and type bits (0x1f) of the FU header
            val hdrByte = ( (typeByte.toInt() and 31) or (fbyte1.toInt() and 96)).toByte()

            val restSize = complete.map {
                it.payload.size - 2
            }.reduce { acc, i ->
                acc + i
            }

            // dont include fragment header
            val payload = ByteArray(restSize + 1)

            payload[0] = hdrByte

            // remove fragment indicator from each payload,
            var position = 1
            for(fragment in complete){
                // avoid indicator and header
                fragment.payload.copyInto(payload, position, 2, fragment.payload.size)
                position = position + fragment.payload.size - 2
            }

            // Every fragment's sourceInfo must be RtpPacketState, or these casts throw.
            val first1 = fragments.first().sourceInfo as NalState.RtpPacketState
            val last1 = fragments.last().sourceInfo as NalState.RtpPacketState
            // Example: sequence numbers 100..104 with 4 fragments received give count 5 and
            // dropped 1.
            val count = last1.sequenceNumber - first1.sequenceNumber + 1
            val dropped = count - fragments.size

            val sourceInfo = NalState.FragmentedNalUnits(
                fragments.size,
                dropped,
                if (dropped == 0) 1.0 else {
                    // walk the fragments until the sequence numbers stop being consecutive
                    val indexed = fragments.iterator().withIndex()
                    val start = indexed.next()
                    var index = start.index
                    var sequenceNumber = (start.value.sourceInfo as NalState.RtpPacketState).sequenceNumber
                    while (indexed.hasNext()) {
                        val next = indexed.next()
                        index = next.index
                        val nextSequenceNumber = (next.value.sourceInfo as NalState.RtpPacketState).sequenceNumber
                        if (sequenceNumber + 1 != nextSequenceNumber) break
                        sequenceNumber = nextSequenceNumber
                    }
                    (index + 1) / count.toDouble()
                }
            )

            result = NalUnit(fragmentNalAType, timestamp, payload, sourceInfo)
        }

        return result as R
    }
}
