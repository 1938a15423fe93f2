// Stand-in for the SDK's native image-quality library (co.galtalor.corelib): judges a bitmap from its pixels.
package co.galtalor.corelib;

import android.graphics.Bitmap;

public final class GaltaLorNativeCV {
    private static IqConfigs configs = new IqConfigs();

    public static synchronized void setConfigs(IqConfigs iqConfigs) {
        configs = iqConfigs != null ? iqConfigs : new IqConfigs();
    }

    private static float or(float value, float fallback) {
        return value > 0f ? value : fallback;
    }

    public static void getImageQuality(Bitmap image, IqCallback callback) {
        IqConfigs c;
        synchronized (GaltaLorNativeCV.class) {
            c = configs;
        }
        callback.onFinish(analyse(image, c));
    }

    static IqResult analyse(Bitmap image, IqConfigs c) {
        IqResult r = new IqResult();
        int width = image.getWidth();
        int height = image.getHeight();
        int step = Math.max(1, Math.max(width, height) / 320);
        int w = width / step;
        int h = height / step;
        int[] lum = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getPixel(x * step, y * step);
                lum[y * w + x] = (299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000;
            }
        }
        double sum = 0;
        int glare = 0;
        float glareLevel = or(c.reflex_threshold, 250f);
        for (int v : lum) {
            sum += v;
            if (v >= glareLevel) glare++;
        }
        double mean = lum.length == 0 ? 0 : sum / lum.length;
        r.flag_this_is_too_dark = mean < or(c.light_min_mean_threshold, 50f);
        r.flag_this_is_too_bright = mean > or(c.light_max_mean_threshold, 210f);
        r.flag_image_lightness_fails = r.flag_this_is_too_dark || r.flag_this_is_too_bright;

        double lapSum = 0, lapSq = 0;
        int n = 0;
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int lap = lum[i - 1] + lum[i + 1] + lum[i - w] + lum[i + w] - 4 * lum[i];
                lapSum += lap;
                lapSq += (double) lap * lap;
                n++;
            }
        }
        double lapVariance = n == 0 ? 0 : lapSq / n - (lapSum / n) * (lapSum / n);
        r.flag_image_sharpness_fails = lapVariance < or(c.sharp_threshold, 50f);

        float minArea = or(c.reflex_min_area, 0.02f);
        double glareShare = lum.length == 0 ? 0 : (double) glare / lum.length;
        r.flag_image_reflections_fails = minArea < 1f ? glareShare > minArea : glare * step * step > minArea;

        r.flag_image_geometry_fails = geometryFails(lum, w, h, width, height, c);
        r.all_is_ok = !r.flag_image_geometry_fails && !r.flag_image_lightness_fails
                && !r.flag_image_sharpness_fails && !r.flag_image_reflections_fails;
        return r;
    }

    private static boolean geometryFails(int[] lum, int w, int h, int width, int height, IqConfigs c) {
        if (Math.max(width, height) > or(c.geom_image_max_side, 3000f)) {
            return true;
        }
        double border = 0;
        int count = 0;
        for (int x = 0; x < w; x++) {
            border += lum[x] + lum[(h - 1) * w + x];
            count += 2;
        }
        for (int y = 0; y < h; y++) {
            border += lum[y * w] + lum[y * w + w - 1];
            count += 2;
        }
        border /= Math.max(1, count);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Math.abs(lum[y * w + x] - border) > 40) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return true;
        }
        float margin = or(c.geom_image_margins, 0.02f);
        int mx = Math.round(margin < 1f ? margin * w : margin / Math.max(1, width / w));
        int my = Math.round(margin < 1f ? margin * h : margin / Math.max(1, height / h));
        if (left < mx || top < my || right >= w - mx || bottom >= h - my) {
            return true;
        }
        int boxW = right - left + 1;
        int boxH = bottom - top + 1;
        if ((double) boxW * boxH < 0.2 * w * h) {
            return true;
        }
        float minSide = or(c.geom_image_min_side, 200f);
        if (Math.min(boxW, boxH) < (minSide < 1f ? minSide * Math.min(w, h) : minSide / Math.max(1, width / w))) {
            return true;
        }
        if (c.geom_doc_mean_ratio > 0f) {
            double ratio = (double) Math.max(boxW, boxH) / Math.min(boxW, boxH);
            return Math.abs(ratio - c.geom_doc_mean_ratio) > or(c.geom_doc_max_delta, 0.2f);
        }
        return false;
    }
}
