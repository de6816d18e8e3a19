// Stand-in for CameraX (served only in versions whose res aapt 10 can't link): a camera frame handed to an analyzer.
package androidx.camera.core;

import android.media.Image;

public final class ImageProxy implements AutoCloseable {
    private final Image image;
    private final ImageInfo imageInfo;
    private boolean closed;

    ImageProxy(Image image, int rotationDegrees) {
        this.image = image;
        this.imageInfo = new ImageInfo(rotationDegrees);
    }

    public Image getImage() {
        return closed ? null : image;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            image.close();
        }
    }
}
