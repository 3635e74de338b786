package unnamed;

/** The settings a SettingsBase holds. */
public class Settings {
}
