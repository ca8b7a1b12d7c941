/*
 * Drives calls end to end through the SIP classes and the screens: outgoing calls, an incoming
 * call and a second one while the first is up, the in-call buttons, and the call-log list.
 * Robolectric does not launch started activities, so each test first checks that CallActivity was
 * requested and then builds it itself. The far end is played by setting the call's invite state
 * and firing onCallState by hand. Time moves only through idle, so durations come out in whole
 * seconds.
 */
package com.renteRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renteRo.Activity.CallActivity;
import com.renteRo.Activity.MainActivity;
import com.renteRo.Activity.MyCall;
import com.renteRo.Database.DatabaseHelper;

import org.junit.Test;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.SipRxData;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua_call_media_status;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CallTest extends AppTest {
    /**
     * The controller of the last call screen built, kept so that a test can recreate or destroy
     * it.
     */
    private ActivityController<CallActivity> screen;

    private CallActivity openCallScreen() {
        // This also drains the started list, so a later started() sees only newer starts.
        assertTrue(started().contains(CallActivity.class.getName()));
        screen = Robolectric.buildActivity(CallActivity.class).setup();
        return screen.get();
    }

    private static String text(CallActivity call, int id) {
        return ((TextView) call.findViewById(id)).getText().toString();
    }

    /** What the far end does: its answer or its hang-up. */
    private static void farEnd(MyCall call, pjsip_inv_state state) throws Exception {
        // The state is set on the object that getInfo returns, and the asserts later in this class
        // expect the call to report it back.
        call.getInfo().setState(state);
        call.onCallState(new OnCallStateParam());
        idle(0);
    }

    private void incoming(int callId, String sdp) {
        SipRxData invite = new SipRxData();
        // The INVITE's SDP carries one audio line; sdp appends further lines, so a video m-line
        // makes the call offer video as well.
        invite.setWholeMsg("INVITE sip:12345678901@localhost SIP/2.0\r\nFrom: \"Bob\" <sip:02079460999@localhost>;tag=7\r\n"
                + "Content-Type: application/sdp\r\n\r\nv=0\r\nm=audio 4000 RTP/AVP 8\r\n" + sdp);
        OnIncomingCallParam prm = new OnIncomingCallParam();
        prm.setRdata(invite);
        prm.setCallId(callId);
        MainActivity.account.onIncomingCall(prm);
        idle(0);
    }

    /**
     * Runs one whole call: dial, answer from the far end, talk for the given seconds, hang up from
     * the screen, then destroy the screen and let one more second pass so the end of the call is
     * handled before the next one.
     */
    private CallActivity outgoing(MainActivity main, String number, int seconds) throws Exception {
        MainActivity.makeCall(number, main);
        MyCall call = MainActivity.currentCall;
        CallActivity screen = openCallScreen();
        farEnd(call, pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
        idle(seconds);
        screen.findViewById(R.id.buttonHangup).performClick();
        this.screen.destroy();
        idle(1);
        return screen;
    }

    @Test
    public void outgoingCallIsShownLoggedAndEnded() throws Exception {
        MainActivity.makeCall("00447123456789", startMain());
        MyCall call = MainActivity.currentCall;
        CallActivity screen = openCallScreen();
        // The peer line shows the SIP URI built from the number, while the name line shows the
        // number as dialled.
        assertEquals("sip:00447123456789@localhost:5060;transport=udp", text(screen, R.id.textViewPeer));
        assertEquals("CALLING", text(screen, R.id.textViewCallState));
        assertEquals("00447123456789", text(screen, R.id.contact_name_display_name));
        // Accept is hidden on an outgoing call.
        assertEquals(View.GONE, screen.findViewById(R.id.buttonAccept).getVisibility());

        farEnd(call, pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
        assertEquals("CONFIRMED", text(screen, R.id.textViewCallState));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());
        // the device is turned: the call goes on in the new screen
        screen = this.screen.recreate().get();
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, call.getInfo().getState());
        assertEquals(1, shadowOf(notifications).size());
        // Four seconds pass between the answer and the far end's hang-up, which is the "4" the log
        // row must hold.
        idle(4);
        farEnd(call, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
        assertNull(MainActivity.currentCall);
        assertTrue(screen.isFinishing());
        assertEquals(0, shadowOf(notifications).size());
        try (Cursor row = new DatabaseHelper(app).getCalllogs()) {
            assertTrue(row.moveToFirst());
            assertEquals("00447123456789", row.getString(row.getColumnIndexOrThrow("number")));
            assertEquals("Outgoing", row.getString(row.getColumnIndexOrThrow("type")));
            assertEquals("4", row.getString(row.getColumnIndexOrThrow("duration")));
            // A single row shows that the recreated screen did not log the call a second time.
            assertEquals(1, row.getCount());
        }
    }

    @Test
    public void incomingCallRingsAndIsAccepted() throws Exception {
        startMain();
        incoming(3, "");
        MyCall call = MainActivity.currentCall;
        assertEquals(3, call.getId());
        // An incoming call stays in EARLY until it is accepted.
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_EARLY, call.getInfo().getState());
        CallActivity screen = openCallScreen();
        assertEquals("Incoming call..", text(screen, R.id.textViewCallState));
        View accept = screen.findViewById(R.id.buttonAccept);
        accept.performClick();
        idle(0);
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, call.getInfo().getState());
        assertEquals(View.GONE, accept.getVisibility());
        assertEquals("CONFIRMED", text(screen, R.id.textViewCallState));
        try (Cursor row = new DatabaseHelper(app).getCalllogs()) {
            assertTrue(row.moveToFirst());
            // The incoming call is logged by the time it is answered.
            assertEquals("Incoming", row.getString(row.getColumnIndexOrThrow("type")));
        }
        // a second call while this one is up is turned away
        incoming(4, "");
        assertEquals(call, MainActivity.currentCall);
        // No CallActivity has been started since openCallScreen drained the list.
        assertFalse(started().contains(CallActivity.class.getName()));
        screen.findViewById(R.id.buttonHangup).performClick();
        this.screen.destroy();
    }

    @Test
    public void inCallControls() throws Exception {
        startMain();
        incoming(5, "m=video 4002 RTP/AVP 96\r\n");
        MyCall call = MainActivity.currentCall;
        CallActivity screen = openCallScreen();
        // The video surface stays hidden while the call only rings, even though video is offered.
        assertEquals(View.GONE, screen.findViewById(R.id.surfaceIncomingVideo).getVisibility());
        // muted and on speaker while it rings: the answer keeps both
        AudioManager audio = app.getSystemService(AudioManager.class);
        screen.findViewById(R.id.lay_mute).performClick();
        screen.findViewById(R.id.lay_speaker).performClick();
        screen.findViewById(R.id.buttonAccept).performClick();
        idle(0);
        assertTrue(audio.isMicrophoneMute());
        assertTrue(audio.isSpeakerphoneOn());
        // Answering made the video stream active, so onCallMediaState created the incoming video
        // window.
        assertNotNull(call.vidWin);
        SurfaceView video = screen.findViewById(R.id.surfaceIncomingVideo);
        assertEquals(View.VISIBLE, video.getVisibility());
        screen.surfaceChanged(video.getHolder(), 0, 0, 0);
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, video.getLayoutParams().width);
        // The video is sized to the full screen width with a 4:3 height: a 480-pixel-wide screen
        // gives 360.
        assertEquals(width * 3 / 4, video.getLayoutParams().height);
        View preview = screen.findViewById(R.id.surfacePreviewCapture);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // Calling showPreview while the preview is visible hides it.
        screen.showPreview(preview);
        assertEquals(View.GONE, preview.getVisibility());

        // A second tap on mute and on speaker turns each one off again.
        screen.findViewById(R.id.lay_mute).performClick();
        assertFalse(audio.isMicrophoneMute());
        screen.findViewById(R.id.lay_speaker).performClick();
        assertFalse(audio.isSpeakerphoneOn());

        // info is taken once before the hold taps, so the asserts below expect getInfo to return
        // the object the call itself updates.
        CallInfo info = call.getInfo();
        screen.findViewById(R.id.lay_hold).performClick();
        // Hold puts the first stream, the audio, on local hold, and a second tap makes it active
        // again.
        assertEquals(pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD, info.getMedia().get(0).getStatus());
        screen.findViewById(R.id.lay_hold).performClick();
        assertEquals(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE, info.getMedia().get(0).getStatus());

        screen.findViewById(R.id.buttonHangup).performClick();
        this.screen.destroy();
        assertTrue(screen.isFinishing());
        assertNull(MainActivity.currentCall);
        // Hanging up from the screen leaves the call DISCONNECTED and clears currentCall.
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, info.getState());
    }

    @Test
    public void callLogsListTheCallsNewestFirst() throws Exception {
        MainActivity main = startMain();
        // Two calls of three and seven seconds, each logged as its own row.
        outgoing(main, "00442079460111", 3);
        outgoing(main, "00442079460222", 7);
        main.findViewById(R.id.navigation_call_logs).performClick();
        idle(0);
        ListView list = main.findViewById(R.id.call_logs_list);
        // Both calls are listed, the later one first, because getCalllogs orders by _id
        // descending.
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("00442079460222", ((TextView) newest.findViewById(android.R.id.text1)).getText().toString());
        // The second line is the type, the time and the duration joined by two spaces, with
        // whatever the time formats to in the middle.
        assertTrue(((TextView) newest.findViewById(android.R.id.text2)).getText().toString().matches("Outgoing  .+  7 s"));
        View oldest = list.getAdapter().getView(1, null, list);
        assertTrue(((TextView) oldest.findViewById(android.R.id.text2)).getText().toString().endsWith("  3 s"));
    }
}
