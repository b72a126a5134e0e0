/*
 * An OkHttp interceptor that logs each call through LogProxy. It numbers the request and logs its
 * URL, method, masked headers and body at INFO, then passes it down the chain. It then adds the
 * status, timing, response headers and a copy of up to 64 KiB of the body to the same map, and
 * logs again at a level chosen from the status. A failing call is logged at ERROR after the
 * optional ParamsTransformer modifies the map, and the exception is rethrown. StreamType decides
 * whether a body is logged as text or summarised by type and size.
 */
package com.quarolor.android.net.core;

import app.auth.network.ParamsTransformer;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import okio.Buffer;
import okio.BufferedSource;

public final class LoggingInterceptor implements Interceptor {
    /**
     * Static and shared by all instances; each intercept increments it before reading it, so the
     * first request gets id 1.
     */
    public static long requestCount;
    /**
     * Stored in lower case; formatHeaders lowercases each header name before the lookup, so
     * matching ignores case.
     */
    public static final Set<String> sensitiveHeaders;
    /**
     * Optional; when set, it may modify the request map before a failed call is logged.
     */
    public final ParamsTransformer callback;
    public final String tag;

    static {
        String[] headers = new String[2];
        String authorization = "Authorization".toLowerCase();
        Intrinsics.checkExpressionValueIsNotNull(authorization, "(this as java.lang.String).toLowerCase()");
        headers[0] = authorization;
        String twoFactorCode = "2fa-Code".toLowerCase();
        Intrinsics.checkExpressionValueIsNotNull(twoFactorCode, "(this as java.lang.String).toLowerCase()");
        headers[1] = twoFactorCode;
        sensitiveHeaders = SetsKt.setOf(headers);
    }

    public LoggingInterceptor() {
        // Uses the default log tag "OkHttpLogger" with no transformer.
        this("OkHttpLogger", null);
    }

    public enum StreamType {
        UNKNOWN,
        TEXT,
        BINARY;
        
        public static final StreamTypeCompanion Companion = new StreamTypeCompanion(null);
        /**
         * Matched as case-insensitive substrings of the whole media type string.
         */
        private static final Set<String> textTypeTokens = SetsKt.setOf(new String[]{"text", "json", "xml"});

        public static final class StreamTypeCompanion {
            public StreamTypeCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            }

