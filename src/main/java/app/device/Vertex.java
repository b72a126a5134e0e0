/*
 * Holds one x, y point of a motion area outline, with equality and hashing based on both
 * coordinates.
 */
package app.device;

import com.google.gson.annotations.SerializedName;

public final class Vertex {

  @SerializedName("x")
  private final double x;
  @SerializedName("y")
  private final double y;

  public Vertex(double d, double d2) {
    this.x = d;
    this.y = d2;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof Vertex) {
        Vertex vertex = (Vertex) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        if (Double.compare(this.x, vertex.x) == 0 && Double.compare(this.y, vertex.y) == 0) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Equals 31 * hash(x) + hash(y), the same field-order scheme that Area uses.
    return Double.hashCode(this.y) + (Double.hashCode(this.x) * 31);
  }

  @Override
  public String toString() {
    StringBuilder r = new StringBuilder("Vertex(x=");
    r.append(this.x);
    r.append(", y=");
    r.append(this.y);
    r.append(")");
    return r.toString();
  }
}
