// Stand-in for pjsua2's Call (the SIP and media stack is not served here): the app's own requests move the call as a peer that accepts everything would, and raise onCallState and onCallMediaState; what the far end does comes only from a test, which sets the call's CallInfo and raises onCallState itself.
package org.pjsip.pjsua2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Call {
    private static int nextId;
    private static final int UNHOLD = 1; // PJSUA_CALL_UNHOLD
    private final CallInfo info = new CallInfo();
    private int id;
    private boolean videoOffered;

    /** callId -1 makes a call object for makeCall; another id takes the INVITE the network sent. */
    public Call(Account account, int callId) {
        this.id = callId;
        SipRxData invite = OnIncomingCallParam.invites.remove(callId);
        if (invite != null) {
            Matcher from = Pattern.compile("(?m)^From:.*?(sips?:[^>;\\s]+)").matcher(invite.getWholeMsg());
            info.setRemoteUri(from.find() ? from.group(1) : "");
            info.setRole(pjsip_role_e.PJSIP_ROLE_UAS);
            info.setState(pjsip_inv_state.PJSIP_INV_STATE_INCOMING);
            videoOffered = invite.getWholeMsg().contains("m=video");
        }
    }

    public int getId() {
        return id;
    }

    /** The call's own record, which the far end's changes (set by a test) also go into. */
    public CallInfo getInfo() throws Exception {
        return info;
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        if (info.getState() != pjsip_inv_state.PJSIP_INV_STATE_NULL) throw new Exception("the call has already been made");
        if (!dstUri.matches("sips?:[^@\\s]+(@\\S+)?")) throw new Exception("invalid URI: " + dstUri);
        // Ids count up from 0 for every outgoing call in the process and are never reused, whereas
        // pjsua gives a call a free slot of its call table.
        id = nextId++;
        info.setRemoteUri(dstUri);
        info.setRole(pjsip_role_e.PJSIP_ROLE_UAC);
        changeState(pjsip_inv_state.PJSIP_INV_STATE_CALLING, "");
    }

    public void answer(CallOpParam prm) throws Exception {
        if (info.getRole() != pjsip_role_e.PJSIP_ROLE_UAS || info.getState().swigValue() >= pjsip_inv_state.PJSIP_INV_STATE_CONNECTING.swigValue())
            throw new Exception("the call cannot be answered");
        pjsip_status_code code = prm.getStatusCode();
        if (code.swigValue() < 200) {
            changeState(pjsip_inv_state.PJSIP_INV_STATE_EARLY, code.reason());
        } else if (code.swigValue() < 300) {
            if (prm.getOpt().getAudioCount() > 0)
                info.getMedia().add(new CallMediaInfo(info.getMedia().size(), pjmedia_type.PJMEDIA_TYPE_AUDIO));
            if (prm.getOpt().getVideoCount() > 0 && videoOffered)
                info.getMedia().add(new CallMediaInfo(info.getMedia().size(), pjmedia_type.PJMEDIA_TYPE_VIDEO));
            changeState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, code.reason());
            onCallMediaState(new OnCallMediaStateParam());
        } else {
            hangup(prm);
        }
    }

    public void hangup(CallOpParam prm) throws Exception {
        if (info.getState() == pjsip_inv_state.PJSIP_INV_STATE_NULL || info.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)
            throw new Exception("the call is not active");
        changeState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED,
                prm.getStatusCode() == null ? "Normal call clearing" : prm.getStatusCode().reason());
    }

    public void setHold(CallOpParam prm) throws Exception {
        // Puts every audio medium on local hold at once and ignores prm; pjsua2 sends a re-INVITE
        // and reports the new media state after the answer.
        setAudioStatus(pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD);
    }

    public void reinvite(CallOpParam prm) throws Exception {
        // Only the unhold flag is looked at, and any other flags leave the media as they are;
        // pjsua2 sends a re-INVITE with the given settings.
        setAudioStatus((prm.getOpt().getFlag() & UNHOLD) != 0 ? pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE : null);
    }

    public AudioMedia getAudioMedia(int medIdx) throws Exception {
        if (medIdx < 0 || medIdx >= info.getMedia().size() || info.getMedia().get(medIdx).getType() != pjmedia_type.PJMEDIA_TYPE_AUDIO)
            throw new Exception("no audio media at " + medIdx);
        return new AudioMedia();
    }

    /** Ends the call, if it is still up, without callbacks. */
    public void delete() {
        if (info.getState() != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            info.setLastReason("Call deleted");
            info.setState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
        }
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    private void changeState(pjsip_inv_state state, String reason) {
        info.setLastReason(reason);
        info.setState(state);
        onCallState(new OnCallStateParam());
    }

    /** A null status leaves the audio as it is. */
    private void setAudioStatus(pjsua_call_media_status status) throws Exception {
        if (info.getState() != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) throw new Exception("the call is not confirmed");
        for (CallMediaInfo media : info.getMedia()) {
            if (media.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO && status != null) media.setStatus(status);
        }
        onCallMediaState(new OnCallMediaStateParam());
    }
}
