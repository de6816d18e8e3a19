/*
 * Subclasses get call start, answer, end and missed-call callbacks. This class tracks the last
 * phone state, the call's start time, its direction and its number in static fields. Being static,
 * they outlive each receiver instance. An outgoing-call broadcast only stores the number. Each
 * phone-state broadcast is mapped to a TelephonyManager state and passed to onCallStateChanged,
 * which chooses the callback from the pair of old and new states. It then records the new state.
 */
package com.vn.fa.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns the phone-state broadcasts (and new outgoing calls) into call start, answer and end
 * callbacks. The state is kept across broadcasts, since each one only gives the new state.
 */
public abstract class PhonecallReceiver extends BroadcastReceiver {

    /**
     * Starts as IDLE, so the first RINGING or OFFHOOK broadcast counts as a change.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    private static boolean isIncoming;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            // The outgoing number comes in its own broadcast, so it is kept here for the OFFHOOK
            // broadcast and callback that follow.
            savedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // A phone-state broadcast without EXTRA_STATE is ignored, and the tracked state stays as
        // it was.
        if (stateStr == null) return;
        // This may be null, for example on an OFFHOOK broadcast. The OFFHOOK and IDLE callbacks
        // therefore use savedNumber instead.
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // Any state string other than OFFHOOK or RINGING is treated as IDLE.
        int state = TelephonyManager.CALL_STATE_IDLE;
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        }
        onCallStateChanged(context, state, number);
    }

    protected abstract void onIncomingCallReceived(Context ctx, String number, Date start);

    protected abstract void onIncomingCallAnswered(Context ctx, String number, Date start);

    protected abstract void onIncomingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onOutgoingCallStarted(Context ctx, String number, Date start);

    protected abstract void onOutgoingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onMissedCall(Context ctx, String number, Date start);

    private void onCallStateChanged(Context context, int state, String number) {
        // A repeated broadcast of the same state triggers no callback.
        if (lastState == state) return;
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                // The ringing number replaces any number left by an earlier outgoing call. The
                // answer, end and missed callbacks then report it.
                savedNumber = number;
                onIncomingCallReceived(context, number, callStartTime);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Off hook without ringing first is an outgoing call; after ringing, an answer.
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                } else {
                    isIncoming = true;
                    callStartTime = new Date();
                    onIncomingCallAnswered(context, savedNumber, callStartTime);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // Back to idle: ringing that was never answered is a missed call.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    onMissedCall(context, savedNumber, callStartTime);
                } else if (isIncoming) {
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
                } else {
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                }
                break;
        }
        // This is updated only after the callback, so the next broadcast compares against this
        // state.
        lastState = state;
    }
}
