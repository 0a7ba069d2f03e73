// Stand-in for ML Kit face detection (com.google.mlkit.vision.face.FaceLandmark).
package com.google.mlkit.vision.face;

import android.graphics.PointF;

public class FaceLandmark {
    /**
     * Only the ears; ML Kit defines more landmark types.
     */
    public static final int LEFT_EAR = 3;
    public static final int RIGHT_EAR = 9;

    private final int landmarkType;
    private final PointF position;

    public FaceLandmark(int landmarkType, PointF position) {
        this.landmarkType = landmarkType;
        this.position = position;
    }

    public int getLandmarkType() {
        return landmarkType;
    }

    public PointF getPosition() {
        return position;
    }
}
