/*
 * WebView chrome client that logs JavaScript console messages and alerts through
 * MBF.Companion.info and otherwise keeps default WebChromeClient behaviour.
 */
package vn.ralrerio.sdk.adnetwork.ads;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import vn.ralrerio.sdk.MBF;

public final class LoggingWebChromeClient extends WebChromeClient {

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // A null message still gets logged, with each part printed as "null", rather than
        // throwing.
        String text = consoleMessage != null ? consoleMessage.message() : null;
        Integer lineNumber = consoleMessage != null ? Integer.valueOf(consoleMessage.lineNumber()) : null;
        String sourceId = consoleMessage != null ? consoleMessage.sourceId() : null;
        MBF.Companion.info("Received console message: " + text + " at line " + lineNumber + " with sourceId " + sourceId);
        // Returning true tells the WebView the message has been handled.
        return true;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        MBF.Companion.info("Received javascript alert: " + message + " while loading " + url);
        // Confirming the result lets the page's script continue, and returning true means no alert
        // dialog is shown.
        result.confirm();
        return true;
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

}
