package unnamed;

import java.util.ArrayDeque;

/** The queue of stored entries that RequestQueueHolder peeks at. */
public final class TaskQueue {
    public final ArrayDeque<String> entries = new ArrayDeque<>();
}
