package com.com.moqiankejijiankangdang.personlcenter.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The blurred background of the personal tab: fetches the avatar picture and blurs it.
 */
public class FastBlurUtils {

    private static Bitmap bitmap;

    /**
     * Downloads the picture at url (on a worker thread, waiting for it); null when it can't be had.
     */
    public static Bitmap returnBitMap(final String url) {
        // Reset first, so a failed download returns null rather than the previous call's picture.
        bitmap = null;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    InputStream is = conn.getInputStream();
                    // decodeStream gives null for data that isn't an image, so the result can be
                    // null without an exception.
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            // The download runs on its own thread because network calls on the main thread throw
            // on Android. join still makes this call wait until it ends.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Box blur of the given radius, one pass along the rows and one along the columns.
     * canReuseInBitmap: blur the given bitmap itself instead of a copy (it must be mutable).
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // When canReuseInBitmap is false, a mutable copy in the same config is blurred and the
        // input is left untouched.
        Bitmap out = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        // A radius below 1 skips the blur, but the copy has already been made and is returned.
        if (radius < 1) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pix = new int[w * h];
        out.getPixels(pix, 0, w, 0, 0, w, h);
        // Rows come first (pixels 1 apart, rows w apart), then columns (pixels w apart, columns 1
        // apart).
        blurPass(pix, w, h, radius, 1, w);
        blurPass(pix, h, w, radius, w, 1);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction: lines of length
     * len, step apart inside a line, lineStep apart from line to line.
     */
    private static void blurPass(int[] pix, int len, int lines, int radius, int step, int lineStep) {
        // Each line is copied out first, so the averages read the original values and not ones
        // already blurred in this pass.
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                line[i] = pix[base + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends and n counts what is inside it: radius 2 at
                // index 0 averages indices 0..2 with n = 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0..255 rather than going negative for
                    // opaque pixels.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pix[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
