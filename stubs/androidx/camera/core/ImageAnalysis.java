// Stand-in for CameraX (served only in versions whose res aapt 10 can't link): the analysis use case. No camera
// is read: a bound analysis gets one blank 640x480 frame (see ProcessCameraProvider).
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Hands the analyzer a frame on its executor, if it has one. */
    public void deliverFrame() {
        final Analyzer analyzer = this.analyzer;
        if (analyzer != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    analyzer.analyze(new ImageProxy(new BlankImage(), 0));
                }
            });
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    /** A frame with no pixels. */
    private static final class BlankImage extends Image {
        private final long timestamp = System.nanoTime();

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return 640;
        }

        @Override
        public int getHeight() {
            return 480;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return new Plane[0];
        }

        @Override
        public void close() {
        }
    }
}
