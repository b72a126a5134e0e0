/*
 * Stand-in for the vendor's media server (the SIP-over-TLS peer that relays a camera): accepts the
 * app's TLS connection on 127.0.0.1 with a self-signed certificate (SelfSignedCert; the run trusts it
 * through its own trust store), answers INVITE for a ding the stand-in holds with 100 Trying, 183 Session
 * Progress and 200 OK carrying an SDP answer with its own SRTP keys, takes ACK, INFO (dtmf-relay
 * activation), MESSAGE (JSON RPC such as pan/tilt) and BYE, and sends SRTP PCMU audio (a tone) and
 * H.264 video (placeholder frames, FU-A fragmented) to the address the app's own packets come from
 * (the app connects its UDP sockets to the answer's ports and sends keep-alives first). It decrypts and
 * counts what the app sends. Test support only.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLServerSocket;

/**
 * Call start() before port(), certificate use or any connection. The accept thread then hands each
 * TLS connection to its own serveSip thread, which parses messages with read() and dispatches them
 * in handle(). handle() keys every request by the user part of its Request-URI, used as the
 * session id in the calls map: an INVITE replaces any call already under that id and ends it, and
 * INFO, MESSAGE and BYE act on the call found there. Each Call runs receive threads that learn the
 * app's address from its first inbound packet, and a send loop paced in 20 ms ticks that sends
 * audio every tick and video every fifth tick. It also runs a watchdog that calls hangUp(), which
 * ends the media and writes BYE on the INVITE's connection. Closing a connection ends every call
 * it created, and stop() closes the listener, all connections and all calls.
 */
