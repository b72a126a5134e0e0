/*
 * Models the key of an SDP line as a small class hierarchy. NamedKey carries any letter and
 * compares by value. AttributeKey and MediaKey are fixed to "a" and "m", and each offers a shared
 * INSTANCE.
 */
package app.sdp;

import kotlin.jvm.internal.Intrinsics;

/**
 * Key of an SDP line. name is the line-type letter, such as "a" or "m".
 */
public abstract class SdpKey {

  public final String name;

  public SdpKey(String name) {
    this.name = name;
  }

  public static final class NamedKey extends SdpKey {
    /**
     * @param key Field key
     */
    public NamedKey(String key) {
      super(key);
      // The check runs after super has stored the value, but a null key still makes construction
      // throw.
      Intrinsics.checkNotNullParameter(key, "key");
    }


    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      Class c = o != null ? o.getClass() : null;
      // The class must match exactly, so a NamedKey never equals an AttributeKey or a MediaKey,
      // even when NamedKey("a") is compared with AttributeKey.INSTANCE.
      if (!Intrinsics.areEqual(NamedKey.class, c)) return false;
      return Intrinsics.areEqual(name, ((NamedKey) o).name);
    }

    @Override public int hashCode() {
      return 31 * NamedKey.class.hashCode() + name.hashCode();
    }
  }

  /**
   * Singleton key for "a=" attribute lines.
   */
  public static final class AttributeKey extends SdpKey {
    /**
     * AttributeKey has no equals override, so two of these keys are equal only when they are the
     * same object; INSTANCE is the one to share.
     */
    public static final AttributeKey INSTANCE = new AttributeKey();

    public AttributeKey() {
      super("a");
    }
  }

  /**
   * Singleton key for "m=" media lines.
   */
  public static final class MediaKey extends SdpKey {
    public static final MediaKey INSTANCE = new MediaKey();

    public MediaKey() {
      super("m");
    }
  }
}
