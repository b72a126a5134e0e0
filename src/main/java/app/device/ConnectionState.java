/*
 * Models a labelled connection state, either the shared default instance with a fixed label or a
 * named instance carrying whatever string the caller passes.
 */
package app.device;

public abstract class ConnectionState {
    /**
     * Set once by the constructor and never changed; a null argument leaves it null.
     */
    public final String label;

    public static final class DefaultConnectionState extends ConnectionState {
        public static final DefaultConnectionState DEFAULT = new DefaultConnectionState();

        public DefaultConnectionState() {
            super("penguin");
        }
    }

    public static final class NamedConnectionState extends ConnectionState {
        public NamedConnectionState(String str) {
            super(str);
        }
    }

    public ConnectionState(String str) {
        this.label = str;
    }
}
