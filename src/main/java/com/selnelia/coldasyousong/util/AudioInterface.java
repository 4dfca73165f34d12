/*
 * Exposes play, pause and stop to JavaScript in a WebView, driving one shared MediaPlayer whose
 * state is tracked in an int field, so each call only touches the player when that call fits the
 * last recorded state. play resumes a paused track when the same file name is asked for again.
 * Otherwise it resets the player and loads the file from the app assets or from the hosting URL,
 * depending on Constant.HTML_TYPE.
 */
package com.selnelia.coldasyousong.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.webkit.JavascriptInterface;

import java.io.IOException;

public class AudioInterface {
	private MediaPlayer mp;
	private String fileName;
	/**
	 * Holds one of the STATE_ values below and records what was last done to mp, not what the
	 * player itself reports.
	 */
	private int state;
	
	private static final int STATE_STOP = 0;
	private static final int STATE_PLAY = 1;
	private static final int STATE_PAUSE = 2;
	
	private Context context;
	
	public AudioInterface(Context context){
		this.context = context;
		mp = new MediaPlayer();
		fileName = "";
		state = STATE_STOP;
	}
	
	@JavascriptInterface
    public void play(String fn) {
		// resume only when the paused track is requested again
		if (state == STATE_PAUSE && fileName.equals(fn)) {
			try {
				mp.start();
				state = STATE_PLAY;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		} else {
			fileName = fn;
			try {
				// The state is set to STOP right after reset, so if loading fails below, pause and
				// stop stay no-ops. After stop, play with the same name also lands here and
				// reloads the file.
				mp.reset();
				state = STATE_STOP;
				if (Constant.HTML_TYPE==Constant.HTML_OFFLINE) {
					try (AssetFileDescriptor afd = context.getAssets().openFd( fileName )) {
						mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					}
				} else {
					mp.setDataSource(Constant.HTML_URL_HOSTING+fn);
				}
				// prepare is synchronous and blocks until the source is ready, so start can follow
				// at once.
				mp.prepare();
				mp.start();
				state = STATE_PLAY;
			} catch (IllegalArgumentException | IllegalStateException
					| IOException e) {
				e.printStackTrace();
			}
		}
    }

	@JavascriptInterface
    public void pause() {
    	if (state == STATE_PLAY) {
			try {
				mp.pause();
				state = STATE_PAUSE;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
    }
	
	@JavascriptInterface
    public void stop() {
    	if (state == STATE_PLAY || state == STATE_PAUSE) {
			try {
				mp.stop();
				state = STATE_STOP;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
    }
}
