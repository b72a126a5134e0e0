/*
 * Runs one SIP dialog over a TLS channel to the host and port in the to URI. The constructor
 * derives the local user, local IPv4 address and random branch and Call-ID. It then routes every
 * message from the channel through a handler into sipMessages. The handler answers each 200 OK
 * with an ACK while the call is open, or closes the channel and disposes connectionDisposable once
 * closing is set. Outgoing requests such as DTMF INFO are built by buildRequest with a fixed
 * header set. They are queued on the same channel.
 */
package app.sip;

import app.helpers.AppExtensionsKt;
import app.video.stream.security.SocketFactoryHolder;
import app.sip.message.HeaderName;
import app.sip.message.SipHeader;
import app.sip.message.SipMessage;
import app.sip.message.SipMethod;
import app.sip.message.SipUri;
import app.sip.message.StatusCode;
import app.util.StringHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.text.StringsKt;

/**
 * Manages a sip session with the remote peer.
 *
 * Every 200 OK response is acknowledged unless the call is closing, in which case the socket is closed.
 */
public final class SipCall {
    public final String from;
    public final String to;
    public final String sessionId;
    public final byte[] audioCryptoKey;
    public final byte[] videoCryptoKey;
    public final String localUser;
    /**
     * Re-emits every message read from the channel, after the 200 OK handling has run on it.
     */
    public final PublishProcessor<SipMessage> sipMessages;
    public final SipChannel socket;
    public final String localAddress;
    public final String userAgentCallId;
    public final String branch;
    public Disposable connectionDisposable;
    public final SipUri sipAddress;
    /**
     * Once set, the next 200 OK ends the call instead of being acknowledged.
     */
    public boolean closing;

