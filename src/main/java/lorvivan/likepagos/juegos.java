/*
 * A screen for buying game products. The first spinner lists product names from
 * mapeo.getjuegosnombre, and choosing one loads that product's value entries from getJuegosValores
 * into the second spinner. Choosing a value stores its code in the codigo field and shows its name
 * and label, and the send button combines that code with the reference the user types. Depending
 * on AccountData's web flag, the button either calls Recarga_Paquete_Datos through AsyncCallWS,
 * tagged JUEGOS, or sends one SMS. Web replies reach processFinish, which maps pts_CodigoRespuesta
 * to a message.
 */
package lorvivan.likepagos;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class juegos extends AppCompatActivity  implements AsyncResponse {
    private Spinner sp_productos, sp_valores;
    private EditText txNumRecarga;
    private ImageButton salir;
    private Button btn_enviar;
    private TextView tvTitulo;
    private Map<String, String> productos;
    private String[] nombre_juegos, nombre_valores;
    private List<Adaptador> juegosvalores;
    private mapeo orm;
    private AccountData account;
    /**
     * Code of the chosen value entry, set only through cargarCodigo. While it is empty, the send
     * button refuses to send.
     */
    private String codigo = "";

    private ProgressDialog progress;
    private EditText et_etiqueta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juegos);
        sp_productos = (Spinner) findViewById(R.id.sp_producto);
        sp_valores = (Spinner)  findViewById(R.id.sp_valor);
        salir = (ImageButton)  findViewById(R.id.btnRegresarpaq);
        btn_enviar = (Button) findViewById(R.id.btnpaquete);
        tvTitulo = (TextView) findViewById(R.id.txpaqselect);
        txNumRecarga = (EditText) findViewById(R.id.txNumRecarga);
        et_etiqueta = (EditText) findViewById(R.id.et_etiqueta);
        account = AccountData.getInstance(getApplicationContext());
        orm = new mapeo(this);
        progress = new ProgressDialog(this);
        btn_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    txNumRecarga =(EditText)findViewById(R.id.txNumRecarga);
                    /* SE JUNTA TODOS LOS DATOS PARA ENVIAR POR SMS */
                    String sNumero = txNumRecarga.getText().toString();
                    final String numero = account.getPhone();
                    final String clave = account.getPassword();
                    final String codigo_enviar = codigo;
                    // SMS text: the product code, the password and the reference, separated by
                    // spaces. Since codigo_enviar is a String, adding the char ' ' concatenates
                    // text.
                    final String mensaje = codigo_enviar + ' ' + clave + ' '  + sNumero;
                    final String paq = tvTitulo.getText().toString();
                    // Checks run in this order: a code must be set, then the title must not be the
                    // placeholder, then the reference must be non-empty. An empty reference is
                    // ignored silently.
                    if (codigo_enviar.length()>0) {
                        // A title still equal to the placeholder means no value entry has been
                        // chosen.
                        if (paq.equals("PRODUCTOS SELECCIONADO"))
                        {
                            Toast.makeText(getApplicationContext(),"¡No Se Aceptan Campos Vacios!",Toast.LENGTH_LONG).show();
                        }else {
                            if (sNumero.equals("")){} else
                            {
                                // PREGUNTAR SI EL PROGRAMA ESTA EN MODO WS O SMS
                                if(account.isWEB() == true)
                                {
                                    inciarProgress("Enviando Solicitud...");
                                    // "JUEGOS" is the tag that processFinish matches.
                                    // pts_IDCliente gets a second-resolution timestamp from
                                    // getCurrentTimeStamp, so two sends within the same second
                                    // carry the same value.
                                    new AsyncCallWS(juegos.this).execute(
                                            "https://servicios.example/ws_app/WS_API_Productos_App.asmx",
                                            "http://servicios.example/webservices","http://servicios.example/webservices/Recarga_Paquete_Datos",
                                            "Recarga_Paquete_Datos","JUEGOS",
                                            "pts_CodigoProducto",""+codigo_enviar,
                                            "pts_Usuario",""+account.getUser(),
                                            "pts_Clave",""+clave,
                                            "pts_Referencia",""+sNumero,
                                            "pts_OrigenTransaccion","APP",
                                            "pts_IDCliente",""+getCurrentTimeStamp(),
                                            "pts_Token",""+account.getToken()
                                    );
                                }else{
                                    // Envío el SMS
                                    SmsManager smsManager = SmsManager.getDefault();
                                    // Unlike the deposit screen, the SMS is sent before the toast
                                    // is shown.
                                    smsManager.sendTextMessage(numero, null, mensaje, null, null);
                                    showToast("Solicitud Enviada. ¡Espere Respuesta!");
                                }
                                // limpiar forma
                                txNumRecarga.setText("");
                                tvTitulo.setText("PRODUCTOS SELECCIONADO");
                                sp_productos.setSelection(0);

                            }
                        }
                    }else{
                        Toast.makeText(getApplicationContext(),"¡No Se Aceptan Campos Vacios!",Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) { // encargar de capturar los errores.
                    // A plain Toast is used here, not the custom layout from showToast.
                    Toast.makeText(getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        // regresar

        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(juegos.this,menu.class);
                startActivity(intent);
            }
        });
       // Cargar los productos...
        productos = orm.getjuegosnombre();
        // Product names are the map's keys, in the map's own iteration order.
        nombre_juegos = productos.keySet().toArray(new String[0]);

        ArrayAdapter<String> adaptb = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item,
                nombre_juegos);
        adaptb.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp_productos.setAdapter(adaptb);

        sp_productos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The old values list is dropped before the new one is loaded.
                limpiarjuegos();

                try { ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK); } catch (Exception e) {}
                // Position 0 loads values like any other position, unlike in the values spinner.
                if (position != -1) {
                    cargar_valores(nombre_juegos[position]);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * A 14-digit yyyyMMddHHmmss stamp, used only as pts_IDCliente.
     */
    private String getCurrentTimeStamp(){


        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTimeStamp = dateFormat.format(new Date()); // Find todays date



        return currentTimeStamp;

    }
    private void inciarProgress(String mensaje)
    {
        progress.setMessage(mensaje);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    private void showToast(String msg)
    {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast, (ViewGroup)findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Each product change installs a new adapter and a new listener. ArrayAdapter shows each
     * Adaptador entry using its toString.
     */
    private void cargar_valores(String nombre){

        juegosvalores = orm.getJuegosValores(nombre);
        ArrayAdapter<Adaptador> paq = new ArrayAdapter<Adaptador>(this, android.R.layout.simple_spinner_dropdown_item, juegosvalores);
        paq.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sp_valores.setAdapter(paq);

        sp_valores.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try { ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK); } catch (Exception e) {}
                // Position 0 counts as the placeholder: it clears the code, restores the title
                // placeholder and sets the label back to "REFERENCIA".
                if(position != 0)
                {
                    Adaptador ad = (Adaptador)parent.getItemAtPosition(position);
                    String nombre_paq =  ad.getNombre();
                    String codigo_paq = ad.getCodigo();
                    String etiqueta = ad.getEtiqueta();
                    cargarCodigo(codigo_paq,nombre_paq,etiqueta);

                }else{
                    cargarCodigo("","PRODUCTOS SELECCIONADO","REFERENCIA");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * The label goes both into et_etiqueta and into the hint of the reference field.
     */
    private void cargarCodigo(String codigo, String nombre, String etiqueta){
        tvTitulo.setText(nombre);
        this.codigo = codigo;
        this.et_etiqueta.setText(etiqueta);
        this.txNumRecarga.setHint(etiqueta);
    }
    private void limpiarjuegos(){
       sp_valores.setAdapter(null);

   }
    //---------------------- VOLVER A FORMAR LA RESPUESTA ----------------------------//

    private String leer_campo(String mensaje,String campobusqueda) {
        String resultado = "";
        try{
            String[] parts = mensaje.split(campobusqueda);
            String[] parts2 = parts[1].split(";");
            resultado = parts2[0].replace("=","");
        }catch(Exception e){}
        return resultado;
    }
    @Override
    public void processFinish(String output, String namefunction) {
        if (namefunction.equals("JUEGOS"))
        {
            // Logs both the raw reply and the parsed code at verbose level.
            Log.v("LLega...", output);
            progress.cancel();
            String codigo = leer_campo(output, "pts_CodigoRespuesta");
            Log.v("respuesta...", codigo);
            switch (codigo){
                case "200":
                    showToast("Recarga Exitosa");
                    break;
                case "201":
                    showToast("Error en la Transaccion");
                    break;
                case "205":
                    showToast("Saldo Insuficiente");
                    break;
                case "210":
                    showToast("No incluir decimales");
                    break;
                case "220":
                    // Code 220 wipes the stored token, user and password and opens the acceso
                    // screen without finishing this one.
                    showToast("ERROR OTP CADUCADO, CIERRE SESION Y VUELVA A INGRESAR");
                    account.setToken("");
                    account.setUser("");
                    account.setPassword("");
                    startActivity(new Intent(getApplicationContext(),acceso.class));
                    break;
                case "230":
                    showToast("Valor no permitido");
                    break;
                case "300":
                    showToast("Transaccion no existe");
                    break;
                case "400":
                    showToast("Datos incorrectos");
                    break;
                // Any other code, including "" from a failed parse, shows "Error". The deposit
                // screen, by contrast, stays silent in this case.
                default:
                    showToast("Error");
                    break;

            }
        }

    }
}
