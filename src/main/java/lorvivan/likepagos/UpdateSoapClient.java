/*
 * Refreshes the local catalog tables from the SOAP service while a dialog that cannot be cancelled
 * is shown. setUpdate queues the initial catalog requests on a single-thread pool. Each reply that
 * arrives before the pool is shut down comes back through processFinish, which queues its parsing
 * on that same pool, stores the parsed rows and advances the static or dynamic counters. The
 * CatalogoServiciosCampos reply rewrites the field table and, through actualizarcamposadicionales,
 * sends one request per stored field. Once both counters reach their targets the version request
 * is sent last, and its reply shuts the pool down, closes the database and dismisses the dialog.
 */
package lorvivan.likepagos;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateSoapClient implements AsyncResponse {
    /**
     * Share of the progress scale left for the dynamic requests; actualizarcamposadicionales
     * splits it evenly across however many fields are stored.
     */
    private static int porcentajerestante = 20;
    /**
     * Target for respuestasstaticas. Each static reply adds diferencia, and completion tests for
     * equality, so exactly eight static replies are needed to match it.
     */
    private static int actualizacionesstaticas = 80;
    /**
     * Amount one static reply adds to respuestasstaticas, computed once from the static target: 80
     * / 8 = 10.
     */
    private int diferencia = actualizacionesstaticas/8;
    /**
     * Progress share per dynamic reply, set by actualizarcamposadicionales; for example 6 fields
     * give ceil(20 / 6) = 4.
     */
    private int actualizacionrestante = 0;
    /**
     * Sum of the dynamic shares received so far, used only in the log; with 6 replies of 4 it ends
     * at 24.
     */
    private int porcentajecompletado = 0;
    private Context context;
    private DatabaseHelper databaseHelper;
    private String token,usuario, password, version;
    /**
     * Running static total, raised by diferencia per static reply and compared with
     * actualizacionesstaticas to decide completion.
     */
    private int respuestasstaticas = 0;
    /**
     * Starts at 1 so completion cannot trigger before CatalogoServiciosCampos arrives and
     * actualizarcamposadicionales sets the real count (0 when that reply fails). setUpdate does
     * not reset it.
     */
    private int actualizacionesdinamicas = 1;
    /**
     * Count of XXX_ replies received so far, compared with actualizacionesdinamicas to decide
     * completion.
     */
    private int respuestasdinamicas = 0;
    /**
     * Built in the constructor, shown by setUpdate, and dismissed either on an error reply or once
     * the version reply completes the run.
     */
    final AlertDialog progressDialog;
    /**
     * Created anew by each setUpdate call; the initial requests, the reply handlers, the per-field
     * requests and the closing version request all run on it.
     */
    private ExecutorService executor;
    /**
     * Set to 1 when the closing version request is sent or an error ends the run; since setUpdate
     * does not clear it, that request is sent at most once per instance.
     */
    private int finalizar =0;
    /**
     * Only prepares the helper and the dialog; nothing is sent until setUpdate is called.
     */
    public UpdateSoapClient(Context context,String usuario, String password, String token) {
        Log.v("ACTUALIZAR","ZZZ");
        // The helper stays open for the whole run and is closed only on an error reply or after
        // the version reply has been handled.
        databaseHelper = new DatabaseHelper(context);
        this.context = context;
        this.token = token;
        this.version = databaseHelper.getVersion();
        this.usuario = usuario;
        this.password = password;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Actualizando la aplicación, por favor espera...").setCancelable(false);
        progressDialog = builder.create();
    }

    /**
     * Starts a run: shows the dialog, zeroes the reply counters and percentages, and queues one
     * SOAP call per entry of the initial catalog.
     */
    public void setUpdate() {
        Log.v("tiempototal","inicio");
        inciarProgress();
        respuestasstaticas = 0;
        respuestasdinamicas = 0;
        porcentajecompletado = 0;
        actualizacionrestante = 0;
        // processFinish also queues its work on this same pool. Its one thread handles the
        // responses one at a time, so the counters and finalizar are never updated at once.
        executor = Executors.newSingleThreadExecutor();
        // Each String[] holds the arguments for SoapClient.execute; on the single thread the calls
        // start in the order they are listed here.
        for (String []consulta : Constantes.getInitialCatalog(usuario, password, token)){
            CompletableFuture.runAsync(() -> new SoapClient(this).execute(consulta), executor);
        }
    }

    private void inciarProgress() {
        progressDialog.show();
    }

    // Escapa las comillas simples para usar el valor dentro de un literal SQL
    private static String escaparSQL(String valor) {
        // Doubling each quote keeps it inside the literal, for example it's becomes it''s.
        return valor.replace("'", "''");
    }

    /**
     * Called with the raw reply text and the identifier of the request that produced it. The
     * parsing is queued on the pool, while the closing check near the end of this method runs on
     * the calling thread right after queuing.
     */
    @Override
    public void processFinish(String result, String function) {
        //Valida que funciones se deben incrementar mientras recorre la consulta
        Log.v("RECIBORESPUESTAXXX"," "+function+" "+result);
        // After an error the pool is shut down and the update is over: later responses are
        // dropped.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> {
            boolean aumentarprogreso = false;
            // A reply counts as static when its identifier is in Constantes.listaSolicitudes, or
            // as dynamic when it contains XXX_; any other reply is neither counted nor checked for
            // errors.
            if (Constantes.listaSolicitudes.contains(function)) {
                aumentarprogreso = true;
                respuestasstaticas+=diferencia;
            } else if (function.contains("XXX_")) {
                aumentarprogreso = true;
                respuestasdinamicas++;
                porcentajecompletado+= actualizacionrestante;
            }

            //Guarda la version de la aplicacion
            if (function.equals("CatalogoVersionAPP")) {
                try {
                    JSONArray respuesta_json = Utils.extractTableDataToJson(result);
                    // Keeps the last row's pts_VersionApp; an empty or unparsable reply leaves the
                    // stored version as it is.
                    String version_actual = "";
                    for (int i = 0; i < respuesta_json.length(); i++) {
                        JSONObject jsonObject = respuesta_json.getJSONObject(i);
                        version_actual = jsonObject.getString("pts_VersionApp");
                    }
                    if(version_actual.length()>0){
                        databaseHelper.putString("version", version_actual);
                    }
                } catch (Exception ignored) {
                }
            }
            if (aumentarprogreso) {
                Log.v("TTTT",respuestasstaticas+" | "+porcentajecompletado);
                //COMPRUEBO SI SE PRODUJO UN ERROR AL RESPONDER EL WEBSERVICE
                if (result.contains("ErrorX=")) {
                    // Keeps the completion block from sending the version request once an error
                    // has been seen.
                    finalizar =1;
                    progressDialog.dismiss();
                    databaseHelper.DatabaseHelperClose();
                    // shutdownNow() drops the tasks already queued, which would use the closed
                    // database, and rejects new submissions.
                    executor.shutdownNow();
                    Utils.showToast(context, "Error de conexion");
                    return;
                } else if (function.equals("CatalogoServiciosCampos")) {
                    // Old rows are deleted only once the reply has parsed, so a failed reply
                    // keeps them.
                    try {
                        JSONArray respuesta_json = Utils.extractTableDataToJson(result);
                        // All rows go into one multi-row statement, for example two rows give
                        // VALUES ('1', ...), ('2', ...); OR IGNORE skips rows that break a table
                        // constraint instead of failing the whole insert.
                        StringBuilder insertSQL = new StringBuilder("INSERT OR IGNORE INTO ServiciosCampos (intservicio, etiquesta, intposicion, orden, datosadicionales, referencia) VALUES ");
                        for (int i = 0; i < respuesta_json.length(); i++) {
                            JSONObject jsonObject = respuesta_json.getJSONObject(i);
                            if (i > 0) {
                                insertSQL.append(", ");
                            }
                            insertSQL.append("(")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_CodigoItem"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_Etiqueta"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_CA_Posicion"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_OrdenMostrar"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_DatosAdicionales"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_Referencia"))).append("'").append(")");
                        }
                        Log.v("SERVICIOS ", insertSQL.toString());
                        databaseHelper.deleteServiciosCampos();
                        databaseHelper.insertSQLRAW(insertSQL);
                        // Must run after the insert above, because it reads the fields back from
                        // the database to build the dynamic requests.
                        actualizarcamposadicionales();
                    } catch (Exception e) {
                        // Without the fields no additional field is asked for, and the stored
                        // ones stay.
                        actualizacionesdinamicas = 0;
                    }
                } else if (function.equals("CatalogoServicios")) {//Actualiza la tabla de servicios
                    try {
                        JSONArray respuesta_json = Utils.extractTableDataToJson(result);
                        // Same pattern as the branch above: the statement is built before
                        // deleteServicios, so a reply that fails to parse is caught and ignored
                        // and the old Servicios rows stay.
                        StringBuilder insertSQL = new StringBuilder("INSERT OR IGNORE INTO Servicios (i_IdServicios, s_NameServicio) VALUES ");
                        for (int i = 0; i < respuesta_json.length(); i++) {
                            JSONObject jsonObject = respuesta_json.getJSONObject(i);
                            if (i > 0) {
                                insertSQL.append(", ");
                            }
                            insertSQL.append("(")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_CodigoItem"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_NombreServicio"))).append("'")
                                    .append(")");
                        }
                        databaseHelper.deleteServicios();
                        databaseHelper.insertSQLRAW(insertSQL);
                    } catch (Exception ignored) {
                    }
                } else if (function.equals("Catalogo_Paquetes_Datos")) {//Actualiza los paquetes de datos
                    try {
                        JSONArray respuesta_json = Utils.extractTableDataToJson(result);
                        StringBuilder insertSQL = new StringBuilder("INSERT OR IGNORE INTO Paquetes (vchCodigoPaquete, vchNombrePaquete, vchOperadora, vchEtiqueta) VALUES ");
                        for (int i = 0; i < respuesta_json.length(); i++) {
                            JSONObject jsonObject = respuesta_json.getJSONObject(i);
                            if (i > 0) {
                                insertSQL.append(", ");
                            }
                            // The second column joins price and name, for example
                            // pts_ValorProducto 5.00 and pts_NombreProducto Plan give '$ 5.00
                            // Plan'.
                            insertSQL.append("(")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_CodigoProducto"))).append("'").append(", ")
                                    .append("'").append("$ ").append(escaparSQL(jsonObject.getString("pts_ValorProducto"))).append(" ").append(escaparSQL(jsonObject.getString("pts_NombreProducto"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_Operadora"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_Etiqueta"))).append("'").append(")");
                        }
                        Log.v("DATA---XXX", insertSQL.toString());
                        databaseHelper.deleteTarjetas();
                        databaseHelper.insertSQLRAW(insertSQL);
                    } catch (Exception ignored) {
                    }
                } else if (function.equals("CuentasBancarias")) {
                    Log.v("bancos", result);
                    try{
                        JSONArray respuesta_json = Utils.extractTableDataToJson(result);
                        StringBuilder insertSQL = new StringBuilder("INSERT OR IGNORE INTO bancocuenta (codigo, bancocuenta, respuesta) VALUES ");
                        for(int i = 0; i < respuesta_json.length() ; i++){
                            JSONObject jsonObject = respuesta_json.getJSONObject(i);
                            if (i > 0){
                                insertSQL.append(", ");
                            }
                            insertSQL.append("(")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_CodigoBanco"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_BancoCuenta"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_CodigoRespuesta"))).append("'").append(")");
                        }
                        databaseHelper.deleteBancos();
                        databaseHelper.insertSQLRAW(insertSQL);
                    } catch (Exception ignored) {
                    }
                } else if (function.equals("Catalogo_Recargas_Internacionales")) {
                    Log.v("recargas_int", result);
                    try {
                        JSONArray respuesta_json = Utils.extractTableDataToJson(result);
                        StringBuilder insertSQL = new StringBuilder("INSERT OR IGNORE INTO recargasInternacionales (pais, Operadora, Producto, ValorProducto, Detalle, CodigoProducto) VALUES ");
                        for (int i = 0; i < respuesta_json.length(); i++) {
                            JSONObject jsonObject = respuesta_json.getJSONObject(i);
                            if (i > 0) {
                                insertSQL.append(", ");
                            }
                            insertSQL.append("(")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_Pais"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_Operadora"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_Producto"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_ValorProducto"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_Detalle"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_CodigoProducto"))).append("'").append(")");
                        }
                        Log.v("recInt", insertSQL.toString());
                        databaseHelper.eliminarRecargasInt();
                        databaseHelper.insertSQLRAW(insertSQL);
                    } catch (Exception ignored) {
                    }
                } else if (function.equals("Catalogo_Recarga_Juegos")) {
                    try {
                        JSONArray respuesta_json = Utils.extractTableDataToJson(result);
                        StringBuilder insertSQL = new StringBuilder("INSERT OR IGNORE INTO juegos (s_Codigo, s_Nombre, s_Valor, s_Operadora, s_Etiqueta) VALUES ");
                        for (int i = 0; i < respuesta_json.length(); i++) {
                            JSONObject jsonObject = respuesta_json.getJSONObject(i);
                            if (i > 0) {
                                insertSQL.append(", ");
                            }
                            insertSQL.append("(")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_CodigoProducto"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_NombreProducto"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_ValorProducto"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_Operadora"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_Etiqueta"))).append("'").append(")");
                        }
                        databaseHelper.deleteJuegos();
                        databaseHelper.insertSQLRAW(insertSQL);
                    } catch (Exception ignored) {
                    }
                } else if (function.equals("Catalogo_ShortCode")) {//Actualiza el telefono (short code)
                    try {
                        JSONArray respuesta_json = Utils.extractTableDataToJson(result);
                        String short_code = "";
                        // As with the version, only the last row's pts_ShortCode is kept, stored
                        // under the key phone when it is not empty.
                        for (int i = 0; i < respuesta_json.length(); i++) {
                            JSONObject jsonObject = respuesta_json.getJSONObject(i);
                            short_code = jsonObject.getString("pts_ShortCode");
                        }
                        if(short_code.length()>0){
                            databaseHelper.putString("phone", short_code);
                        }
                    } catch (Exception ignored) {
                    }
                } else if (function.contains("XXX_")) {//ACTUALIZA CADA UNO DE LOS CAMPOS ADICIONALES CON LA FUNCION DINAMOICA
                    // The identifier is built as XXX_<service>_<position> in
                    // actualizarcamposadicionales, so XXX_12_3 gives service 12 and position 3.
                    String intservicio = function.split("_")[1];
                    String intposicion = function.split("_")[2];
                    Log.v("respuestaxxxx",function);
                    Log.v("respuestaxxxx",result);
                    try {
                        JSONArray respuesta_json = Utils.extractTableDataToJson(result);
                        // A reply with no rows inserts nothing; the counters were already advanced
                        // at the top of this task.
                        if (respuesta_json.length()==0){
                            return;
                        }
                        // The old additional rows were deleted in actualizarcamposadicionales
                        // before these requests went out, so each reply only adds rows for its own
                        // service and position.
                        StringBuilder insertSQL = new StringBuilder("INSERT OR IGNORE INTO ServiciosCamposAdicionales (intservicio, intposicion, codigo, detalle) VALUES ");
                        StringBuilder append_sql = new StringBuilder();
                        for (int i = 0; i < respuesta_json.length(); i++) {
                            JSONObject jsonObject = respuesta_json.getJSONObject(i);
                            if (i > 0) {
                                append_sql.append(", ");
                            }
                            append_sql.append("(")
                                    .append("'").append(escaparSQL(intservicio)).append("'").append(", ")
                                    .append("'").append(escaparSQL(intposicion)).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_CodigoAdicional"))).append("'").append(", ")
                                    .append("'").append(escaparSQL(jsonObject.getString("pts_DetalleAdicional"))).append("'").append(")");
                            Log.v("Valoresxxx", " - " + i);
                        }
                        Log.v("respuestaxxxx", " - " + append_sql.toString());
                        insertSQL.append(append_sql);
                        databaseHelper.insertSQLRAW(insertSQL);
                    } catch (Exception ignored) {
                    }
                }
            }

            Log.v("__*UDP*__","ad "+actualizacionesdinamicas);
            Log.v("__*UDP*__","rd "+respuestasdinamicas);
            Log.v("__*UDP*__","as "+actualizacionesstaticas);
            Log.v("__*UDP*__","rs "+respuestasstaticas);
            // Both totals must match exactly. The version request is queued last, and its reply is
            // what the block after this task waits for to end the run.
            if (actualizacionesdinamicas == respuestasdinamicas && actualizacionesstaticas == respuestasstaticas && finalizar == 0) {
                finalizar =1;
                executor.submit(() -> new SoapClient(this).execute(
                        "https://ws.example/WS_APP/wsCatalogoProductos.asmx",
                        "http://ws.example/webservices",
                        "http://ws.example/webservices/CatalogoVersionAPP",
                        "CatalogoVersionAPP",
                        "CatalogoVersionAPP",
                        "pts_Usuario", this.usuario,
                        "pts_Contrasena", this.password + ""));
                Log.v("--_tiempo_--","Empieza CatalogoVersionAPPResult");
            }
        });

        Log.v("actualizacion ", actualizacionesdinamicas + " - " + respuestasdinamicas + " + " + actualizacionesstaticas + " - " + respuestasstaticas);
        // By the time the version reply arrives the counters hold their final values, since that
        // request is sent only after both totals matched.
        if (actualizacionesdinamicas == respuestasdinamicas && actualizacionesstaticas == respuestasstaticas  && function.equals("CatalogoVersionAPP")) {
            // The task queued above for this same response stores the version: it runs after
            // shutdown, and the database is closed and the dialog dismissed once it is done.
            executor.shutdown();
            // Waits at most 60 seconds; on a timeout or an interrupt the database is closed and
            // the dialog dismissed anyway.
            try { executor.awaitTermination(60, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            databaseHelper.DatabaseHelperClose();
            progressDialog.dismiss();
            Log.v("tiempototal","fin");
        }
        Log.v("RECIBORESPUESTA","FIN "+function);
    }

    /**
     * Runs on the pool thread from the CatalogoServiciosCampos branch. It clears the stored
     * additional values, reads the field list back, sets the dynamic target to its size and queues
     * one CatalogoServiciosAdicionales request per field.
     */
    private void actualizarcamposadicionales() {
        //Actualiza los campos adicionales
        databaseHelper.deleteServiciosCamposAdicionales();
        List<CatalogoServiciosCampos> datos = databaseHelper.obtenerCamposAdicionales();

        actualizacionesdinamicas = datos.size();
        // With zero fields this divides 20 by 0.0, giving infinity, and the int cast below yields
        // Integer.MAX_VALUE; no dynamic reply comes in to add it, and the target of 0 already
        // equals respuestasdinamicas.
        float actualizacionint = (float) (porcentajerestante / (actualizacionesdinamicas * 1.0));
        // Rounded up, so 6 fields give 3.33 and then 4 each, and the shares can add up to more
        // than 20 (here 24).
        actualizacionrestante = (int) Math.ceil(actualizacionint);
        Log.v("TTTT",actualizacionesdinamicas+" "+actualizacionint+" "+actualizacionrestante);
        List<String[]> consultasparalelas = new ArrayList<>();
        for (int i = 0; i < datos.size(); i++) {
            // The fifth element carries the XXX_ identifier that processFinish splits back into
            // service and position when the reply comes in.
            consultasparalelas.add(new String[]{"https://ws.example/WS_APP/wsCatalogoProductos.asmx",
                    "http://ws.example/webservices",
                    "http://ws.example/webservices/CatalogoServiciosAdicionales",
                    "CatalogoServiciosAdicionales",
                    "XXX_" + datos.get(i).getIntcodigoservicio() + "_" + datos.get(i).getPosicion(), // Funcion identificadora
                    "pts_Usuario", usuario,
                    "pts_Contrasena", password,
                    "pts_CodigoItem", datos.get(i).getIntcodigoservicio() + "",
                    "pts_CA_Posicion", datos.get(i).getPosicion() + ""});
        }
        // Queued behind the task now running on the one thread, so these requests start only after
        // the CatalogoServiciosCampos reply has been fully handled.
        for (String []consulta : consultasparalelas) {
            CompletableFuture.runAsync(() -> new SoapClient(this).execute(consulta), executor);
        }
    }
}
