/*
 * An Error carrying a message and cause, so catch (Exception) blocks do not stop it.
 */
package d.a.c.a.clip.error;

public final class ClipException extends Error {

    public ClipException(String message, Throwable cause) {
        super(message, cause);
    }
}
