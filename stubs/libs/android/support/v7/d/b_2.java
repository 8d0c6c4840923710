/*
 * Stand-in for Palette of the support palette library (palette-v7), which is not served here, under
 * the name FilmInfoFragment calls: b_2.a(bitmap).a().a(defaultColor) gives the bitmap's most common
 * opaque colour, or the default when it has none.
 */
package android.support.v7.d;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

    private final Bitmap bitmap;
    private Integer dominantColor;

    private b_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static b_2 a(Bitmap bitmap) {
        return new b_2(bitmap);
    }

    /** Works the palette out. */
    public b_2 a() {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<Integer, Integer> counts = new HashMap<>();
        int best = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                continue;
            }
            // Counts exact colour values; Palette first quantizes colours, so near shades there
            // add together.
            Integer count = counts.get(pixel);
            count = count == null ? 1 : count + 1;
            counts.put(pixel, count);
            if (count > best) {
                best = count;
                dominantColor = pixel;
            }
        }
        return this;
    }

    /** The dominant colour, or defaultColor when there is none. */
    public int a(int defaultColor) {
        return dominantColor == null ? defaultColor : dominantColor;
    }
}
