// Stand-in for CameraX (served only in versions whose res aapt 10 can't link): what a camera is bound to.
package androidx.camera.core;

public abstract class UseCase {
}
