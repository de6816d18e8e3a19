// Stand-in for SpeechRecognition (JitPack only, not served): hands on to android.speech.SpeechRecognizer.
// Without the RECORD_AUDIO permission it asks for it and reports the permission denied.
package com.maxwell.speechrecognition;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.List;

public class SpeechRecognition {
    private static final int PERMISSION_REQUEST_CODE = 1987;

    private final Context context;
    private OnSpeechRecognitionPermissionListener permissionListener;
    private OnSpeechRecognitionListener listener;
    private boolean useGoogleIme;
    private String googleImePrompt;
    private SpeechRecognizer recognizer;

    public SpeechRecognition(Context context) {
        this.context = context;
    }

    public void setSpeechRecognitionPermissionListener(OnSpeechRecognitionPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    public void setSpeechRecognitionListener(OnSpeechRecognitionListener listener) {
        this.listener = listener;
    }

    /** With true, recognition runs in Google's dialog; here the recognizer service is used either way. */
    public void useGoogleImeRecognition(boolean useGoogleIme, String prompt) {
        this.useGoogleIme = useGoogleIme;
        this.googleImePrompt = prompt;
    }

    public void startSpeechRecognition() {
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                ((Activity) context).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
            }
            if (permissionListener != null) {
                permissionListener.onPermissionDenied();
            }
            return;
        }
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            if (listener != null) {
                listener.OnSpeechRecognitionError(SpeechRecognizer.ERROR_CLIENT, "Speech recognition is not available");
            }
            return;
        }
        stopSpeechRecognition();
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new Listener());
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        if (googleImePrompt != null) {
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, googleImePrompt);
        }
        recognizer.startListening(intent);
    }

    public void stopSpeechRecognition() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    private static String first(Bundle results) {
        List<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        return texts == null || texts.isEmpty() ? "" : texts.get(0);
    }

    private class Listener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
            if (listener != null) {
                listener.OnSpeechRecognitionStarted();
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            if (listener != null) {
                listener.OnSpeechRecognitionCurrentResult(first(partialResults));
            }
        }

        @Override
        public void onResults(Bundle results) {
            if (listener != null) {
                listener.OnSpeechRecognitionFinalResult(first(results));
                listener.OnSpeechRecognitionStopped();
            }
        }

        @Override
        public void onError(int error) {
            if (listener != null) {
                listener.OnSpeechRecognitionError(error, "Speech recognition error " + error);
            }
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
