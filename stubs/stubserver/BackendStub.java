/*
 * Stand-in for the vendor's servers the app talks to over HTTP: the clients REST API
 * (https://api.homecam.example/clients_api/), the OAuth server (https://oauth.homecam.example,
 * POST oauth/token), the host-root services (/devices/v1/locations, /devices/v1/devices/{id}/settings),
 * the inflight-calls API (/inflight_calls/v1/) and the event sink (/event-sink/v1/time, /android/logs).
 * Test support only, not part of the app. Serves plain HTTP on 127.0.0.1 (port given or ephemeral),
 * and the same over HTTPS on a second port, with com.sun.net.httpserver; the state lives in
 * StubState. The signalling WebSocket is SignallingStub and the SIP-over-TLS/SRTP media peer is
 * MediaPeer, each on its own port; dings name the media peer (state.sipHost:state.sipPort) as their
 * SIP server. The TLS listeners present a self-signed certificate (SelfSignedCert) that the run trusts
 * through its own trust store (writeTrustStore).
 *
 * Paths are accepted with or without the /clients_api and /inflight_calls/v1 prefixes, so the app can
 * be pointed at baseUrl() or at baseUrl() + "clients_api/" alike.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStub {

    /** One parsed request. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> query = new LinkedHashMap<>();
        Headers headers;
        String body;
        Matcher match;
        StubState.Account account;
        String accessToken;

        long id(int group) {
            return Long.parseLong(match.group(group));
        }

        /** Body as JSON object; form-encoded bodies are read as flat objects. */
        JsonObject json() {
            if (body == null || body.isBlank()) {
                return new JsonObject();
            }
            String type = headers.getFirst("Content-Type");
            if (type != null && type.contains("application/x-www-form-urlencoded")) {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, String> e : parseQuery(body).entrySet()) {
                    o.addProperty(e.getKey(), e.getValue());
                }
                return o;
            }
            JsonElement e = JsonParser.parseString(body);
            if (!e.isJsonObject()) {
                throw new BadRequest("a JSON object was expected");
            }
            return e.getAsJsonObject();
        }
    }

    /** One response. */
    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(int status, JsonElement e) {
            return new Resp(status, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Resp ok(JsonElement e) {
            return json(200, e);
        }

        static Resp noContent() {
            return new Resp(204, null, null);
        }

        static Resp error(int status, String error, String description) {
            JsonObject o = new JsonObject();
            o.addProperty("error", error);
            if (description != null) {
                o.addProperty("error_description", description);
            }
            return json(status, o);
        }
    }

    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    interface Handler {
        Resp handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String regex, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final StubState state;
    private final HttpServer server;
    /** The same API over TLS, with the stand-in's self-signed certificate. */
    private com.sun.net.httpserver.HttpsServer httpsServer;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final SignallingStub signalling;
    private final MediaPeer mediaPeer;
    /** Requests served, "METHOD /path status", newest last (for tests and the console). */
    private final List<String> log = new ArrayList<>();
    private final Map<String, Headers> lastHeaders = new LinkedHashMap<>();

    private BackendStub(int port) throws IOException {
        this.state = new StubState();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        defineRoutes();
        this.signalling = new SignallingStub(state);
        try {
            this.mediaPeer = new MediaPeer(state);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = an ephemeral port). */
    public static BackendStub start(int port) throws IOException {
        BackendStub stub = new BackendStub(port);
        stub.server.start();
        try {
            stub.signalling.start(0, stub.mediaPeer.certificate().serverContext());
            stub.mediaPeer.start(0);
        } catch (java.security.GeneralSecurityException e) {
            stub.stop();
            throw new IOException(e);
        }
        stub.setSipEndpoint("127.0.0.1", stub.mediaPeer.port());
        try {
            stub.httpsServer = com.sun.net.httpserver.HttpsServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            stub.httpsServer.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(
                    stub.mediaPeer.certificate().serverContext()));
        } catch (java.security.GeneralSecurityException e) {
            stub.stop();
            throw new IOException(e);
        }
        stub.httpsServer.setExecutor(stub.executor);
        stub.httpsServer.createContext("/", stub::serve);
        stub.httpsServer.start();
        return stub;
    }

    /** "http://127.0.0.1:PORT/": the base URL for the clients API, OAuth and the event sink. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** "https://127.0.0.1:PORT/": the same API over TLS (trust as for the media peer). */
    public String httpsBaseUrl() {
        return "https://127.0.0.1:" + httpsServer.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "ws://127.0.0.1:PORT/ws": the signalling WebSocket. */
    public String signallingUrl() {
        return signalling.url();
    }

    /** "wss://127.0.0.1:PORT/ws": the signalling WebSocket over TLS (trust as for the media peer). */
    public String signallingTlsUrl() {
        return signalling.tlsUrl();
    }

    public SignallingStub signalling() {
        return signalling;
    }

    public MediaPeer mediaPeer() {
        return mediaPeer;
    }

    /**
     * Writes a PKCS12 trust store with the media peer's certificate, for the run's
     * javax.net.ssl.trustStore (trustStoreType PKCS12, trustStorePassword as given).
     */
    public void writeTrustStore(String path, String password) throws IOException {
        try {
            mediaPeer.certificate().writeTrustStore(path, password.toCharArray());
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public StubState state() {
        return state;
    }

    /** Names the SIP server that dings point at (the media peer, when one runs). */
    public void setSipEndpoint(String host, int port) {
        synchronized (state) {
            state.sipHost = host;
            state.sipPort = port;
        }
    }

    public void stop() {
        mediaPeer.stop();
        signalling.stop();
        if (httpsServer != null) {
            httpsServer.stop(0);
        }
        server.stop(0);
        executor.shutdownNow();
    }

    public List<String> requestLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The headers of the last request to "METHOD /path" (as requestLog names it, without the status), or null. */
    public Headers lastHeaders(String request) {
        synchronized (log) {
            return lastHeaders.get(request);
        }
    }

    /** A ring at a device by its owner (or a sharer): a new "ding" the app can be pushed. */
    public long ring(long deviceId) {
        return startDing(deviceId, "ding", false);
    }

    /** A motion event at a device; personDetected gives detection_type "human". */
    public long motion(long deviceId, boolean personDetected) {
        return startDing(deviceId, "motion", personDetected);
    }

    private long startDing(long deviceId, String kind, boolean person) {
        synchronized (state) {
            StubState.Device d = state.devices.get(deviceId);
            if (d == null) {
                throw new IllegalArgumentException("no device " + deviceId);
            }
            StubState.Account owner = state.accounts.get(d.ownerId);
            return state.startDing(owner, d, kind, "capi", person).id;
        }
    }

    /** The FCM "gcmData" JSON for a ding the stand-in holds. */
    public String pushJson(long dingId) {
        return state.pushJson(dingId, baseUrl());
    }

    /** The FCM data message for a ding: {"gcmData": pushJson(dingId)}, as the push service delivers it. */
    public Map<String, String> pushData(long dingId) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("gcmData", pushJson(dingId));
        return data;
    }

    // ---------------------------------------------------------------------------------------------
    // Routes

    private void route(String method, String regex, boolean auth, Handler h) {
        routes.add(new Route(method, regex, auth, h));
    }

    private void defineRoutes() {
        // OAuth
        route("POST", "/oauth/token", false, this::oauthToken);
        // Session and account
        route("POST", "/session", true, this::startSession);
        route("DELETE", "/session", true, this::endSession);
        route("GET", "/profile", true, r -> Resp.ok(profileBody(r.account)));
        route("PUT", "/device", true, this::putDevice);
        route("GET", "/devices/v1/locations", true, r -> Resp.ok(state.locationsJson(r.account)));
        // Snapshots
        route("GET", "/snapshots/uuid", true, this::snapshotImage);
        route("POST", "/snapshots/timestamps", true, this::snapshotTimestamps);
        route("GET", "/snapshots/image/([0-9a-f-]+)\\.jpg", false, this::signedImage);
        // Devices
        route("GET", "/ring_devices", true, r -> Resp.ok(state.devicesJson(r.account)));
        route("GET", "/ring_devices/(\\d+)", true, r -> Resp.ok(state.deviceJson(r.account, device(r, 1))));
        route("POST", "/doorbots/(\\d+)/subscribe", true, r -> subscribe(r, 0, true));
        route("POST", "/doorbots/(\\d+)/unsubscribe", true, r -> subscribe(r, 0, false));
        route("POST", "/doorbots/(\\d+)/motions_subscribe", true, r -> subscribe(r, 1, true));
        route("POST", "/doorbots/(\\d+)/motions_unsubscribe", true, r -> subscribe(r, 1, false));
        route("POST", "/doorbots/(\\d+)/motion_snooze", true, this::snooze);
        route("POST", "/doorbots/(\\d+)/motion_snooze/clear", true, this::clearSnooze);
        route("PATCH", "/devices/v1/devices/(\\d+)/settings", true, this::patchSettings);
        route("PUT", "/devices/qva_notifications", true, this::qvaNotifications);
        route("PUT", "/doorbots/(\\d+)/siren_on", true, r -> siren(r, true));
        route("PUT", "/doorbots/(\\d+)/siren_off", true, r -> siren(r, false));
        route("PUT", "/doorbots/(\\d+)/floodlight_light_on", true, r -> light(r, true));
        route("PUT", "/doorbots/(\\d+)/floodlight_light_off", true, r -> light(r, false));
        route("GET", "/doorbots/(\\d+)/health", true, r -> Resp.ok(state.healthJson(device(r, 1))));
        // Dings
        route("POST", "/doorbots/(\\d+)/live_view", true, r -> liveView(r, "capi"));
        route("POST", "/doorbots/(\\d+)/live_call", true, r -> liveView(r, "inflight"));
        route("GET", "/dings/active", true, this::activeDings);
        route("GET", "/dings/(\\d+)", true, this::capiDing);
        route("GET", "/active_calls", true, this::activeCalls);
        route("GET", "/devices/(\\d+)/dings/(\\d+)", true, this::inflightDing);
        // Event sink (remote logging)
        route("GET", "/event-sink/v1/time", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("now", System.currentTimeMillis());
            return Resp.ok(o);
        });
        route("POST", "/event-sink/v1/android/logs", false, r -> {
            if (r.headers.getFirst("Authorization") == null) {
                return Resp.error(401, "unauthorized", "missing Authorization");
            }
            state.addRemoteLog(r.body == null ? "" : r.body);
            return Resp.noContent();
        });
    }

    private static String normalize(String path) {
        for (String prefix : new String[]{"/clients_api", "/inflight_calls/v1"}) {
            if (path.startsWith(prefix + "/")) {
                path = path.substring(prefix.length());
            }
        }
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = normalize(ex.getRequestURI().getRawPath());
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                r.query.putAll(parseQuery(rawQuery));
            }
            r.headers = ex.getRequestHeaders();
            r.body = readBody(ex.getRequestBody());
            resp = dispatch(r);
        } catch (NotFound e) {
            resp = Resp.error(404, "not_found", r.path);
        } catch (BadRequest e) {
            resp = Resp.error(400, "bad_request", e.getMessage());
        } catch (com.google.gson.JsonParseException | IllegalStateException | NumberFormatException e) {
            resp = Resp.error(400, "bad_request", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            resp = Resp.error(500, "internal_error", e.toString());
        }
        synchronized (log) {
            log.add(r.method + " " + r.path + " " + resp.status);
            lastHeaders.put(r.method + " " + r.path, r.headers);
            if (log.size() > 2000) {
                log.remove(0);
            }
        }
        try {
            if (resp.contentType != null) {
                ex.getResponseHeaders().set("Content-Type", resp.contentType);
            }
            if (resp.body == null || resp.body.length == 0) {
                ex.sendResponseHeaders(resp.status, -1);
            } else {
                ex.sendResponseHeaders(resp.status, resp.body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(resp.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Resp dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(r.method)) {
                continue;
            }
            r.match = m;
            if (route.auth) {
                String auth = r.headers.getFirst("Authorization");
                if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                    return Resp.error(401, "unauthorized", "missing bearer token");
                }
                r.accessToken = auth.substring(7).trim();
                r.account = state.accountForAccessToken(r.accessToken);
                if (r.account == null) {
                    return Resp.error(401, "invalid_token", "the access token is invalid or has expired");
                }
            }
            return route.handler.handle(r);
        }
        return pathKnown ? Resp.error(405, "method_not_allowed", r.method + " " + r.path)
                : Resp.error(404, "not_found", r.path);
    }

    private StubState.Device device(Req r, int group) {
        StubState.Device d = state.device(r.account, r.id(group));
        if (d == null) {
            throw new NotFound();
        }
        return d;
    }

    static final class NotFound extends RuntimeException {
    }

    // ---------------------------------------------------------------------------------------------
    // OAuth and session

    private Resp oauthToken(Req r) {
        JsonObject body = r.json();
        String grant = str(body, "grant_type");
        if (grant == null) {
            return Resp.error(400, "invalid_request", "grant_type is missing");
        }
        synchronized (state) {
            if (grant.equals("refresh_token")) {
                StubState.Account a = state.redeemRefreshToken(str(body, "refresh_token"));
                if (a == null) {
                    return Resp.error(401, "invalid_grant", "the refresh token is invalid");
                }
                return Resp.ok(state.issueToken(a));
            }
            if (!grant.equals("password")) {
                return Resp.error(400, "unsupported_grant_type", grant);
            }
            String authToken = str(body, "auth_token");
            if (authToken != null && str(body, "username") == null) {
                // A token exchange: an account's authentication token or a live refresh token.
                StubState.Account a = state.accountByAuthToken(authToken);
                if (a == null) {
                    a = state.redeemRefreshToken(authToken);
                }
                if (a == null) {
                    return Resp.error(401, "invalid_grant", "the token is invalid");
                }
                return Resp.ok(state.issueToken(a));
            }
            StubState.Account a = state.accountByEmail(str(body, "username"));
            if (a == null || !a.password.equals(str(body, "password"))) {
                return Resp.error(401, "invalid_grant", "invalid user credentials");
            }
            if (a.credentialsResetRequired) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "access_denied");
                error.addProperty("error_type", "credentials-reset-required");
                error.addProperty("error_description", "the password must be reset");
                return Resp.json(403, error);
            }
            if (a.tfaCode != null) {
                long now = System.currentTimeMillis();
                String code = r.headers.getFirst("2fa-Code");
                if (code == null || code.isEmpty()) {
                    // The code is "sent" to the account's phone; the body says where. A new code can
                    // be had only CODE_RESEND_S after the last one.
                    long wait = StubState.CODE_RESEND_S - (now - a.codeSentMs) / 1000;
                    JsonObject contact = new JsonObject();
                    contact.addProperty("phone", maskPhone(a.phone));
                    contact.addProperty("tsv_state", a.tsvState);
                    if (a.codeSentMs != 0 && wait > 0) {
                        contact.addProperty("next_time_in_secs", wait);
                        return Resp.json(429, contact);
                    }
                    a.codeSentMs = now;
                    contact.addProperty("next_time_in_secs", StubState.CODE_RESEND_S);
                    return Resp.json(412, contact);
                }
                if (a.lockedUntilMs > now) {
                    return Resp.error(429, "too_many_attempts", "verification locked");
                }
                if (!a.tfaCode.equals(code.trim())) {
                    if (++a.failedCodes >= StubState.MAX_FAILED_CODES) {
                        a.failedCodes = 0;
                        a.lockedUntilMs = now + StubState.LOCK_MS;
                        return Resp.error(429, "too_many_attempts", "verification locked");
                    }
                    return Resp.error(400, "invalid_code", "verification code is invalid");
                }
                a.failedCodes = 0;
                a.codeSentMs = 0;
            }
            return Resp.ok(state.issueToken(a));
        }
    }

    private static String maskPhone(String phone) {
        return phone.length() <= 4 ? phone : "+" + "*".repeat(phone.length() - 5) + phone.substring(phone.length() - 4);
    }

    private JsonObject profileBody(StubState.Account a) {
        JsonObject o = new JsonObject();
        o.add("profile", state.profileJson(a));
        return o;
    }

    private void recordHostDevice(Req r) {
        JsonObject body = r.json();
        JsonElement device = body.get("device");
        if (device == null || !device.isJsonObject()) {
            throw new BadRequest("device is missing");
        }
        JsonObject d = device.getAsJsonObject();
        String hardwareId = str(d, "hardware_id");
        if (hardwareId == null) {
            hardwareId = r.headers.getFirst("Hardware_ID");
        }
        synchronized (state) {
            r.account.hostDevices.put(hardwareId == null ? "" : hardwareId, d.deepCopy());
        }
    }

    private Resp startSession(Req r) {
        recordHostDevice(r);
        synchronized (state) {
            r.account.sessionOpen = true;
        }
        return Resp.ok(profileBody(r.account));
    }

    private Resp putDevice(Req r) {
        recordHostDevice(r);
        return Resp.noContent();
    }

    private Resp endSession(Req r) {
        synchronized (state) {
            r.account.sessionOpen = false;
            state.revokeAccessToken(r.accessToken);
        }
        return Resp.noContent();
    }

    // ---------------------------------------------------------------------------------------------
    // Devices

    private Resp subscribe(Req r, int which, boolean on) {
        synchronized (state) {
            StubState.Device d = device(r, 1);
            state.subs(r.account, d)[which] = on;
        }
        return Resp.noContent();
    }

    private Resp snooze(Req r) {
        String time = r.query.get("time");
        if (time == null) {
            return Resp.error(400, "invalid_request", "time (minutes) is missing");
        }
        int minutes = Integer.parseInt(time);
        if (minutes <= 0) {
            return Resp.error(400, "invalid_request", "time must be positive");
        }
        synchronized (state) {
            StubState.Device d = device(r, 1);
            d.snoozeUntilMs = System.currentTimeMillis() + minutes * 60_000L;
        }
        return Resp.noContent();
    }

    private Resp clearSnooze(Req r) {
        synchronized (state) {
            device(r, 1).snoozeUntilMs = 0;
        }
        return Resp.noContent();
    }

    private Resp patchSettings(Req r) {
        JsonObject body = r.json();
        synchronized (state) {
            StubState.Device d = device(r, 1);
            if (d.ownerId != r.account.id) {
                return Resp.error(403, "forbidden", "only the owner can change settings");
            }
            state.patchSettings(d, body);
        }
        return Resp.noContent();
    }

    private Resp qvaNotifications(Req r) {
        JsonObject body = r.json();
        JsonElement id = body.get("doorbot_id");
        JsonElement types = body.get("alert_types");
        if (id == null || types == null || !types.isJsonArray()) {
            return Resp.error(400, "invalid_request", "doorbot_id and alert_types are required");
        }
        synchronized (state) {
            if (state.device(r.account, id.getAsLong()) == null) {
                return Resp.error(404, "not_found", "doorbot " + id);
            }
            state.mainAppAlertRequests.add(body.deepCopy());
        }
        return Resp.noContent();
    }

    private Resp siren(Req r, boolean on) {
        synchronized (state) {
            StubState.Device d = device(r, 1);
            if (!d.hasSiren()) {
                return Resp.error(422, "unsupported", d.kind + " has no siren");
            }
            if (!d.online) {
                return Resp.error(503, "device_offline", d.description + " is offline");
            }
            d.sirenUntilMs = on ? System.currentTimeMillis() + 30_000L : 0;
        }
        return Resp.noContent();
    }

    private Resp light(Req r, boolean on) {
        synchronized (state) {
            StubState.Device d = device(r, 1);
            if (!d.hasLights()) {
                return Resp.error(422, "unsupported", d.kind + " has no lights");
            }
            if (!d.online) {
                return Resp.error(503, "device_offline", d.description + " is offline");
            }
            d.lightOn = on;
        }
        return Resp.noContent();
    }

    // ---------------------------------------------------------------------------------------------
    // Snapshots

    private Resp snapshotTimestamps(Req r) {
        JsonObject body = r.json();
        JsonElement ids = body.get("doorbot_ids");
        if (ids == null || !ids.isJsonArray()) {
            return Resp.error(400, "invalid_request", "doorbot_ids is required");
        }
        JsonArray out = new JsonArray();
        synchronized (state) {
            long now = System.currentTimeMillis();
            for (JsonElement e : ids.getAsJsonArray()) {
                StubState.Device d = state.device(r.account, e.getAsLong());
                if (d == null) {
                    continue;
                }
                if (d.online) {
                    state.newSnapshot(d, now);
                }
                JsonObject t = new JsonObject();
                t.addProperty("doorbot_id", d.id);
                t.addProperty("timestamp", d.lastSnapshotMs);
                out.add(t);
            }
        }
        JsonObject o = new JsonObject();
        o.add("timestamps", out);
        return Resp.ok(o);
    }

    private Resp snapshotImage(Req r) throws IOException {
        String uuid = r.query.get("uuid");
        StubState.Snapshot s;
        StubState.Device d;
        synchronized (state) {
            s = uuid == null ? null : state.snapshots.get(uuid);
            d = s == null ? null : state.device(r.account, s.deviceId);
        }
        if (s == null || d == null) {
            return Resp.error(404, "not_found", "snapshot " + uuid);
        }
        return new Resp(200, "image/jpeg", Placeholder.jpeg(d.id, s.timestampMs));
    }

    /** The unauthenticated image link of a push (the uuid is the secret, like a pre-signed URL). */
    private Resp signedImage(Req r) throws IOException {
        StubState.Snapshot s;
        synchronized (state) {
            s = state.snapshots.get(r.match.group(1));
        }
        if (s == null) {
            return Resp.error(404, "not_found", "image");
        }
        return new Resp(200, "image/jpeg", Placeholder.jpeg(s.deviceId, s.timestampMs));
    }

    // ---------------------------------------------------------------------------------------------
    // Dings

    private Resp liveView(Req r, String api) {
        synchronized (state) {
            StubState.Device d = device(r, 1);
            if (!d.online) {
                return Resp.error(503, "device_offline", d.description + " is offline");
            }
            StubState.Ding ding = state.startDing(r.account, d, "on_demand", api, false);
            return Resp.ok(api.equals("capi") ? state.capiDingJson(ding) : state.inflightDingJson(ding));
        }
    }

    private Resp activeDings(Req r) {
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (StubState.Ding d : state.activeDings(r.account, "capi")) {
                list.add(state.capiDingJson(d));
            }
        }
        return Resp.ok(list);
    }

    private Resp capiDing(Req r) {
        synchronized (state) {
            StubState.Ding d = state.dings.get(r.id(1));
            if (d == null || !state.canSee(r.account, d.device)) {
                return Resp.error(404, "not_found", "ding " + r.match.group(1));
            }
            return Resp.ok(state.capiDingJson(d));
        }
    }

    private Resp activeCalls(Req r) {
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (StubState.Ding d : state.activeDings(r.account, "inflight")) {
                list.add(state.inflightDingJson(d));
            }
        }
        JsonObject o = new JsonObject();
        o.add("active_calls", list);
        return Resp.ok(o);
    }

    private Resp inflightDing(Req r) {
        synchronized (state) {
            StubState.Ding d = state.dings.get(r.id(2));
            if (d == null || d.device.id != r.id(1) || !state.canSee(r.account, d.device)) {
                return Resp.error(404, "not_found", "ding " + r.match.group(2));
            }
            return Resp.ok(state.inflightDingJson(d));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Starts the stand-in on the port given as first argument (default 0 = ephemeral) and prints its
     * base URL and signalling URL. Then reads commands from standard input, one a line:
     * "ring DEVICE_ID", "motion DEVICE_ID [person]" (each prints the gcmData JSON of the new ding),
     * "push DING_ID", "hangup DING_ID" (the media peer sends BYE), "online DEVICE_ID", "offline
     * DEVICE_ID", "sip HOST PORT", "expire-tokens", "log", "quit". With a second argument, a
     * path, it writes the media peer's certificate there as a PKCS12 trust store (password "stubstore").
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendStub stub = start(port);
        System.out.println(stub.baseUrl());
        System.out.println(stub.httpsBaseUrl());
        System.out.println(stub.signallingUrl());
        System.out.println(stub.signallingTlsUrl());
        System.out.println("sips://127.0.0.1:" + stub.mediaPeer.port());
        if (args.length > 1) {
            stub.writeTrustStore(args[1], "stubstore");
            System.out.println("trust store: " + args[1]);
        }
        System.out.flush();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "ring":
                        System.out.println(stub.pushJson(stub.ring(Long.parseLong(w[1]))));
                        break;
                    case "motion":
                        System.out.println(stub.pushJson(stub.motion(Long.parseLong(w[1]),
                                w.length > 2 && w[2].equals("person"))));
                        break;
                    case "push":
                        System.out.println(stub.pushJson(Long.parseLong(w[1])));
                        break;
                    case "sip":
                        stub.setSipEndpoint(w[1], Integer.parseInt(w[2]));
                        break;
                    case "hangup": {
                        StubState.Ding d;
                        synchronized (stub.state) {
                            d = stub.state.dings.get(Long.parseLong(w[1]));
                        }
                        MediaPeer.Call call = d == null ? null : stub.mediaPeer.call(d.sessionId);
                        if (call == null) {
                            System.out.println("no call for ding " + w[1]);
                        } else {
                            call.hangUp();
                        }
                        break;
                    }
                    case "online":
                    case "offline":
                        synchronized (stub.state) {
                            StubState.Device d = stub.state.devices.get(Long.parseLong(w[1]));
                            if (d == null) {
                                System.out.println("no device " + w[1]);
                            } else {
                                d.online = w[0].equals("online");
                            }
                        }
                        break;
                    case "expire-tokens":
                        stub.state.expireAccessTokens();
                        break;
                    case "log":
                        for (String s : stub.requestLog()) {
                            System.out.println(s);
                        }
                        break;
                    case "quit":
                        stub.stop();
                        return;
                    case "":
                        break;
                    default:
                        System.out.println("unknown command: " + w[0]);
                }
            } catch (RuntimeException | IOException e) {
                System.out.println("error: " + e);
            }
            System.out.flush();
        }
        // Standard input closed: keep serving until the process is ended.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
            stub.stop();
        }
    }
}
