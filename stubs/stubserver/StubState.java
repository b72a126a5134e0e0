/*
 * Stand-in for the vendor's server-side account, device, ding and snapshot store (the data behind the
 * clients REST API, the OAuth server and the inflight-calls API). Test support only, not part of the
 * app: it holds one account (plus one with two-factor on and one whose password must be reset),
 * devices of several kinds and states at three locations, per-user alert subscriptions, settings,
 * snoozes, siren/light states, snapshots and dings, all in memory, so that what the app changes is what it reads back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StubState {

    /** One user of the service. */
    public static final class Account {
        public final long id;
        public final String email;
        public String password;
        public final String firstName;
        public final String lastName;
        public final String phone;
        /** Two-factor: null when off, else the code the account's phone "receives". */
        public final String tfaCode;
        public final String tsvState;
        public int failedCodes;
        /** Wrong codes lock verification until this time (ms). */
        public long lockedUntilMs;
        /** When the last code was "sent" (ms): a new one can be had after CODE_RESEND_S. */
        public long codeSentMs;
        /** The password must be reset on the web before the account can log in (403). */
        public boolean credentialsResetRequired;
        public final String authenticationToken;
        /** The "device" object last sent by POST session / PUT device, by hardware id. */
        public final Map<String, JsonObject> hostDevices = new LinkedHashMap<>();
        public boolean sessionOpen;
        /** Per device: ring alerts (subscribed) and motion alerts (subscribed_motions). */
        public final Map<Long, boolean[]> subscriptions = new HashMap<>();

        Account(long id, String email, String password, String firstName, String lastName, String phone,
                String tfaCode, String tsvState) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.phone = phone;
            this.tfaCode = tfaCode;
            this.tsvState = tsvState;
            this.authenticationToken = randomToken(20);
        }
    }

    public static final class Location {
        public final String id;
        public final long ownerId;
        public final String name;
        public final String address1, address2, city, state;

        Location(String id, long ownerId, String name, String address1, String address2, String city, String state) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
            this.address1 = address1;
            this.address2 = address2;
            this.city = city;
            this.state = state;
        }
    }

    public static final class Device {
        public final long id;
        public final String kind;
        public String description;
        public final String macId;
        public final long ownerId;
        public final String locationId;
        public final Set<Long> sharedWith = new HashSet<>();
        public boolean online = true;
        public Integer batteryLife, batteryLife2;
        public final String firmware = "Up to Date";
        public boolean externalConnection;
        public final JsonObject settings = new JsonObject();
        public String ptz;
        /** The id of the device's streaming endpoint (streaming_config), for pan/tilt over SIP MESSAGE; null for none. */
        public String streamingEndpoint;
        /** The pre-roll clip a ding of this device names (pcu_url); null for none. */
        public String preRollUrl;
        public int signalStrength = -52;
        public final String wifiName;
        /** Siren runs until this time (ms); lights are plain on/off. */
        public long sirenUntilMs;
        public boolean lightOn;
        /** Motion snooze end (ms), 0 when not snoozed. */
        public long snoozeUntilMs;
        public String lastSnapshotUuid;
        public long lastSnapshotMs;

        Device(long id, String kind, String description, long ownerId, String locationId, String wifiName) {
            this.id = id;
            this.kind = kind;
            this.description = description;
            this.ownerId = ownerId;
            this.locationId = locationId;
            this.wifiName = wifiName;
            this.macId = String.format("a4:da:32:%02x:%02x:%02x", (id >> 16) & 0xff, (id >> 8) & 0xff, id & 0xff);
        }

        public boolean hasSiren() {
            return kind.startsWith("stickup_cam_") && !kind.equals("stickup_cam_v3") || kind.startsWith("hp_cam")
                    || kind.startsWith("floodlight") || kind.equals("spotlightw_v2") || kind.startsWith("cocoa_camera")
                    || kind.equals("cocoa_floodlight");
        }

        public boolean hasLights() {
            return kind.equals("stickup_cam_v4") || kind.startsWith("hp_cam") || kind.equals("spotlightw_v2")
                    || kind.startsWith("floodlight") || kind.equals("cocoa_floodlight");
        }

        public boolean isCamera() {
            return kind.startsWith("stickup_cam") || kind.startsWith("hp_cam") || kind.startsWith("floodlight")
                    || kind.startsWith("spotlight") || kind.startsWith("cocoa_camera") || kind.equals("cocoa_floodlight");
        }

        public boolean encrypted() {
            JsonElement vs = settings.get("video_settings");
            return vs != null && vs.isJsonObject() && vs.getAsJsonObject().has("encryption_enabled")
                    && vs.getAsJsonObject().get("encryption_enabled").getAsBoolean();
        }
    }

    public static final class Ding {
        public final long id;
        public final Device device;
        public final long accountId;
        /** "ding", "motion", "on_demand". */
        public final String kind;
        /** "capi" for live_view and pushes, "inflight" for live_call. */
        public final String api;
        public final long createdMs;
        public final long expiresMs;
        public final String sessionId;
        public final String sipFrom;
        public final String snapshotUuid;
        public final boolean personDetected;

        Ding(long id, Device device, long accountId, String kind, String api, long createdMs, long expiresMs,
             String sessionId, String sipFrom, String snapshotUuid, boolean personDetected) {
            this.id = id;
            this.device = device;
            this.accountId = accountId;
            this.kind = kind;
            this.api = api;
            this.createdMs = createdMs;
            this.expiresMs = expiresMs;
            this.sessionId = sessionId;
            this.sipFrom = sipFrom;
            this.snapshotUuid = snapshotUuid;
            this.personDetected = personDetected;
        }

        public boolean active(long now) {
            return now < expiresMs;
        }
    }

    public static final class Snapshot {
        public final String uuid;
        public final long deviceId;
        public final long timestampMs;

        Snapshot(String uuid, long deviceId, long timestampMs) {
            this.uuid = uuid;
            this.deviceId = deviceId;
            this.timestampMs = timestampMs;
        }
    }

    /** Ding lifetime: a ring or live view stays active this long. */
    public static final long DING_TTL_MS = 180_000L;
    public static final long ACCESS_TOKEN_TTL_S = 3600L;
    public static final int MAX_FAILED_CODES = 5;
    public static final long LOCK_MS = 15 * 60_000L;
    public static final long CODE_RESEND_S = 30;
    private static final SecureRandom RANDOM = new SecureRandom();

    public final Map<Long, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Location> locations = new LinkedHashMap<>();
    public final Map<Long, Device> devices = new LinkedHashMap<>();
    public final Map<Long, Ding> dings = new LinkedHashMap<>();
    public final Map<String, Snapshot> snapshots = new HashMap<>();
    /** access token -> [account id, expiry ms]. */
    public final Map<String, long[]> accessTokens = new HashMap<>();
    public final Map<String, Long> refreshTokens = new HashMap<>();
    /** Bodies of PUT devices/qva_notifications, in arrival order. */
    public final List<JsonObject> mainAppAlertRequests = new ArrayList<>();
    /** Lines posted to the event sink (remote logging), newest last, bounded. */
    public final List<String> remoteLogLines = new ArrayList<>();
    private long nextDingId = 7_100_000_000_000_000_001L;

    public String sipHost = "127.0.0.1";
    public int sipPort = 5061;

    public StubState() {
        seed();
    }

    private void seed() {
        Account owner = new Account(101, "owner@example.com", "password123", "Alex", "Doe", "+15555550101", null, null);
        Account secure = new Account(102, "secure@example.com", "password456", "Sam", "Roe", "+15555550102",
                "123456", "sms");
        Account reset = new Account(103, "reset@example.com", "password789", "Kim", "Poe", "+15555550103", null, null);
        reset.credentialsResetRequired = true;
        accounts.put(owner.id, owner);
        accounts.put(secure.id, secure);
        accounts.put(reset.id, reset);

        addLocation(new Location("loc-home-101", 101, "Home", "12 Elm Street", "", "Springfield", "IL"));
        addLocation(new Location("loc-cabin-101", 101, "Lake Cabin", "4 Shore Road", "Unit B", "Lakeside", "WI"));
        addLocation(new Location("loc-flat-102", 102, "City Flat", "88 Main Avenue", "Apt 5", "Metro", "NY"));

        Device front = addDevice(new Device(1001, "lpd_v2", "Front Door", 101, "loc-home-101", "HomeNet"));
        front.settings.add("motion_zones", motionAreas());
        front.sharedWith.add(102L);
        Device back = addDevice(new Device(1002, "doorbell_v3", "Back Door", 101, "loc-home-101", "HomeNet"));
        back.batteryLife = 78;
        back.settings.addProperty("motion_detection_enabled", false);
        back.signalStrength = -67;
        Device drive = addDevice(new Device(2001, "hp_cam_v1", "Driveway", 101, "loc-home-101", "HomeNet"));
        drive.externalConnection = true;
        drive.streamingEndpoint = "endpoint-2001";
        Device garden = addDevice(new Device(2002, "stickup_cam_v4", "Garden", 101, "loc-cabin-101", "CabinWiFi"));
        garden.batteryLife = 55;
        garden.batteryLife2 = 40;
        garden.online = false;
        garden.signalStrength = -81;
        Device living = addDevice(new Device(2003, "stickup_cam_mini", "Living Room", 101, "loc-cabin-101", "CabinWiFi"));
        living.ptz = "penguin";
        JsonObject videoSettings = new JsonObject();
        videoSettings.addProperty("encryption_enabled", true);
        living.settings.add("video_settings", videoSettings);
        Device cabinDoor = addDevice(new Device(1003, "doorbell_v5", "Cabin Door", 101, "loc-cabin-101", "CabinWiFi"));
        cabinDoor.batteryLife = 91;
        cabinDoor.settings.addProperty("vod_status", "enable_pending");
        cabinDoor.settings.addProperty("enable_vod", 0);
        Device flat = addDevice(new Device(3001, "doorbell_scallop", "Flat Door", 102, "loc-flat-102", "MetroNet"));
        flat.batteryLife = 64;

        // Alert subscriptions are per user.
        subscribe(owner, 1001, true, true);
        subscribe(owner, 1002, true, false);
        subscribe(owner, 2001, false, true);
        subscribe(owner, 2002, false, true);
        subscribe(owner, 2003, false, false);
        subscribe(owner, 1003, true, true);
        subscribe(secure, 3001, true, true);
        subscribe(secure, 1001, true, false);

        long now = System.currentTimeMillis();
        for (Device d : devices.values()) {
            newSnapshot(d, now - 600_000L);
        }
    }

    private static JsonObject motionAreas() {
        JsonObject areas = new JsonObject();
        areas.addProperty("sensitivity", 5);
        for (int z = 1; z <= 3; z++) {
            JsonObject zone = new JsonObject();
            zone.addProperty("name", "Zone " + z);
            zone.addProperty("state", z == 3 ? "1" : "2");
            for (int v = 1; v <= 8; v++) {
                JsonObject vertex = new JsonObject();
                double angle = Math.PI * 2 * (v - 1) / 8;
                vertex.addProperty("x", Math.round((0.5 + 0.15 * z * Math.cos(angle)) * 1000) / 1000.0);
                vertex.addProperty("y", Math.round((0.5 + 0.15 * z * Math.sin(angle)) * 1000) / 1000.0);
                zone.add("vertex" + v, vertex);
            }
            areas.add("zone" + z, zone);
        }
        return areas;
    }

    private void addLocation(Location l) {
        locations.put(l.id, l);
    }

    private Device addDevice(Device d) {
        d.settings.addProperty("vod_status", "enabled");
        d.settings.addProperty("enable_vod", 1);
        d.settings.addProperty("motion_detection_enabled", true);
        d.settings.add("motion_zones", new JsonArray());
        JsonObject videoSettings = new JsonObject();
        videoSettings.addProperty("encryption_enabled", false);
        d.settings.add("video_settings", videoSettings);
        d.settings.addProperty("enable_rich_notifications", true);
        d.settings.addProperty("rich_notifications_billing_eligible", true);
        devices.put(d.id, d);
        return d;
    }

    private void subscribe(Account a, long deviceId, boolean ring, boolean motion) {
        a.subscriptions.put(deviceId, new boolean[]{ring, motion});
    }

    // ---------------------------------------------------------------------------------------------
    // Accounts and tokens

    public synchronized Account accountByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(email.trim())) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account accountByAuthToken(String authToken) {
        for (Account a : accounts.values()) {
            if (a.authenticationToken.equals(authToken)) {
                return a;
            }
        }
        return null;
    }

    /** Issues a fresh access/refresh pair; the OAuth token JSON. */
    public synchronized JsonObject issueToken(Account a) {
        String access = randomToken(32);
        String refresh = randomToken(32);
        long now = System.currentTimeMillis();
        accessTokens.put(access, new long[]{a.id, now + ACCESS_TOKEN_TTL_S * 1000});
        refreshTokens.put(refresh, a.id);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", ACCESS_TOKEN_TTL_S);
        o.addProperty("refresh_token", refresh);
        o.addProperty("scope", "client");
        o.addProperty("created_at", now / 1000);
        return o;
    }

    /** Redeems a refresh token once; null if it is unknown. */
    public synchronized Account redeemRefreshToken(String refresh) {
        Long id = refresh == null ? null : refreshTokens.remove(refresh);
        return id == null ? null : accounts.get(id);
    }

    public synchronized Account accountForAccessToken(String access) {
        long[] entry = access == null ? null : accessTokens.get(access);
        if (entry == null || entry[1] <= System.currentTimeMillis()) {
            return null;
        }
        return accounts.get(entry[0]);
    }

    public synchronized void revokeAccessToken(String access) {
        accessTokens.remove(access);
    }

    /** Makes every access token expire now, so the next API call gets 401 and the app refreshes. */
    public synchronized void expireAccessTokens() {
        for (long[] entry : accessTokens.values()) {
            entry[1] = 0;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Devices

    public synchronized boolean canSee(Account a, Device d) {
        return d != null && (d.ownerId == a.id || d.sharedWith.contains(a.id));
    }

    public synchronized Device device(Account a, long id) {
        Device d = devices.get(id);
        return canSee(a, d) ? d : null;
    }

    public synchronized List<Device> devicesOf(Account a) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (canSee(a, d)) {
                list.add(d);
            }
        }
        return list;
    }

    public synchronized boolean[] subs(Account a, Device d) {
        return a.subscriptions.computeIfAbsent(d.id, k -> new boolean[]{false, false});
    }

    /** The device as the ring_devices endpoints return it, seen by account a. */
    public synchronized JsonObject deviceJson(Account a, Device d) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("description", d.description);
        o.addProperty("device_id", d.macId);
        o.addProperty("kind", d.kind);
        Location loc = locations.get(d.locationId);
        o.addProperty("address", loc == null ? "" : loc.address1 + ", " + loc.city + ", " + loc.state);
        o.addProperty("location_id", d.locationId);
        o.addProperty("owned", d.ownerId == a.id);
        JsonObject owner = new JsonObject();
        Account ownerAccount = accounts.get(d.ownerId);
        owner.addProperty("id", d.ownerId);
        owner.addProperty("first_name", ownerAccount.firstName);
        owner.addProperty("last_name", ownerAccount.lastName);
        owner.addProperty("email", ownerAccount.email);
        o.add("owner", owner);
        JsonObject alerts = new JsonObject();
        alerts.addProperty("connection", d.online ? "online" : "offline");
        o.add("alerts", alerts);
        o.add("settings", d.settings.deepCopy());
        boolean[] s = subs(a, d);
        o.addProperty("subscribed", s[0]);
        o.addProperty("subscribed_motions", s[1]);
        if (d.hasLights()) {
            o.addProperty("led_status", d.lightOn ? "on" : "off");
        }
        if (d.hasSiren()) {
            JsonObject siren = new JsonObject();
            siren.addProperty("seconds_remaining", Math.max(0, (d.sirenUntilMs - now + 999) / 1000));
            o.add("siren_status", siren);
        }
        JsonObject snooze = new JsonObject();
        snooze.addProperty("scheduled", false);
        if (d.snoozeUntilMs > now) {
            JsonObject temporary = new JsonObject();
            temporary.addProperty("seconds_left", (d.snoozeUntilMs - now + 999) / 1000);
            snooze.add("temporary", temporary);
        } else {
            snooze.add("temporary", JsonNull.INSTANCE);
        }
        o.add("motion_snooze", snooze);
        if (d.batteryLife != null) {
            o.addProperty("battery_life", d.batteryLife);
        }
        if (d.batteryLife2 != null) {
            o.addProperty("battery_life_2", d.batteryLife2);
        }
        o.addProperty("firmware_version", d.firmware);
        o.addProperty("external_connection", d.externalConnection);
        JsonObject health = new JsonObject();
        if (d.ptz != null) {
            health.addProperty("ptz_connected", d.ptz);
        }
        o.add("health", health);
        if (d.streamingEndpoint != null) {
            JsonObject endpoint = new JsonObject();
            endpoint.addProperty("id", d.streamingEndpoint);
            JsonObject streamingConfig = new JsonObject();
            streamingConfig.add("endpoint", endpoint);
            o.add("streaming_config", streamingConfig);
        }
        return o;
    }

    /** The GET ring_devices body: doorbots, authorized_doorbots (shared doorbells), stickup_cams. */
    public synchronized JsonObject devicesJson(Account a) {
        JsonArray doorbots = new JsonArray();
        JsonArray authorized = new JsonArray();
        JsonArray cams = new JsonArray();
        for (Device d : devicesOf(a)) {
            JsonObject json = deviceJson(a, d);
            if (d.isCamera()) {
                cams.add(json);
            } else if (d.ownerId == a.id) {
                doorbots.add(json);
            } else {
                authorized.add(json);
            }
        }
        JsonObject o = new JsonObject();
        o.add("doorbots", doorbots);
        o.add("authorized_doorbots", authorized);
        o.add("stickup_cams", cams);
        return o;
    }

    public synchronized JsonObject locationsJson(Account a) {
        Set<String> ids = new HashSet<>();
        for (Device d : devicesOf(a)) {
            ids.add(d.locationId);
        }
        JsonArray list = new JsonArray();
        for (Location l : locations.values()) {
            if (l.ownerId != a.id && !ids.contains(l.id)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("location_id", l.id);
            o.addProperty("owner_id", l.ownerId);
            o.addProperty("name", l.name);
            JsonObject address = new JsonObject();
            address.addProperty("address1", l.address1);
            address.addProperty("address2", l.address2);
            address.addProperty("city", l.city);
            address.addProperty("state", l.state);
            o.add("address", address);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("user_locations", list);
        return o;
    }

    public synchronized JsonObject profileJson(Account a) {
        JsonObject p = new JsonObject();
        p.addProperty("id", a.id);
        p.addProperty("email", a.email);
        p.addProperty("authentication_token", a.authenticationToken);
        p.addProperty("first_name", a.firstName);
        p.addProperty("last_name", a.lastName);
        p.addProperty("phone_number", a.phone);
        p.addProperty("countryCode", "US");
        p.addProperty("push_notification_channel", "fcm");
        JsonObject features = new JsonObject();
        features.addProperty("answer_prestreaming_enabled", true);
        features.addProperty("rn_jn_enabled", true);
        features.addProperty("remote_logging_level", 1);
        features.addProperty("sync_vod_lpd_enabled", false);
        features.addProperty("sync_vod_dpd_enabled", false);
        p.add("features", features);
        return p;
    }

    /** Deep-merges a settings PATCH: motion_settings.* land in settings, other objects merge in. */
    public synchronized void patchSettings(Device d, JsonObject patch) {
        for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
            if (e.getKey().equals("motion_settings") && e.getValue().isJsonObject()) {
                merge(d.settings, e.getValue().getAsJsonObject());
            } else if (e.getValue().isJsonObject() && d.settings.has(e.getKey())
                    && d.settings.get(e.getKey()).isJsonObject()) {
                merge(d.settings.getAsJsonObject(e.getKey()), e.getValue().getAsJsonObject());
            } else {
                d.settings.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (e.getValue().isJsonObject() && into.has(e.getKey()) && into.get(e.getKey()).isJsonObject()) {
                merge(into.getAsJsonObject(e.getKey()), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    public synchronized JsonObject healthJson(Device d) {
        JsonObject h = new JsonObject();
        h.addProperty("id", d.id);
        h.addProperty("wifi_name", d.wifiName);
        if (d.online) {
            h.addProperty("latest_signal_strength", d.signalStrength);
        } else {
            h.add("latest_signal_strength", JsonNull.INSTANCE);
        }
        h.addProperty("firmware", d.firmware);
        if (d.batteryLife != null) {
            h.addProperty("battery_percentage", d.batteryLife);
        }
        h.addProperty("last_update_time", System.currentTimeMillis() / 1000);
        JsonObject o = new JsonObject();
        o.add("device_health", h);
        return o;
    }

    // ---------------------------------------------------------------------------------------------
    // Snapshots

    public synchronized Snapshot newSnapshot(Device d, long timestampMs) {
        Snapshot s = new Snapshot(randomUuid(), d.id, timestampMs);
        snapshots.put(s.uuid, s);
        d.lastSnapshotUuid = s.uuid;
        d.lastSnapshotMs = timestampMs;
        return s;
    }

    // ---------------------------------------------------------------------------------------------
    // Dings

    /**
     * Starts a ding on a device for account a: kind "ding" (ring), "motion" or "on_demand" (live
     * view), through the "capi" (live_view, pushes) or "inflight" (live_call) API. The device takes a
     * new snapshot for it.
     */
    public synchronized Ding startDing(Account a, Device d, String kind, String api, boolean personDetected) {
        long now = System.currentTimeMillis();
        Snapshot snapshot = newSnapshot(d, now);
        Ding ding = new Ding(nextDingId++, d, a.id, kind, api, now, now + DING_TTL_MS, randomAlnum(24),
                "sip:answer" + a.id + "@sip.example", snapshot.uuid, personDetected);
        dings.put(ding.id, ding);
        return ding;
    }

    public synchronized List<Ding> activeDings(Account a, String api) {
        long now = System.currentTimeMillis();
        List<Ding> list = new ArrayList<>();
        for (Ding d : dings.values()) {
            if (d.api.equals(api) && d.active(now) && canSee(a, d.device)) {
                list.add(d);
            }
        }
        return list;
    }

    public synchronized String sipTo(Ding d) {
        return "sip:" + d.sessionId + "@" + sipHost + ":" + sipPort + ";transport=tls";
    }

    /** CapiDing JSON (live_view, dings/active, dings/{id}). */
    public synchronized JsonObject capiDingJson(Ding d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("id_str", Long.toString(d.id));
        o.addProperty("doorbot_id", d.device.id);
        o.addProperty("doorbot_description", d.device.description);
        o.addProperty("kind", d.kind);
        o.addProperty("motion", d.kind.equals("motion"));
        o.addProperty("state", "ringing");
        o.addProperty("protocol", "sip");
        o.addProperty("sip_server_ip", sipHost);
        o.addProperty("sip_server_port", sipPort);
        o.addProperty("sip_server_tls", true);
        o.addProperty("sip_from", d.sipFrom);
        o.addProperty("sip_to", sipTo(d));
        o.addProperty("sip_session_id", d.sessionId);
        if (d.device.preRollUrl != null) {
            o.addProperty("pcu_url", d.device.preRollUrl);
        } else {
            o.add("pcu_url", JsonNull.INSTANCE);
        }
        o.addProperty("ding_encrypted", d.device.encrypted());
        o.addProperty("now", System.currentTimeMillis() / 1000.0);
        o.addProperty("expires_in", Math.max(0, (d.expiresMs - System.currentTimeMillis()) / 1000));
        return o;
    }

    /** InflightDing JSON (live_call, active_calls, devices/{d}/dings/{id}). */
    public synchronized JsonObject inflightDingJson(Ding d) {
        JsonObject data = new JsonObject();
        data.addProperty("session_id", d.sessionId);
        data.addProperty("sip_from", d.sipFrom);
        data.addProperty("sip_server_ip", sipHost);
        data.addProperty("sip_server_port", sipPort);
        data.addProperty("sip_server_tls", true);
        data.addProperty("sip_session_id", d.sessionId);
        data.addProperty("sip_to", sipTo(d));
        JsonObject o = new JsonObject();
        o.addProperty("device_id", d.device.id);
        o.addProperty("ding_id", d.id);
        o.addProperty("ding_kind", d.kind);
        o.addProperty("protocol", "sip");
        o.add("data", data);
        o.add("pcu_url", JsonNull.INSTANCE);
        o.addProperty("ding_encrypted", d.device.encrypted());
        return o;
    }

    /**
     * The FCM data message's "gcmData" JSON for a ding the stand-in holds (what the push service would
     * deliver to the app). imageBaseUrl is the stand-in's base URL, for the snapshot image links.
     */
    public synchronized String pushJson(long dingId, String imageBaseUrl) {
        Ding d = dings.get(dingId);
        if (d == null) {
            throw new IllegalArgumentException("no ding " + dingId);
        }
        boolean motion = d.kind.equals("motion");
        JsonObject ding = new JsonObject();
        ding.addProperty("doorbot_id", d.device.id);
        ding.addProperty("id", d.id);
        ding.addProperty("location_id", d.device.locationId);
        ding.addProperty("image_uuid", d.snapshotUuid);
        ding.addProperty("thumbnail_uuid", d.snapshotUuid);
        // Like the vendor's pre-signed image links, these need no Authorization header.
        ding.addProperty("image_url", imageBaseUrl + "snapshots/image/" + d.snapshotUuid + ".jpg");
        ding.addProperty("thumbnail_url", imageBaseUrl + "snapshots/image/" + d.snapshotUuid + ".jpg?crop=face");
        ding.addProperty("human_detected", d.personDetected);
        if (motion) {
            ding.addProperty("detection_type", d.personDetected ? "human" : "motion");
        }
        ding.addProperty("streaming_protocol", "sip");
        JsonObject streaming = new JsonObject();
        streaming.addProperty("sip_server_ip", sipHost);
        streaming.addProperty("sip_session_id", d.sessionId);
        streaming.addProperty("sip_server_tls_port", sipPort);
        ding.add("streaming_data", streaming);
        JsonObject aps = new JsonObject();
        aps.addProperty("alert", motion ? "There is motion at your " + d.device.description
                : "There is someone at your " + d.device.description);
        JsonObject o = new JsonObject();
        o.addProperty("subtype", motion ? (d.personDetected ? "human" : "motion") : "ding");
        o.addProperty("action", motion ? "com.quarolor.push.HANDLE_NEW_motion" : "com.quarolor.push.HANDLE_NEW_DING");
        o.add("aps", aps);
        o.add("ding", ding);
        return o.toString();
    }

    public synchronized void addRemoteLog(String text) {
        for (String line : text.split("\\R")) {
            if (!line.isEmpty()) {
                remoteLogLines.add(line);
            }
        }
        while (remoteLogLines.size() > 5000) {
            remoteLogLines.remove(0);
        }
    }

    public synchronized List<JsonObject> mainAppAlertRequests() {
        return Collections.unmodifiableList(new ArrayList<>(mainAppAlertRequests));
    }

    // ---------------------------------------------------------------------------------------------

    static String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static String randomAlnum(int n) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    static String randomUuid() {
        return java.util.UUID.randomUUID().toString();
    }
}
