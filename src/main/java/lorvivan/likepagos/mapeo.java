/*
 * Wraps the app's local SQLite store: most methods ask the shared helper for a database, run one
 * query or write, close it and return plain values or catalogue objects. Payments are written with
 * registrarPago, whose returned row id keys the voucher lines added by agregarFilas and read back
 * by obtenerFilas, while actualizarPago changes the ib_Confirmacion state that obtenerPagos
 * filters on. Catalogue tables (services and their fields, packages, banks, international top-ups,
 * games) are reloaded by a delete method followed by repeated inserts. They are read back as lists
 * or insertion-ordered maps, many of which start with a prompt entry whose code is empty.
 * Parametros holds key/value settings, read with defaults and written by plain update or by the
 * upsert in setLink.
 */
package lorvivan.likepagos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class mapeo {

   /**
    * Shared helper that every database-touching method asks for a connection; the class keeps no
    * open handle of its own between calls.
    */
   private database helper;

    /**
     * The context is used only to build the helper.
     */
    public mapeo(Context context){

            helper = new database(context);
    }



    /**
     * Returns the voucher lines stored by agregarFilas for one payment, sorted by i_Fila so they
     * come back in the order they were numbered. Columns are read by position from SELECT *, so
     * the CatalogoFilas constructor order must match the Filas column order. With no matching
     * rows, the first getInt on the empty cursor throws, the catch logs it and an empty list is
     * returned.
     */
    public List<CatalogoFilas> obtenerFilas(int idPagos){

        SQLiteDatabase db = helper.getWritableDatabase();
        List<CatalogoFilas> array = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT * FROM Filas WHERE fk_i_IdPagos = " + idPagos + " ORDER BY i_Fila ASC",null);

        try{

            cursor.moveToFirst();

            do {

                CatalogoFilas adpString = new CatalogoFilas(cursor.getInt(0),
                                                            cursor.getInt(1),
                                                            cursor.getInt(2),
                                                            cursor.getString(3),
                                                            cursor.getInt(4));

                array.add(adpString);

            } while (cursor.moveToNext());

            cursor.close();

        }catch (Exception e){
            Log.e("EXception!!!", " "+e.getMessage());
        }

        db.close();

        return array;

    }


    /**
     * Lists services with the number of ServiciosCampos rows each has, sorted by name. The inner
     * JOIN drops any service with no field rows, so a service loaded by actualizarServicios stays
     * out of this list until actualizarServiciosCampos adds at least one field for it. Example: a
     * service with three field rows comes back with cantidad 3.
     */
    public List<CatalogoServicios> obtenerServicios (boolean retorno_ws){

            CatalogoServicios adpt;
            SQLiteDatabase db = helper.getWritableDatabase();
            List<CatalogoServicios> Array = new ArrayList<CatalogoServicios>();

            String sql = "SELECT   s.i_IdServicios, s.s_NameServicio, COUNT(1) cantidad FROM Servicios s JOIN ServiciosCampos c on c.intservicio = s.i_IdServicios Group by s.i_IdServicios, s.s_NameServicio ORDER BY s_NameServicio";

            Log.v("*****",sql);

              try {

                  Cursor cursor = db.rawQuery(sql, null);
                  cursor.moveToFirst();

                    do {

                            adpt = new CatalogoServicios(cursor.getInt(0),
                                                            cursor.getString(1),
                                                            cursor.getInt(2)
                                                                );


                            Log.v("*****",cursor.getInt(0)+"");


                            Array.add(adpt);

                    } while (cursor.moveToNext());

                cursor.close();

            } catch (Exception e){

                // An empty result also lands here, through reading the first row of an empty
                // cursor, and yields an empty list.
                Log.v("*****", e.getMessage()+"");

            }

            db.close();

            return Array;

    }

    /**
     * Inserts one payment and returns the new row id from SQLiteDatabase.insert, which is -1 when
     * the insert fails. That id is the payment key that agregarFilas, actualizarPago and
     * eliminarVoucher take. confirmacion is stored as ib_Confirmacion, and obtenerPagos lists only
     * rows where it is 1 or 2.
     */
    public long registrarPago (String codigoAprobacion, String codigoTrans, int idServicio, String referencia, String valor, String fecha, int confirmacion) {

            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues valores = new ContentValues();

            valores.put("s_CodigoUnico", codigoAprobacion);
            valores.put("s_CodigoTransacion", codigoTrans);
            valores.put("fk_Servicios", idServicio);
            valores.put("s_Referencia", referencia);
            valores.put("s_Valor", valor);
            valores.put("s_Fecha", fecha);
            valores.put("ib_Confirmacion", confirmacion);

            //insert
            long id = db.insert("pagos",null,valores);
            db.close();

            return  id;
    }

    /**
     * Stores one printable line of a payment's voucher; a voucher of several lines needs one call
     * per line, numbered through fila so obtenerFilas can return them in order. cantidadFilas is
     * saved on each row exactly as given.
     */
    public void agregarFilas(long idPagos, int cantidadFilas, int fila, String valorFila) {

            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues valores = new ContentValues();

            valores.put("fk_i_IdPagos", idPagos);
            valores.put("i_CantFilas", cantidadFilas);
            valores.put("i_Fila", fila);
            valores.put("s_ValorFila", valorFila);
            //insert
            db.insert("Filas",null,valores);
            db.close();
    }

    /**
     * Looks up a service name by id with a bound argument. When no row matches, reading the empty
     * cursor throws and the catch leaves the initial empty string as the result. If several rows
     * share the id, the last one read wins.
     */
    public String searchService(long codService) {

        String name_service = "";

        SQLiteDatabase db = helper.getWritableDatabase();

        List<CatalogoServicios> Array = new ArrayList<CatalogoServicios>();

        try {

            Cursor cursor = db.rawQuery("SELECT s_NameServicio FROM Servicios WHERE i_IdServicios=?",
                                new String[] {codService + "" });
            cursor.moveToFirst();

            do {

                name_service = cursor.getString(0);

            } while (cursor.moveToNext());

            cursor.close();

        } catch (Exception e) { }

        db.close();

        return name_service;

    }

    /**
     * Runs the caller's WHERE condition against pagos and keeps only payments whose
     * ib_Confirmacion is 1 or 2. The condition is inserted into the SQL as text, so it must be a
     * complete SQL expression. IsSpace only decides whether a space follows the condition before
     * AND: with true, a condition such as "fk_Servicios=3 " must already end in a space, otherwise
     * its text runs straight into AND.
     */
    public List<CatalogoPagos> obtenerPagos(String scondicion,boolean IsSpace ) {

        CatalogoPagos adpt1;
        String cad= ((IsSpace  ? "SELECT * FROM pagos WHERE "+scondicion+"" : "SELECT * FROM pagos WHERE "+scondicion+" " ))+ "AND (ib_Confirmacion=1 OR ib_Confirmacion=2)";

            SQLiteDatabase db = helper.getWritableDatabase();
            List<CatalogoPagos> Arrays = new ArrayList<CatalogoPagos>();

            try{

                Cursor cursor = db.rawQuery(cad,null);
                cursor.moveToFirst();

                    do {

                            // Columns are taken by position from SELECT *: index 0, 6 and 7 as
                            // ints and 1 to 5 as strings. Any change to the pagos column order has
                            // to be mirrored in this constructor call.
                            adpt1 = new CatalogoPagos(cursor.getInt(0),
                                                        cursor.getString(1),
                                                        cursor.getString(2),
                                                        cursor.getString(3),
                                                        cursor.getString(4),
                                                        cursor.getString(5),
                                                        cursor.getInt(6),
                                                        cursor.getInt(7)
                                                        );

                            Arrays.add(adpt1);

                    } while (cursor.moveToNext());

                cursor.close();

            } catch (Exception e) { }

            db.close();

            return Arrays;

    }

    /**
     * Finds the payment id for a reference within one service. The loop keeps overwriting, so with
     * several matches the last row SQLite returns wins; with no match the method returns 0.
     */
    public long obtenerIdxRefPagos(String reference, long idServicios){

            SQLiteDatabase db = helper.getWritableDatabase();
            long idRefenrecia = 0;

            Cursor cursor = db.rawQuery("SELECT i_IdPagos FROM pagos WHERE s_Referencia = ? AND fk_Servicios = " + idServicios,new String[]{reference});

              if (cursor.moveToFirst()) {

                   do {

                         idRefenrecia = cursor.getInt(0);

                } while (cursor.moveToNext());

            }

            cursor.close();
            db.close();

            return idRefenrecia;

    }

    /**
     * Translates an operator name into one of two code sets, chosen by maquina. The switch on
     * String is case-sensitive, so only the exact upper-case names match; any other text returns
     * the empty string, and a null operator throws NullPointerException. Only some codes differ
     * between the sets: MOVISTAR gives "2" with maquina true and "6" with false, while CLARO,
     * AKIMOVIL and MAXIPLUS give the same code in both.
     */
    public String obtenerIdOperadora (String operator, boolean maquina){

            if (maquina){

                switch (operator){
                    case "CLARO":

                        return "1";

                    case "MOVISTAR":

                        return "2";

                    case "CNT":

                        return "27";

                    case "DIRECTV":

                        return "28";

                    case "TUENTI":

                        return "29";

                    case "TVCABLE":

                        return "32";

                    case "AKIMOVIL":

                        return "9258";

                    case "MAXIPLUS":

                        return "9260";

                    default:

                        return "";

                }

            }else {

                switch (operator){
                    case "CLARO":

                        return "1";

                    case "MOVISTAR":

                        return "6";

                    case "CNT":

                        return "3";

                    case "DIRECTV":

                        return "2";

                    case "TUENTI":

                        return "5";

                    case "TVCABLE":

                        return "4";

                    case "AKIMOVIL":

                        return "9258";

                    case "MAXIPLUS":

                        return "9260";

                    default:

                        return "";

                }

            }

    }

    /**
     * Same lookup as searchService, but it checks getCount before reading, so a missing id returns
     * the empty string without going through an exception. Only the first matching row is read.
     */
    public String obtenerServicio(long id) {

            SQLiteDatabase db = helper.getWritableDatabase();
            String SQL = "SELECT s_NameServicio FROM Servicios WHERE i_IdServicios="+id;
            String NameService = "";
            Cursor cursor = null;

            try{

                cursor = db.rawQuery(SQL,null);

                if(cursor.getCount() > 0){

                    cursor.moveToFirst();
                    NameService = cursor.getString(0);

                }

                    cursor.close();
                    db.close();

            } finally {

                cursor.close();
                db.close();

            }

            return NameService;

    }

    /**
     * Sets ib_Confirmacion for one payment by id. A payment set to a value other than 1 or 2 no
     * longer appears in obtenerPagos. An id with no row updates nothing and raises no error.
     */
    public void actualizarPago(long id, int data) {

            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues valors = new ContentValues();

            valors.put("ib_Confirmacion",data);
            db.update("pagos", valors, "i_IdPagos="+id,null);

            db.close();

    }

    /**
     * Deletes only the voucher lines of a payment. The pagos row itself stays, so obtenerFilas for
     * that id afterwards returns an empty list.
     */
    public void eliminarVoucher(long id) {

            SQLiteDatabase db = helper.getWritableDatabase();

            //DELETE
            db.delete("Filas", "fk_i_IdPagos="+id, null);
            db.close();

    }

    /**
     * Builds a recargas query from optional filters. idP equal to 2 means any confirmacion, and
     * any other value filters on that exact value; an empty date string leaves that bound out.
     * Both date bounds are inclusive because they use >= and <= on the day part of fecha. The
     * dates are cut at fixed positions, so a non-empty date shorter than the expected form makes
     * substring throw, and nothing here catches it.
     */
    public List<CatalogoRecargas> buscarRecargas(String fechaini,String fechafin, int idP,String fecha){

            SQLiteDatabase db = helper.getWritableDatabase();

            List<String> args = new ArrayList<String>();
            String sql="SELECT * FROM recargas WHERE 1=1 " +
                    (idP!=2?" AND confirmacion ="+idP:"")+
                    (fechaini.length()>0?" AND strftime('%Y-%m-%d',fecha) >= ?":"")+
                    (fechafin.length()>0?" AND strftime('%Y-%m-%d',fecha) <= ?":"");

            // date filters are bound as arguments, dd/MM/yyyy turned into yyyy-MM-dd so that they
            // compare in date order
            if (fechaini.length()>0) args.add(fechaini.substring(6)+"-"+fechaini.substring(3,5)+"-"+fechaini.substring(0,2));
            if (fechafin.length()>0) args.add(fechafin.substring(6)+"-"+fechafin.substring(3,5)+"-"+fechafin.substring(0,2));

                Log.v("sql",sql);
            List<CatalogoRecargas> array=new  ArrayList<CatalogoRecargas>();

            // args holds only the bounds that are present, in the same order as their
            // placeholders, start before end, so the binding lines up whichever filters are used.
            Cursor cursor=db.rawQuery(sql,args.toArray(new String[0]));

            if (cursor.moveToFirst()) {

                do {

                    // Six columns are read by position from SELECT *, so the recargas column order
                    // must match this constructor call, with the third column read as a float.
                    CatalogoRecargas rcg=new CatalogoRecargas(cursor.getLong(0),cursor.getString(1),cursor.getFloat(2),cursor.getString(3),cursor.getString(4),cursor.getInt(5));
                    Log.v("resultado ",""+"id "+cursor.getLong(0)+" time "+cursor.getString(1)+" idc "+cursor.getFloat(2)+" name "+cursor.getString(3)+" valor "+cursor.getString(4)+" lu "+cursor.getInt(5));

                    array.add(rcg);

                } while (cursor.moveToNext());

            }

            db.close();
            cursor.close();

            return array;

    }

    /**
     * Only the type "APAQ" does anything, and it deletes every Paquetes row. Any other string
     * leaves the database untouched.
     */
    public void drop(String tipo){

            SQLiteDatabase db = helper.getWritableDatabase();

            switch (tipo){
                case "APAQ":
                    db.delete("Paquetes", null, null);
                    break;
            }
    }

    /**
     * Adds one package with just name and code. vchOperadora and vchEtiqueta stay null, so these
     * rows never satisfy vchOperadora = ? in paquetes(String op) and appear only in paquetes().
     */
    public void updatePaquetes(String nombre, String code){

            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();

            Log.v("paquete",nombre+" "+code);

            values.put("vchNombrePaquete",nombre);
            values.put("vchCodigoPaquete",code);

            db.insert("Paquetes",null,values);

            db.close();
    }

    /**
     * Returns every package as name → code in a LinkedHashMap, so iteration keeps the prompt entry
     * first and the rest in intCodigoPaquete order. A repeated name replaces the earlier code but
     * keeps its first position. With an empty table, reading the empty cursor throws inside the
     * try, try-with-resources still closes the cursor, and only the prompt entry is returned.
     */
    public Map<String, String> paquetes() {

            SQLiteDatabase db = helper.getWritableDatabase();
            Map<String, String> paquetes = new LinkedHashMap<String, String>();

            paquetes.put("PAQUETE SELECCIONADO","");

            try (Cursor cursor = db.rawQuery("SELECT vchNombrePaquete, vchCodigoPaquete, vchEtiqueta FROM Paquetes ORDER BY intCodigoPaquete",null)) {

                cursor.moveToFirst();

                do {

                   paquetes.put(cursor.getString(0),cursor.getString(1));

                } while (cursor.moveToNext());

            } catch (Exception e) { }

            db.close();
            return paquetes;

    }

    /**
     * Returns the packages of one operator as Adaptador items carrying name, code and label, after
     * a leading prompt item with empty code and label. Unlike the map version, repeated names stay
     * as separate items. An empty result leaves just the prompt, and the finally block closes the
     * database whichever way the try ends.
     */
    public List<Adaptador> paquetes(String op){

            SQLiteDatabase db = helper.getWritableDatabase();

            List<Adaptador> paquetes = new ArrayList<>();
            paquetes.add(new Adaptador("PAQUETE SELECCIONADO","",""));

            String sql="SELECT vchNombrePaquete, vchCodigoPaquete, vchEtiqueta FROM Paquetes WHERE vchOperadora=? ORDER BY intCodigoPaquete";

            Log.v("sal",sql);
        try (Cursor cursor = db.rawQuery(sql,new String[]{op})) {

                cursor.moveToFirst();

                do {

                    String nombre=cursor.getString(0);
                    String codigo=cursor.getString(1);
                    String eti=cursor.getString(2);
                    Adaptador ada=new Adaptador(nombre,codigo,eti);
                    paquetes.add(ada);

                } while (cursor.moveToNext());

            } catch (Exception e) { e.printStackTrace();

            }

            finally {

            if (db != null && db.isOpen()) {

                db.close();

            }

        }
            return paquetes;
    }

    /**
     * Checks sqlite_master for an exact table name. createTablePaquetes issues a plain CREATE
     * TABLE, which SQLite rejects when the table already exists, so it should run only after this
     * returns false for "Paquetes".
     */
    public boolean isTableExists(String tableName)
    {

            SQLiteDatabase db = helper.getWritableDatabase();
            boolean isExist = false;

            Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});

            if(cursor != null)
            {

                    if(cursor.getCount() > 0)
                    {

                            isExist = true;

                    }

                    cursor.close();

            }

            db.close();
            return isExist;

    }

    /**
     * Creates the Paquetes table read by both paquetes methods. intCodigoPaquete grows with each
     * insert under AUTOINCREMENT, which is why ordering by it gives insertion order. Name and code
     * are required, while operator and label may be null.
     */
    public void createTablePaquetes(){

            SQLiteDatabase db = helper.getWritableDatabase();

            String CREATE_PAQUETES_TABLE = "CREATE TABLE Paquetes "
                                           +"(intCodigoPaquete INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                                           +"vchNombrePaquete TEXT NOT NULL, "
                                           +"vchCodigoPaquete TEXT NOT NULL, "
                                           +"vchOperadora TEXT, vchEtiqueta TEXT)";

            db.execSQL(CREATE_PAQUETES_TABLE);
            db.close();

    }

    /**
     * Adds one service row; a reload of the services catalogue is deleteServicios followed by one
     * call per service. The id arrives as a String and is handed to SQLite as text, leaving any
     * conversion to the column's type.
     */
    public void actualizarServicios(String serv, String name){

        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("i_IdServicios",serv);
        values.put("s_NameServicio",name);

        db.insert("Servicios",null,values);
        db.close();

    }

    /**
     * Empties Servicios before a reload. ServiciosCampos is cleared separately by
     * deleteServiciosCampos, so a reload that skips that call keeps the old fields in place.
     */
    public void deleteServicios(){

                SQLiteDatabase db = helper.getWritableDatabase();

                //DELETE
                db.delete("Servicios", null, null);
                db.close();

    }

    /**
     * Clears the same Paquetes table as drop("APAQ"); actualizarTarjetas then refills it row by
     * row.
     */
    public void deleteTarjetas(){

            SQLiteDatabase db = helper.getWritableDatabase();

            //DELETE
            db.delete("Paquetes", null, null);
            db.close();
    }

    /**
     * Inserts a card as a package whose display name joins value and denomination: valor "10" and
     * denominacion "RECARGA" give "$10 - RECARGA". Operator and label are stored too, so these are
     * the rows paquetes(String op) can find.
     */
    public void actualizarTarjetas(String code, String denominacion, String valor, String ope,String eti){

            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("vchCodigoPaquete",code);
            values.put("vchNombrePaquete","$"+valor+" - "+ denominacion);
            values.put("vchOperadora",ope);
            values.put("vchEtiqueta",eti);

            db.insert("Paquetes",null,values);
            db.close();

    }

    public void deleteServiciosCampos(){

                SQLiteDatabase db = helper.getWritableDatabase();

                //DELETE
                db.delete("ServiciosCampos", null, null);
                db.close();

    }

    /**
     * Stores one input field of a service. orden is the column obtenerCampos sorts by,
     * datosadicionales equal to 1 marks the field for obtenerCamposAdicionales, and intservicio
     * with intposicion is the pair SpinnerCampos looks up. The number of field rows per service
     * also drives obtenerServicios and ServicioSMS.
     */
    public void actualizarServiciosCampos(String idser, String etiq, String pos,String orden, String datos, String ref){

            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("intservicio",idser);
            values.put("etiquesta",etiq);
            values.put("intposicion",pos);
            values.put("orden",orden);
            values.put("datosadicionales",datos);
            values.put("referencia",ref);

            db.insert("ServiciosCampos",null,values);
            db.close();
    }

    public void deleteServiciosCamposAdicionales(){

            SQLiteDatabase db = helper.getWritableDatabase(); //DELETE
            db.delete("ServiciosCamposAdicionales", null, null);
            db.close();

    }

    /**
     * Returns every field flagged datosadicionales = 1 across all services, in no set order. The
     * six columns are selected explicitly and passed to CatalogoServiciosCampos in that same
     * order, so the constructor's parameters must follow the SELECT list. No rows gives an empty
     * list through the caught exception.
     */
    public List<CatalogoServiciosCampos> obtenerCamposAdicionales(){

            SQLiteDatabase db = helper.getWritableDatabase();
            List<CatalogoServiciosCampos> campos = new ArrayList<>();

            try{

                Cursor cursor = db.rawQuery("SELECT intservicio, etiquesta, orden, datosadicionales, referencia, intposicion FROM ServiciosCampos WHERE datosadicionales = 1",null);
                cursor.moveToFirst();

                do {

                    CatalogoServiciosCampos sca = new CatalogoServiciosCampos(cursor.getInt(0),
                            cursor.getString(1),
                            cursor.getInt(2),
                            cursor.getInt(3),
                            cursor.getInt(4),
                            cursor.getInt(5));

                    campos.add(sca);

                } while (cursor.moveToNext());

                cursor.close();

            } catch (Exception e) { }

            db.close();

            return campos;

    }

    /**
     * Returns one service's fields sorted by orden, with the same column list and constructor
     * order as obtenerCamposAdicionales; an unknown service gives an empty list.
     */
    public List<CatalogoServiciosCampos> obtenerCampos(int idserv){

            SQLiteDatabase db = helper.getWritableDatabase();
            List<CatalogoServiciosCampos> campos = new ArrayList<>();

            try{

                Cursor cursor = db.rawQuery("SELECT intservicio, etiquesta, orden, datosadicionales, referencia, intposicion FROM ServiciosCampos WHERE intservicio = "
                                            + idserv + " ORDER BY orden",null);
                cursor.moveToFirst();

                do {

                    CatalogoServiciosCampos sca = new CatalogoServiciosCampos(cursor.getInt(0),
                                                                                cursor.getString(1),
                                                                                cursor.getInt(2),
                                                                                cursor.getInt(3),
                                                                                cursor.getInt(4),
                                                                                cursor.getInt(5));

                    campos.add(sca);

                } while (cursor.moveToNext());

                cursor.close();

            } catch (Exception e) { }

            db.close();

            return campos;

    }

    /**
     * Stores one choice for a service field, keyed by service id and field position. detalle is
     * the text shown, and codigo is the value SpinnerCampos maps it to.
     */
    public void actualizarServiciosCamposAdicionales(String idserv, String pos, String codigo, String detalle){

            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("intservicio",idserv);
            values.put("intposicion",pos);
            values.put("codigo",codigo);
            values.put("detalle",detalle);

            db.insert("ServiciosCamposAdicionales",null,values);
            db.close();

    }

    /**
     * Returns detalle → codigo for one service field, matched on both ids bound as strings. Unlike
     * the other selector maps, no prompt entry is added, so an empty result is an empty map; a
     * repeated detalle keeps the last codigo.
     */
    public Map<String,String>  SpinnerCampos(String serv, String pos){

            SQLiteDatabase db = helper.getWritableDatabase();

            String sql="SELECT detalle, codigo FROM ServiciosCamposAdicionales WHERE intservicio= ? AND intposicion= ?";
            Map<String, String> paquetes = new LinkedHashMap<>();

            try{

                    Cursor cursor = db.rawQuery(sql,new String[]{serv, pos});
                    cursor.moveToFirst();

                    do {

                        paquetes.put(cursor.getString(0),cursor.getString(1));

                    } while (cursor.moveToNext());

            } catch (Exception e) { }

            db.close();

            return paquetes;
    }

    public void deleteBancos(){

            SQLiteDatabase db = helper.getWritableDatabase(); //DELETE
            db.delete("bancocuenta", null, null);
            db.close();

    }

    /**
     * Inserts one bank account row. The argument names differ from the columns: id goes into
     * codigo, cadena into bancocuenta, and the codigo argument into respuesta.
     */
    public void actualizarBancos(String id,String cadena, String codigo){

        Log.v("bancoxxx",cadena);

            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("codigo",id);
            values.put("bancocuenta",cadena);
            values.put("respuesta",codigo);

            db.insert("bancocuenta",null,values);
            db.close();

    }

    /**
     * Returns account text → the codigo column, which holds the id passed to actualizarBancos. The
     * prompt entry is put after the query runs but before any row is read, so it still comes
     * first. If rawQuery itself throws, the map comes back empty without the prompt.
     */
    public Map<String,String>  ObtenerBancos(){

            SQLiteDatabase db = helper.getWritableDatabase();

            String SQL="SELECT bancocuenta, codigo, respuesta FROM bancocuenta";
            Map<String, String> paquetes = new LinkedHashMap<>();

        try{

            Cursor cursor = db.rawQuery(SQL,null);
            cursor.moveToFirst();

            paquetes.put("SELECCIONE EL BANCO","");

            do {

                paquetes.put(cursor.getString(0),cursor.getString(1));

                } while (cursor.moveToNext());

            } catch (Exception e) { }

            db.close();
            return paquetes;

    }

    /**
     * Returns true only when the service has exactly one ServiciosCampos row, through HAVING
     * count(1) = 1. A service with two fields, or with none, yields no row and false; a failing
     * query also gives false.
     */
    public boolean ServicioSMS(int serv){

            SQLiteDatabase db = helper.getWritableDatabase();

            String sql="SELECT 1 "+
                                " FROM Servicios s"+
                                " JOIN ServiciosCampos c on c.intservicio = s.i_IdServicios"+
                       " WHERE i_IdServicios = "+serv+
                       " Group by s.i_IdServicios, s.s_NameServicio"+
                    " HAVING count(1)  = 1 ";

            boolean result = false;

            try{

                Cursor cursor = db.rawQuery(sql,null);

                if(cursor.getCount() > 0){

                    result = true;

                }

                cursor.close();

            } catch (Exception e) { }

            db.close();

            return result;

    }

    /**
     * Reads a Parametros value by key, with valor acting as the default. For example,
     * getString("x", "0") returns "0" when no row has key x, because the empty cursor throws
     * before valor is overwritten. A stored null replaces the default with null.
     */
    public String getString(String llave,String valor){

            String sql="SELECT valor from Parametros WHERE llave=?";
            SQLiteDatabase db = helper.getWritableDatabase();

        try{

                Cursor cursor = db.rawQuery(sql,new String[]{llave});
                cursor.moveToFirst();

                do {

                    valor=cursor.getString(0);

                } while (cursor.moveToNext());

            } catch (Exception e) {
                Log.v("Eee",e.toString());
            }

            db.close();

            return valor;

    }

    /**
     * Updates the value of an existing key only. When no Parametros row has that key nothing is
     * written, whereas setLink inserts the row in that case.
     */
    public void putString(String llave,String valor){

            Log.v("xxxxxx",valor);
            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("valor",valor);

            db.update("Parametros",values,"llave = ?",new String[]{llave});

            db.close();

    }

    /**
     * Reads the 'version' parameter, returning "0" when the row is missing or the query fails.
     * actualizarversion writes it, but only when that row already exists.
     */
    public String getVersion(){

            String valor="0";
            SQLiteDatabase db = helper.getWritableDatabase();

            try{

                Cursor cursor = db.rawQuery("SELECT valor from Parametros WHERE llave='version'",null);
                cursor.moveToFirst();

                do {

                    valor=cursor.getString(0);

                } while (cursor.moveToNext());

            } catch (Exception e) { }

            db.close();

            return valor;

    }

    public void actualizarversion(String version){

            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("valor",version);

            db.update("Parametros",values,"llave = 'version'",null);
            db.close();

    }

    /**
     * Adds one international top-up product; the codigo argument goes into Producto and codigop
     * into CodigoProducto. The rows are read as a chain of selections: pais, then Operadora within
     * it, then Producto, then the Detalle and ValorProducto pair, and finally CodigoProducto
     * through getCodigoRecInt.
     */
    public void InsertRecargasInt(String pais, String operadora, String codigo, String valor,String descrip, String codigop){

        Log.v("yyyy",descrip);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("pais",pais);
        values.put("Operadora",operadora);
        values.put("Producto",codigo);
        values.put("ValorProducto",valor);
        values.put("Detalle",descrip);
        values.put("CodigoProducto",codigop);

        db.insert("recargasInternacionales", null, values);

        db.close();

    }

    public void eliminarRecargasInt(){

            SQLiteDatabase db = helper.getWritableDatabase();

            //DELETE
            db.delete("recargasInternacionales", "", null);
            db.close();

    }

    /**
     * Distinct countries, each mapped to itself after the prompt entry, so the chosen value can be
     * passed straight to getOperadorasIntRecargas.
     */
    public Map<String,String> getPaisesRecargas(){

            SQLiteDatabase db = helper.getWritableDatabase();
            Map<String, String> paises = new LinkedHashMap<>();

            paises.put("SELECCIONE PAIS","");

        try{

            Cursor cursor = db.rawQuery("SELECT pais FROM recargasInternacionales GROUP BY pais",null);
            cursor.moveToFirst();

            do {
                paises.put(cursor.getString(0),cursor.getString(0));

            } while (cursor.moveToNext());

            } catch (Exception e) { }

            db.close();

            return paises;

    }

    /**
     * Distinct operators of one country, mapped name → name behind a prompt entry; an empty result
     * leaves only the prompt.
     */
    public Map<String,String>  getOperadorasIntRecargas(String país){

        String sql="SELECT Operadora FROM recargasInternacionales WHERE pais = ? GROUP BY Operadora";
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> paises = new LinkedHashMap<>();

        paises.put("SELECCIONE OPERADORA","");

        try{

            Cursor cursor = db.rawQuery(sql,new String[]{país});
            cursor.moveToFirst();

            do {
                paises.put(cursor.getString(0),cursor.getString(0));

            } while (cursor.moveToNext());

        } catch (Exception e) { Log.v("LLEGA",e.toString()+""); }

        db.close();

        return paises;

    }

    /**
     * Distinct products for an operator within a country. The bound array puts cod before país
     * because Operadora comes before pais in the SQL.
     */
    public Map<String,String>  getProductosRecInt(String país, String cod){

        String sql="SELECT Producto FROM recargasInternacionales WHERE Operadora = ? AND pais = ? GROUP BY Producto";
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> paises = new LinkedHashMap<>();

        paises.put("SELECCIONE","");

        try{

            Cursor cursor = db.rawQuery(sql,new String[]{cod, país});
            cursor.moveToFirst();

            do {
                paises.put(cursor.getString(0),cursor.getString(0));

            } while (cursor.moveToNext());

        } catch (Exception e) { Log.v("LLEGA",e.toString()+""); }

        db.close();

        return paises;

    }

    /**
     * Lists the Detalle and ValorProducto pairs of one product, highest numeric value first
     * because of the cast. The shown key is "Detalle ValorProducto" and the value joins both with
     * ~, the form getCodigoRecInt splits: Detalle "Plan" with value "5" gives key "Plan 5" and
     * value "Plan~5".
     */
    public Map<String,String>  getValoresRecInt(String país, String cod, String prod){

        String sql="SELECT Detalle, ValorProducto FROM recargasInternacionales WHERE Operadora = ? AND pais = ? AND Producto = ? GROUP BY ValorProducto, Detalle ORDER BY Cast(ValorProducto as decimal) DESC";
        Log.v("LLEGA",sql);
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> paises = new LinkedHashMap<>();

        paises.put("SELECCIONE VALOR","");

        try{

            Cursor cursor = db.rawQuery(sql,new String[]{cod, país, prod});
            cursor.moveToFirst();

            do {
                paises.put(cursor.getString(0)+" "+cursor.getString(1),cursor.getString(0)+"~"+cursor.getString(1));

            } while (cursor.moveToNext());

        } catch (Exception e) { Log.v("LLEGA",e.toString()+""); }

        db.close();

        return paises;

    }

    /**
     * Splits valor at ~ back into Detalle and ValorProducto and looks up the matching
     * CodigoProducto; "Plan~5" binds vp "5" and detalle "Plan". Detalle must not contain ~ for the
     * pieces to line up. A value without ~ throws on index 1, so detalle keeps the whole string
     * and vp stays empty. No match returns the empty string.
     */
    public String getCodigoRecInt(String país, String cod, String prod, String valor){

        String detalle="",vp="";

        try{

            detalle=valor.split("~")[0];
            vp=valor.split("~")[1];

        }catch (Exception e){}

        String sql="SELECT CodigoProducto FROM recargasInternacionales WHERE Operadora = ? AND pais = ? AND Producto = ? AND ValorProducto = ? AND Detalle = ? GROUP BY CodigoProducto";

        Log.v("LLEGA",sql);
        SQLiteDatabase db = helper.getWritableDatabase();
        String codigo="";

        try{

            Cursor cursor = db.rawQuery(sql,new String[]{cod, país, prod, vp, detalle});
            cursor.moveToFirst();

            codigo="";
            do {

                codigo=cursor.getString(0);

            } while (cursor.moveToNext());

        } catch (Exception e) { Log.v("LLEGA",e.toString()+""); }

        db.close();

        return codigo;

    }

    public void deleteJuegos(){

            SQLiteDatabase db = helper.getWritableDatabase();

            //DELETE
            db.delete("juegos", null, null);
            db.close();

    }

    /**
     * Inserts one game product; deleteJuegos clears the table before a reload. s_Operadora is the
     * grouping that getjuegosnombre lists and getJuegosValores filters on.
     */
    public void actualizarJuegos(String code, String nombre, String valor, String ope,String eti){

            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("s_Codigo",code);
            values.put("s_Nombre",nombre);
            values.put("s_Valor",valor);
            values.put("s_Operadora",ope);
            values.put("s_Etiqueta",eti);

            db.insert("juegos",null,values);
            db.close();

    }

    /**
     * Returns the distinct s_Operadora values, each mapped to itself behind a prompt entry, so the
     * selected value can be passed to getJuegosValores.
     */
    public Map<String, String> getjuegosnombre(){

            SQLiteDatabase db = helper.getWritableDatabase();
            Map<String, String> paquetes = new LinkedHashMap<String, String>();

            paquetes.put("JUEGO SELECCIONADO","");

            try{

                Cursor cursor = db.rawQuery("SELECT s_Operadora FROM juegos GROUP BY s_Operadora",null);
                cursor.moveToFirst();

                do {

                    paquetes.put(cursor.getString(0),cursor.getString(0));

                } while (cursor.moveToNext());

            } catch (Exception e) { }

            db.close();
            return paquetes;

    }

    /**
     * Same shape as paquetes(String op) but over juegos: a prompt item, then name, code and label
     * for each product of the operator. No ORDER BY is given, so the items come in whatever order
     * SQLite returns.
     */
    public List<Adaptador> getJuegosValores(String op){

            SQLiteDatabase db = helper.getWritableDatabase();

            List<Adaptador> paquetes = new ArrayList<>();
            paquetes.add(new Adaptador("PRODUCTOS SELECCIONADO","",""));

            String sql="SELECT s_Nombre, s_Codigo, s_Etiqueta FROM juegos WHERE s_Operadora = ?";

            try (Cursor cursor = db.rawQuery(sql,new String[]{op})) {

                cursor.moveToFirst();

                do {

                    String nombre=cursor.getString(0);
                    String codigo=cursor.getString(1);
                    String eti=cursor.getString(2);
                    Adaptador ada=new Adaptador(nombre,codigo,eti);
                    paquetes.add(ada);

                } while (cursor.moveToNext());

            } catch (Exception e) { e.printStackTrace();

            }

            finally {

                if (db != null && db.isOpen()) {

                    db.close();

                }

            }
            return paquetes;
    }

    /**
     * Reads every province by column position, id then name. An empty table throws on the first
     * getInt, and the catch logs it and leaves an empty list.
     */
    public List<Provincia> obtenerProvincias() {
        SQLiteDatabase db = helper.getWritableDatabase();
        ArrayList<Provincia> provincias = new ArrayList<>();

        try {
            Cursor cursor = db.rawQuery("SELECT * FROM Provincias", null);
            cursor.moveToFirst();

            do {
                Provincia provincia = new Provincia(
                    cursor.getInt(0),
                    cursor.getString(1)
                );
                provincias.add(provincia);
            } while (cursor.moveToNext());

            cursor.close();
            
        } catch (Exception e) {
            Log.e("error", e.getMessage().toString());
        }

        db.close();
        return provincias;
    }

    /**
     * Reads every city by position as an int id, a name and a third int column, so the Ciudad
     * constructor order must follow the Ciudades column order.
     */
    public List<Ciudad> obtenerCiudades() {
        SQLiteDatabase db = helper.getWritableDatabase();
        ArrayList<Ciudad> ciudades = new ArrayList<>();

        try {
            Cursor cursor = db.rawQuery("SELECT * FROM Ciudades", null);
            cursor.moveToFirst();

            do {
                Ciudad ciudad = new Ciudad(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getInt(2)
                );
                ciudades.add(ciudad);
            } while (cursor.moveToNext());

            cursor.close();
            
        } catch (Exception e) {
            Log.e("error", e.getMessage().toString());
        }

        db.close();
        return ciudades;
    }

    /**
     * Looks up one city by id and returns null when none matches, because the exception from the
     * empty cursor is caught before ciudad is set. With several matches, the last row read is
     * returned.
     */
    public Ciudad getCity(String id) {
        SQLiteDatabase db = helper.getWritableDatabase();

        Ciudad ciudad = null;
        String sql = "SELECT * FROM Ciudades WHERE id=?";

        try {
            Cursor cursor = db.rawQuery(sql, new String[]{id});
            cursor.moveToFirst();

            do {
                ciudad = new Ciudad(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getInt(2)
                );
            } while (cursor.moveToNext());

            cursor.close();
            
        } catch (Exception e) {
            Log.e("error", e.getMessage().toString());
        }

        return ciudad;
    }

    /**
     * Loads one user's personal and billing data by username, reading each column by name. Column
     * order therefore does not matter, but a renamed column makes getColumnIndexOrThrow throw
     * IllegalArgumentException. Only the first matching row is used, and no match returns null.
     */
    public CatalogoDatosPersonales getUser(String usuario){
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM DatosPersonales WHERE usuario = ?", new String[]{usuario});

        CatalogoDatosPersonales user = null;
        if (cursor.moveToFirst()) {
            user = new CatalogoDatosPersonales();
            user.usuario            = cursor.getString(cursor.getColumnIndexOrThrow("usuario"));
            user.nombre             = cursor.getString(cursor.getColumnIndexOrThrow("nombre"));
            user.apellido           = cursor.getString(cursor.getColumnIndexOrThrow("apellido"));
            user.tipoDocumento      = cursor.getString(cursor.getColumnIndexOrThrow("tipo_documento"));
            user.numeroDocumento    = cursor.getString(cursor.getColumnIndexOrThrow("numero_documento"));
            user.provincia          = cursor.getString(cursor.getColumnIndexOrThrow("provincia"));
            user.ciudad             = cursor.getString(cursor.getColumnIndexOrThrow("ciudad"));
            user.direccion          = cursor.getString(cursor.getColumnIndexOrThrow("direccion"));
            user.numeroCelular      = cursor.getString(cursor.getColumnIndexOrThrow("numero_celular"));
            user.operadora          = cursor.getString(cursor.getColumnIndexOrThrow("operadora"));
            user.correo             = cursor.getString(cursor.getColumnIndexOrThrow("correo"));
            user.factNombre         = cursor.getString(cursor.getColumnIndexOrThrow("fact_nombre"));
            user.factApellido       = cursor.getString(cursor.getColumnIndexOrThrow("fact_apellido"));
            user.factTipoDocumento  = cursor.getString(cursor.getColumnIndexOrThrow("fact_tipo_documento"));
            user.factNumeroDocumento= cursor.getString(cursor.getColumnIndexOrThrow("fact_numero_documento"));
            user.factDireccion      = cursor.getString(cursor.getColumnIndexOrThrow("fact_direccion"));
            user.factNumeroCelular  = cursor.getString(cursor.getColumnIndexOrThrow("fact_numero_celular"));
            user.factCorreo         = cursor.getString(cursor.getColumnIndexOrThrow("fact_correo"));
        }

        cursor.close();
        db.close();
        
        return user;
    }

    /**
     * Upserts a Parametros key: it counts the rows with the key, then compiles either an UPDATE or
     * an INSERT.
     */
    public void setLink(String key, String value) {
        SQLiteDatabase db = helper.getWritableDatabase();

        // Primero verificamos si el registro ya existe
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Parametros WHERE llave = ?", new String[]{key});
        // COUNT(*) without GROUP BY yields exactly one row, so exists is true exactly when at
        // least one row already has the key.
        boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();

        String sql;
        if (exists) {
            // Si existe, hacemos UPDATE
            sql = "UPDATE Parametros SET valor = ? WHERE llave = ?";
        } else {
            // Si no existe, hacemos INSERT
            sql = "INSERT INTO Parametros (llave, valor) VALUES (?, ?)";
        }

        SQLiteStatement statement = db.compileStatement(sql);

        // Bind order follows the placeholders of the chosen statement: the UPDATE takes valor
        // first and llave second, the INSERT the reverse. Swapping these branches would store the
        // key as the value. bindString rejects null, so both key and value must be non-null.
        if (exists) {
            statement.bindString(1, value);
            statement.bindString(2, key);
        } else {
            statement.bindString(1, key);
            statement.bindString(2, value);
        }

        statement.execute();

        statement.close();
        db.close();
    }

    /**
     * Returns, as key/value pairs, those of the eight keys Link_1 to Link_8 that exist in
     * Parametros. Missing keys are simply absent and no order is imposed. setLink creates any of
     * them that is absent.
     */
    public List<Parametro> getParametros() {
        List<Parametro> parametros = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "SELECT llave, valor FROM Parametros WHERE llave IN ('Link_1', 'Link_2', 'Link_3', 'Link_4', 'Link_5', 'Link_6', 'Link_7', 'Link_8')";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            do {
                String llave = cursor.getString(cursor.getColumnIndex("llave"));
                String valor = cursor.getString(cursor.getColumnIndex("valor"));
                
                Parametro parametro = new Parametro(llave, valor);
                parametros.add(parametro);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return parametros;
    }
}
