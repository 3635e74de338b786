/*
 * Final Handler subclass that just binds to the Looper given to its constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainLooperHandler extends Handler {

   public MainLooperHandler(Looper looper) {
      super(looper);
   }
}
