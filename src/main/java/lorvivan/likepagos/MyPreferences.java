/*
 * Stores and reads string values by key in the SecurePreferences file secure_prefs.xml. saveData
 * writes with apply, and getData returns null for an absent key.
 */
package lorvivan.likepagos;

import android.content.Context;

import com.securepreferences.SecurePreferences;

public class MyPreferences {

    private SecurePreferences securePreferences;

    public MyPreferences(Context context) {
        // Crea una instancia de SecurePreferences con tu clave de encriptación
        securePreferences = new SecurePreferences(context, "your-encryption-key", "secure_prefs.xml");
    }

    public void saveData(String key, String value) {
        securePreferences.edit().putString(key, value).apply();
    }

    public String getData(String key) {
        return securePreferences.getString(key, null);
    }

}