    public SipCall(String from, String to, String sessionId, byte[] audioCryptoKey, byte[] videoCryptoKey) {
        this.from = from;
        this.to = to;
        this.sessionId = sessionId;
        this.audioCryptoKey = audioCryptoKey;
        this.videoCryptoKey = videoCryptoKey;
        String s = StringsKt.replace(from, "sip:", "", false);
        this.localUser = StringsKt.replace(s, "@sip.example", "", false);
        PublishProcessor<SipMessage> create = PublishProcessor.create();
        this.sipMessages = create;
        this.sipAddress = new SipUri(to);
        // The channel connects to the host and port parsed from the to URI.
        this.socket = new SipChannel(this.sipAddress.getHost(), ((Number) this.sipAddress.port.getValue()).intValue(), (SSLSocketFactory) SocketFactoryHolder.socketFactory$delegate.getValue());
        this.localAddress = findLocalAddress();
        Random.Default random = Random.Default;
        // Both values are nine random alphanumeric characters. They stay fixed, so every request
        // from this call carries the same branch and Call-ID.
        this.branch = AppExtensionsKt.nextAlphaNumericString(random, 9);
        this.userAgentCallId = AppExtensionsKt.nextAlphaNumericString(random, 9);
        this.socket.sharedFlowable.doOnNext(new Consumer<SipMessage>() {
            @Override
            public void accept(SipMessage sipMessage) {
                if (Intrinsics.areEqual(AppExtensionsKt.getStatusCode(sipMessage), StatusCode.Ok.INSTANCE)) {
                    if (!SipCall.this.closing) {
                        String headerValue = AppExtensionsKt.getHeader(sipMessage, HeaderName.Contact.INSTANCE);
                        if (headerValue != null) {
                            String headerValue2 = AppExtensionsKt.getHeader(sipMessage, HeaderName.Via.INSTANCE);
                            if (headerValue2 != null) {
                                // use the uri between '<' and '>' of the contact header, if present
                                int start = StringsKt.indexOf(headerValue, "<", 0, false) + 1;
                                int end = StringsKt.indexOf(headerValue, ">", 0, false);
                                if (start != 0) {
                                    headerValue = headerValue.substring(start, end);
                                }
                                // The request line targets the contact URI, and the ACK reuses the
                                // Via header of the response.
                                String string = StringHelper.concat3("ACK ", headerValue, " SIP/2.0");
                                List<SipHeader> headers = CollectionsKt.listOf(new SipHeader(HeaderName.Via.INSTANCE, headerValue2));
                                SipCall.this.socket.enqueue(SipCall.this.buildRequest(string, SipMethod.Ack.INSTANCE, headers, null));
                            }
                        }
                    } else {
                        // A 200 OK that arrives while closing ends the call: the channel is closed
                        // and any connection subscription is disposed.
                        SipCall.this.socket.close();
                        Disposable disposable = SipCall.this.connectionDisposable;
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                }
            }
        }).subscribe(this.sipMessages);
    }

    /**
     * Returns the first non-loopback IPv4 address of this device, or "10.0.0.2" if there is none.
     */
    private final String findLocalAddress() {
        String str = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            search:
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress()) {
                        String hostAddress = address.getHostAddress();
                        // A colon marks an IPv6 text form, so only IPv4 addresses are accepted.
                        if (StringsKt.indexOf(hostAddress, ':', 0, false) < 0) {
                            str = hostAddress;
                            // The labelled break leaves both loops at the first match.
                            break search;
                        }
                    }
                }
            }
        } catch (Exception unused) {
            // Any exception ends the search and falls back to the default address. That includes a
            // null interface list, which throws on the first hasMoreElements call.
            str = null;
        }
        if (str != null) {
            return str;
        }
        return "10.0.0.2";
    }

    public final SipMessage buildRequest(String requestLine, SipMethod sipMethod, List<SipHeader> headers, String body) {
        // Every request gets the same seven headers: To "sip:<sessionId>@<host>", From with a
        // fixed tag, CSeq "20 <method token>", Max-Forwards 70, User-Agent, the call's Call-ID and
        // Allow-Events. Caller headers are appended after them.
        List<SipHeader> defaultHeaders = CollectionsKt.listOf(new SipHeader(HeaderName.To.INSTANCE, StringHelper.newBuilder("sip:").append(this.sessionId).append('@').append(this.sipAddress.getHost()).toString()), new SipHeader(HeaderName.From.INSTANCE, StringHelper.appendTwo(new StringBuilder().append('<'), this.from, ">;tag=694Y9QpGH")), new SipHeader(HeaderName.CSeq.INSTANCE, StringHelper.newBuilder("20 ").append(sipMethod.token).toString()), new SipHeader(HeaderName.MaxForwards.INSTANCE, "70"), new SipHeader(HeaderName.UserAgent.INSTANCE, "Android/1.30.0"), new SipHeader(HeaderName.CallId.INSTANCE, this.userAgentCallId), new SipHeader(HeaderName.AllowEvents.INSTANCE, "INVITE, ACK, CANCEL, OPTIONS, BYE, REFER, NOTIFY, MESSAGE, SUBSCRIBE, INFO, UPDATE"));
        // Body may be null, as for ACK.
        return new SipMessage(null, requestLine, CollectionsKt.plus(defaultHeaders, headers), body);
    }

    public final SipHeader buildViaHeader() {
        HeaderName via = HeaderName.Via.INSTANCE;
        StringBuilder newBuilder = StringHelper.newBuilder("SIP/2.0/TLS ");
        newBuilder.append(this.localAddress);
        newBuilder.append(":55678;branch=z9hG4bK.");
        return new SipHeader(via, StringHelper.appendTwo(newBuilder, this.branch, ";rport"));
    }

    public final void sendDtmf(final int signal) {
        // The body places the signal after "Signal=" and follows it with a fixed 250 duration
        // line.
        final String body = StringHelper.concatIntBetween("Signal=", signal, "\nDuration=250\n");
        List<SipHeader> headers = CollectionsKt.listOf(buildViaHeader(), new SipHeader(HeaderName.ContentType.INSTANCE, "application/dtmf-relay"));
        // The INFO is addressed to the to URI and carries a Via header and a dtmf-relay content
        // type. It is only queued on the channel, not sent directly.
        this.socket.enqueue(buildRequest(StringHelper.appendTwo(StringHelper.newBuilder("INFO "), this.to, " SIP/2.0"), SipMethod.Info.INSTANCE, headers, body));
    }
}
