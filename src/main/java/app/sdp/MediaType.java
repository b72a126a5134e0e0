/*
 * Media kinds named in an "m=" line. AudioType and VideoType are singletons with identity
 * equality, which is why MediaTypeLookup returns their INSTANCE; any other name becomes a
 * CustomType that compares and hashes by name, so two CustomType("application") are equal.
 */
package app.sdp;

import kotlin.jvm.internal.Intrinsics;

public abstract class MediaType {

  public final String name;

  public MediaType(String name) {
    this.name = name;
  }

  public static final class CustomType extends MediaType {

    public CustomType(String type) {
      super(type);
      Intrinsics.checkNotNullParameter(type, "type");
    }

    @Override
    public boolean equals(Object other) {
      return this == other || (other instanceof CustomType && name.equals(((CustomType) other).name));
    }

    @Override
    public int hashCode() {
      return name.hashCode();
    }
  }

  public static final class VideoType extends MediaType {
    public static final VideoType INSTANCE = new VideoType();

    public VideoType() {
      super("video");
    }
  }

  public static final class AudioType extends MediaType {
    public static final AudioType INSTANCE = new AudioType();

    public AudioType() {
      super("audio");
    }
  }
}
