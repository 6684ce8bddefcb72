/*
 * Holds one writable SQLiteDatabase, opened through the database helper when the object is built.
 * It runs table clears, parameter reads and writes, a ServiciosCampos query and raw SQL against
 * that connection. Each operation takes this instance's lock, so calls on the same object run one
 * at a time. The connection stays open until DatabaseHelperClose, after which further calls fail.
 */
package lorvivan.likepagos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This class has all database operations mapped out into convenience functions for easier /
 * less error-prone use.
 */
public class DatabaseHelper {
    /**
     * Context to this database
     */
    private WeakReference<Context> contextRef;

    /**
     * Shared SQLiteDatabase
     */
    private SQLiteDatabase db;

    /**
     * SQLiteOpenHelper
     */
    private database helper;
    private static DatabaseHelper instance;

    /**
     * Lock for thread safety
     */
    private final Object lock = new Object();

    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     *
     * @param context the Context within which to work
     */
    public DatabaseHelper(Context context) {
        // Only the application context is kept, and only weakly; the writable database is opened
        // right here, so an open failure surfaces from the constructor.
        contextRef = new WeakReference<Context>(context.getApplicationContext());
        helper = new database(contextRef.get());
        db = helper.getWritableDatabase();
    }

    public void DatabaseHelperClose(){
        db.close();
        helper.close();
    }
    /**
     * Convenience method for deleting all servicios
     */
    public void deleteServicios() {
        synchronized (lock) {
            // A null where clause removes every row of the table; the other delete methods clear
            // their tables the same way.
            db.delete("Servicios", null, null);
        }
    }
    public void deleteTarjetas() {
        synchronized (lock) {
            db.delete("Paquetes", null, null);
        }
    }
    public void deleteServiciosCampos() {
        synchronized (lock) {
            db.delete("ServiciosCampos", null, null);
        }
    }
    public void deleteServiciosCamposAdicionales() {
        synchronized (lock) {
            db.delete("ServiciosCamposAdicionales", null, null);
        }
    }

    public void eliminarRecargasInt()
    {
        synchronized (lock) {
            db.delete("recargasInternacionales", null, null);
        }

    }
    public void deleteJuegos() {
        synchronized (lock) {
            db.delete("juegos", null, null);
        }
    }
    public void deleteBancos() {
        synchronized (lock) {
            db.delete("bancocuenta", null, null);
        }
    }

    public void putString(String llave, String valor) {

        synchronized (lock) {
            ContentValues values = new ContentValues();
            values.put("valor", valor);
            // Only updates an existing Parametros row, so if no row has the key, nothing is
            // written.
            db.update("Parametros", values, "llave = ?", new String[]{String.valueOf(llave)});
        }

    }


   public String getVersion() {
       String version="0";
        synchronized (lock) {


            // An empty result makes getString throw, which is caught so the default 0 is returned;
            // when several rows match, the last one wins.
            try (Cursor cur = db.rawQuery("SELECT valor from Parametros WHERE llave='version'", null)) {

                cur.moveToFirst();
                do {
                   version= cur.getString(0);
                } while (cur.moveToNext());
            } catch (Exception x) {

            }
        }
        return version;
        }

    public List<CatalogoServiciosCampos> obtenerCamposAdicionales() {
        synchronized (lock) {
            List<CatalogoServiciosCampos> categorias = new ArrayList<>();

            // Columns are read by position in the order of the SELECT, matching the constructor's
            // parameters; when no rows match, the exception is caught and an empty list is
            // returned.
            try (Cursor cur = db.rawQuery("SELECT intservicio, etiquesta, orden, datosadicionales, referencia, intposicion FROM ServiciosCampos WHERE datosadicionales = 1", null)) {

                cur.moveToFirst();

                do {
                    CatalogoServiciosCampos objCat = new CatalogoServiciosCampos(cur.getInt(0), cur.getString(1), cur.getInt(2), cur.getInt(3), cur.getInt(4), cur.getInt(5));
                    categorias.add(objCat);
                } while (cur.moveToNext());
            } catch (Exception x) {

            }
            return categorias;
        }
    }

    public void insertSQLRAW(StringBuilder sb)
    {
        Log.v("datoxxxx1www",sb.toString());
        synchronized (lock) {
            try {
                // execSQL runs a single statement, and a failure is only logged, so callers get no
                // sign that it happened.
                db.execSQL(sb.toString());
            }catch (Exception x)
            {
                Log.v("datoxxxx1",""+x.getMessage());
                Log.v("datoxxxx1",sb.toString());
            }
        }

    }


}
