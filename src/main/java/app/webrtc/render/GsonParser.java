/*
 * Holds a Gson instance together with a regex for three dot-separated token segments and a checked
 * ParseFailure exception that always carries the same fixed message.
 */
package app.webrtc.render;

import com.google.gson.Gson;

import kotlin.text.Regex;

public final class GsonParser {
    public final Gson gson;

    // Three dot-separated segments of letters, digits, '_' and '-'
    public static final Regex PATTERN = new Regex("([a-zA-Z\\d_-]+)\\.([a-zA-Z\\d_-]+)\\.([a-zA-Z\\d_-]+)");

    public GsonParser(Gson gson) {
        this.gson = gson;
    }

    public static final class ParseFailure extends Exception {
        public ParseFailure() {
            super("Unexpected parse exception");
        }
    }
}
