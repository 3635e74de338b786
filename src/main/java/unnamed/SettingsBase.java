/*
 * Holds the Settings object passed in at construction for its subclasses.
 */
package unnamed;

public abstract class SettingsBase {
   public final Settings settings;

   public SettingsBase(Settings settings) {
      this.settings = settings;
   }
}
