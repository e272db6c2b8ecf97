/*
 * Counts down startTime milliseconds and then calls processFinish(true) on the given
 * TimerInteface; ticks are ignored, so only the end matters. Nothing happens until start() is
 * called.
 */
package com.mirovio.retailnews.utils;

import android.os.CountDownTimer;

import com.mirovio.retailnews.interfaces.TimerInteface;

/**
 * A countdown that tells its TimerInteface when it finishes.
 */
public class SplashScreenTimer extends CountDownTimer {

	TimerInteface mTimerInteface;

	public SplashScreenTimer(TimerInteface timerInteface, long startTime, long interval) {
		super(startTime, interval);
		mTimerInteface = timerInteface;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		mTimerInteface.processFinish(true);
	}
}
