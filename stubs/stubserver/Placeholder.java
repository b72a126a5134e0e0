/*
 * Stand-in for the camera pictures the vendor's snapshot service returns (GET snapshots/uuid): a
 * plain placeholder frame per device and time, drawn and JPEG-encoded with the JDK. Test support only.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Placeholder {
    private Placeholder() {
    }

    /** A 320x180 frame: a sky-to-ground gradient tinted by the device id, a door, and a time bar. */
    static byte[] jpeg(long deviceId, long timestampMs) throws IOException {
        int w = 320, h = 180;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            int tint = (int) (deviceId * 47 % 120);
            for (int y = 0; y < h; y++) {
                float f = y / (float) h;
                g.setColor(new Color((int) (60 + tint * f) % 256, (int) (110 + 80 * (1 - f)), (int) (200 - 120 * f)));
                g.drawLine(0, y, w, y);
            }
            g.setColor(new Color(90, 60, 40));
            g.fillRect(w / 2 - 30, h / 2 - 20, 60, 90);
            g.setColor(new Color(230, 200, 80));
            g.fillOval(w / 2 + 18, h / 2 + 25, 6, 6);
            // The bar's length encodes the second of the minute the frame was taken.
            long seconds = (timestampMs / 1000) % 60;
            g.setColor(Color.WHITE);
            g.fillRect(8, h - 12, (int) ((w - 16) * (seconds + 1) / 60), 4);
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, "jpg", out)) {
            throw new IOException("no JPEG writer");
        }
        return out.toByteArray();
    }
}
