/*
 * Takes an ordered string parameter map and returns its modified form.
 */
package app.auth.network;

import java.util.LinkedHashMap;

public interface ParamsTransformer {
    LinkedHashMap<String, String> modify(LinkedHashMap<String, String> m);
}
