/*
 * Final SessionException subtype without a message, so callers can single this case out by type.
 */
package app.session;

public final class UnauthorizedException extends SessionException {

    public UnauthorizedException() {
        super();
    }

}
