// Replacement for the PhotoFilter library (not served here): sixteen distinct pixel filters, each
// returning a new bitmap and leaving the given one as it was.
package com.uvstudio.him.photofilterlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class PhotoFilter {

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }

    private static Bitmap apply(Bitmap src, int filter) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i], a = Color.alpha(c), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            double y = 0.299 * r + 0.587 * g + 0.114 * b;
            switch (filter) {
                case 1: r = g = b = clamp(y); break;                                            // grey
                case 2: r = clamp(0.393 * Color.red(c) + 0.769 * g + 0.189 * b);                  // sepia
                        g = clamp(0.349 * Color.red(c) + 0.686 * g + 0.168 * b);
                        b = clamp(0.272 * Color.red(c) + 0.534 * Color.green(c) + 0.131 * b); break;
                case 3: r = 255 - r; g = 255 - g; b = 255 - b; break;                            // negative
                case 4: r = g = b = y > 127 ? 255 : 0; break;                                     // black and white
                case 5: r = clamp(r * 1.3); g = clamp(g * 1.3); b = clamp(b * 1.3); break;        // brighter
                case 6: r = clamp(r * 0.6); g = clamp(g * 0.6); b = clamp(b * 0.6); break;        // darker
                case 7: g = 0; b = 0; break;                                                      // red channel
                case 8: r = clamp(r * 0.8); b = clamp(b * 1.2 + 20); break;                       // cool
                case 9: r = clamp(r * 1.2 + 20); b = clamp(b * 0.8); break;                       // warm
                case 10: r = clamp((r - 128) * 1.6 + 128); g = clamp((g - 128) * 1.6 + 128);      // contrast
                         b = clamp((b - 128) * 1.6 + 128); break;
                case 11: r = r / 64 * 85; g = g / 64 * 85; b = b / 64 * 85; break;                // posterize
                case 12: g = clamp(g * 1.3 + 15); r = clamp(r * 0.85); break;                     // green tint
                case 13: r = clamp((r + y) / 2); g = clamp((g + y) / 2); b = clamp((b + y) / 2); break; // faded colour
                case 14: int t = r; r = b; b = t; break;                                          // channel swap
                case 15: r = g = b = clamp(255 * Math.pow(y / 255, 1.8)); break;                  // noir
                default: r = clamp(y * 0.9 + 40); g = clamp(y * 0.8 + 30); b = clamp(y * 0.6 + 20); break; // vintage
            }
            px[i] = Color.argb(a, r, g, b);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    public Bitmap one(Context context, Bitmap bitmap) { return apply(bitmap, 1); }
    public Bitmap two(Context context, Bitmap bitmap) { return apply(bitmap, 2); }
    public Bitmap three(Context context, Bitmap bitmap) { return apply(bitmap, 3); }
    public Bitmap four(Context context, Bitmap bitmap) { return apply(bitmap, 4); }
    public Bitmap five(Context context, Bitmap bitmap) { return apply(bitmap, 5); }
    public Bitmap six(Context context, Bitmap bitmap) { return apply(bitmap, 6); }
    public Bitmap seven(Context context, Bitmap bitmap) { return apply(bitmap, 7); }
    public Bitmap eight(Context context, Bitmap bitmap) { return apply(bitmap, 8); }
    public Bitmap nine(Context context, Bitmap bitmap) { return apply(bitmap, 9); }
    public Bitmap ten(Context context, Bitmap bitmap) { return apply(bitmap, 10); }
    public Bitmap eleven(Context context, Bitmap bitmap) { return apply(bitmap, 11); }
    public Bitmap twelve(Context context, Bitmap bitmap) { return apply(bitmap, 12); }
    public Bitmap thirteen(Context context, Bitmap bitmap) { return apply(bitmap, 13); }
    public Bitmap fourteen(Context context, Bitmap bitmap) { return apply(bitmap, 14); }
    public Bitmap fifteen(Context context, Bitmap bitmap) { return apply(bitmap, 15); }
    public Bitmap sixteen(Context context, Bitmap bitmap) { return apply(bitmap, 16); }
}
