/*
 * Counts whole minutes of play on the main thread and reports them to registered listeners in
 * chunks of each listener's interval. One static Handler posts a one-minute message while the
 * timer is started and enabled, and each tick adds to the shared gameDuration before checking
 * every registered timer. start() resets the count, enable() can arm a timer that is already
 * started, and stop() cancels ticks and reports any partial interval. Activity pause and resume
 * set a foreground flag that is passed with each report.
 */
package com.branefen.baselibs.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏在线时和应用退至后台时长计时器
 */
public final class GameDurationTimer {

    public static interface OnGameDurationListener {
        void onGameDuration(int partialDuration, int duration, boolean isForeground);
    }

    private static final String TAG = "GameDurationTimer";
    private static final List<GameDurationTimer> timers = new ArrayList<>();

    /**
     * 每分钟更新一次
     */
    private static final int DEFAULT_MIN_DELAYED = 60000;
    private static final int DEFAULT_MIN_INTERVAL = 1;
    private static final int EVENT_GAME_DURATION = 1;

    private static boolean enabled;
    private static int gameDuration = 0;
    private static boolean started;
    private static boolean inForeground;

    /**
     * Each tick counts one minute, notifies, then asks realStart for the next tick, so the chain
     * goes on only while the timer stays enabled.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (EVENT_GAME_DURATION == msg.what) {
                gameDuration++;
                notifyGameDuration(false);

                realStart();
            }
        }
    };

    private final int interval;
    private final OnGameDurationListener listener;

    public GameDurationTimer(int interval, OnGameDurationListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    private static void notifyGameDuration(boolean enforce) {
        // Loops over a copy so a listener can add or remove timers during its callback without a
        // ConcurrentModificationException.
        for (GameDurationTimer gameDurationTimer : new ArrayList<>(timers)) {
            int duration = gameDurationTimer.interval;
            // interval must be nonzero, because the modulo throws ArithmeticException on zero.
            int remainder = gameDuration % gameDurationTimer.interval;
            // 整周期到达时上报完整周期，否则上报余数
            if (enforce || gameDuration <= 0 || remainder != 0) {
                // With interval 5, at minute 10 the remainder is 0 and 5 is reported; at minute 7
                // it becomes 2, which the tick path ignores but stop() reports.
                duration = remainder;
            }
            gameDurationTimer.notifyGameDuration(duration, enforce);
        }
    }

    private void notifyGameDuration(final int duration, boolean enforce) {
        Logger.i(TAG, "duration:" + duration);
        if (!enforce) {
            // 周期到达时回调
            if (duration == interval) {
                listener.onGameDuration(duration, gameDuration, inForeground);
            }
        } else if (duration > 0) {
            // 结束时回调未满一个周期的剩余时长
            listener.onGameDuration(duration, gameDuration, inForeground);
        }
    }

    public static void addTimer(GameDurationTimer gameDurationTimer) {
        if (gameDurationTimer != null && !timers.contains(gameDurationTimer)) {
            timers.add(gameDurationTimer);
        }
    }

    public static void removeTimer(GameDurationTimer gameDurationtimer) {
        timers.remove(gameDurationtimer);
    }

    public static void enable(boolean value) {
        enabled = value;
        if (started) {
            realStart();
        }
    }

    public static void start() {
        if (!started) {
            started = true;
            gameDuration = 0;
            realStart();
        }
    }

    private static void realStart() {
        if (enabled) {
            // The hasMessages check keeps repeated calls from start() or enable() from queuing a
            // second tick.
            if (!handler.hasMessages(EVENT_GAME_DURATION)) {
                handler.sendEmptyMessageDelayed(EVENT_GAME_DURATION, DEFAULT_MIN_DELAYED);
            }
        }
    }

    public static void stop() {
        if (started) {
            started = false;
            // gameDuration keeps its value after stop; only start() sets it back to zero.
            handler.removeCallbacksAndMessages(null);
            if (enabled) {
                notifyGameDuration(true);
            }
        }
    }

    public static void onActivityPause() {
        inForeground = false;
    }

    public static void onActivityResume() {
        inForeground = true;
    }
}
