package unnamed;

import android.util.Log;

/** A TaskScheduler's logger: a debug and an error channel on android.util.Log. */
public final class TaskLogger {
    public final Channel debugLogger = new Channel(Log.DEBUG);
    public final Channel errorLogger = new Channel(Log.ERROR);

    /** Writes messages at one log priority. */
    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "TaskScheduler", message);
        }

        public void logWithArg(String message, Object arg) {
            log(message + ": " + arg);
        }
    }
}
