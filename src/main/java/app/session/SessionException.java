/*
 * Checked base exception with no message or cause; catching it also catches UnauthorizedException.
 */
package app.session;

public class SessionException extends Exception {

    public SessionException() {
        super();
    }

}
