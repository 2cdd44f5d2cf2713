// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodCall (unserved).
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The value under key when the arguments are a map; null for a missing key. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) return null;
        if (arguments instanceof Map) return (T) ((Map<?, ?>) arguments).get(key);
        // Flutter's version also reads a JSONObject here, but this stub throws.
        throw new ClassCastException();
    }
}
