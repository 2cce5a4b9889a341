/*
 * Counts elapsed time on an Android Handler, adding one interval per tick and reporting the
 * running total to a handler. start zeroes the count and schedules the first tick; each tick
 * reschedules itself, so ticks continue until stopTimer or reset removes them. Pausing only stops
 * the count from growing, not the ticks.
 */
package nl.zalnefen.voicemail.utils;

import android.os.Handler;

public class Timer {
    private static final long DEFAULT_TIMER_INTERVAL_MS = 1000;

    private long mCurrentDurationMs;
    private long mIntervalMs;
    private boolean mIsPaused;

    private final ITimerHandler mTimerHandler;
    private Runnable mTimerRunnable = new TimerRunnable();
    private Handler mHandler;

    public Timer(long intervalMs, ITimerHandler timerHandler) {
        mIntervalMs = intervalMs;
        mTimerHandler = timerHandler;

        // A Handler built without a Looper binds to the constructing thread's looper, so ticks run
        // on that thread.
        mHandler = new Handler();
    }

    public Timer(ITimerHandler timerHandler) {
        this(DEFAULT_TIMER_INTERVAL_MS, timerHandler);
    }

    public void start() {
        restart();
    }

    private void restart() {
        reset();
        mHandler.postDelayed(mTimerRunnable, mIntervalMs);
    }

    private void stop() {
        mHandler.removeCallbacks(mTimerRunnable);
    }

    public void reset() {
        stop();
        mCurrentDurationMs = 0;
        // After reset the handler sees 0 and no tick is pending until start posts one.
        notifyHandler();
    }

    private void notifyHandler() {
        if (mTimerHandler != null) {
            mTimerHandler.onTimeChanged(mCurrentDurationMs);
        }
    }

    public void onPause() {
        pause();
    }

    public void stopTimer() {
        stop();
        notifyHandler();
    }

    private void pause() {
        mIsPaused = true;
    }

    private void resume() {
        mIsPaused = false;
    }

    public void onResume() {
        resume();
    }

    private class TimerRunnable implements Runnable {
        @Override
        public void run() {
            // With the 1000 ms default, three unpaused ticks report 1000, 2000 and 3000; a paused
            // tick reports the same total again.
            if (!mIsPaused) {
                mCurrentDurationMs += mIntervalMs;
            }

            notifyHandler();

            mHandler.postDelayed(mTimerRunnable, mIntervalMs);
        }
    }

    public interface ITimerHandler {
        void onTimeChanged(long milliseconds);
    }
}
