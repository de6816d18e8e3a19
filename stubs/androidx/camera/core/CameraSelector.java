// Stand-in for CameraX (served only in versions whose res aapt 10 can't link): which camera to use.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
