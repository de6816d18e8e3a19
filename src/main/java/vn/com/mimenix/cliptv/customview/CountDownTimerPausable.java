package vn.com.mimenix.cliptv.customview;

import android.os.CountDownTimer;

/**
 * A countdown that can be paused: start() runs it (again from where pause() left it), pause()
 * keeps the time left, cancel() stops it so that a later start() counts the full time again.
 */
public abstract class CountDownTimerPausable {
    private final long millisInFuture;
    private final long countDownInterval;
    private long millisRemaining;
    private CountDownTimer timer;
    private boolean paused = true;

    public CountDownTimerPausable(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.millisRemaining = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Starts or resumes the countdown with the time left; a running countdown is left alone.
     */
    public synchronized CountDownTimerPausable start() {
        if (paused) {
            paused = false;
            timer = new CountDownTimer(millisRemaining, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    millisRemaining = millisUntilFinished;
                    CountDownTimerPausable.this.onTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    millisRemaining = 0;
                    paused = true;
                    CountDownTimerPausable.this.onFinish();
                }
            }.start();
        }
        return this;
    }

    public synchronized void pause() {
        if (!paused && timer != null) {
            timer.cancel();
        }
        paused = true;
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        millisRemaining = millisInFuture;
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }
}
