/*
 * Turns phone-call callbacks from PhonecallReceiver into app-wide EventBus notifications. An
 * incoming call that starts ringing posts INCOMING_CALL_RECEIVED. An ended incoming call and a
 * missed call both post INCOMING_CALL_END, so subscribers get the same end signal either way.
 * Answered calls and outgoing calls post nothing.
 */
package vn.com.mimenix.cliptv.receiver;

import android.content.Context;

import com.vn.fa.base.receiver.PhonecallReceiver;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.event.NotifyEvent;

public class CallReceiver extends PhonecallReceiver {

    @Override
    protected void onIncomingCallReceived(Context ctx, String number, Date start) {
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.INCOMING_CALL_RECEIVED));
    }

    @Override
    protected void onIncomingCallAnswered(Context ctx, String number, Date start) {
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.INCOMING_CALL_END));
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.INCOMING_CALL_END));
    }
}
