// Stand-in for ML Kit (served only with res aapt 10 can't link): a frame given to a detector.
package com.google.mlkit.vision.common;

import android.media.Image;

public final class InputImage {
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(int width, int height, int rotationDegrees) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image.getWidth(), image.getHeight(), rotationDegrees);
    }
}
