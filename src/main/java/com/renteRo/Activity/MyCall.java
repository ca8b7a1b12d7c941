/*
 * Wraps one SIP call. State changes go straight to the observer. Media changes first wire every
 * active stream and then notify the observer: audio is connected between the call and the sound
 * devices, and video gets window and preview objects. vidWin and vidPrev stay null until an active
 * video stream with an incoming window arrives, which is why VideoPreviewHandler checks vidPrev
 * first.
 */
package com.renteRo.Activity;

import android.util.Log;

import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.VideoPreview;
import org.pjsip.pjsua2.VideoWindow;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsua_call_media_status;

/** A call: hands its state to the observer and connects its media to the devices. */
public class MyCall extends org.pjsip.pjsua2.Call {
    public VideoWindow vidWin;
    public VideoPreview vidPrev;

    public MyCall(MyAccount acc, int call_id) {
        super(acc, call_id);
    }

    @Override
    public void onCallState(OnCallStateParam prm) {
        MyApp.observer.notifyCallState(this);
    }

    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        CallMediaInfoVector media;
        try {
            media = getInfo().getMedia();
        } catch (Exception e) {
            // Without the media list nothing can be connected, and the observer is not told
            // either.
            return;
        }
        for (int i = 0; i < media.size(); i++) {
            CallMediaInfo info = media.get(i);
            // Streams on hold or not yet active are skipped, so audio is wired again only on an
            // update that finds the stream active.
            if (info.getStatus() != pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) continue;
            try {
                if (info.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO) {
                    // the microphone to the call, the call to the speaker
                    AudioMedia audio = getAudioMedia(i);
                    AudDevManager devices = MyApp.ep.audDevManager();
                    devices.getCaptureDevMedia().startTransmit(audio);
                    audio.startTransmit(devices.getPlaybackDevMedia());
                } else if (info.getType() == pjmedia_type.PJMEDIA_TYPE_VIDEO && info.getVideoIncomingWindowId() >= 0) {
                    vidWin = new VideoWindow(info.getVideoIncomingWindowId());
                    vidPrev = new VideoPreview(info.getVideoCapDev());
                }
            } catch (Exception e) {
                // A stream that fails is logged by its index and does not stop the loop over the
                // remaining streams.
                Log.e("MyCall", "media " + i + " not connected: " + e);
            }
        }
        MyApp.observer.notifyCallMediaState(this);
    }
}
