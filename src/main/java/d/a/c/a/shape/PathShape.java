/*
 * A shape that writes its outline into a Path, fitted to a given rectangle.
 */
package d.a.c.a.shape;

import android.graphics.Path;
import android.graphics.RectF;

public interface PathShape {
    void addToPath(Path path, RectF rect);
}
