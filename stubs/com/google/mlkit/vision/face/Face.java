// Stand-in for ML Kit's Face (com.google.mlkit:face-detection): one detected face.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

/**
 * Holds no landmarks, contours, eye-open probabilities or tracking ID, all of which ML Kit's Face
 * offers.
 */
public final class Face {
    private final Rect boundingBox;
    private final float eulerX;
    private final float eulerY;
    private final float eulerZ;
    private final Float smilingProbability;

    Face(Rect boundingBox, float eulerX, float eulerY, float eulerZ, Float smilingProbability) {
        this.boundingBox = boundingBox;
        this.eulerX = eulerX;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.smilingProbability = smilingProbability;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleX() {
        return eulerX;
    }

    public float getHeadEulerAngleY() {
        return eulerY;
    }

    public float getHeadEulerAngleZ() {
        return eulerZ;
    }

    public Float getSmilingProbability() {
        return smilingProbability;
    }
}
