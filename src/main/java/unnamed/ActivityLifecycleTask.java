/*
 * Runnable that applies one activity lifecycle event, stamped with timestamp, to a
 * MeasurementManager. On resume it cancels the pending delayed pause, restarts the time tracker at
 * the timestamp when tracking applies, and records a session if the app is enabled. On pause it
 * may post a delayed PauseTask, cancels the time tracker's task and may set the paused flag. The
 * paused flag in prefs links the two events: with SESSION_RESUME off, pause sets it and resume
 * clears it; with SESSION_RESUME on, resume only reads it.
 */
package unnamed;

public final class ActivityLifecycleTask implements Runnable {
  public final int mode;
  public final MeasurementManager target;
  public final long timestamp;

  public ActivityLifecycleTask(MeasurementManager target, long timestamp, int mode) {
    this.mode = mode;
    this.target = target;
    this.timestamp = timestamp;
  }

  @Override
  public void run() {
    // mode 0 handles an activity resume, any other mode an activity pause
    switch (mode) {
      case 0: {
        target.checkState();
        target.checkInitialized();
        target.logger().trace.log("Activity resumed, time", timestamp);
        if (target.config().isEnabled(null, FeatureFlags.SESSION_RESUME)) {
          // With SESSION_RESUME on, a paused flag left set restarts the tracker even when tracking
          // is off.
          if (target.config().isTrackingEnabled() || target.prefs().pausedFlag.get()) {
            TimeTracker timeTracker = target.timeTracker;
            timeTracker.owner.checkState();
            timeTracker.task.cancel();
            timeTracker.startTime = timestamp;
            timeTracker.lastTime = timestamp;
          }
          // Both branches cancel the pending pause; only its order relative to the tracker restart
          // differs.
          target.pauseTracker.cancelPending();
        } else {
          target.pauseTracker.cancelPending();
          if (target.config().isTrackingEnabled()) {
            TimeTracker timeTracker = target.timeTracker;
            timeTracker.owner.checkState();
            timeTracker.task.cancel();
            timeTracker.startTime = timestamp;
            timeTracker.lastTime = timestamp;
          }
        }
        SessionTracker sessionTracker = target.sessionTracker;
        sessionTracker.owner.checkState();
        if (((AppState) sessionTracker.owner.app).isEnabled()) {
          if (!sessionTracker.owner.config().isEnabled(null, FeatureFlags.SESSION_RESUME)) {
            sessionTracker.owner.prefs().pausedFlag.set(false);
          }
          sessionTracker.record(System.currentTimeMillis(), false);
        }
        break;
      }
      default: {
        target.checkState();
        target.checkInitialized();
        target.logger().trace.log("Activity paused, time", timestamp);
        PauseTracker pauseTracker = target.pauseTracker;
        if (pauseTracker.owner.config().isEnabled(null, FeatureFlags.DELAYED_PAUSE)) {
          long currentTimeMillis = System.currentTimeMillis();
          // Captures both the wall-clock time now and the event timestamp, and replaces any
          // earlier pendingTask on the tracker.
          PauseTask pauseTask = pauseTracker.pendingTask = new PauseTask(pauseTracker, currentTimeMillis, timestamp);
          pauseTracker.owner.handler.postDelayed(pauseTask, 2000L);
        }
        if (target.config().isTrackingEnabled()) {
          target.timeTracker.task.cancel();
        }
        SessionTracker sessionTracker = target.sessionTracker;
        if (!sessionTracker.owner.config().isEnabled(null, FeatureFlags.SESSION_RESUME)) {
          sessionTracker.owner.prefs().pausedFlag.set(true);
        }
        break;
      }
    }
  }
}
