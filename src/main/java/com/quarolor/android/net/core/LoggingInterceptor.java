package com.quarolor.android.net.core;

import app.telemetry.AppLogAdapter;
import app.auth.network.ParamsTransformer;

import i0.d_2;
import i0.e;
import i0.m.g;
import i0.q.c.j;

import j0.b0;
import j0.f0_2;
import j0.g0_2;
import j0.h0_2;
import j0.m0.h.f;
import j0.u;
import j0.w;
import j0.x;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import k0.h;

public final class LoggingInterceptor implements w {
    public static long requestCount;
    public static final Set<String> sensitiveHeaders;
    public final ParamsTransformer callback;
    public final String tag;

    static {
        String[] headers = new String[2];
        String authorization = "Authorization".toLowerCase();
        j.b(authorization, "(this as java.lang.String).toLowerCase()");
        headers[0] = authorization;
        String twoFactorCode = "2fa-Code".toLowerCase();
        j.b(twoFactorCode, "(this as java.lang.String).toLowerCase()");
        headers[1] = twoFactorCode;
        sensitiveHeaders = g.v(headers);
    }

    public LoggingInterceptor() {
        this("OkHttpLogger", null);
    }

    public enum StreamType {
        UNKNOWN,
        TEXT,
        BINARY;
        
        public static final StreamTypeCompanion Companion = new StreamTypeCompanion(null);
        private static final Set<String> textTypeTokens = g.v(new String[]{"text", "json", "xml"});

        public static final class StreamTypeCompanion {
            public StreamTypeCompanion(i0.q.c.f marker) {
            }

            public final StreamType fromMediaType(x mediaType) {
                if (mediaType == null) {
                    return StreamType.UNKNOWN;
                }
                String mediaTypeText = mediaType.a_4;
                j.b(mediaTypeText, "mediaType.toString()");
                Iterator iterator = StreamType.textTypeTokens.iterator();
                while (iterator.hasNext()) {
                    if (i0.w.j.b(mediaTypeText, (String) iterator.next(), true)) {
                        return StreamType.TEXT;
                    }
                }
                return StreamType.BINARY;
            }
        }
    }

    public LoggingInterceptor(String str, ParamsTransformer paramsTransformer) {
        j.f(str, "logTag");
        this.tag = str;
        this.callback = paramsTransformer;
    }

