/*
 * Captures a Throwable as plain serializable strings: simple class name, message, printed stack
 * trace and a summary. The summary is the full trace when fullStack is true, and otherwise
 * "ClassName - message". Logger2 always passes false.
 */
package app.logging;

import kotlin.jvm.internal.Intrinsics;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

public final class ThrowableInfo implements Serializable {
    public final boolean fullStack;
    public final String className;
    public final String message;
    public final String stackTrace;
    public final String summary;

    public ThrowableInfo(Throwable throwable, boolean fullStack) {
        super();
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        this.fullStack = fullStack;
        String simpleName = throwable.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "throwable.javaClass.simpleName");
        this.className = simpleName;
        // String.valueOf turns a null message into the text null, so this field is never null.
        this.message = String.valueOf(throwable.getMessage());
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        String trace;

        try {
            throwable.printStackTrace(pw);
            trace = sw.toString();
            Intrinsics.checkNotNullExpressionValue(trace, "sw.toString()");
        } catch (Throwable t) {
            // If printing fails, a one-line fallback with the cause and message stands in, so
            // construction still completes.
            trace = "Error while printing the stacktrace for: " + throwable.getCause() + " - " + throwable.getMessage();
        } finally {
            pw.close();
        }

        this.stackTrace = trace;
        // For new IllegalStateException("bad") with fullStack false, the summary is
        // "IllegalStateException - bad".
        this.summary = !this.fullStack ? this.className + " - " + this.message : this.stackTrace;
    }
}
