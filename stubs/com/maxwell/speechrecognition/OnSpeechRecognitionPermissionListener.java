// Stand-in for SpeechRecognition (JitPack only, not served): the answer about the microphone permission.
package com.maxwell.speechrecognition;

public interface OnSpeechRecognitionPermissionListener {
    void onPermissionGranted();

    void onPermissionDenied();
}
