// Stand-in for SpeechRecognition (JitPack only, not served): what a recognition reports.
package com.maxwell.speechrecognition;

public interface OnSpeechRecognitionListener {
    void OnSpeechRecognitionStarted();

    void OnSpeechRecognitionStopped();

    void OnSpeechRecognitionFinalResult(String result);

    void OnSpeechRecognitionCurrentResult(String result);

    void OnSpeechRecognitionError(int errorCode, String errorMessage);
}
