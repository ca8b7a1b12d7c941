// Stand-in for pjsua2's CallSetting (the SIP and media stack is not served here): a call's media counts and flags; one audio and one video medium by default.
package org.pjsip.pjsua2;

public class CallSetting {
    private long audioCount = 1;
    private long videoCount = 1;
    private long flag;

    public long getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(long audioCount) {
        this.audioCount = audioCount;
    }

    public long getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }
}