    @Override
    public g0_2 a(w.a chain) throws IOException {
        j.f(chain, "chain");
        long requestId = LoggingInterceptor.requestCount += 1L;
        f realChain = (f) chain;
        b0 request = realChain.e;
        e[] pairs = new e[5];
        String requestIdText = String.valueOf(requestId);
        pairs[0] = new e<>("request_id", requestIdText);
        String url = request.a_4.i;
        pairs[1] = new e<>("url", url);
        String method = request.b;
        pairs[2] = new e<>("method", method);
        String requestHeaders = formatHeaders(request.c);
        pairs[3] = new e<>("req_headers", requestHeaders);
        f0_2 requestBody = request.d_5;
        String responseBodyText = "(EMPTY)";
        String requestBodyText;
        if (requestBody != null && requestBody.a() != 0L) {
            StreamType type = StreamType.Companion.fromMediaType(requestBody.b());
            int ordinal = type.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    k0.f buffer = new k0.f();
                    requestBody.e(buffer);
                    requestBodyText = buffer.n0();
                    j.b(requestBodyText, "buffer.readUtf8()");
                } else {
                    if (ordinal != 2) {
                        throw new d_2();
                    }
                    requestBodyText = new StringBuilder("(Content type: ").append(type.name()).append(" - ")
                            .append(requestBody.a()).append(" bytes)").toString();
                }
            } else {
                requestBodyText = new StringBuilder("(Content type: ").append(type.name()).append(" - ")
                        .append(requestBody.a()).append(" bytes)").toString();
            }
        } else {
            requestBodyText = "(EMPTY)";
        }
        pairs[4] = new e<>("req_body", requestBodyText);
        j.e(pairs, "pairs");
        LinkedHashMap map = new LinkedHashMap<>(g0.a.d0.a.J(5));
        g.D(pairs, map);
        String sendTag = this.tag;
        j.f(sendTag, "tag");
        j.f("Sending request", "message");
        j.f(map, "map");
        LogProxy.Logger logger = LogProxy.logger;
        if (logger != null) {
            LogProxy.Level level = LogProxy.Level.INFO;
            ((AppLogAdapter) logger).log(level, sendTag, "Sending request", null, map);
        }
        long currentTimeMillis = System.currentTimeMillis();
        g0_2 response;
        try {
            response = realChain.a(request);
        } catch (IOException exception) {
            ParamsTransformer paramsTransformer = this.callback;
            if (paramsTransformer != null) {
                paramsTransformer.modify(map);
            }
            String failTag = this.tag;
            j.f(failTag, "tag");
            j.f("Failed request", "message");
            j.f(exception, "throwable");
            j.f(map, "map");
            LogProxy.Logger failLogger = LogProxy.logger;
            if (failLogger != null) {
                LogProxy.Level level = LogProxy.Level.ERROR;
                ((AppLogAdapter) failLogger).log(level, failTag, "Failed request", exception, map);
            }
            throw exception;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        String message = new StringBuilder("Received response [").append(response.g_3).append(']').toString();
        map.put("code", String.valueOf(response.g_3));
        map.put("elapsed", elapsed + " ms");
        map.put("resp_headers", formatHeaders(response.j));
        // Copies up to 64 KiB of the response body so it can be logged.
        h source = response.k.q().I();
        k0.f copy = new k0.f();
        source.request(65536L);
        long read;
        for (long remaining = Math.min(65536L, source.U().f); remaining > 0L; remaining -= read) {
            read = source.w(copy, remaining);
            if (read == -1L) {
                throw new EOFException();
            }
        }
        x contentType = response.k.n();
        long copySize = copy.f;
        h0_2 responseBody = new h0_2(contentType, copySize, copy);
        if (responseBody.g() != 0L) {
            StreamType type = StreamType.Companion.fromMediaType(responseBody.n());
            int ordinal = type.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    responseBodyText = responseBody.v();
                    j.b(responseBodyText, "body.string()");
                } else {
                    if (ordinal != 2) {
                        throw new d_2();
                    }
                    responseBodyText = new StringBuilder("(Content type: ").append(type.name()).append(" - ")
                            .append(responseBody.g()).append(" bytes)").toString();
                }
            } else {
                responseBodyText = new StringBuilder("(Content type: ").append(type.name()).append(" - ")
                        .append(responseBody.g()).append(" bytes)").toString();
            }
        }
        map.put("resp_body", responseBodyText);
        int code = response.g_3;
        if (200 > code || 299 < code) {
            if (300 > code || 399 < code) {
                String logTag = this.tag;
                j.f(logTag, "tag");
                j.f(message, "message");
                j.f(map, "map");
                LogProxy.Logger responseLogger = LogProxy.logger;
                if (responseLogger != null) {
                    LogProxy.Level level = LogProxy.Level.ERROR;
                    ((AppLogAdapter) responseLogger).log(level, logTag, message, null, map);
                }
            } else {
                String logTag = this.tag;
                j.f(logTag, "tag");
                j.f(message, "message");
                j.f(map, "map");
                LogProxy.Logger responseLogger = LogProxy.logger;
                if (responseLogger != null) {
                    LogProxy.Level level = LogProxy.Level.WARNING;
                    ((AppLogAdapter) responseLogger).log(level, logTag, message, null, map);
                }
            }
        } else {
            String logTag = this.tag;
            j.f(logTag, "tag");
            j.f(message, "message");
            j.f(map, "map");
            LogProxy.Logger responseLogger = LogProxy.logger;
            if (responseLogger != null) {
                LogProxy.Level level = LogProxy.Level.INFO;
                ((AppLogAdapter) responseLogger).log(level, logTag, message, null, map);
            }
        }
        j.b(response, "response");
        return response;
    }

    public final String formatHeaders(u headers) {
        if (headers == null || headers.g() == 0) {
            return "(EMPTY)";
        }
        StringBuilder sb = new StringBuilder();
        int size = headers.g();
        for (int i = 0; i < size; i++) {
            String name = headers.d(i);
            String value = headers.h(i);
            sb.append("'");
            sb.append(name);
            sb.append(": ");
            Set<String> set = sensitiveHeaders;
            j.b(name, "key");
            String lowerCase = ((String) name).toLowerCase();
            j.b(lowerCase, "(this as java.lang.String).toLowerCase()");
            if (set.contains(lowerCase)) {
                // Sensitive values are reduced to their last four characters.
                int count = 4;
                String masked;
                if (value == null) {
                    masked = "null";
                } else {
                    Object[] args = new Object[1];
                    j.e(value, "$this$takeLast");
                    int length = value.length();
                    if (4 > length) {
                        count = length;
                    }
                    String tail = value.substring(length - count);
                    j.d(tail, "(this as java.lang.String).substring(startIndex)");
                    args[0] = tail;
                    masked = String.format("...%s", Arrays.copyOf(args, 1));
                    j.b(masked, "java.lang.String.format(this, *args)");
                }
                sb.append(masked);
            } else {
                sb.append(value);
            }
            sb.append("'");
            if (i < headers.g() - 1) {
                sb.append(", ");
            }
        }
        String sb2 = sb.toString();
        j.b(sb2, "sb.toString()");
        return sb2;
    }
}
