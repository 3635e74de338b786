/*
 * Reads the head of a shared task queue without removing it and turns it into a pending entry when
 * it splits into exactly two parts on '!'.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class RequestQueueHolder {

   public static WeakReference<RequestQueueHolder> instance;
   public TaskQueue queue;

   public final synchronized PendingEntry nextEntry() {
      TaskQueue taskQueue = this.queue;
      String head;
      // The peek holds the entries lock, so it cannot interleave with other code locking that same
      // object.
      synchronized (taskQueue.entries) {
         head = taskQueue.entries.peek();
      }

      Pattern pattern = PendingEntry.pattern;
      boolean empty = TextUtils.isEmpty(head);
      PendingEntry entry = null;
      if (!empty) {
         // stored entries have the form "<first>!<second>"
         String[] parts = head.split("!", -1);
         // With limit -1, "a!" gives ["a", ""] and still yields an entry, while "a" or "a!b!c"
         // give null.
         if (parts.length == 2) {
            entry = new PendingEntry(parts[0], parts[1]);
         }
      }

      return entry;
   }

   public RequestQueueHolder(SharedPreferences prefs, Executor executorService) {
   }

}
