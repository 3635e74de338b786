/*
 * Holds two final strings. The shared static pattern matches runs of 1 to 900 characters drawn
 * from its character class.
 */
package unnamed;

import java.util.regex.Pattern;

/** One stored "first!second" entry of RequestQueueHolder's queue. */
public final class PendingEntry {
    public static final Pattern pattern = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    public final String first;
    public final String second;

    public PendingEntry(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
