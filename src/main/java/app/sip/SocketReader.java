package app.sip;

import java.io.BufferedReader;

/**
 * Holds one BufferedReader in a final field and has no other behavior.
 */
public final class SocketReader {
    public final BufferedReader reader;

    public SocketReader(BufferedReader reader) {
        this.reader = reader;
    }

}
