/*
 * Downloads the app's catalogs from SOAP web services and rewrites the local store through mapeo
 * while a progress dialog is shown. setUpdate sends seven catalog requests at once, and each reply
 * comes back through processFinish. processFinish turns the reply text into a JSON array, clears
 * the matching table and inserts the rows. The fields catalog reply then starts one more request
 * per additional field. Once every counted reply has arrived and none carried an error, a last
 * request fetches the app version and stores it. The counters and the dialog are shared by these
 * callbacks, which AsyncTask delivers on the main thread.
 */
package lorvivan.likepagos;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Actualizacion implements AsyncResponse {
    /**
     * Expected number of additional-field replies. It starts at 1 so the finish test cannot pass
     * before the fields catalog reply either sets the real count in actualizarcamposadicionales or
     * zeroes it when that reply fails to parse.
     */
    private int actualizacionesdinamicas = 1;
    /**
     * Progress points earned by catalog replies, 11 for each reply; the total reaches 77 once all
     * seven have arrived.
     */
    private int respuestasstaticas = 0;
    private int respuestasdinamicas = 0;
    private ProgressDialog progress;
    private String version, usuario, password;
    /**
     * 77 is seven catalog requests times 11 points. porcentajerestante works out to 23 at class
     * load, and that share is split among the additional-field requests.
     */
    private static int actualizacionesstaticas = 77;
    private static int porcentajerestante = 100 - actualizacionesstaticas;
    /**
     * actualizacionrestante is the share each additional reply adds to porcentajecompletado.
     * finalizar becomes 1 once a reply carries an error marker or the version request has been
     * sent, so the version is requested at most once per instance.
     */
    private int actualizacionrestante = 0, porcentajecompletado = 0, finalizar = 0;
    private mapeo orm;
    private conexionws dws;

    public Actualizacion(Context context, String usuario, String password) {
        this.progress = new ProgressDialog(context);
        this.orm = new mapeo(context);
        // The stored version defaults to "0" and is read only here. getVersion therefore keeps
        // this value even after a version reply stores a new one.
        this.version = orm.getString("version", "0");
        this.usuario = usuario;
        this.password = password;
        this.dws = new conexionws();

    }

    public String getVersion() {
        return version;
    }

    /**
     * Resets the counters and sends the seven catalog requests without waiting, so replies may
     * come back in any order. Each call passes URL, namespace, action and method, then a function
     * tag that processFinish uses to route the reply, then name/value pairs for the user and the
     * password.
     */
    public void setUpdate() {
        respuestasstaticas = 0;
        respuestasdinamicas = 0;
        porcentajecompletado = 0;
        actualizacionrestante = 0;
        inciarProgress();
        new AsyncCallWS(this).execute(conexionws.getActualiazacionS_url(), conexionws.getActualiazacionS_namespace(), conexionws.getActualiazacionS_soapaction(), conexionws.getActualiazacionS_methodname(), "CatalogoServicios", conexionws.getActualiazacionS_usuario(), "" + usuario, conexionws.getActualiazacionS_clave(), "" + password);
        Log.v("--_tiempo_--", "Empieza CatalogoServicios");
        new AsyncCallWS(this).execute(conexionws.getActualiazacionSC_url(), conexionws.getActualiazacionSC_namespace(), conexionws.getActualiazacionSC_soapaction(), conexionws.getActualiazacionSC_methodname(), "CatalogoServiciosCampos", conexionws.getActualiazacionSC_usuario(), "" + usuario, conexionws.getActualiazacionSC_clave(), "" + password);
        Log.v("--_tiempo_--", "Empieza CatalogoServiciosCampos");
        new AsyncCallWS(this).execute(conexionws.getActualiazacionT_url(), conexionws.getActualiazacionT_namespace(), conexionws.getActualiazacionT_soapaction(), conexionws.getActualiazacionT_methodname(), "CatalogoTarjetas", conexionws.getActualiazacionT_usuario(), "" + usuario, conexionws.getActualiazacionT_clave(), "" + password);
        Log.v("--_tiempo_--", "Empieza CatalogoTarjetas");
        new AsyncCallWS(this).execute(conexionws.getActualiazacionB_url(), conexionws.getActualiazacionB_namespace(), conexionws.getActualiazacionB_soapaction(), conexionws.getActualiazacionB_methodname(), "CuentasBancarias", conexionws.getActualiazacionB_usuario(), "" + usuario, conexionws.getActualiazacionB_clave(), "" + password);
        Log.v("--_tiempo_--", "Empieza CuentasBancarias");
        new AsyncCallWS(this).execute(conexionws.getRecargarjuegos_url(), conexionws.getRecargarjuegos_namespace(), conexionws.getRecargarjuegos_soapaction(), conexionws.getRecargarjuegos_methodname(), "Catalogo_Recarga_Juegos", conexionws.getRecargarjuegos_usuario(), "" + usuario, conexionws.getRecargarjuegos_contrasena(), "" + password);
        Log.v("--_tiempo_--", "Empieza Catalogo_Recarga_Juegos");
        new AsyncCallWS(this).execute(conexionws.getShortCode_url(), conexionws.getShortCode_namespane(), conexionws.getShortCode_soapaction(), conexionws.getShortCode_methodname(), "ShortCode", conexionws.getShortCode_usuario(), "" + usuario, conexionws.getShortCode_clave(), "" + password);
        Log.v("--_tiempo_--", "Empieza ShortCode");
        new AsyncCallWS(this).execute(conexionws.getActualizacionRInt_url(), conexionws.getActualizacionRInt_namespace(), conexionws.getActualizacionRInt_soapaction(), conexionws.getActualizacionRInt_methodname(), "RecagasInternacionales", conexionws.getActualizacionRInt_usuario(), "" + usuario, conexionws.getActualizacionRInt_clave(), "" + password);
        Log.v("--_tiempo_--", "Empieza RecagasInternacionales");

    }

    /**
     * The dialog cannot be cancelled by the user; it closes only through progress.cancel once all
     * counted replies are in.
     */
    private void inciarProgress() {
        progress.setMessage("Actualizando ...");
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Handles every reply AsyncCallWS delivers, identified by its function tag. Tags outside the
     * listed set only reach the finish test at the end. A catalog reply adds 11 points; an
     * additional-field reply adds actualizacionrestante. With 5 additional fields, for example,
     * each one adds ceil(23/5) = 5.
     */
    @Override
    public void processFinish(String result, String function) {

        Log.v("--_tiempo_--", "LLEGO " + function);


        if (function.equals("CatalogoServicios")
                        || function.equals("CatalogoTarjetas")
                        || function.equals("CuentasBancarias")
                        || function.equals("CatalogoServiciosCampos")
                        || function.contains("XXX_")
                        || function.contains("ShortCode")
                        || function.equals("CatalogoVersionAPPResult")
                        || function.equals("RecagasInternacionales")
                        || function.equals("Catalogo_Recarga_Juegos")
                ) {

            // Each catalog reply is counted before its body is parsed, so a reply that later fails
            // to parse still advances the progress.
            if (function.equals("CatalogoServicios")) {
                respuestasstaticas += 11;
            }
            if (function.equals("CatalogoTarjetas")) {
                respuestasstaticas += 11;
            }
            if (function.equals("CatalogoServiciosCampos")) {
                respuestasstaticas += 11;
            }
            if (function.equals("CuentasBancarias")) {
                respuestasstaticas += 11;
            }
            if (function.equals("Catalogo_Recarga_Juegos")) {
                respuestasstaticas += 11;
            }
            if (function.equals("ShortCode")) {
                respuestasstaticas += 11;
            }
            if (function.equals("RecagasInternacionales")) {
                respuestasstaticas += 11;
            }
            if (function.contains("XXX_")) {//SOLO ADICIONALES
                respuestasdinamicas++;
                porcentajecompletado += actualizacionrestante;
            }
            Log.v("TTTT", "" + respuestasstaticas + " | " + porcentajecompletado);
            progress.setProgress(respuestasstaticas + porcentajecompletado);
            // Closes the dialog as soon as the last counted reply arrives, before that reply's
            // body is handled.
            if (actualizacionesdinamicas == respuestasdinamicas && actualizacionesstaticas == respuestasstaticas) {
                progress.cancel();

            }
            // AsyncCallWS builds an "ErrorX=" reply from any exception. One such reply blocks the
            // final version request for the rest of this instance's life.
            if (result.contains("ErrorX=")) {
                finalizar = 1;
            }
            String resultado = "[";
            try {//Parseo peculiar
                // Expects text such as NewDataSet=anyType{Table=anyType{Codigo=5; Nombre=Luz; };
                // Table=...}. The part after the data set marker is cut at each "Table", and the
                // empty piece before the first table is skipped.
                String vectorgeneral[] = result.split("NewDataSet=anyType\\{");
                String datostotales[] = vectorgeneral[1].split("Table");
                for (String d : datostotales) {
                    if (d.length() > 0) {
                        resultado += "{";
                        String datos;
                        try {
                            // Keeps only the text between the row's first "{" and its first "}". A
                            // row without braces yields an object holding just the closing pair.
                            datos = "" + d.split("\\{")[1].split("\\}")[0];
                        } catch (Exception e) {
                            datos = "";
                        }
                        // Example: "Codigo=5; Nombre=Luz; " splits into "Codigo=5", " Nombre=Luz"
                        // and " ". Keys lose all spaces, values take the text between the first
                        // and second "=", and the blank piece is skipped. The result is
                        // 'Codigo':'5','Nombre':'Luz',.
                        String campos[] = eliminarhtml(datos).split(";");
                        for (int i = 0; i < campos.length; i++) {
                            String campo = campos[i];
                            if (campo.replace(" ", "").length() > 0) {
                                resultado += "'" + campo.split("=")[0].replace(" ", "") + "':";
                                resultado += "'" + campo.split("=")[1] + "',";
                            }
                        }
                        // The 'F':'F' pair closes each object, so the comma left after the last
                        // field still forms valid JSON.
                        resultado += "'F':'F'},";
                    }
                }
            } catch (Exception e) {
                // no data set (an error or empty reply) or a malformed table: resultado is then no
                // JSON array, so nothing below is deleted or replaced
                resultado = "";
            }
            // Ends the array with a sentinel element. It has none of the column keys, so its
            // getString calls throw and the empty catch below skips it.
            resultado += "{'F':'F'}]";
            // The text is built with single quotes and only turned into standard double-quoted
            // JSON here.
            resultado = resultado.replace("'", "\"");
            try {
                // A table is cleared only after its reply parses as an array, so a failed reply
                // keeps the old rows. The deletes run before the insert loop so the new rows
                // replace the old ones rather than adding to them.
                JSONArray jsonArray = new JSONArray(resultado);
                Log.v("_____sss___", function);
                Log.v("_____xxx___", resultado);
                if (function.equals("CatalogoServicios")) {
                    orm.deleteServicios();
                }
                if (function.equals("CatalogoTarjetas")) {
                    orm.deleteTarjetas();
                }
                if (function.equals("CatalogoServiciosCampos")) {
                    orm.deleteServiciosCampos();
                }
                if (function.equals("CuentasBancarias")) {
                    orm.deleteBancos();
                }
                if (function.equals("Catalogo_Recarga_Juegos")) {
                    orm.deleteJuegos();
                    Log.v("juegos...", result);
                }
                if (function.equals("RecagasInternacionales")) {
                    orm.eliminarRecargasInt();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.v("--_tiempo_--", "inserta " + function);
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Each row is inserted in its own try, so a row missing a column is dropped
                    // without stopping the rows after it.
                    try {
                        /**Operaciones de Insercion*/
                        if (function.equals("ShortCode")) {
                            Log.v("LLEGACODIGOCORTO", "" + result);
                            // Every row overwrites the "phone" preference, so only the last row's
                            // short code is kept.
                            orm.putString("phone", "" + object.getString(conexionws.getShortCode()));
                        }
                        if (function.equals("CatalogoServicios")) {
                            Log.v("json", "" + resultado);
                            Log.v("jsonr",
                                    conexionws.getActualiazacionSC_CodigoItem() + "|" + conexionws.getActualizacionS_NombreServicio());
                            orm.actualizarServicios(object.getString(conexionws.getActualiazacionSC_CodigoItem()), object.getString(conexionws.getActualizacionS_NombreServicio()));
                        }
                        if (function.equals("CatalogoTarjetas")) {
                            orm.actualizarTarjetas(object.getString(conexionws.getActualiazacionT_codigo()), object.getString(conexionws.getActualiazacionT_nombre()), object.getString(conexionws.getActualiazacionT_valor()), object.getString(conexionws.getActualiazacionT_operadora()), object.getString(dws.getActualiazacionT_etiqueta()));
                        }
                        if (function.equals("CatalogoServiciosCampos")) {
                            orm.actualizarServiciosCampos(object.getString(conexionws.getActualiazacionSC_CodigoItem()), object.getString(conexionws.getActualiazacionSC_Etiqueta()), object.getString(conexionws.getActualiazacionSC_CA_Posicion()), object.getString(conexionws.getActualiazacionSC_OrdenMostrar()), object.getString(conexionws.getActualiazacionSC_DatosAdicionales()), object.getString(conexionws.getActualiazacionSC_Referencia()));
                        }
                        if (function.equals("CuentasBancarias")) {
                            orm.actualizarBancos(object.getString(conexionws.getActualiazacionB_CodigoBanco()), object.getString(conexionws.getActualiazacionB_BancoCuenta()), object.getString(conexionws.getActualiazacionB_CodigoRespuesta()));
                        }
                        if (function.equals("Catalogo_Recarga_Juegos")) {
                            orm.actualizarJuegos(object.getString(conexionws.getRecargarjuegos_codigo()), object.getString(conexionws.getRecargarjuegos_nombre()), object.getString(conexionws.getRecargarjuegos_valor()), object.getString(conexionws.getRecargarjuegos_operadora()), object.getString(dws.getRecargarjuegos_etiqueta()));
                        }
                        if (function.equals("RecagasInternacionales")) {
                            orm.InsertRecargasInt(object.getString(conexionws.getActualizacionRInt_Pais()),
                                    object.getString(conexionws.getActualizacionRInt_Operadora()),
                                    object.getString(conexionws.getActualizacionRInt_Producto()),
                                    object.getString(conexionws.getActualizacionRInt_ValorProducto()),
                                    object.getString(conexionws.getActualizacionRInt_Detalle()),
                                    object.getString(conexionws.getActualizacionRInt_CodigoProducto()));
                        }
                        /**Servicios Adicionales*/
                        if (function.contains("XXX_")) {
                            // The tag is "XXX_" + service code + "_" + position. For example,
                            // "XXX_12_3" gives cod "12" and pos "3".
                            String cod = function.split("_")[1];
                            String pos = function.split("_")[2];
                            orm.actualizarServiciosCamposAdicionales(cod, pos, object.getString(conexionws.getActualiazacionSA_CodigoAdicional()), object.getString(conexionws.getActualiazacionSA_DetalleAdicional()));
                        }
                        /**Verificacion de version*/
                        if (function.contains("CatalogoVersionAPPResult")) {
                            Log.v("VersionAPP===", result);
                            // Stores the version under the same "version" key the constructor
                            // reads.
                            orm.putString("version", object.getString(conexionws.getActualiazacionV_versionapp()));
                        }

                    } catch (Exception e) {
                    }

                }
                // The additional-field requests start only after the fields table has been
                // rewritten, since they are built from what obtenerCamposAdicionales then returns.
                if (function.equals("CatalogoServiciosCampos")) {
                    actualizarcamposadicionales();
                }
                Log.v("--_tiempo_--", "Finaliza " + function);
            } catch (Exception e) {
                Log.v("RES", "--------");
                if (function.equals("CatalogoServiciosCampos")) {
                    // without the fields catalog no additional field is asked for; the stored ones stay
                    actualizacionesdinamicas = 0;
                }
            }
        }

        Log.v("__*UDP*__", "ad " + actualizacionesdinamicas);
        Log.v("__*UDP*__", "rd " + respuestasdinamicas);
        Log.v("__*UDP*__", "as " + actualizacionesstaticas);
        Log.v("__*UDP*__", "rs " + respuestasstaticas);
        // This second finish test runs for every reply, including tags outside the list. It sends
        // the version request once all counted replies are in and no error was seen.
        if (actualizacionesdinamicas == respuestasdinamicas && actualizacionesstaticas == respuestasstaticas) {
            progress.cancel();
            if (finalizar == 0) {
                finalizar = 1;
                // Its reply comes back through processFinish. The counts still match, so cancel
                // runs again, but finalizar is now 1 and nothing more is sent.
                new AsyncCallWS(this).execute(conexionws.getActualiazacionV_url(), conexionws.getActualiazacionV_namespace(), conexionws.getActualiazacionV_soapaction(), conexionws.getActualiazacionV_methodname(), "CatalogoVersionAPPResult", conexionws.getActualiazacionV_usuario(), "" + usuario, conexionws.getActualiazacionV_clave(), "" + password);
                Log.v("--_tiempo_--", "Empieza CatalogoVersionAPPResult");
            }

        }
    }

    /**
     * Replaces named HTML entities for Spanish accented vowels, ñ and the euro sign with the
     * characters themselves. Lower-case forms are matched exactly and capital forms
     * case-insensitively. Any other entity stays as it is.
     */
    private String eliminarhtml(String text) {
        text = text.replaceAll("&ntilde;", "ñ");
        text = text.replaceAll("(?i)&Ntilde;", "Ñ");
        text = text.replaceAll("&aacute;", "á");
        text = text.replaceAll("&eacute;", "é");
        text = text.replaceAll("&iacute;", "í");
        text = text.replaceAll("&oacute;", "ó");
        text = text.replaceAll("&uacute;", "ú");
        text = text.replaceAll("(?i)&Aacute;", "Á");
        text = text.replaceAll("(?i)&Eacute;", "É");
        text = text.replaceAll("(?i)&Iacute;", "Í");
        text = text.replaceAll("(?i)&Oacute;", "Ó");
        text = text.replaceAll("(?i)&Uacute;", "Ú");
        text = text.replaceAll("(?i)&euro;;", "€");

        return text;
    }

    /**
     * Clears the additional-field table and sets the expected reply count to the number of fields.
     * It then sends one request per field, tagged with the field's code and position and passing
     * both again as extra name/value pairs.
     */
    private void actualizarcamposadicionales() {
        orm.deleteServiciosCamposAdicionales();
        List<CatalogoServiciosCampos> datos = orm.obtenerCamposAdicionales();
        actualizacionesdinamicas = datos.size();
        // porcentajerestante is an int, so multiplying by 1.0 forces floating division before
        // rounding up. With 4 fields, 23/4 = 5.75, so each reply adds 6.
        float div = (float) (porcentajerestante / (actualizacionesdinamicas * 1.0));
        actualizacionrestante = (int) Math.ceil(div);
        Log.v("TTTT", actualizacionesdinamicas + " " + div + " " + actualizacionrestante);
        CatalogoServiciosCampos servicio;
        for (int i = 0; i < datos.size(); i++) {
            servicio = datos.get(i);
            new AsyncCallWS(this).execute(conexionws.getActualiazacionSA_url(), conexionws.getActualiazacionSA_namespace(), conexionws.getActualiazacionSA_soapaction(), conexionws.getActualiazacionSA_methodname(), "XXX_" + servicio.getIntcodigoservicio() + "_" + servicio.getPosicion(), conexionws.getActualiazacionSA_usuario(), "" + usuario, conexionws.getActualiazacionSA_clave(), "" + password, conexionws.getActualiazacionSA_codigo(), "" + servicio.getIntcodigoservicio(), conexionws.getActualiazacionSA_posicion(), "" + servicio.getPosicion());
            Log.v("--_tiempo_--", "Empieza " + "XXX_" + servicio.getIntcodigoservicio() + "_" + servicio.getPosicion());
        }
    }


}
