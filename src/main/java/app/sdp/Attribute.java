package app.sdp;

import i0.q.c.j;

/**
 * One parsed SDP line. The base class stores only the key, not the value.
 */
public abstract class Attribute {
  public final Key2 key;

  public Attribute(Key2 key, String value) {
    this.key = key;
  }

  public static final class GenericAttribute extends Attribute {
    public GenericAttribute(Key2 key, String value) {
      super(key, value);

      j.e(key, "key");
      j.e(value, "value");
    }

  }

  /**
   * An "m=" line. Media type and port are derived from value by MediaTypeLookup and PortLookup. A
   * non-numeric port raises SdpParseException there.
   */
  public static final class MediaAttribute extends Attribute {
    public final i0.c mediaType$delegate;
    public final i0.c port$delegate;

    public MediaAttribute(String value) {
      super(Key2.MediaKey.INSTANCE, value);
      j.e(value, "value");
      this.mediaType$delegate = g0.a.d0.a.H(new MediaTypeLookup(value));
      this.port$delegate = g0.a.d0.a.H(new PortLookup(value));
    }

  }

  /**
   * An "a=" line. The name and value come from ValueSplitter parts 0 and 1 of the same text.
   */
  public static final class ValueAttribute extends Attribute {
    public final i0.c name$delegate;
    public final i0.c value$delegate;

    public ValueAttribute(String value) {
      super(Key2.AttributeKey.INSTANCE, value);
      j.e(value, "value");
      this.name$delegate = g0.a.d0.a.H(new ValueSplitter(0, value));
      this.value$delegate = g0.a.d0.a.H(new ValueSplitter(1, value));
    }

  }
}
