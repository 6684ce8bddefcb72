/*
 * Drives an international top-up screen as a cascade of spinners. Choosing a country loads its
 * operators, an operator loads its products, a product loads its values, and a value looks up the
 * product code in codigo, all read from the local mapeo store. Each level's listener first clears
 * every level below it, so codigo is non-empty only while a full chain is selected. The send
 * button checks codigo, the number, the client name and the ID, then posts the request through
 * AsyncCallWS and clears the form. processFinish reads the reply's "name=value;" fields and shows
 * success with a print option, forces a new login on code 220, or shows the server message.
 */
package lorvivan.likepagos;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import lorvivan.likepagos.impresora.PrintTest;

public class RecargasInternacionales extends AppCompatActivity implements AsyncResponse {
    private Spinner sp_operadora, sp_paises, sp_productos, sp_valores;
    private EditText et_Identificacion, et_nombre, txNumRecarga;
    /**
     * Maps filled from the mapeo lookups. Their key arrays below feed the spinners, so a spinner
     * position indexes straight into the matching array.
     */
    private Map<String,String> operadoras, paises, productos, valores;
    private String[] nombre_operadoras, nombre_paises, nombre_producto, nombre_valor;
    /**
     * Product code of the current full selection. limpiarvalores resets it to empty and the send
     * button checks it, so an empty value means no value was picked.
     */
    private String codigo="";
    private mapeo orm;
    private ProgressDialog progress;
    private AccountData adata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recargas_internacionales);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sp_operadora = (Spinner) findViewById(R.id.sp_operadora);
        sp_paises = (Spinner) findViewById(R.id.sp_pais);
        sp_productos = (Spinner) findViewById(R.id.sp_productos);
        sp_valores = (Spinner) findViewById(R.id.sp_valores);
        et_Identificacion = (EditText) findViewById(R.id.et_Identificacion);
        et_nombre = (EditText) findViewById(R.id.et_nombrecliente);
        orm = new mapeo(this);
        progress = new ProgressDialog(this);
        txNumRecarga = (EditText) findViewById(R.id.txNumRecarga);

        ImageButton btnRegresar = (ImageButton) findViewById(R.id.btnRegresarpaq);
        btnRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), menu.class);
                startActivity(intent);
            }
        });
        // Shared account holding the user, password and token sent with each request; all three
        // are cleared on an expired-OTP reply.
        adata = AccountData.getInstance(getApplicationContext());
        Button btnRecargaInt = (Button) findViewById(R.id.btnrecargaint);

        btnRecargaInt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and only the first failing one shows a toast. The number
                // needs at least 10 characters, so a 9-digit entry is refused.
                if (codigo.length() > 0)
                    if (txNumRecarga.getText().toString().length() >= 10)
                        if (et_nombre.getText().toString().length() > 0)
                            if (et_Identificacion.getText().toString().length() > 0) {
                                inciarProgress("Enviando");
                                // After the endpoint, namespace, action and method comes the tag
                                // "RECARGAINTERNACIONAL" that processFinish matches, then
                                // name/value pairs. pts_IDCliente gets the
                                // minute-second-millisecond stamp and pts_NumeroLote the
                                // eight-digit date.
                                new AsyncCallWS(RecargasInternacionales.this).execute("https://ws.example/appws/WS_API_Productos_App.asmx", "http://ws.example/webservices", "http://ws.example/webservices/Recargas_Internacionales", "" + "Recargas_Internacionales", "RECARGAINTERNACIONAL", "pts_CodigoProducto", codigo + "", "pts_Usuario", adata.getUser() + "", "pts_Clave", adata.getPassword() + "", "pts_Referencia", txNumRecarga.getText().toString() + "", "pts_OrigenTransaccion", "APP", "pts_IDCliente", "" + getCurrentTimeStamp(), "pts_NumeroLote", "" + getCurrentLote(), "pts_Cliente_Nombres", "" + et_nombre.getText().toString(), "pts_Cliente_Identificacion", et_Identificacion.getText().toString() + "", "pts_Token", adata.getToken() + "");

                                // The request was already built from the text values, so the form
                                // is reset right away without waiting for the reply.
                                limpiarpaises();
                                txNumRecarga.setText("");
                                et_Identificacion.setText("");
                                et_nombre.setText("");

                            } else showToast("INGRESE LA IDENTIFICACION");
                        else showToast("INGRESE EL NOMBRE DEL CLIENTE");
                    else showToast("INGRESE EL NUMERO A RECARCAR");
                else showToast("SELECCIONE EL PRODUCTO QUE DESEA UTILIZAR");
            }
        });

        // Countries are loaded once when the screen is created; the other spinners fill only as
        // selections are made.
        paises = orm.getPaisesRecargas();
        nombre_paises = paises.keySet().toArray(new String[]{});
        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, nombre_paises);

        adaptador.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp_paises.setAdapter(adaptador);

        sp_paises.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, final int pais, long arg3) {
                // Any country change, including a change back to index 0, empties operators,
                // products and values and resets codigo.
                limpiaroperadoras();
                // If the spinner has no child view yet, getChildAt returns null and the resulting
                // exception is ignored.
                try {
                    //solo para que parezca mas estetico , borra el azulito feo
                    ((TextView) arg0.getChildAt(0)).setTextColor(Color.BLACK);
                } catch (Exception ex) {
                }

                // Index 0 loads nothing, so the first entry of each list acts as a non-selection.
                if (pais != 0) {
                    cargar_operadoras(nombre_paises[pais]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

    }

    /**
     * Batch number is the current date as yyyyMMdd, eight digits, in the device's default time
     * zone.
     */
    private String getCurrentLote() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date dt = new Date();
        return sdf.format(dt);
    }

    /**
     * The selected country and operator are captured as finals so the product listener can pass
     * them on to cargar_valores.
     */
    void cargar_producto(final String pais, final String operadora) {
        productos = orm.getProductosRecInt(pais, operadora);
        nombre_producto = productos.keySet().toArray(new String[]{});
        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, nombre_producto);

        adaptador.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp_productos.setAdapter(adaptador);

        // Setting a new listener replaces the one from an earlier operator choice, so only the
        // latest country/operator pair is used.
        sp_productos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                limpiarvalores();
                try {
                    //solo para que parezca mas estetico , borra el azulito feo
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                } catch (Exception ex) {
                }

                if (position != 0) {
                    cargar_valores(pais, operadora, nombre_producto[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * The dialog is non-cancelable so the user cannot dismiss it before processFinish cancels it.
     */
    private void inciarProgress(String text) {
        progress.setMessage(text);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    void cargar_valores(final String pais, final String operadora, final String producto) {
        valores = orm.getValoresRecInt(pais, operadora, producto);
        Log.v("xdxd",valores.toString());
        // The spinner shows the keys, but cargarCodigo receives the value at the same position.
        // This relies on keySet and values of the same map iterating in matching order.
        nombre_valor = valores.values().toArray(new String[]{});
        String[] keys=valores.keySet().toArray(new String[]{});
        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, keys);

        adaptador.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp_valores.setAdapter(adaptador);

        sp_valores.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    //solo para que parezca mas estetico , borra el azulito feo
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                } catch (Exception ex) {
                }

                if (position != 0) {
                    cargarCodigo(pais, operadora, producto, nombre_valor[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * codigo becomes whatever the store returns for the four-part selection; the send button
     * treats only a non-empty result as a choice.
     */
    private void cargarCodigo(String pais, String operadora, String producto, String valor) {
        codigo = orm.getCodigoRecInt(pais, operadora, producto, valor);
        Log.v("xxxyyy",codigo);
    }

    /**
     * valor is the country name, captured so each operator choice can pass it to cargar_producto.
     */
    void cargar_operadoras(final String valor) {
        operadoras = orm.getOperadorasIntRecargas(valor);
        nombre_operadoras = operadoras.keySet().toArray(new String[]{});
        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, nombre_operadoras);

        adaptador.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp_operadora.setAdapter(adaptador);

        sp_operadora.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, final int operadora, long arg3) {
                limpiarproductos();
                try {
                    //solo para que parezca mas estetico , borra el azulito feo
                    ((TextView) arg0.getChildAt(0)).setTextColor(Color.BLACK);
                } catch (Exception ex) {
                }

                if (operadora != 0) {
                    cargar_producto(valor, nombre_operadoras[operadora]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

    }
    /**
     * Setting position 0 resets the country spinner, and the chain below is then cleared directly.
     * This empties codigo even when the country was already at 0 and no listener fires.
     */
    void limpiarpaises() {
        sp_paises.setSelection(0);
        limpiaroperadoras();
    }
    /**
     * Clears cascade: operators clear products, products clear values, and values reset codigo, so
     * clearing one level clears everything beneath it.
     */
    private void limpiaroperadoras() {
        sp_operadora.setAdapter(null);
        limpiarproductos();
    }

    private void limpiarproductos() {
        sp_productos.setAdapter(null);
        limpiarvalores();
    }

    private void limpiarvalores() {
        sp_valores.setAdapter(null);
        codigo = "";
    }

    /**
     * Pattern mmssSSSS gives minutes, seconds and milliseconds padded to four digits; for example,
     * 12 min 34.567 s gives "12340567". It is sent as pts_IDCliente.
     */
    private String getCurrentTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("mmssSSSS");
        Date dt = new Date();
        return sdf.format(dt);
    }

    /**
     * Hands the receipt text to PrintTest under the "message" extra.
     */
    void imprimir(String recibo) {
        Intent i = new Intent(this, PrintTest.class);
        i.putExtra("message",recibo);
        startActivity(i);
    }
    @Override
    public void processFinish(String output, String funcion) {
        // Only replies tagged RECARGAINTERNACIONAL are handled; any other tag is ignored and the
        // progress dialog stays open.
        if (funcion.equals("RECARGAINTERNACIONAL")) {
            progress.cancel();
            final String response = output;
            String codigoResp=leer_campo(response,"pts_CodigoRespuesta");
            String mensajeRespuesta=leer_campo(response,"pts_MensajeRespuesta");
            // Codes are compared as strings; a missing code reads as "" and falls through to the
            // message toast.
            if(codigoResp.equals("200"))
            {
                // The receipt is read before the dialog is built so the "Si" handler can print it
                // later.
                final String recibo=leer_campo(response,"pts_Recibo");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Recarga Exitosa");
                builder.setMessage("Recarga Exitosa Desea Imprimir Recibo")
                        .setCancelable(false)
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                imprimir(recibo);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                showToast("Recarga Exitosa");
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            } else if(codigoResp.equals("220"))
            {
                // Code 220 wipes the stored token, user and password and opens the login screen.
                showToast("ERROR OTP CADUCADO, CIERRE SESION Y VUELVA A INGRESAR");
                adata.setToken("");
                adata.setUser("");
                adata.setPassword("");
                Intent intent = new Intent(getApplicationContext(), acceso.class);
                startActivity(intent);
            }
            else {
                showToast(mensajeRespuesta);
            }
        }
    }
    // Extrae el valor de "campo=valor;" dentro de la respuesta
    private String leer_campo(String origen,String campo){
        String valor="";
        try{
            // Splits on the field name, keeps the text up to the next ';' and removes every '='.
            // For example, "pts_CodigoRespuesta=200;pts_MensajeRespuesta=OK;" read for
            // pts_CodigoRespuesta yields "200". The name acts as a regular expression and only the
            // text after its first occurrence counts. An absent field leaves index 1 out of range,
            // so "" is returned.
            valor = origen.split(campo)[1].split(";")[0].replace("=","");
        }catch (Exception er){

        }
        return valor;
    }
    private void showToast(String msg) {
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
    }
}
