/*
 * Adapts a DatagramSocket to the AbstractChannel poll and dispatch hooks. poll blocks on the
 * socket for the next datagram and returns null once the socket is closed, and dispatch writes one
 * packet. disconnect closes the socket, which also ends a receive that is blocked. hasPending
 * stays true until that close.
 */
package app.resources.network;

import app.channel.AbstractChannel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * UDP channel to one remote address. Incoming datagrams come out of sharedFlowable (and
 * receiveSubject), datagrams given to send() go out on the up thread and then out of sendSubject.
 */
public final class DatagramChannel extends AbstractChannel<DatagramPacket> {
    /**
     * Larger than any UDP payload, so receive does not truncate a datagram.
     */
    private static final int MAX_DATAGRAM_SIZE = 65536;

    public final DatagramSocket socket;
    public final InetSocketAddress remoteAddress;
    public final Flowable<DatagramPacket> sendSubject;
    public final Flowable<DatagramPacket> receiveSubject;

    public DatagramChannel(DatagramSocket socket, InetSocketAddress remoteAddress) {
        super("RxDatagramChannel", BackpressureStrategy.BUFFER);
        this.socket = socket;
        this.remoteAddress = remoteAddress;
        this.sendSubject = this.processor;
        this.receiveSubject = this.sharedFlowable;
    }

    public final void send(DatagramPacket packet) {
        enqueue(packet);
    }

    @Override
    public void connect() throws IOException {
        // Unconnected socket: it is bound to an ephemeral port already and every packet names
        // remoteAddress.
    }

    @Override
    public boolean hasPending() {
        return !socket.isClosed();
    }

    @Override
    public DatagramPacket poll() throws IOException {
        // Each call uses a fresh buffer, so a packet that was already emitted is not overwritten
        // by the next receive.
        DatagramPacket packet = new DatagramPacket(new byte[MAX_DATAGRAM_SIZE], MAX_DATAGRAM_SIZE);
        try {
            socket.receive(packet);
        } catch (IOException e) {
            // Closing the socket makes a blocked receive throw. That case is reported as null
            // rather than as an error, and any other I/O failure is rethrown.
            if (socket.isClosed()) {
                return null;
            }
            throw e;
        }
        return packet;
    }

    @Override
    public void dispatch(DatagramPacket packet) throws IOException {
        // The socket is never connected, so each packet must already carry its destination address
        // or send throws.
        socket.send(packet);
    }

    @Override
    public void disconnect() {
        socket.close();
    }
}
