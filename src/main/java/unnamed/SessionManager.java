package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The agent's session and settings, kept in one SharedPreferences file: the appkey and token that
 * every request carries, the agent's id, name and balance, the stored catalogue versions, the main
 * page, and the receipt printer and header.
 */
public class SessionManager {
    public static final String PREFS_NAME = "spPowerline";

    public SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Gives the main page its default, "menu", when none is stored yet. */
    public void prepareSession() {
        if (!preferences.contains("spMainPage")) putString("spMainPage", "menu");
    }

    /** Keeps the balance a number: callers parse it. */
    public void refreshSession() {
        if (preferences.getString("spSaldo", "").isEmpty()) putString("spSaldo", "0");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getAppKey() { return preferences.getString("spAppkey", ""); }

    public String getToken() { return preferences.getString("spToken", ""); }

    public String getAgenId() { return preferences.getString("spAgenid", ""); }

    public String getName() { return preferences.getString("spNama", ""); }

    public String getSaldo() {
        String saldo = preferences.getString("spSaldo", "0");
        return saldo.isEmpty() ? "0" : saldo;
    }

    /** "chat" or "menu": the screen that the app opens on. */
    public String getCurrentPage() { return preferences.getString("spMainPage", "menu"); }

    /** The server's last "res" flag. */
    public boolean getResponse() { return preferences.getBoolean("spRes", false); }

    public String getPrinterAddress() { return preferences.getString("adPrinter", ""); }

    public String getStrukHeader() { return preferences.getString("struk_header", ""); }

    public String getStrukFooter() { return preferences.getString("struk_footer", ""); }

    /** The path of the receipt's logo image. */
    public String getStrukLogo() { return preferences.getString("struk_logo", ""); }
}
