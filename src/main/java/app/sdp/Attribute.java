/*
 * Typed SDP lines as SdpConstants.parse builds them: MediaAttribute for "m=" lines, ValueAttribute
 * for "a=" lines, GenericAttribute for the rest. Each keeps its SdpKey, and the two parsed kinds
 * split their raw value lazily, computing each part once on first read, so a bad port surfaces
 * only when getPort() is first called.
 */
package app.sdp;

import kotlin.jvm.internal.Intrinsics;

public abstract class Attribute {
  public final SdpKey key;

  public Attribute(SdpKey key, String value) {
    this.key = key;
  }

  public static final class GenericAttribute extends Attribute {
    public GenericAttribute(SdpKey key, String value) {
      super(key, value);

      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(value, "value");
    }

  }

  public static final class MediaAttribute extends Attribute {
    public final kotlin.Lazy<MediaType> mediaType$delegate;
    public final kotlin.Lazy<Integer> port$delegate;

    /**
     * For "video 9 UDP/TLS/RTP/SAVPF 96", getMediaType() gives VideoType.INSTANCE and getPort()
     * gives 9.
     */
    public MediaAttribute(String value) {
      super(SdpKey.MediaKey.INSTANCE, value);
      Intrinsics.checkNotNullParameter(value, "value");
      this.mediaType$delegate = kotlin.LazyKt.lazy(new MediaTypeLookup(value));
      this.port$delegate = kotlin.LazyKt.lazy(new PortLookup(value));
    }

    public final MediaType getMediaType() {
      return this.mediaType$delegate.getValue();
    }

    public final int getPort() {
      return this.port$delegate.getValue();
    }

  }

  public static final class ValueAttribute extends Attribute {
    public final kotlin.Lazy<String> name$delegate;
    public final kotlin.Lazy<String> value$delegate;

    /**
     * For "rtpmap:96 H264/90000", getName() gives "rtpmap" and getValue() gives "96 H264/90000";
     * for "recvonly", getValue() is null.
     */
    public ValueAttribute(String value) {
      super(SdpKey.AttributeKey.INSTANCE, value);
      Intrinsics.checkNotNullParameter(value, "value");
      this.name$delegate = kotlin.LazyKt.lazy(new ValueSplitter(0, value));
      this.value$delegate = kotlin.LazyKt.lazy(new ValueSplitter(1, value));
    }

    public final String getName() {
      return this.name$delegate.getValue();
    }

    public final String getValue() {
      return this.value$delegate.getValue();
    }

  }
}
