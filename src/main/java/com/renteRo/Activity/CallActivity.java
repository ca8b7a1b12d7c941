/*
 * Shows one SIP call on screen and drives the pjsua2 call held in MainActivity.currentCall.
 * Call-state and media-state messages arrive on handler_, which onCreate publishes and onDestroy
 * clears. handleMessage passes state messages to updateCallState, which refreshes the labels and
 * timer, writes a call-log row on the first confirmed state and finishes the screen on disconnect.
 * The video surfaces send their holder callbacks to updateVideoWindow and to the shared static
 * VideoPreviewHandler. Leaving the screen, except through a configuration change, closes the log
 * row, hangs up and then asks the endpoint to handle an IP change.
 */
package com.renteRo.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renteRo.Database.DatabaseHelper;
import com.renteRo.R;
import com.renteRo.Utils.Notification_Bar_Call;
import com.renteRo.Utils.Utils;

import java.util.Calendar;
import java.util.TimeZone;

import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.IpChangeParam;
import org.pjsip.pjsua2.VideoWindowHandle;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_role_e;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Acts as its own Handler.Callback for call messages and as the SurfaceHolder.Callback of the
 * incoming-video surface.
 */
public class CallActivity extends Activity implements Handler.Callback, SurfaceHolder.Callback {
    /**
     * Bound to the main looper of the thread that creates the activity, so every message it
     * receives runs handleMessage on the UI thread.
     */
    private final Handler handler = new Handler(this);
    /**
     * Static, so a recreated screen can redraw the last known state when MainActivity.currentCall
     * is already null.
     */
    private static CallInfo lastCallInfo;
    /**
     * Static and public so code outside this activity can post call events here; it stays null
     * while no instance is alive.
     */
    public static Handler handler_;
    /**
     * Static, so the preview toggle state in videoPreviewActive survives the screen being
     * recreated.
     */
    private static VideoPreviewHandler previewHandler = new VideoPreviewHandler();
    private DatabaseHelper db;
    /**
     * Tracks hold locally because the hold button never asks the call for its state; it starts
     * false in every new instance.
     */
    private boolean isHold=false;
    /**
     * Makes the speaker and microphone reset in updateCallState run only once per instance.
     */
    private boolean isAudioSet=false;
    // kept across the screen's recreation, so a turned device logs the call in one row
    static Long CallID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_call);
        db=new DatabaseHelper(this);

        SurfaceView surfaceIncommingCall = findViewById(R.id.surfaceIncomingVideo);
        SurfaceView surfacePreviewCapture = findViewById(R.id.surfacePreviewCapture);
        ImageView buttonShowPreview = findViewById(R.id.buttonShowPreview);

        // Without a remote video window both video surfaces are hidden, which leaves an audio-only
        // layout.
        if(MainActivity.currentCall == null ||
                MainActivity.currentCall.vidWin == null) {
            surfaceIncommingCall.setVisibility(View.GONE);
            surfacePreviewCapture.setVisibility(View.GONE);
        }

        // Size changes and destruction of this surface reach updateVideoWindow through
        // surfaceChanged and surfaceDestroyed.
        surfaceIncommingCall.getHolder().addCallback(this);

        surfacePreviewCapture.getHolder().addCallback(previewHandler);

        // Prepare to handle the subscription callback in the UI thread
        handler_ = handler;

        /* Init UI contents based on current call */
        if (MainActivity.currentCall != null) {
            try {
                // Reads the live call at once, so the screen shows the current state before the
                // first CALL_STATE message arrives.
                lastCallInfo = MainActivity.currentCall.getInfo();
                updateCallState(lastCallInfo);
            } catch (Exception e) {
                System.out.println(e);
            }
        } else {
            // lastCallInfo may be null here; updateCallState then skips the text and timer but
            // still attaches the button listeners.
            updateCallState(lastCallInfo);
        }

    }

    @Override
    protected void onDestroy() {
        // handler_ will get stale when activity is recreated
        // on screen rotate, so let's set it to null whenever
        // this activity is destroyed.
        handler_ = null;
        // turning the device recreates the screen: the call, its row and notification go on
        if (isChangingConfigurations()) {
            super.onDestroy();
            return;
        }
        Notification_Bar_Call.Cancel_notification(this);


        // Stores the connected time in whole seconds, as text, in the row created at CONFIRMED.
        if(CallID!= null&&MainActivity.currentCall!=null){
            try {
                db.updateCalllogsModel(CallID,""+ MainActivity.currentCall.getInfo().getConnectDuration().getSec());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared so the next call inserts a fresh row instead of updating this one.
        CallID=null;


        // Ends the call whether or not it was answered; an unanswered incoming call is declined
        // with 603.
        if (MainActivity.currentCall != null) {
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
            try {
                MainActivity.currentCall.hangup(prm);
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        // Runs on the main looper 200 ms after the hangup request, so the hangup is issued first;
        // any failure is only printed.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                try{
                    IpChangeParam param = new IpChangeParam();
                    MyApp.ep.handleIpChange(param);
                }catch (Exception ex){ex.printStackTrace();}
            }
        }, 200);
        super.onDestroy();
    }

    /**
     * Returns early unless the call, its remote window and its preview all exist. When visible, it
     * resizes the surface and gives its Surface to the remote video window. Otherwise it passes a
     * null window, so the video window no longer refers to a surface that is being destroyed.
     */
    private void updateVideoWindow(boolean visible) {
        if(MainActivity.currentCall == null) return;

        if(MainActivity.currentCall.vidWin == null) return;

        if(MainActivity.currentCall.vidPrev == null) return;

        SurfaceView surfaceIncommingCall = findViewById(R.id.surfaceIncomingVideo);
        VideoWindowHandle vidWH = new VideoWindowHandle();
        if(visible) {
            create43RatioSurface();
            vidWH.getHandle().setWindow(surfaceIncommingCall.getHolder().getSurface());
        }
        else {
            vidWH.getHandle().setWindow(null);
        }
        try {
            MainActivity.currentCall.vidWin.setWindow(vidWH);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Android always calls surfaceChanged after creation with the real size, so the window is
     * attached there instead.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        // do nothing
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        updateVideoWindow(true);
    }

    public void surfaceDestroyed (SurfaceHolder holder) {
        updateVideoWindow(false);
    }

    /**
     * Answers with 200 OK and then hides the view that was clicked, so the call cannot be accepted
     * twice.
     */
    public void acceptCall(View v) {
        CallOpParam prm = new CallOpParam();
        prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
        try {
            MainActivity.currentCall.answer(prm);
        } catch (Exception e) {
            System.out.println(e);
        }

        v.setVisibility(View.GONE);
    }
    /**
     * Only finishes the screen; onDestroy performs the actual hangup.
     */
    public void hangupCall(View v) {
        finish();
    }

    /**
     * Visibility follows the shared preview flag; the button argument is not used.
     */
    public void setupVideoPreview(SurfaceView preview, ImageView previewButton) {
        preview.setVisibility(previewHandler.videoPreviewActive ?
                View.VISIBLE : View.GONE);
    }

    public void showPreview(final View v) {
        SurfaceView preview = findViewById(R.id.surfacePreviewCapture);
        ImageView previewButton = findViewById(R.id.buttonShowPreview);
        // Each call flips the shared flag, so two calls in a row return the preview to its
        // previous state.
        previewHandler.videoPreviewActive =! previewHandler.videoPreviewActive;
        setupVideoPreview(preview, previewButton);
        previewHandler.updateVideoPreview(preview.getHolder());
    }
    public void showPreview() {
        SurfaceView preview = findViewById(R.id.surfacePreviewCapture);
        ImageView previewButton = findViewById(R.id.buttonShowPreview);
        previewHandler.videoPreviewActive =! previewHandler.videoPreviewActive;
        setupVideoPreview(preview, previewButton);
        previewHandler.updateVideoPreview(preview.getHolder());
    }

    /**
     * Shows the remote and preview surfaces, hides the preview button, then flips the preview flag
     * through showPreview.
     */
    private void setupVideoSurface()
    {
        SurfaceView surfaceIncommingCall = findViewById(R.id.surfaceIncomingVideo);
        SurfaceView preview = findViewById(R.id.surfacePreviewCapture);
        ImageView previewButton = findViewById(R.id.buttonShowPreview);

        surfaceIncommingCall.setVisibility(View.VISIBLE);
        previewButton.setVisibility(View.GONE);
        preview.setVisibility(View.VISIBLE);
        showPreview();
    }

    /**
     * Returns true for the two call message types. Any other message returns false, so the Handler
     * falls back to its own handleMessage.
     */
    public boolean handleMessage(Message m) {
        if (m.what == MainActivity.MSG_TYPE.CALL_STATE) {
            // The sender must put a CallInfo in obj; it is kept as lastCallInfo for later redraws.
            CallInfo ci = (CallInfo) m.obj;
            lastCallInfo = ci;
            updateCallState(lastCallInfo);
        } else if(m.what == MainActivity.MSG_TYPE.CALL_MEDIA_STATE) {
            // Re-applies the current configuration, then shows video, but only once a remote video
            // window exists.
            if (MainActivity.currentCall.vidWin != null) {
                onConfigurationChanged(getResources().getConfiguration());
                setupVideoSurface();
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Redraws the call screen from ci and writes the log row at CONFIRMED and DISCONNECTED. It
     * also attaches the listeners for the mute, speaker and hold buttons.
     */
    private void updateCallState(CallInfo ci) {
        TextView peer = findViewById(R.id.textViewPeer);
        TextView callState = findViewById(R.id.textViewCallState);
        Chronometer elapsedTime = findViewById(R.id.elapsedTime);
        ImageView buttonHangup = findViewById(R.id.buttonHangup);
        ImageView buttonAccept = findViewById(R.id.buttonAccept);
        ImageView iv_hold = findViewById(R.id.hold_new);
        ImageView iv_speaker = findViewById(R.id.speaker_new);
        ImageView iv_mute = findViewById(R.id.mute_new);
        ImageView iv_keypad = findViewById(R.id.keypad_new);
        String callStateText = "";

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

         // sets current possible mode
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        // speaker off and microphone on when the screen opens; a later state keeps the user's choice
        if (!isAudioSet) {
            isAudioSet = true;
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMicrophoneMute(false);
        }

        if (ci != null) {
            Log.e("CallActivity",("ci.getRemoteUri()>>>>>"+ ci.getRemoteUri()+"<<<<0_pos>>>"+ci));
            // UAC means this side placed the call, so there is nothing to accept.
            if(ci.getRole() == pjsip_role_e.PJSIP_ROLE_UAC){
                buttonAccept.setVisibility(View.GONE);
            }

            // Every state before CONFIRMED can still be answered. An incoming call shows "Incoming
            // call.."; an outgoing one shows pjsip's state text.
            if (ci.getState().swigValue() < pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {
                /* Can accept */
                callStateText = ci.getRole() == pjsip_role_e.PJSIP_ROLE_UAS
                        ? "Incoming call.." : ci.getStateText();
            } else if(ci.getState().swigValue() >= pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {
                /* Can hangup */
                buttonAccept.setVisibility(View.GONE);

                callStateText = ci.getStateText();

                if(ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)
                {
                    // Inserts only once per call: later CONFIRMED messages, including those after
                    // a rotation, find CallID already set.
                    if (lastCallInfo != null && CallID == null) {
                        String remoteUri = lastCallInfo.getRemoteUri();
                        Log.e("userid---","userid---"+remoteUri);

                        // For "sip:1234@host" the split on ":" gives "1234@host", and the split on
                        // "@" gives "1234", which is the user shown in the notification.
                        if (remoteUri!=null&&remoteUri.contains(":")) {
                            String[] namearr = remoteUri.split(":");
                            if (namearr[1]!=null&&namearr[1].contains("@")) {
                                String[] userid_arr = namearr[1].split("@");
                                Log.e("userid---","userid---"+userid_arr[0]);
                                Notification_Bar_Call.sendNotification(this,userid_arr[0]);
                            }
                        }

                        String[] names = ci.getRemoteUri().split(":");

                        String[] mail = names[1].split("@");

                        // The start time is stored as UTC epoch milliseconds, and the duration
                        // starts as "0" until the call ends.
                        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        CallID = db.insertCalllogsModel(mail[0],""+ c.getTimeInMillis(),"0",
                                ci.getRole() == pjsip_role_e.PJSIP_ROLE_UAS ? "Incoming" : "Outgoing");
                    }

                }
               else if(ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                   // Writes the final connected seconds and clears CallID, so onDestroy finds no
                   // row left to update.
                   if(CallID!= null&&ci!=null){
                       db.updateCalllogsModel(CallID,""+ ci.getConnectDuration().getSec());
                       CallID=null;
                   }
                    Notification_Bar_Call.Cancel_notification(this);
                    callStateText = "Call disconnected: " + ci.getLastReason();
                    // Finishing here leads to onDestroy, which cancels the notification again and
                    // requests a hangup if the call still exists.
                    finish();
                }
            }
            else if(ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                if(CallID!= null&&ci!=null){
                    db.updateCalllogsModel(CallID,""+ ci.getConnectDuration().getSec());
                    CallID=null;
                }
                Notification_Bar_Call.Cancel_notification(this);
                callStateText = "Call disconnected: " + ci.getLastReason();
                finish();
            }

            peer.setText(ci.getRemoteUri());
            callState.setText(callStateText);

            // Takes the user part of the remote URI, strips every "*", and looks up a display name
            // for it.
            String[] names = ci.getRemoteUri().split(":");
            String[] mail = names[1].split("@");
            TextView contact_name_display_name=findViewById(R.id.contact_name_display_name);
            String name_display_name= Utils.getNameDirect(mail[0].replace("*",""));
            contact_name_display_name.setText(name_display_name);

            // The timer restarts from zero each time a CONFIRMED state is drawn; every other state
            // stops it.
            if(ci.getStateText().equalsIgnoreCase("CONFIRMED"))
            {
                elapsedTime.setBase(SystemClock.elapsedRealtime());
                elapsedTime.start();

            }else if(ci.getStateText().equalsIgnoreCase("CALLING"))
            {
                elapsedTime.stop();
            }else if(ci.getStateText().equalsIgnoreCase("EARLY"))
            {
                elapsedTime.stop();
            }else if(ci.getStateText().equalsIgnoreCase("DISCONNCTD"))
            {
                elapsedTime.stop();
            }else {
                elapsedTime.stop();
            }
        }

        // The listeners are reattached on every state update; each call to setOnClickListener
        // replaces the previous one.
        findViewById(R.id.lay_mute).setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

                audioManager.setMode(AudioManager.MODE_IN_CALL);
                Log.e("lay_mute-----", "lay_mute--->>>" + audioManager.isMicrophoneMute());
                // Reads the system microphone state instead of a field, so the toggle matches
                // whatever mute is currently set.
                if (!audioManager.isMicrophoneMute()) {
                    audioManager.setMicrophoneMute(true);
                    iv_mute.setImageResource(R.drawable.mute_1);
                    iv_mute.setColorFilter(ContextCompat.getColor(CallActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                } else {
                    audioManager.setMicrophoneMute(false);
                    iv_mute.setImageResource(R.drawable.mute_2);
                    iv_mute.setColorFilter(ContextCompat.getColor(CallActivity.this, R.color.search_text), PorterDuff.Mode.SRC_ATOP);
                }
                Log.e("lay_mute-----", "lay_mute--222->>>" + audioManager.isMicrophoneMute());

            }
        });
        findViewById(R.id.lay_speaker).setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                   audioManager.setMode(AudioManager.MODE_IN_CALL);
                Log.e("lay_mute-----", "lay_speaker---->>>" + audioManager.isSpeakerphoneOn());
                // Like mute, this toggles against the live speakerphone state and then updates the
                // icon and tint.
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    iv_speaker.setImageResource(R.drawable.speaker_2);
                    iv_speaker.setColorFilter(ContextCompat.getColor(CallActivity.this, R.color.divedercolor));
                } else {
                    audioManager.setSpeakerphoneOn(true);
                    iv_speaker.setImageResource(R.drawable.speaker_1);
                    iv_speaker.setColorFilter(ContextCompat.getColor(CallActivity.this, R.color.colorPrimary));
                }

                Log.e("lay_mute-----", "lay_speaker---->>>" + audioManager.isSpeakerphoneOn());
            }
        });


        findViewById(R.id.lay_hold).setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {

                // Sends hold or unhold based on isHold alone; a failed request still flips the
                // flag and the icon.
                if (!isHold) {
                    isHold = true;
                    holdCall();
                    iv_hold.setImageResource(R.drawable.pause_1);
                    iv_hold.setColorFilter(ContextCompat.getColor(CallActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                } else {
                    isHold = false;
                    unHoldCall();
                    iv_hold.setImageResource(R.drawable.pause_2);
                    iv_hold.setColorFilter(ContextCompat.getColor(CallActivity.this, R.color.divedercolor), PorterDuff.Mode.SRC_ATOP);
                }

            }
        });

    }
    /**
     * Sizes the remote video surface to full screen width at a 4:3 ratio, pinned top-left; for
     * example, a 1080 px width gives 810 px of height.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void create43RatioSurface() {
        SurfaceView surfCapture = findViewById(R.id.surfaceIncomingVideo);
        int width = this.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, width * 3 / 4);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        surfCapture.setLayoutParams(param);
    }
    private void holdCall() {
        // Hold call
        CallOpParam prm = new CallOpParam(true);
        try {
            MainActivity.currentCall.setHold(prm);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showlog("CallActivity", "hold_ex>>" + e);
        }
    }

    /**
     * Resumes the call by sending a re-INVITE with the option flag set.
     */
    private void unHoldCall() {
        // Unhold call
        CallOpParam prm = new CallOpParam(true);
        prm.getOpt().setFlag(1);

        try {
            MainActivity.currentCall.reinvite(prm);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showlog("CallActivity", "unhold_ex>>" + e);
        }
    }
}