public final class MediaPeer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int MAX_RTP_PAYLOAD = 1200;
    /** The media server's timeouts: activate (INFO Signal=1) within 60 s; 12 minutes at most. */
    static final long UNANSWERED_MS = 60_000L, MAX_CALL_MS = 12 * 60_000L;

    /** One SIP message. */
    static final class SipMsg {
        String startLine;
        final List<String[]> headers = new ArrayList<>();
        String body = "";

        String header(String name) {
            for (String[] h : headers) {
                if (h[0].equalsIgnoreCase(name)) {
                    return h[1];
                }
            }
            return null;
        }

        List<String> all(String name) {
            List<String> l = new ArrayList<>();
            for (String[] h : headers) {
                if (h[0].equalsIgnoreCase(name)) {
                    l.add(h[1]);
                }
            }
            return l;
        }

        String method() {
            return startLine.startsWith("SIP/2.0") ? null : startLine.substring(0, startLine.indexOf(' '));
        }
    }

    /** One call: a ding's media session. */
    public final class Call {
        public final StubState.Ding ding;
        public final String toTag = StubState.randomAlnum(10);
        final DatagramSocket audioSocket;
        final DatagramSocket videoSocket;
        final byte[] audioKeyOut = randomKey(), videoKeyOut = randomKey();
        final Srtp audioOut, videoOut;
        final Srtp audioIn, videoIn;
        volatile SocketAddress audioPeer, videoPeer;
        public volatile boolean activated;
        public volatile boolean ended;
        /** The dialog, from the INVITE: the app's From, To, Call-ID and Contact, and its connection. */
        SipMsg invite;
        OutputStream sipOut;
        private int byeCseq = 1;
        public final AtomicLong audioPacketsIn = new AtomicLong(), videoPacketsIn = new AtomicLong();
        public final AtomicLong badPacketsIn = new AtomicLong();
        public final AtomicLong audioPacketsOut = new AtomicLong(), videoPacketsOut = new AtomicLong();
        public final List<String> messages = new CopyOnWriteArrayList<>();
        private final List<Thread> threads = new ArrayList<>();

        Call(StubState.Ding ding, byte[] audioKeyIn, byte[] videoKeyIn) throws IOException, GeneralSecurityException {
            this.ding = ding;
            this.audioSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            this.videoSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            this.audioOut = new Srtp(audioKeyOut);
            this.videoOut = new Srtp(videoKeyOut);
            this.audioIn = audioKeyIn == null ? null : new Srtp(audioKeyIn);
            this.videoIn = videoKeyIn == null ? null : new Srtp(videoKeyIn);
        }

        String sdpAnswer() {
            String host = "127.0.0.1";
            int a = audioSocket.getLocalPort(), v = videoSocket.getLocalPort();
            return "v=0\r\n"
                    + "o=homecam-stub " + (ding.id & 0x7fffffffL) + " 1 IN IP4 " + host + "\r\n"
                    + "s=Talk\r\n"
                    + "c=IN IP4 " + host + "\r\n"
                    + "t=0 0\r\n"
                    + "m=audio " + a + " RTP/SAVP 0 101\r\n"
                    + "a=rtpmap:0 PCMU/8000\r\n"
                    + "a=rtpmap:101 telephone-event/8000\r\n"
                    + "a=fmtp:101 0-16\r\n"
                    + "a=rtcp:" + (a + 1) + " IN IP4 " + host + "\r\n"
                    + "a=crypto:1 AES_CM_128_HMAC_SHA1_80 inline:" + Base64.getEncoder().encodeToString(audioKeyOut) + "\r\n"
                    + "a=sendrecv\r\n"
                    + "m=video " + v + " RTP/SAVP 96\r\n"
                    + "a=rtpmap:96 H264/90000\r\n"
                    + "a=fmtp:96 profile-level-id=42C01E;packetization-mode=1\r\n"
                    + "a=rtcp:" + (v + 1) + " IN IP4 " + host + "\r\n"
                    + "a=crypto:1 AES_CM_128_HMAC_SHA1_80 inline:" + Base64.getEncoder().encodeToString(videoKeyOut) + "\r\n"
                    + "a=sendonly\r\n";
        }

        void startMedia() {
            threads.add(daemon("media-peer-audio-in", () -> receive(audioSocket, true)));
            threads.add(daemon("media-peer-video-in", () -> receive(videoSocket, false)));
            threads.add(daemon("media-peer-send", this::sendLoop));
            threads.add(daemon("media-peer-watchdog", this::watchdog));
        }

        private void receive(DatagramSocket s, boolean audio) {
            byte[] buf = new byte[2048];
            while (!ended) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(p);
                } catch (IOException e) {
                    return;
                }
                if (audio) {
                    audioPeer = p.getSocketAddress();
                } else {
                    videoPeer = p.getSocketAddress();
                }
                Srtp in = audio ? audioIn : videoIn;
                try {
                    byte[] rtp = in == null ? null : in.unprotect(buf, p.getLength());
                    if (rtp == null) {
                        badPacketsIn.incrementAndGet();
                    } else if (audio) {
                        audioPacketsIn.incrementAndGet();
                    } else {
                        videoPacketsIn.incrementAndGet();
                    }
                } catch (GeneralSecurityException e) {
                    badPacketsIn.incrementAndGet();
                }
            }
        }

        /** 20 ms audio frames (a 440 Hz tone in PCMU) and 10 video frames a second, IDR every 2 s. */
        private void sendLoop() {
            int audioSsrc = RANDOM.nextInt(), videoSsrc = RANDOM.nextInt();
            int audioSeq = RANDOM.nextInt(0x8000), videoSeq = RANDOM.nextInt(0x8000);
            long audioTs = RANDOM.nextInt() & 0x7fffffffL, videoTs = RANDOM.nextInt() & 0x7fffffffL;
            long start = System.nanoTime();
            long tick = 0;
            int frame = 0, idrId = 0, sample = 0;
            byte[] sps = H264Placeholder.sps(), pps = H264Placeholder.pps();
            try {
                while (!ended) {
                    long due = start + tick * 20_000_000L;
                    long wait = due - System.nanoTime();
                    if (wait > 0) {
                        Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                    }
                    SocketAddress ap = audioPeer;
                    if (ap != null) {
                        byte[] payload = new byte[160];
                        for (int i = 0; i < 160; i++, sample++) {
                            payload[i] = ulaw((int) (6000 * Math.sin(2 * Math.PI * 440 * sample / 8000.0)));
                        }
                        send(audioSocket, audioOut, ap, rtp(0, false, audioSeq++, audioTs, audioSsrc, payload));
                        audioPacketsOut.incrementAndGet();
                        audioTs += 160;
                    }
                    SocketAddress vp = videoPeer;
                    if (vp != null && tick % 5 == 0) {
                        List<byte[]> nals = new ArrayList<>();
                        if (frame % 20 == 0) {
                            nals.add(sps);
                            nals.add(pps);
                            nals.add(H264Placeholder.idr(idrId++, ding.device.id, System.currentTimeMillis()));
                        } else {
                            nals.add(H264Placeholder.pSkip(frame % 20));
                        }
                        for (int n = 0; n < nals.size(); n++) {
                            for (byte[] payload : packetize(nals.get(n), n == nals.size() - 1)) {
                                boolean marker = payload[payload.length - 1] == 1;
                                byte[] body = java.util.Arrays.copyOf(payload, payload.length - 1);
                                send(videoSocket, videoOut, vp, rtp(96, marker, videoSeq++, videoTs, videoSsrc, body));
                                videoPacketsOut.incrementAndGet();
                            }
                        }
                        frame++;
                        videoTs += 9000;
                    }
                    tick++;
                }
            } catch (InterruptedException | IOException | GeneralSecurityException e) {
                // the call ended
            }
        }

        /**
         * Ends the call from the camera's side: sends BYE to the app (as the media server does when
         * the camera goes away or a timeout ends the session) and stops the media.
         */
        public void hangUp() throws IOException {
            if (ended) {
                return;
            }
            String from = nz(invite.header("To"));
            if (!from.contains(";tag=")) {
                from = from + ";tag=" + toTag;
            }
            String contact = nz(invite.header("Contact"));
            String target = contact.contains("<") ? contact.substring(contact.indexOf('<') + 1, contact.indexOf('>'))
                    : contact.isEmpty() ? nz(invite.header("From")).replaceAll("^<|>.*$", "") : contact;
            String bye = "BYE " + target + " SIP/2.0\r\n"
                    + "Via: SIP/2.0/TLS 127.0.0.1:" + port() + ";branch=z9hG4bK." + StubState.randomAlnum(9) + "\r\n"
                    + "From: " + from + "\r\n"
                    + "To: " + nz(invite.header("From")) + "\r\n"
                    + "Call-ID: " + nz(invite.header("Call-ID")) + "\r\n"
                    + "CSeq: " + (byeCseq++) + " BYE\r\n"
                    + "User-Agent: homecam-media-stub\r\n"
                    + "Content-Length: 0\r\n\r\n";
            end();
            write(sipOut, bye);
        }

        /** Unanswered for UNANSWERED_MS, or longer than MAX_CALL_MS: the server hangs up. */
        private void watchdog() {
            long start = System.currentTimeMillis();
            try {
                while (!ended) {
                    Thread.sleep(250);
                    long age = System.currentTimeMillis() - start;
                    if ((!activated && age > UNANSWERED_MS) || age > MAX_CALL_MS) {
                        hangUp();
                        return;
                    }
                }
            } catch (InterruptedException | IOException e) {
                // ended
            }
        }

        void end() {
            ended = true;
            audioSocket.close();
            videoSocket.close();
            for (Thread t : threads) {
                t.interrupt();
            }
        }
    }

    private final StubState state;
    private final SelfSignedCert cert;
    private SSLServerSocket serverSocket;
    private volatile boolean running;
    private final Map<String, Call> calls = new LinkedHashMap<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    /** Every SIP request received, start line only, in order. */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    MediaPeer(StubState state) throws GeneralSecurityException {
        this.state = state;
        this.cert = SelfSignedCert.create("media.homecam.test");
    }

    void start(int port) throws IOException, GeneralSecurityException {
        serverSocket = (SSLServerSocket) cert.serverContext().getServerSocketFactory()
                .createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        running = true;
        daemon("media-peer-accept", this::acceptLoop);
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public SelfSignedCert certificate() {
        return cert;
    }

    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The call for a ding's SIP session id, or null. */
    public Call call(String sessionId) {
        synchronized (calls) {
            return calls.get(sessionId);
        }
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : sockets) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        synchronized (calls) {
            for (Call c : calls.values()) {
                c.end();
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = serverSocket.accept();
                sockets.add(s);
                daemon("media-peer-sip", () -> serveSip(s));
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void serveSip(Socket s) {
        List<Call> own = new ArrayList<>();
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            SipMsg m;
            while ((m = read(in)) != null) {
                String method = m.method();
                if (method == null) {
                    continue; // a response (none expected)
                }
                requests.add(m.startLine);
                handle(m, method, out, own);
            }
        } catch (IOException ignored) {
            // connection closed
        } finally {
            for (Call c : own) {
                c.end();
            }
            sockets.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(SipMsg m, String method, OutputStream out, List<Call> own) throws IOException {
        String sessionId = userOf(m.startLine.split(" ")[1]);
        Call call;
        synchronized (calls) {
            call = calls.get(sessionId);
        }
        switch (method) {
            case "INVITE": {
                StubState.Ding ding = null;
                synchronized (state) {
                    for (StubState.Ding d : state.dings.values()) {
                        if (d.sessionId.equals(sessionId)) {
                            ding = d;
                        }
                    }
                }
                if (ding == null) {
                    write(out, response(m, "404 Not Found", null, null, null));
                    return;
                }
                if (!ding.active(System.currentTimeMillis()) || !ding.device.online) {
                    write(out, response(m, "480 Temporarily Unavailable", null, null, null));
                    return;
                }
                write(out, response(m, "100 Trying", null, null, null));
                String offer = m.body;
                Call c;
                try {
                    c = new Call(ding, offerKey(offer, "audio"), offerKey(offer, "video"));
                } catch (GeneralSecurityException e) {
                    write(out, response(m, "488 Not Acceptable Here", null, null, null));
                    return;
                }
                synchronized (calls) {
                    Call old = calls.put(sessionId, c);
                    if (old != null) {
                        old.end();
                    }
                }
                c.invite = m;
                c.sipOut = out;
                own.add(c);
                write(out, response(m, "183 Session Progress", c.toTag, null, null));
                c.startMedia();
                write(out, response(m, "200 OK", c.toTag, "application/sdp", c.sdpAnswer()));
                return;
            }
            case "ACK":
                return;
            case "INFO":
                if (call == null) {
                    write(out, response(m, "481 Call/Transaction Does Not Exist", null, null, null));
                    return;
                }
                if (m.body.contains("Signal=1")) {
                    call.activated = true;
                }
                call.messages.add(m.body);
                write(out, response(m, "200 OK", call.toTag, null, null));
                return;
            case "MESSAGE":
                if (call == null) {
                    write(out, response(m, "481 Call/Transaction Does Not Exist", null, null, null));
                    return;
                }
                call.messages.add(m.body);
                write(out, response(m, "200 OK", call.toTag, null, null));
                return;
            case "BYE":
                if (call == null) {
                    write(out, response(m, "481 Call/Transaction Does Not Exist", null, null, null));
                    return;
                }
                call.end();
                write(out, response(m, "200 OK", call.toTag, null, null));
                return;
            case "OPTIONS":
                write(out, response(m, "200 OK", null, null, null));
                return;
            default:
                write(out, response(m, "405 Method Not Allowed", null, null, null));
        }
    }

    private String response(SipMsg req, String status, String toTag, String contentType, String body) {
        StringBuilder sb = new StringBuilder("SIP/2.0 ").append(status).append("\r\n");
        for (String via : req.all("Via")) {
            sb.append("Via: ").append(via).append("\r\n");
        }
        sb.append("From: ").append(nz(req.header("From"))).append("\r\n");
        String to = nz(req.header("To"));
        if (toTag != null && !to.contains(";tag=") && !status.startsWith("100")) {
            to = to + ";tag=" + toTag;
        }
        sb.append("To: ").append(to).append("\r\n");
        sb.append("Call-ID: ").append(nz(req.header("Call-ID"))).append("\r\n");
        sb.append("CSeq: ").append(nz(req.header("CSeq"))).append("\r\n");
        String sessionId = userOf(req.startLine.split(" ")[1]);
        sb.append("Contact: <sip:").append(sessionId).append("@127.0.0.1:").append(port())
                .append(";transport=tls>\r\n");
        sb.append("User-Agent: homecam-media-stub\r\n");
        byte[] content = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (contentType != null) {
            sb.append("Content-Type: ").append(contentType).append("\r\n");
        }
        sb.append("Content-Length: ").append(content.length).append("\r\n\r\n");
        if (body != null) {
            sb.append(body);
        }
        return sb.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static void write(OutputStream out, String text) throws IOException {
        synchronized (out) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    /** "sip:user@host:port;params" or "<sip:...>" -> user. */
    static String userOf(String uri) {
        String u = uri;
        int lt = u.indexOf('<');
        if (lt >= 0) {
            u = u.substring(lt + 1, u.indexOf('>', lt) < 0 ? u.length() : u.indexOf('>', lt));
        }
        int colon = u.indexOf(':');
        u = colon >= 0 ? u.substring(colon + 1) : u;
        int at = u.indexOf('@');
        return at >= 0 ? u.substring(0, at) : u;
    }

    /** The offer's a=crypto key of one medium, or null. */
    static byte[] offerKey(String sdp, String media) {
        boolean in = false;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                in = line.startsWith("m=" + media + " ");
            } else if (in && line.startsWith("a=crypto:") && line.contains("inline:")) {
                String key = line.substring(line.indexOf("inline:") + 7).trim();
                int bar = key.indexOf('|');
                if (bar >= 0) {
                    key = key.substring(0, bar);
                }
                try {
                    return Base64.getDecoder().decode(key);
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Reads one SIP message; skips CRLF keep-alives; null at end of stream. */
    static SipMsg read(InputStream in) throws IOException {
        String line;
        do {
            line = readLine(in);
            if (line == null) {
                return null;
            }
        } while (line.isEmpty());
        SipMsg m = new SipMsg();
        m.startLine = line;
        int length = 0;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            m.headers.add(new String[]{name, value});
            if (name.equalsIgnoreCase("Content-Length") || name.equals("l")) {
                length = Integer.parseInt(value);
            }
        }
        if (length > 0) {
            byte[] body = in.readNBytes(length);
            if (body.length != length) {
                throw new EOFException();
            }
            m.body = new String(body, StandardCharsets.UTF_8);
        }
        return m;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                byte[] bytes = b.toByteArray();
                int n = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, n, StandardCharsets.UTF_8);
            }
            b.write(c);
        }
        return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
    }

    // RTP ------------------------------------------------------------------------------------------

    static byte[] rtp(int pt, boolean marker, int seq, long ts, int ssrc, byte[] payload) {
        byte[] p = new byte[12 + payload.length];
        p[0] = (byte) 0x80;
        p[1] = (byte) ((marker ? 0x80 : 0) | pt);
        p[2] = (byte) (seq >> 8);
        p[3] = (byte) seq;
        for (int i = 0; i < 4; i++) {
            p[4 + i] = (byte) (ts >>> (24 - 8 * i));
            p[8 + i] = (byte) (ssrc >>> (24 - 8 * i));
        }
        System.arraycopy(payload, 0, p, 12, payload.length);
        return p;
    }

    private static void send(DatagramSocket s, Srtp srtp, SocketAddress to, byte[] rtp)
            throws IOException, GeneralSecurityException {
        byte[] out = srtp.protect(rtp, rtp.length);
        try {
            s.send(new DatagramPacket(out, out.length, to));
        } catch (SocketException e) {
            if (!s.isClosed()) {
                throw e;
            }
        }
    }

    /**
     * RTP payloads for one NAL (RFC 6184): single NAL unit packets, or FU-A fragments when larger
     * than MAX_RTP_PAYLOAD. Each returned array has one extra last byte: 1 if the packet ends the
     * access unit (marker), else 0.
     */
    static List<byte[]> packetize(byte[] nal, boolean lastOfFrame) {
        List<byte[]> out = new ArrayList<>();
        if (nal.length <= MAX_RTP_PAYLOAD) {
            byte[] p = java.util.Arrays.copyOf(nal, nal.length + 1);
            p[nal.length] = (byte) (lastOfFrame ? 1 : 0);
            out.add(p);
            return out;
        }
        int header = nal[0] & 0xff;
        int indicator = (header & 0xe0) | 28;
        int type = header & 0x1f;
        int pos = 1;
        while (pos < nal.length) {
            int n = Math.min(MAX_RTP_PAYLOAD - 2, nal.length - pos);
            boolean first = pos == 1, last = pos + n == nal.length;
            byte[] p = new byte[2 + n + 1];
            p[0] = (byte) indicator;
            p[1] = (byte) ((first ? 0x80 : 0) | (last ? 0x40 : 0) | type);
            System.arraycopy(nal, pos, p, 2, n);
            p[p.length - 1] = (byte) (last && lastOfFrame ? 1 : 0);
            out.add(p);
            pos += n;
        }
        return out;
    }

    /** G.711 mu-law encoding of a 16-bit sample. */
    static byte ulaw(int sample) {
        int sign = (sample >> 8) & 0x80;
        if (sign != 0) {
            sample = -sample;
        }
        if (sample > 32635) {
            sample = 32635;
        }
        sample += 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (sample >> (exponent + 3)) & 0x0f;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    private static byte[] randomKey() {
        byte[] k = new byte[30];
        RANDOM.nextBytes(k);
        return k;
    }

    private static Thread daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
        return t;
    }
}
