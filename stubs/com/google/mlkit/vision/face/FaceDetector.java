// Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection): finds a face from the frame's pixels (skin-tone blob, eye and mouth regions).
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

public final class FaceDetector {
    private final FaceDetectorOptions options;
    private boolean closed;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    /**
     * Detection runs on the calling thread, and the Task is already complete when it is returned.
     * ML Kit's detector instead works in the background and completes its Task later.
     */
    public Task<List<Face>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        return Tasks.forResult(detect(image));
    }

    public void close() {
        closed = true;
    }

    /**
     * The landmark mode setting is never read here, so no landmarks come out under any option. ML
     * Kit's detector locates landmarks when LANDMARK_MODE_ALL is set.
     */
    private synchronized List<Face> detect(InputImage image) {
        List<Face> faces = new ArrayList<>();
        Bitmap bitmap = image.getBitmapInternal();
        int width = image.getWidth();
        int height = image.getHeight();
        int step = Math.max(1, width / (options.performanceMode == FaceDetectorOptions.PERFORMANCE_MODE_FAST ? 48 : 96));
        int cols = width / step;
        int rows = height / step;
        if (cols < 4 || rows < 4) {
            return faces;
        }
        float[] luma = new float[cols * rows];
        boolean[] skin = new boolean[cols * rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int color = pixel(bitmap, image.getRotationDegrees(), c * step + step / 2, r * step + step / 2);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                float y = 0.299f * red + 0.587f * green + 0.114f * blue;
                float cb = 128 - 0.168736f * red - 0.331264f * green + 0.5f * blue;
                float cr = 128 + 0.5f * red - 0.418688f * green - 0.081312f * blue;
                int i = r * cols + c;
                luma[i] = y;
                skin[i] = y > 40 && cr >= 133 && cr <= 173 && cb >= 77 && cb <= 127;
            }
        }
        boolean[] blob = largestBlob(skin, cols, rows);
        int minC = cols, minR = rows, maxC = -1, maxR = -1, area = 0;
        float lumaSum = 0;
        for (int i = 0; i < blob.length; i++) {
            if (blob[i]) {
                int r = i / cols, c = i % cols;
                minC = Math.min(minC, c);
                maxC = Math.max(maxC, c);
                minR = Math.min(minR, r);
                maxR = Math.max(maxR, r);
                lumaSum += luma[i];
                area++;
            }
        }
        if (area < Math.max(12, cols * rows / 50)) {
            return faces;
        }
        float meanLuma = lumaSum / area;
        int boxW = maxC - minC + 1;
        int boxH = maxR - minR + 1;
        int[] rowLeft = new int[rows];
        int[] rowRight = new int[rows];
        for (int r = 0; r < rows; r++) {
            rowLeft[r] = cols;
            rowRight[r] = -1;
            for (int c = 0; c < cols; c++) {
                if (blob[r * cols + c]) {
                    rowLeft[r] = Math.min(rowLeft[r], c);
                    rowRight[r] = Math.max(rowRight[r], c);
                }
            }
        }
        float[] leftEye = darkCentroid(luma, cols, rowLeft, rowRight, minC, minC + boxW / 2, minR + boxH / 5, minR + boxH * 3 / 5, meanLuma * 0.65f);
        float[] rightEye = darkCentroid(luma, cols, rowLeft, rowRight, minC + boxW / 2, maxC + 1, minR + boxH / 5, minR + boxH * 3 / 5, meanLuma * 0.65f);
        float eulerX = 0, eulerY = 0, eulerZ = 0;
        if (leftEye != null || rightEye != null) {
            float[] left = leftEye != null ? leftEye : new float[]{2 * (minC + boxW / 2f) - rightEye[0], rightEye[1]};
            float[] right = rightEye != null ? rightEye : new float[]{2 * (minC + boxW / 2f) - leftEye[0], leftEye[1]};
            float midX = (left[0] + right[0]) / 2;
            float midY = (left[1] + right[1]) / 2;
            eulerY = clamp((midX - (minC + boxW / 2f)) / (boxW / 2f) * 90, 60);
            eulerX = clamp((0.4f - (midY - minR) / boxH) * 150, 60);
            eulerZ = (float) -Math.toDegrees(Math.atan2(right[1] - left[1], right[0] - left[0]));
        }
        Float smile = null;
        if (options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL) {
            int mouthMin = Integer.MAX_VALUE, mouthMax = -1;
            for (int r = minR + boxH * 3 / 5; r < minR + boxH * 9 / 10; r++) {
                for (int c = rowLeft[r] + boxW / 10 + 1; c < rowRight[r] - boxW / 10; c++) {
                    int i = r * cols + c;
                    if (!blob[i] || luma[i] < meanLuma * 0.7f) {
                        mouthMin = Math.min(mouthMin, c);
                        mouthMax = Math.max(mouthMax, c);
                    }
                }
            }
            float mouthWidth = mouthMax < 0 ? 0 : (mouthMax - mouthMin + 1) / (float) boxW;
            smile = Math.max(0f, Math.min(1f, (mouthWidth - 0.3f) / 0.3f));
        }
        Rect box = new Rect(minC * step, minR * step, Math.min(width, (maxC + 1) * step), Math.min(height, (maxR + 1) * step));
        // At most one face is returned, built from the largest skin-coloured region, whereas ML
        // Kit reports every face it finds in the frame.
        faces.add(new Face(box, eulerX, eulerY, eulerZ, smile));
        return faces;
    }

    private static int pixel(Bitmap bitmap, int rotation, int x, int y) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        switch (rotation) {
            case 90:
                return bitmap.getPixel(y, h - 1 - x);
            case 180:
                return bitmap.getPixel(w - 1 - x, h - 1 - y);
            case 270:
                return bitmap.getPixel(w - 1 - y, x);
            default:
                return bitmap.getPixel(x, y);
        }
    }

    private static boolean[] largestBlob(boolean[] mask, int cols, int rows) {
        int[] label = new int[mask.length];
        int[] queue = new int[mask.length];
        int best = 0, bestSize = 0, next = 0;
        for (int start = 0; start < mask.length; start++) {
            if (!mask[start] || label[start] != 0) {
                continue;
            }
            next++;
            int head = 0, tail = 0;
            queue[tail++] = start;
            label[start] = next;
            while (head < tail) {
                int i = queue[head++];
                int r = i / cols, c = i % cols;
                int[] around = {r > 0 ? i - cols : -1, r < rows - 1 ? i + cols : -1, c > 0 ? i - 1 : -1, c < cols - 1 ? i + 1 : -1};
                for (int n : around) {
                    if (n >= 0 && mask[n] && label[n] == 0) {
                        label[n] = next;
                        queue[tail++] = n;
                    }
                }
            }
            if (tail > bestSize) {
                bestSize = tail;
                best = next;
            }
        }
        boolean[] blob = new boolean[mask.length];
        for (int i = 0; i < mask.length; i++) {
            blob[i] = best != 0 && label[i] == best;
        }
        return blob;
    }

    private static float[] darkCentroid(float[] luma, int cols, int[] rowLeft, int[] rowRight, int fromC, int toC, int fromR, int toR, float limit) {
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int r = fromR; r < toR; r++) {
            for (int c = Math.max(fromC, rowLeft[r] + 1); c < Math.min(toC, rowRight[r]); c++) {
                if (luma[r * cols + c] < limit) {
                    sumX += c + 0.5f;
                    sumY += r + 0.5f;
                    count++;
                }
            }
        }
        return count == 0 ? null : new float[]{sumX / count, sumY / count};
    }

    private static float clamp(float value, float limit) {
        return Math.max(-limit, Math.min(limit, value));
    }
}
