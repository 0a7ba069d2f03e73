// Stand-in for ML Kit face detection (com.google.mlkit.vision.face.FaceDetection), whose model
// can't run on the JVM. No model here: a detector that reports the largest skin-toned region of the
// image as one face, when that region is big and compact enough to be one; otherwise no face.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class FaceDetection {
    /** Cells per side of the grid the image is sampled on. */
    private static final int GRID = 64;

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector() {
            @Override
            public Task<List<Face>> process(InputImage image) {
                return Tasks.forResult(detect(image));
            }

            @Override
            public void close() {
            }
        };
    }

    /** A common RGB skin rule (bright, reddish, clearly coloured). */
    static boolean isSkin(int color) {
        int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    static List<Face> detect(InputImage image) {
        List<Face> faces = new ArrayList<>();
        Bitmap bitmap = image.getBitmapInternal();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int step = Math.max(1, Math.max(w, h) / GRID);
        int gw = w / step, gh = h / step;
        if (gw == 0 || gh == 0) return faces;
        boolean[] skin = new boolean[gw * gh];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                skin[gy * gw + gx] = isSkin(bitmap.getPixel(gx * step + step / 2, gy * step + step / 2));
            }
        }
        // The largest 4-connected region of skin cells and its bounds.
        boolean[] seen = new boolean[skin.length];
        int bestCount = 0;
        int[] best = null;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) continue;
            int count = 0, left = gw, top = gh, right = -1, bottom = -1;
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int cell = queue.poll();
                int x = cell % gw, y = cell / gw;
                count++;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
                int[] next = {x > 0 ? cell - 1 : -1, x < gw - 1 ? cell + 1 : -1, y > 0 ? cell - gw : -1, y < gh - 1 ? cell + gw : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue.add(n);
                    }
                }
            }
            if (count > bestCount) {
                bestCount = count;
                best = new int[]{left, top, right + 1, bottom + 1};
            }
        }
        if (best == null) return faces;
        int bw = best[2] - best[0], bh = best[3] - best[1];
        // A face: at least 2 % of the image, filling at least half its box, not much wider than tall
        // or taller than wide.
        boolean big = bestCount * 50 >= gw * gh;
        boolean compact = bestCount * 2 >= bw * bh;
        boolean shaped = bw * 2 >= bh && bh * 2 >= bw;
        if (!big || !compact || !shaped) return faces;
        Rect box = rotate(new Rect(best[0] * step, best[1] * step, best[2] * step, best[3] * step),
                w, h, image.getRotationDegrees());
        faces.add(new Face(box, null, 0f, 0f, 0f));
        return faces;
    }

    /** The box in the upright image, which is the bitmap turned clockwise by degrees. */
    static Rect rotate(Rect r, int w, int h, int degrees) {
        switch ((degrees % 360 + 360) % 360) {
            case 90:
                return new Rect(h - r.bottom, r.left, h - r.top, r.right);
            case 180:
                return new Rect(w - r.right, h - r.bottom, w - r.left, h - r.top);
            case 270:
                return new Rect(r.top, w - r.right, r.bottom, w - r.left);
            default:
                return r;
        }
    }
}
