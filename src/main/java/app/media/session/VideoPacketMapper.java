/*
 * Maps any UDP packet to the Held state, ignoring its contents; the state machine applies it only
 * to the first packet received.
 */
package app.media.session;

import app.call.CallState;
import io.reactivex.functions.Function;

import java.net.DatagramPacket;

@SuppressWarnings("unused")
public final class VideoPacketMapper<T, R> implements Function<DatagramPacket, CallState> {

	public static final VideoPacketMapper PACKET_MAPPER = new VideoPacketMapper();

	public CallState apply(DatagramPacket datagramPacket) {
		return CallState.Held.INSTANCE;
	}
}
