/*
 * Resources subclass whose protected constructor passes null to the one-argument superclass
 * constructor.
 */
package unnamed;

import android.content.res.Resources;

public class ResourcesStub extends Resources {

  protected ResourcesStub() {
    super(null);
  }
}
