/*
 * Keeps one shared set of account settings for the app, split over two stores. The orm object
 * holds plain string values, each read with a fallback default. MyPreferences holds the token,
 * user, password, OTP and data-update values. Callers must go through getInstance, which builds
 * the object on first use.
 */
package lorvivan.likepagos;

import android.content.Context;
import android.util.Log;

public class AccountData
{
    /**
     * Every value in this store is read and written as a string, so flags and numbers are
     * converted to and from text here.
     */
    private mapeo orm;
    private MyPreferences myPreferences;


    public String  getDisponible()
    {
        // Returns the empty string when nothing has been saved under this key.
        return orm.getString("disponible","");
    }
    public void setDisponible(String d)
    {
        orm.putString("disponible",d);
    }
    public String  getToken()
    {
        return myPreferences.getData("token");
    }
    public void setToken(String d)
    {

        myPreferences.saveData("token",d);

    }
    public String  getFechaSMS()
    {
        return orm.getString("fechasms","");
    }
    public void setFechaSMS(String d)
    {
        orm.putString("fechasms",d);
    }
    public String getSaldo()
    {
        return orm.getString("saldo","");
    }
    public void setSaldo(String d)
    {
        orm.putString("saldo",d);
    }
    public String getComision()
    {
        return orm.getString("comision","");
    }
    public void setComision(String d)
    {
        orm.putString("comision",d);
    }
    /**
     * The single shared object; it is only created or replaced inside the synchronized
     * getInstance.
     */
    private  static  AccountData instance;
    private AccountData(Context con)
    {
        orm = new mapeo(con);

        // If MyPreferences fails to build, myPreferences stays null and getInstance builds the
        // instance again on its next call.
        try {
            myPreferences=new MyPreferences(con);
        }catch (Exception e){Log.e("ERROR",""+e.getMessage());}
    }
    /**
     * The context is used only on the first call; later calls return the same instance and ignore
     * c, unless the secure preferences store could not be built.
     */
    public static synchronized AccountData getInstance(Context c)
    {
        // These log lines only record whether a context was passed and do not change what is
        // returned.
        if(c!=null)
            Log.e("ERROR","El contexto no es nulo..");
        else
            Log.e("ERROR","El contexto es nulo..");

        // The instance is rebuilt when the preferences store is null, so a store that failed to
        // build is retried on the next call.
        if(instance==null||instance.myPreferences==null)
            instance=new AccountData(c);

        return instance;
    }

    public String getUser()
    {
        return myPreferences.getData("usuario");
    }
    public void setUser(String s)
    {
        myPreferences.saveData("usuario",s);
    }

    public void setDate(String s)
    {
        orm.putString("fecha",s);
    }
    // True when the stored date differs from the given one
    public boolean comparedate(String d)
    {
        // For example, a stored value of "a" with d equal to "b" returns true.
        return !orm.getString("fecha","").equals(d);

    }
    // True when the stored SMS date differs from the given one
    public boolean comparedateSMS(String d)
    {
        return !orm.getString("fechasms","").equals(d);

    }
    public String getFirstRun()
    {
        return orm.getString("firstRun","");
    }
    public void setFirstRun(String s)
    {
        orm.putString("firstRun",s);
    }
    public boolean isWEB()
    {
        // A missing key reads as "false", and any stored text other than exactly "true" also gives
        // false.
        return orm.getString("WEB","false").equals("true");
    }
    public void setWEB(boolean web)
    {
        // Stores the flag as the text "true" or "false", which is the form isWEB checks for.
        orm.putString("WEB",""+web);
    }
    public String getPassword()
    {
        return myPreferences.getData("password_key");
    }
    public void setPassword(String p)
    {

            myPreferences.saveData("password_key",p);
    }
    public String getSolicitaOTP()
    {
        return myPreferences.getData("solicitaotp");
    }
    public void setSolicitaOTP(String s)
    {
        myPreferences.saveData("solicitaotp",s);
    }
    public String getActualizarDatos()
    {
        return myPreferences.getData("actualizardatos");
    }
    public void setActualizarDatos(String s)
    {
        myPreferences.saveData("actualizardatos",s);
    }
    public boolean isRecovery()
    {
        // The recovery flag is kept under the key "recordar".
        return orm.getString("recordar","false").equals("true");
    }
    public void setRecovery(boolean rec)
    {
        orm.putString("recordar",""+rec);
    }
    public String getVersion()
    {
        // Returns "0" when no version has been saved.
        return orm.getString("version","0");
    }
    public void setVersion(String avr)
    {
        // Concatenating with "" turns a null argument into the text "null" rather than storing
        // nothing.
        orm.putString("version",""+avr);
    }
    public String getPhone()
    {
        return orm.getString("phone","0");
    }
    public void setPhone(String s)
    {
        orm.putString("phone",""+s);
    }

}