            /**
             * Null gives UNKNOWN; "application/json; charset=utf-8" contains "json" and gives
             * TEXT; "image/png" matches no token and gives BINARY.
             */
            public final StreamType fromMediaType(MediaType mediaType) {
                if (mediaType == null) {
                    return StreamType.UNKNOWN;
                }
                String mediaTypeText = mediaType.toString();
                Intrinsics.checkExpressionValueIsNotNull(mediaTypeText, "mediaType.toString()");
                Iterator iterator = StreamType.textTypeTokens.iterator();
                while (iterator.hasNext()) {
                    if (kotlin.text.StringsKt.contains(mediaTypeText, (String) iterator.next(), true)) {
                        return StreamType.TEXT;
                    }
                }
                return StreamType.BINARY;
            }
        }
    }

    public LoggingInterceptor(String str, ParamsTransformer paramsTransformer) {
        Intrinsics.checkParameterIsNotNull(str, "logTag");
        this.tag = str;
        this.callback = paramsTransformer;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        long requestId = LoggingInterceptor.requestCount += 1L;
        // The chain must be a RealInterceptorChain, or the cast throws ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Pair[] pairs = new Pair[5];
        String requestIdText = String.valueOf(requestId);
        pairs[0] = new Pair<>("request_id", requestIdText);
        String url = request.url().toString();
        pairs[1] = new Pair<>("url", url);
        String method = request.method();
        pairs[2] = new Pair<>("method", method);
        String requestHeaders = formatHeaders(request.headers());
        pairs[3] = new Pair<>("req_headers", requestHeaders);
        RequestBody requestBody = request.body();
        String responseBodyText = "(EMPTY)";
        String requestBodyText;
        // A body of length 0 logs "(EMPTY)"; an unknown length of -1 is not 0, so that body still
        // goes through the type check.
        if (requestBody != null && requestBody.contentLength() != 0L) {
            StreamType type = StreamType.Companion.fromMediaType(requestBody.contentType());
            int ordinal = type.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    // Text bodies are written into a separate Buffer and read as UTF-8, so a JSON
                    // body is logged as its JSON text.
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    requestBodyText = buffer.readUtf8();
                    Intrinsics.checkExpressionValueIsNotNull(requestBodyText, "buffer.readUtf8()");
                } else {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // BINARY and UNKNOWN bodies log a summary such as "(Content type: BINARY - 512
                    // bytes)" instead of their bytes.
                    requestBodyText = new StringBuilder("(Content type: ").append(type.name()).append(" - ")
                            .append(requestBody.contentLength()).append(" bytes)").toString();
                }
            } else {
                requestBodyText = new StringBuilder("(Content type: ").append(type.name()).append(" - ")
                        .append(requestBody.contentLength()).append(" bytes)").toString();
            }
        } else {
            requestBodyText = "(EMPTY)";
        }
        pairs[4] = new Pair<>("req_body", requestBodyText);
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        // LinkedHashMap keeps insertion order, so the fields reach the logger in the order they
        // were added.
        LinkedHashMap map = new LinkedHashMap<>(MapsKt.mapCapacity(5));
        MapsKt.putAll(map, pairs);
        String sendTag = this.tag;
        Intrinsics.checkParameterIsNotNull(sendTag, "tag");
        Intrinsics.checkParameterIsNotNull("Sending request", "message");
        Intrinsics.checkParameterIsNotNull(map, "map");
        LogProxy.Logger logger = LogProxy.logger;
        // With no logger installed nothing is logged, but the request still proceeds.
        if (logger != null) {
            LogProxy.Level level = LogProxy.Level.INFO;
            logger.log(level, sendTag, "Sending request", null, map);
        }
        // Wall-clock start time for the elapsed field; the measurement spans the whole rest of the
        // chain.
        long currentTimeMillis = System.currentTimeMillis();
        Response response;
        try {
            response = realChain.proceed(request);
        } catch (IOException exception) {
            // The transformer runs only on this failure path, before the ERROR log, and receives
            // the request map.
            ParamsTransformer paramsTransformer = this.callback;
            if (paramsTransformer != null) {
                paramsTransformer.modify(map);
            }
            String failTag = this.tag;
            Intrinsics.checkParameterIsNotNull(failTag, "tag");
            Intrinsics.checkParameterIsNotNull("Failed request", "message");
            Intrinsics.checkParameterIsNotNull(exception, "throwable");
            Intrinsics.checkParameterIsNotNull(map, "map");
            LogProxy.Logger failLogger = LogProxy.logger;
            if (failLogger != null) {
                LogProxy.Level level = LogProxy.Level.ERROR;
                failLogger.log(level, failTag, "Failed request", exception, map);
            }
            // Rethrown unchanged, so callers see the original failure.
            throw exception;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        String message = new StringBuilder("Received response [").append(response.code()).append(']').toString();
        // Response fields go into the same map, so the final log carries request and response data
        // together.
        map.put("code", String.valueOf(response.code()));
        map.put("elapsed", elapsed + " ms");
        map.put("resp_headers", formatHeaders(response.headers()));
        // Copies up to 64 KiB of the response body so it can be logged.
        BufferedSource source = response.body().source().peek();
        // peek reads ahead without consuming, so the body of the response returned to the caller
        // stays unread.
        Buffer copy = new Buffer();
        // request buffers up to 64 KiB or until the body ends, and the loop then copies min(65536,
        // buffered size) bytes; a 200 KiB body yields a 64 KiB copy.
        source.request(65536L);
        long read;
        for (long remaining = Math.min(65536L, source.buffer().size()); remaining > 0L; remaining -= read) {
            read = source.read(copy, remaining);
            if (read == -1L) {
                // read returns -1 only at the end of the stream, which raises EOFException when
                // fewer bytes arrive than the buffered count promised.
                throw new EOFException();
            }
        }
        MediaType contentType = response.body().contentType();
        long copySize = copy.size();
        // Wraps the copy with the original content type and the copied size, so a truncated body
        // reports its truncated length in the summary.
        ResponseBody responseBody = ResponseBody.create(contentType, copySize, copy);
        // An empty copy leaves resp_body at its initial "(EMPTY)".
        if (responseBody.contentLength() != 0L) {
            StreamType type = StreamType.Companion.fromMediaType(responseBody.contentType());
            int ordinal = type.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    // string() consumes only the copy, not the response returned below.
                    responseBodyText = responseBody.string();
                    Intrinsics.checkExpressionValueIsNotNull(responseBodyText, "body.string()");
                } else {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    responseBodyText = new StringBuilder("(Content type: ").append(type.name()).append(" - ")
                            .append(responseBody.contentLength()).append(" bytes)").toString();
                }
            } else {
                responseBodyText = new StringBuilder("(Content type: ").append(type.name()).append(" - ")
                        .append(responseBody.contentLength()).append(" bytes)").toString();
            }
        }
        map.put("resp_body", responseBodyText);
        int code = response.code();
        // A 2xx status logs at INFO, a 3xx at WARNING and anything else at ERROR; for example, 200
        // is INFO, 304 is WARNING, and 404 or 500 is ERROR.
        if (200 > code || 299 < code) {
            if (300 > code || 399 < code) {
                String logTag = this.tag;
                Intrinsics.checkParameterIsNotNull(logTag, "tag");
                Intrinsics.checkParameterIsNotNull(message, "message");
                Intrinsics.checkParameterIsNotNull(map, "map");
                LogProxy.Logger responseLogger = LogProxy.logger;
                if (responseLogger != null) {
                    LogProxy.Level level = LogProxy.Level.ERROR;
                    responseLogger.log(level, logTag, message, null, map);
                }
            } else {
                String logTag = this.tag;
                Intrinsics.checkParameterIsNotNull(logTag, "tag");
                Intrinsics.checkParameterIsNotNull(message, "message");
                Intrinsics.checkParameterIsNotNull(map, "map");
                LogProxy.Logger responseLogger = LogProxy.logger;
                if (responseLogger != null) {
                    LogProxy.Level level = LogProxy.Level.WARNING;
                    responseLogger.log(level, logTag, message, null, map);
                }
            }
        } else {
            String logTag = this.tag;
            Intrinsics.checkParameterIsNotNull(logTag, "tag");
            Intrinsics.checkParameterIsNotNull(message, "message");
            Intrinsics.checkParameterIsNotNull(map, "map");
            LogProxy.Logger responseLogger = LogProxy.logger;
            if (responseLogger != null) {
                LogProxy.Level level = LogProxy.Level.INFO;
                responseLogger.log(level, logTag, message, null, map);
            }
        }
        Intrinsics.checkExpressionValueIsNotNull(response, "response");
        // The original response is returned with its body unread, since only the peeked copy was
        // consumed.
        return response;
    }

    public final String formatHeaders(Headers headers) {
        // Null or header-less input gives "(EMPTY)".
        if (headers == null || headers.size() == 0) {
            return "(EMPTY)";
        }
        // Builds a string such as 'Content-Type: application/json', 'Authorization: ...1234', with
        // each entry quoted.
        StringBuilder sb = new StringBuilder();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            sb.append("'");
            sb.append(name);
            sb.append(": ");
            Set<String> set = sensitiveHeaders;
            Intrinsics.checkExpressionValueIsNotNull(name, "key");
            String lowerCase = ((String) name).toLowerCase();
            Intrinsics.checkExpressionValueIsNotNull(lowerCase, "(this as java.lang.String).toLowerCase()");
            if (set.contains(lowerCase)) {
                // Sensitive values are reduced to their last four characters.
                int count = 4;
                String masked;
                if (value == null) {
                    masked = "null";
                } else {
                    Object[] args = new Object[1];
                    Intrinsics.checkNotNullParameter(value, "$this$takeLast");
                    int length = value.length();
                    // Values shorter than four characters are kept whole, so "abc" becomes
                    // "...abc", while "Bearer xyz9876" becomes "...9876".
                    if (4 > length) {
                        count = length;
                    }
                    String tail = value.substring(length - count);
                    Intrinsics.checkNotNullExpressionValue(tail, "(this as java.lang.String).substring(startIndex)");
                    args[0] = tail;
                    masked = String.format("...%s", Arrays.copyOf(args, 1));
                    Intrinsics.checkExpressionValueIsNotNull(masked, "java.lang.String.format(this, *args)");
                }
                sb.append(masked);
            } else {
                sb.append(value);
            }
            sb.append("'");
            // Adds no separator after the last header.
            if (i < headers.size() - 1) {
                sb.append(", ");
            }
        }
        String sb2 = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(sb2, "sb.toString()");
        return sb2;
    }
}
