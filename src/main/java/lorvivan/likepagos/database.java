/*
 * Defines the whole schema as CREATE statements plus seed rows for Parametros, Provincias and
 * Ciudades, and runs them the first time the file is opened. onUpgrade drops every listed table
 * and rebuilds from the same arrays, so an upgrade empties all stored data. The class holds no
 * state of its own beyond the static arrays; mapeo and DatabaseHelper open it and run their
 * queries on the SQLiteDatabase it returns.
 */
package lorvivan.likepagos;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLiteOpenHelper for the app database (Constantes.NAMEDB), used by mapeo and DatabaseHelper.
 * Several helpers can be open on the same file at once, so the tables are created with
 * IF NOT EXISTS and the seed rows are inserted with CONFLICT_IGNORE: two helpers that race on the
 * very first open do not fail.
 */
public class database extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade run on existing installs, which drops every table in
     * NOMBRES_TABLAS and loses the stored payments, recharges and personal data.
     */
    private static final int VERSION = 1;

    /**
     * Executed in array order by onCreate. In ServiciosCampos, UNIQUE(intservicio, intposicion)
     * lets only one row exist per service and position, so a second insert for the same pair
     * conflicts.
     */
    private static final String[] TABLAS = {
            "CREATE TABLE IF NOT EXISTS Parametros (llave TEXT PRIMARY KEY NOT NULL, valor TEXT)",
            "CREATE TABLE IF NOT EXISTS Servicios (i_IdServicios INTEGER PRIMARY KEY, s_NameServicio TEXT, "
                    + "s_categorias TEXT, ComboServicio TEXT, ComboTipoDocumentoIdentidad TEXT, "
                    + "DocumentoIdentificacion TEXT, Nombres TEXT, Referencia TEXT)",
            "CREATE TABLE IF NOT EXISTS ServiciosCampos (intservicio INTEGER, etiquesta TEXT, intposicion INTEGER, "
                    + "orden INTEGER, datosadicionales INTEGER, referencia INTEGER, UNIQUE(intservicio, intposicion))",
            "CREATE TABLE IF NOT EXISTS ServiciosCamposAdicionales (intservicio INTEGER, intposicion INTEGER, "
                    + "codigo TEXT, detalle TEXT)",
            "CREATE TABLE IF NOT EXISTS Paquetes (intCodigoPaquete INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "vchNombrePaquete TEXT NOT NULL, vchCodigoPaquete TEXT NOT NULL, vchOperadora TEXT, vchEtiqueta TEXT)",
            "CREATE TABLE IF NOT EXISTS bancocuenta (codigo TEXT, bancocuenta TEXT, respuesta TEXT)",
            "CREATE TABLE IF NOT EXISTS recargasInternacionales (pais TEXT, Operadora TEXT, Producto TEXT, "
                    + "ValorProducto TEXT, Detalle TEXT, CodigoProducto TEXT)",
            "CREATE TABLE IF NOT EXISTS juegos (s_Codigo TEXT, s_Nombre TEXT, s_Valor TEXT, s_Operadora TEXT, s_Etiqueta TEXT)",
            // Column order matters: mapeo reads pagos, Filas and recargas with SELECT * by index.
            "CREATE TABLE IF NOT EXISTS pagos (i_IdPagos INTEGER PRIMARY KEY AUTOINCREMENT, s_CodigoUnico TEXT, "
                    + "s_CodigoTransacion TEXT, s_Referencia TEXT, s_Valor TEXT, s_Fecha TEXT, "
                    + "ib_Confirmacion INTEGER DEFAULT 0, fk_Servicios INTEGER, i_Filas INTEGER)",
            "CREATE TABLE IF NOT EXISTS Filas (i_IdFila INTEGER PRIMARY KEY AUTOINCREMENT, i_CantFilas INTEGER, "
                    + "i_Fila INTEGER, s_ValorFila TEXT, fk_i_IdPagos INTEGER)",
            "CREATE TABLE IF NOT EXISTS recargas (idRecarga INTEGER PRIMARY KEY AUTOINCREMENT, Numero TEXT, Valor REAL, "
                    + "Operador TEXT, fecha TEXT, confirmacion INTEGER)",
            "CREATE TABLE IF NOT EXISTS Provincias (id INTEGER PRIMARY KEY, provincia TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS Ciudades (id INTEGER PRIMARY KEY, ciudad TEXT NOT NULL, provinciaId INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS DatosPersonales (id INTEGER PRIMARY KEY AUTOINCREMENT, usuario TEXT, nombre TEXT, "
                    + "apellido TEXT, correo TEXT, operadora TEXT, numero_celular TEXT, tipo_documento TEXT, "
                    + "numero_documento TEXT, direccion TEXT, ciudad TEXT, provincia TEXT, fact_nombre TEXT, "
                    + "fact_apellido TEXT, fact_tipo_documento TEXT, fact_numero_documento TEXT, "
                    + "fact_numero_celular TEXT, fact_correo TEXT, fact_direccion TEXT)"
    };

    /**
     * Must name every table created in TABLAS: a table missing here survives onUpgrade, and its
     * CREATE TABLE IF NOT EXISTS then keeps the old layout.
     */
    private static final String[] NOMBRES_TABLAS = {
            "Parametros", "Servicios", "ServiciosCampos", "ServiciosCamposAdicionales", "Paquetes", "bancocuenta",
            "recargasInternacionales", "juegos", "pagos", "Filas", "recargas", "Provincias", "Ciudades",
            "DatosPersonales"
    };

    /**
     * Parametros keys that the code only ever UPDATEs, so their rows must exist from the start.
     * An empty fecha/fechasms differs from any real date, so the first date check always runs.
     */
    private static final String[][] PARAMETROS = {
            {"WEB", "false"},
            {"recordar", "false"},
            {"version", "0"},
            {"phone", Constantes.PHONE},
            {"fecha", ""},
            {"fechasms", ""},
            {"saldo", "0"},
            {"comision", "0"},
            {"disponible", "0"},
            {"firstRun", "true"}
    };

    /**
     * The ids here are the provinciaId values in CIUDADES, e.g. Manta has provinciaId 4, which is
     * Manabí.
     */
    private static final Object[][] PROVINCIAS = {
            {1, "Pichincha"},
            {2, "Guayas"},
            {3, "Azuay"},
            {4, "Manabí"},
            {5, "El Oro"}
    };

    /**
     * id, ciudad, provinciaId
     */
    private static final Object[][] CIUDADES = {
            {1, "Quito", 1},
            {2, "Cayambe", 1},
            {3, "Guayaquil", 2},
            {4, "Durán", 2},
            {5, "Cuenca", 3},
            {6, "Portoviejo", 4},
            {7, "Manta", 4},
            {8, "Machala", 5}
    };

    /**
     * Nothing is opened here; SQLiteOpenHelper calls onCreate or onUpgrade on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public database(Context context) {
        super(context, Constantes.NAMEDB, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.v("database", "Creando tablas");
        // Tables are created before any seed row, since the inserts below need Parametros,
        // Provincias and Ciudades to exist.
        for (String sql : TABLAS) {
            db.execSQL(sql);
        }

        // One ContentValues is reused for every row. clear() is needed between rows: otherwise a
        // Provincias insert would still carry llave and valor, columns that table lacks, and the
        // insert would fail.
        ContentValues values = new ContentValues();
        for (String[] parametro : PARAMETROS) {
            values.clear();
            values.put("llave", parametro[0]);
            values.put("valor", parametro[1]);
            // With CONFLICT_IGNORE an existing row with the same llave keeps its current valor
            // instead of being reset to the seed value.
            db.insertWithOnConflict("Parametros", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        for (Object[] provincia : PROVINCIAS) {
            values.clear();
            // The casts pick the Integer and String overloads of put; a value of another type in
            // the array would throw ClassCastException during onCreate.
            values.put("id", (Integer) provincia[0]);
            values.put("provincia", (String) provincia[1]);
            db.insertWithOnConflict("Provincias", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        for (Object[] ciudad : CIUDADES) {
            values.clear();
            values.put("id", (Integer) ciudad[0]);
            values.put("ciudad", (String) ciudad[1]);
            values.put("provinciaId", (Integer) ciudad[2]);
            db.insertWithOnConflict("Ciudades", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drop pass for tables that a database at the older version never had.
        for (String tabla : NOMBRES_TABLAS) {
            db.execSQL("DROP TABLE IF EXISTS " + tabla);
        }
        // Recreates the schema and reseeds it, exactly as on a fresh install.
        onCreate(db);
    }
}
