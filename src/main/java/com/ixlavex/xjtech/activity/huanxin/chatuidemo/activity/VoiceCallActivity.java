/*
 * Runs one voice-call screen, either for an outgoing call or an incoming one as chosen by the
 * "isComingCall" intent extra. onCreate wires the buttons, keeps the screen on and shows it over
 * the lock screen, registers a call-state listener, and then either places the call with
 * EMChatManager.makeVoiceCall and starts an outgoing tone or plays the default ringtone. The
 * listener moves every UI update onto the UI thread. On disconnect it maps the CallError and the
 * endCallTriggerByMe and anwserByMe flags to a callingState and a message, then closes the screen
 * 200 ms later. ChatManager's inCall flag is true from onCreate until onDestroy.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chat.manager.ChatManager;

import java.util.UUID;

public class VoiceCallActivity extends CallActivity implements View.OnClickListener{
	private LinearLayout comingCallLayout;
	private LinearLayout voiceControlLayout;
	private Button refuseButton;
	private Button answerButton;
	private Button hangupButton;
	private ImageView muteImage;
	private ImageView handsFreeImage;
	private TextView callStateText;
	private TextView nickText;
	private TextView durationText;
	private Chronometer chronometer;
	private boolean isMuteState;
	private boolean isHandsfreeState;
	/**
	 * Set when the user taps hang-up, so that a disconnect without an error keeps the "hanging up"
	 * text instead of showing that the other side hung up.
	 */
	private boolean endCallTriggerByMe = false;
	/**
	 * True only after answerCall succeeded for an incoming call; on disconnect it separates a call
	 * that was talked from one never answered.
	 */
	private boolean anwserByMe;
	
	/**
	 * Connecting text, assigned only on the outgoing path in onCreate and reused by the CONNECTING
	 * state.
	 */
	String st2;
	/**
	 * Returned by startOutgoingTone and used to stop that tone on accept or hang-up; it stays 0
	 * until the delayed runnable has run.
	 */
	private int streamID;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A non-null saved state means the activity is being recreated; it finishes at once rather
		// than rebuilding a call screen.
		if (savedInstanceState != null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_voice_call);
		ChatManager.getInstance().inCall = true;
		comingCallLayout = (LinearLayout) findViewById(R.id.ll_coming_call);
		refuseButton = (Button) findViewById(R.id.btn_refuse_call);
		answerButton = (Button) findViewById(R.id.btn_answer_call);
		hangupButton = (Button) findViewById(R.id.btn_hangup_call);
		muteImage = (ImageView) findViewById(R.id.iv_mute);
		handsFreeImage = (ImageView) findViewById(R.id.iv_handsfree);
		callStateText = (TextView) findViewById(R.id.tv_call_state);
		nickText = (TextView) findViewById(R.id.tv_nick);
		durationText = (TextView) findViewById(R.id.tv_calling_duration);
		chronometer=(Chronometer) findViewById(R.id.chronometer);
		voiceControlLayout = (LinearLayout) findViewById(R.id.ll_voice_control);
		refuseButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
		hangupButton.setOnClickListener(this);
		muteImage.setOnClickListener(this);
		handsFreeImage.setOnClickListener(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		// Registered before makeVoiceCall below, so state changes caused by placing the call reach
		// the listener.
		initCallStateListener();
		callId = UUID.randomUUID().toString();
		username = getIntent().getStringExtra("username");
		isComingCall = getIntent().getBooleanExtra("isComingCall", false);

		nickText.setText(username);
		if (!isComingCall) {
			// One stream on the ring channel; SoundPool.load is asynchronous, which is why the
			// tone is started 300 ms later instead of right away.
			soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
			outgoing = soundPool.load(this, R.raw.outgoing, 1);

			comingCallLayout.setVisibility(View.INVISIBLE);
			hangupButton.setVisibility(View.VISIBLE);
			st2 = getResources().getString(R.string.Are_connected_to_each_other);
			callStateText.setText(st2);

			handler.postDelayed(new Runnable() {
				public void run() {
					streamID = startOutgoingTone();
				}
			}, 300);

			// If the service is not ready, no call is placed and only a toast is shown.
			try {
				EMChatManager.getInstance().makeVoiceCall(username);
			} catch (EMServiceNotReadyException e) {
				e.printStackTrace();
				final String st3 = getResources().getString(R.string.Is_not_yet_connected_to_the_server);
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(VoiceCallActivity.this, st3, Toast.LENGTH_SHORT).show();
					}
				});
			}
		} else {
			// The incoming side hides mute and hands-free until the call is answered, and rings
			// through the speaker in ringtone mode.
			voiceControlLayout.setVisibility(View.INVISIBLE);
			Uri ringUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			audioManager.setMode(AudioManager.MODE_RINGTONE);
			audioManager.setSpeakerphoneOn(true);
			ringtone = RingtoneManager.getRingtone(this, ringUri);
			ringtone.play();
		}
	}

	/**
	 * set call state listener
	 */
	void initCallStateListener() {

		callStateListener = new EMCallStateChangeListener() {

			@Override
			public void onCallStateChanged(CallState callState, final CallError error) {
				// Only CONNECTING, CONNECTED, ACCEPTED and DISCONNNECTED change the screen; any
				// other state falls to default and is ignored.
				switch (callState) {

				case CONNECTING:
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							callStateText.setText(st2);
						}

					});
					break;
				case CONNECTED:
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							callStateText.setText(getResources().getString(R.string.have_connected_with));
						}

					});
					break;
				// Setting callingState to NORMAL here is what later lets an outgoing call that
				// ends without an error count as a normal hang-up rather than as cancelled.
				case ACCEPTED:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Stopping the tone is wrapped so that any exception from SoundPool
							// cannot stop the rest of this runnable.
							try {
								if(soundPool != null)
								    soundPool.stop(streamID);
							} catch (Exception e) {
							}
							// Audio goes through closeSpeakerOn unless the user has already turned
							// hands-free on.
							if (!isHandsfreeState)
								closeSpeakerOn();
							((TextView)findViewById(R.id.tv_is_p2p)).setText(EMChatManager.getInstance().isDirectCall() ? R.string.direct_call : R.string.relay_call);
							chronometer.setVisibility(View.VISIBLE);
							// The base is the moment of acceptance, so the shown duration counts
							// only talk time.
							chronometer.setBase(SystemClock.elapsedRealtime());
					        chronometer.start();
							callStateText.setText(getResources().getString(R.string.In_the_call));
							callingState = CallingState.NORMAL;
						}

					});
					break;
				case DISCONNNECTED:
					final CallError fError = error;
					runOnUiThread(new Runnable() {

						// Waits 200 ms so the final status text is visible, then calls
						// finishCall(0), starts an 800 ms fade-out on the root layout and
						// finishes.
						private void postDelayedCloseMsg() {
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									finishCall(0);
									Animation animation = new AlphaAnimation(1.0f, 0.0f);
									animation.setDuration(800);
									findViewById(R.id.root_layout).startAnimation(animation);
									finish();
								}

							}, 200);
						}

						@Override
						public void run() {
							chronometer.stop();
							// The duration text is read right after the chronometer stops, before
							// the screen closes.
							callDruationText = chronometer.getText().toString();
							String st1 = getResources().getString(R.string.The_other_party_refused_to_accept);
							// This local st2 shadows the field st2 inside this runnable.
							String st2 = getResources().getString(R.string.Connection_failure);
							String st3 = getResources().getString(R.string.The_other_party_is_not_online);
							String st4= getResources().getString(R.string.The_other_is_on_the_phone_please);
							String st5 = getResources().getString(R.string.The_other_party_did_not_answer_new);
							String st6 = getResources().getString(R.string.hang_up);
							String st7 = getResources().getString(R.string.The_other_is_hang_up);
							String st8 = getResources().getString(R.string.did_not_answer);
							String st9 = getResources().getString(R.string.Has_been_cancelled);
							String st10 = getResources().getString(R.string.hang_up);

							// REJECTED, ERROR_INAVAILABLE, ERROR_BUSY and ERROR_NORESPONSE each
							// set their own callingState; ERROR_TRANSPORT only changes the text
							// and keeps the previous state.
							if (fError == CallError.REJECTED) {
								callingState = CallingState.BEREFUESD;
								callStateText.setText(st1);
							} else if (fError == CallError.ERROR_TRANSPORT) {
								callStateText.setText(st2);
							} else if (fError == CallError.ERROR_INAVAILABLE) {
								callingState = CallingState.OFFLINE;
								callStateText.setText(st3);
							} else if (fError == CallError.ERROR_BUSY) {
								callingState = CallingState.BUSY;
								callStateText.setText(st4);
							} else if (fError == CallError.ERROR_NORESPONSE) {
								callingState = CallingState.NORESPONSE;
								callStateText.setText(st5);
							} else {
								if (anwserByMe) {
									callingState = CallingState.NORMAL;
									if (!endCallTriggerByMe) {
										callStateText.setText(st7);
									}
								} else {
									if (isComingCall) {
										callingState = CallingState.UNANSWERED;
										callStateText.setText(st8);
									} else {
										if (callingState != CallingState.NORMAL) {
											callingState = CallingState.CANCED;
											callStateText.setText(st9);
										} else {
											callStateText.setText(st10);
										}
									}
								}

							}
							postDelayedCloseMsg();
						}

					});

					break;

				default:
					break;
				}
			}
		};
		// The listener is added to the global EMChatManager, so it receives state changes for the
		// SDK's current call.
		EMChatManager.getInstance().addCallStateChangeListener(callStateListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The flag is set before endCall so the DISCONNECTED handler sees it; if endCall throws,
		// the screen is closed here directly.
		case R.id.btn_hangup_call:
			endCallTriggerByMe = true;
			callStateText.setText(getResources().getString(R.string.hanging_up));
			hangupButton.setEnabled(false);
			chronometer.stop();
			if(soundPool != null)
			    soundPool.stop(streamID);
			try {
				EMChatManager.getInstance().endCall();
			} catch (Exception e) {
				e.printStackTrace();
				finishCall(0);
				finish();
			}
			break;

		// If rejectCall throws, the screen closes at once; callingState is still set to REFUESD
		// after the try block.
		case R.id.btn_refuse_call:
			refuseButton.setEnabled(false);
			if (ringtone != null)
				ringtone.stop();
			try {
				EMChatManager.getInstance().rejectCall();
			} catch (Exception e1) {
				e1.printStackTrace();
				finishCall(0);
				finish();
			}
			callingState = CallingState.REFUESD;
			break;

		// answerCall is called only for an incoming call; if it fails, the method returns before
		// the controls are shown.
		case R.id.btn_answer_call:
			answerButton.setEnabled(false);
			if (ringtone != null)
				ringtone.stop();
			if (isComingCall) {
				try {
					callStateText.setText("正在接听...");
					EMChatManager.getInstance().answerCall();
					anwserByMe = true;

				} catch (Exception e) {
					e.printStackTrace();
					finishCall(0);
					finish();
					return;
				}
			}
			comingCallLayout.setVisibility(View.INVISIBLE);
			hangupButton.setVisibility(View.VISIBLE);
			voiceControlLayout.setVisibility(View.VISIBLE);
			closeSpeakerOn();
			break;
		// The icon, the microphone mute and isMuteState are switched together, so each tap flips
		// all three.
		case R.id.iv_mute:
			if (isMuteState) {
				muteImage.setImageResource(R.mipmap.icon_mute_normal);
				audioManager.setMicrophoneMute(false);
				isMuteState = false;
			} else {
				muteImage.setImageResource(R.mipmap.icon_mute_on);
				audioManager.setMicrophoneMute(true);
				isMuteState = true;
			}
			break;
		// isHandsfreeState is also read when the call is accepted, so a choice made while ringing
		// is kept.
		case R.id.iv_handsfree:
			if (isHandsfreeState) {
				handsFreeImage.setImageResource(R.mipmap.icon_speaker_normal);
				closeSpeakerOn();
				isHandsfreeState = false;
			} else {
				handsFreeImage.setImageResource(R.mipmap.icon_speaker_on);
				openSpeakerOn();
				isHandsfreeState = true;
			}
			break;

		default:
			break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChatManager.getInstance().inCall = false;
	}

	@Override
	public void onBackPressed() {
		EMChatManager.getInstance().endCall();
		callDruationText =	chronometer.getText().toString();
		finishCall(0);
		finish();
	}
}
