/*
 * Starts or stops the current call's camera preview on a SurfaceHolder, according to
 * videoPreviewActive. The surface callbacks drive it: a size change applies the flag to the
 * surface, and destruction clears the flag and stops the preview so it is not left pointing at a
 * surface that is gone.
 */
package com.renteRo.Activity;

import android.util.Log;
import android.view.SurfaceHolder;

import org.pjsip.pjsua2.VideoPreviewOpParam;
import org.pjsip.pjsua2.VideoWindowHandle;

/** Shows the current call's camera preview on a surface while videoPreviewActive is set. */
public class VideoPreviewHandler implements SurfaceHolder.Callback {
    public boolean videoPreviewActive = false;

    public void updateVideoPreview(SurfaceHolder holder) {
        MyCall call = MainActivity.currentCall;
        // With no current call, or a call without a video preview, nothing changes.
        if (call == null || call.vidPrev == null) return;
        try {
            if (videoPreviewActive) {
                VideoWindowHandle handle = new VideoWindowHandle();
                // The preview draws into the holder's Surface, wrapped as the window handle that
                // start expects.
                handle.getHandle().setWindow(holder.getSurface());
                VideoPreviewOpParam param = new VideoPreviewOpParam();
                param.setWindow(handle);
                call.vidPrev.start(param);
            } else {
                call.vidPrev.stop();
            }
        } catch (Exception e) {
            Log.e("VideoPreviewHandler", "preview not updated: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        updateVideoPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        videoPreviewActive = false;
        updateVideoPreview(holder);
    }
}
