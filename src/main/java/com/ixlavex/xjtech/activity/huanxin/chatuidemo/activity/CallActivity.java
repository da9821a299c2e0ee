/*
 * Keeps what every call screen shares and how it routes sound. The subclass fills the fields
 * (peer, direction, the SoundPool with the outgoing tone loaded, the ringtone, the state
 * listener). This class works the AudioManager: startOutgoingTone moves sound to the speaker and
 * loops the tone, openSpeakerOn and closeSpeakerOn switch the route while staying in communication
 * mode, and finishCall puts everything back to normal. onDestroy always runs finishCall and
 * unregisters the listener, so teardown happens however the screen closes.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;

/**
 * What a call screen keeps while a call runs: the peer, the direction, the tones, the audio route
 * and how the call ended. The subclass dials or answers and drives the states.
 */
public class CallActivity extends AppCompatActivity {

    /**
     * How a call ended, as the call screen sets it.
     */
    enum CallingState {
        CANCED, NORMAL, REFUESD, BEREFUESD, UNANSWERED, OFFLINE, NORESPONSE, BUSY
    }

    protected String callId;
    protected String username;
    protected boolean isComingCall;
    protected CallingState callingState;
    protected String callDruationText;
    protected AudioManager audioManager;
    protected SoundPool soundPool;
    /**
     * The id of the outgoing tone inside soundPool, which startOutgoingTone hands to play.
     */
    protected int outgoing;
    protected Ringtone ringtone;
    /**
     * Registered with EMChatManager by the subclass; onDestroy removes it.
     */
    protected EMCallStateChangeListener callStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every audio method dereferences audioManager, so none may run before this onCreate.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    /**
     * Plays the loaded outgoing tone on the speaker, looping until it is stopped; the stream id
     * stops it. A call that has already ended (its sounds released) plays none.
     */
    protected int startOutgoingTone() {
        if (soundPool == null) {
            return 0;
        }
        openSpeakerOn();
        // Both volumes are 0.3, priority is 1, loop -1 repeats forever and rate 1 is normal speed;
        // SoundPool returns 0 if the sound cannot be played.
        return soundPool.play(outgoing, 0.3f, 0.3f, 1, -1, 1);
    }

    protected void openSpeakerOn() {
        if (!audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
        }
        // The mode is set even when the speaker was already on, so route and mode always agree.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    protected void closeSpeakerOn() {
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        // Communication mode is kept, so the call goes on through the earpiece; only finishCall
        // returns to normal mode.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * Ends the call's sound: the tones and the ring stop, and the audio goes back to normal. The
     * type is 0 for a voice call.
     */
    protected void finishCall(int callType) {
        if (soundPool != null) {
            soundPool.release();
            // Nulling marks the sounds as released: startOutgoingTone then plays nothing, and a
            // repeated finishCall, such as the one in onDestroy, skips the release.
            soundPool = null;
        }
        // The ring is stopped only while it plays; an incoming call that was already answered has
        // nothing to stop.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        // Undoes everything a call may have changed: mode, microphone mute and speaker.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setMicrophoneMute(false);
        audioManager.setSpeakerphoneOn(false);
    }

    @Override
    protected void onDestroy() {
        finishCall(0);
        if (callStateListener != null) {
            // Without this the chat manager would keep calling into a destroyed screen.
            EMChatManager.getInstance().removeCallStateChangeListener(callStateListener);
        }
        super.onDestroy();
    }
}
