package de.dravirix.app.services;

import io.reactivex.disposables.Disposable;

/**
 * A service that works on a timer.
 */
public interface TimerInterface {

    /**
     * Starts the timer, or resumes the running one; start asks for an early first tick.
     */
    Disposable startTimer(boolean start);

    /**
     * Counterpart of startTimer.
     */
    void stopTimer();

    String getTimerName();
}
