/*
 * Lazy initializer behind ValueAttribute's name and value; it splits at the first ':' only, so
 * "fmtp:96 a:b" gives "fmtp" and "96 a:b", and with no ':' part 0 is the whole value.
 */
package app.sdp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

// part 0 yields the text before ':', part 1 the text after it or null when empty
public final class ValueSplitter extends Lambda<String> implements Function0<String> {
    public final int part;
    public final String value;

    public ValueSplitter(int part, String value) {
        super(0);
        this.part = part;
        this.value = value;
    }

    @Override
    public final String invoke() {
        // A part other than 0 or 1 throws NullPointerException, because throw null raises that
        // exception.
        if (this.part != 0) {
            if (this.part != 1) {
                throw null;
            }
            String after = StringsKt.substringAfter(this.value, ":", "");
            return after.length() > 0 ? after : null;
        }
        return StringsKt.substringBefore(this.value, ":", this.value);
    }
}
