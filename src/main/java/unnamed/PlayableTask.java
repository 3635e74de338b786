/*
 * A task that can start, stop and clear, and can report its state.
 */
package unnamed;

public interface PlayableTask {
    void clear();
    boolean isCompleted();
    boolean isPaused();
    boolean isRunning();
    void start();
    void stop();
}
