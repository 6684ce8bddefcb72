/*
 * Lets the user buy a data package for one operator. The "operadora" extra picks the header logo
 * and, through mapeo, the package list in the spinner. Picking a package stores its code in
 * IdPaquete and fills the label fields. The send button then either calls the web service behind a
 * progress dialog or sends an SMS of "code password reference" to the account's phone, depending
 * on AccountData.isWEB. Web replies reach processFinish, which reads pts_CodigoRespuesta with
 * leer_campo and shows a matching toast. SMS replies from the account phone are shown in dialogs
 * by processReceive. actualizacion and onActivityResult open Update and report its result.
 */
package lorvivan.likepagos;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class paquetes extends AppCompatActivity implements AsyncResponse {

    static final int PICK_CONTACT_REQUEST = 1;  // The request code
    private ProgressDialog progress;
    private Button btnEnviopaq;
    private ImageButton btnRegresarpaq;
    private EditText txNumRecarga, et_etiqueta;
    private TextView txpaqselect;
    private Spinner opciones;
    private String clave = "";
    /**
     * Code of the chosen package; it stays "0" until an item other than position 0 is picked, and
     * it is not reset after sending.
     */
    private String IdPaquete = "0";
    /**
     * Spinner entries from mapeo; the listener treats position 0 as a placeholder and ignores it.
     */
    private List<Adaptador> paquetes_2;
    private AccountData account;
    String[] nombres;
    private mapeo orm;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paquetes);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        txpaqselect = (TextView) findViewById(R.id.txpaqselect);
        txNumRecarga = (EditText) findViewById(R.id.txNumRecarga);
        et_etiqueta = (EditText) findViewById(R.id.et_etiqueta);
        btnEnviopaq = (Button) findViewById(R.id.btnpaquete);
        opciones = (Spinner) findViewById(R.id.sppaq);
        btnRegresarpaq = (ImageButton) findViewById(R.id.btnRegresarpaq);

        account = AccountData.getInstance(getApplicationContext());
        this.clave = account.getPassword();

        // Operator name; both the logo switch and orm.paquetes use it.
        String valor = getIntent().getStringExtra("operadora");


        ImageView imagen = (ImageView) findViewById(R.id.imagentitle);

	progress = new ProgressDialog(this);


        // A name outside these six cases leaves the layout's default image.
        switch (valor) {

            case "CLARO":
                imagen.setImageDrawable(getResources().getDrawable(R.drawable.claro));
                break;
            case "MOVISTAR":
                imagen.setImageDrawable(getResources().getDrawable(R.drawable.movistar));
                break;
            case "CNT":
                imagen.setImageDrawable(getResources().getDrawable(R.drawable.cnt));
                break;
            case "DIRECTV":
                imagen.setImageDrawable(getResources().getDrawable(R.drawable.directv));
                break;
            case "TVCABLE":
                imagen.setImageDrawable(getResources().getDrawable(R.drawable.tvcable));
                break;
            case "TUENTI":
                imagen.setImageDrawable(getResources().getDrawable(R.drawable.tuenti));
                break;
        }

        orm = new mapeo(this);
        paquetes_2 = orm.paquetes(valor);


        // ArrayAdapter shows each entry's toString text.
        final ArrayAdapter<Adaptador> adaptador1 = new ArrayAdapter<>(paquetes.this, android.R.layout.simple_spinner_dropdown_item, paquetes_2);
        adaptador1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        opciones.setAdapter(adaptador1);


        // Bloque que maneja el evento de seleccion del spinner

        opciones.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> listview, View view, int position, long factor_id) {

                // Recolors the shown selection black; a failure, such as when there is no child
                // view, is ignored.
                try {
                    ((TextView) listview.getChildAt(0)).setTextColor(Color.BLACK);
                } catch (Exception E) {

                }

                // Position 0 is skipped, so choosing it again leaves the previous package's fields
                // in place.
                if (position != 0) {

                    Adaptador entry = (Adaptador) listview.getItemAtPosition(position);
                    String value = entry.getNombre();
                    String id = entry.getCodigo();
                    String etiqueta = entry.getEtiqueta();

                    // The package label fills both the label field and the hint of the reference
                    // field.
                    txpaqselect.setText(value);
                    et_etiqueta.setText(etiqueta);
                    txNumRecarga.setHint(etiqueta);
                    IdPaquete = id;


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Starts Operadoras without finishing this screen, so it stays on the back stack.
        btnRegresarpaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(paquetes.this, Operadoras.class);

                startActivity(intent);
            }
        });

        btnEnviopaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String referencia = txNumRecarga.getText().toString();
                    String num_destino = account.getPhone();
                    String paq = txpaqselect.getText().toString();
                    // SMS text format: package "15", password "pwd" and reference "0991234567"
                    // give "15 pwd 0991234567".
                    String msg = IdPaquete + " " + clave + " " + referencia;


                    //Si los campos no estan vacios

                    if (!(paq.equals("PAQUETE SELECCIONADO"))) {

                        // "PAQUETE SELECCIONADO" and "Seleccione" both mean nothing was picked; an
                        // empty reference also blocks sending with the same toast.
                        if (!paq.equals("Seleccione") && !referencia.equals("")) {

                            if(account.isWEB()){

                                // Web path: the fifth argument "PAQUETE" is the tag processFinish
                                // checks, and pts_IDCliente gets a new timestamp for each request.
                                inciarProgress("Enviando Solicitud...");
                                new AsyncCallWS(paquetes.this).execute(
                                        "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx"
                                        , "http://service.example/webservices"
                                        , "http://service.example/webservices/Recarga_Paquete_Datos"
                                        , "Recarga_Paquete_Datos"
                                        , "PAQUETE"
                                        , "pts_CodigoProducto"
                                        , IdPaquete+""
                                        ,"pts_Usuario"
                                        , account.getUser() + ""
                                        , "pts_Clave"
                                        , clave + ""
                                        , "pts_Referencia"
                                        , referencia + ""
                                        , "pts_OrigenTransaccion"
                                        , "APP" + ""
                                        , "pts_IDCliente"
                                        , getCurrentTimeStamp() + ""
                                        , "pts_Token"
                                        , account.getToken() + "");

                            } else{

                                // The sent and delivery intents are null, so no status comes back;
                                // the toast only confirms that the message was handed to the
                                // system.
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(num_destino, null, msg, null, null);
                                showToast("Solicitud Enviada. \u00a1Espere Respuesta!");

                            }

                            // The form resets after either path, before any web reply arrives.
                            txNumRecarga.setText("");
                            txpaqselect.setText("Seleccione");
                            opciones.setSelection(0);
                        } else {
                            Toast.makeText(getApplicationContext(), "\u00a1No Se Aceptan Campos Vacios!", Toast.LENGTH_LONG).show();
                        }

                        //De lo contrario mostrar mensaje de error

                    } else {

                        Toast.makeText(getApplicationContext(), "\u00a1No Se Aceptan Campos Vacios!", Toast.LENGTH_LONG).show();


                    }
                } catch (Exception e) {
                    // Any exception in the handler, for example from SmsManager, shows a failure
                    // toast.
                    Toast.makeText(getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        // Any exception from building or registering the receiver is ignored.
        try {
            IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context, intent);
                }
            };
            registerReceiver(receiver, filter);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any failure to unregister is ignored.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Returns 14 digits in the default time zone; for example, a time of 14:05:09 makes the value
     * end in "140509". Calls within the same second return the same value.
     */
    public static String getCurrentTimeStamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTimeStamp = dateFormat.format(new Date()); // Find todays date
        return currentTimeStamp;
    }


    /**
     * Asks for confirmation, then starts Update with the "campo" extra under request code 1, which
     * onActivityResult checks; "No" just closes the dialog.
     */
    public void actualizacion(final String campo){

        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(paquetes.this);
        dialogo1.setTitle("Desea actualizar los datos?");
        dialogo1.setPositiveButton("Si", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogo1, int id) {

                Intent i = new Intent(paquetes.this, Update.class);
                i.putExtra("campo" , campo);

                startActivityForResult(i, 1);

            }
        });

        dialogo1.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogo1, int id) {

            }
        });
        dialogo1.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Comprueba cual peticion se esta realizando, en este caso la 1
        if (requestCode == 1) {

            // Only RESULT_OK counts as success; any other result code, including a cancel, shows
            // the failure message.
            String res = (resultCode == RESULT_OK) ? "Actualizaci\u00f3n Exitosa" : "Fallo Actualizaci\u00f3n";

            AlertDialog.Builder builder = new AlertDialog.Builder(paquetes.this);
            builder.setMessage(res)
                    .setCancelable(false)
                    .setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();
                        }
                    });


            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Inflates the custom toast layout, centers it vertically and shows it for the long duration.
     */
    private void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Not cancelable, so the dialog stays up until processFinish cancels it.
     */
    private void inciarProgress(String message){

            progress.setMessage(message);
            progress.setProgress(0);
            progress.setCancelable(false);
            progress.show();

    }

    /**
     * Shows each SMS body in an OK dialog when the sender contains the full account phone; unlike
     * the transaction screen, there is no match on the number without its first character.
     */
    private void processReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();



        if (extras != null) {
            Object[] smsExtra = (Object[]) extras.get("pdus");


            for (int i = 0; i < smsExtra.length; ++i) {

                SmsMessage sms = SmsMessage.createFromPdu((byte[]) smsExtra[i]);

                String address = sms.getOriginatingAddress();

                String body = sms.getMessageBody().toString();

                if (address.contains(account.getPhone())) {
                    AlertDialog.Builder pregunta = new AlertDialog.Builder(context);
                    pregunta.setMessage("" + body);
                    pregunta.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    });
                    AlertDialog show = pregunta.create();
                    show.show();

                }

            }
        }
    }



    /**
     * Takes the text after the first occurrence of campo, up to the next ';', and removes '='. For
     * example, "pts_CodigoRespuesta=205;x=1" gives "205". If campo is absent, index 1 throws and
     * "" is returned. campo is used as a regular expression.
     */
    private String leer_campo (String cadena , String campo){

        String res = "";

        try{
            res = cadena.split(campo)[1].split(";")[0].replace("=", "");
        }
        catch (Exception E){
        }
        return res;

    }

    /**
     * Handles only the "PAQUETE" tag; an empty or unknown code falls to the default case and shows
     * "Error".
     */
    @Override
    public void processFinish(String output, String method) {
	
         if(method.equals("PAQUETE")) {

            progress.cancel();

            String cod = leer_campo(output, "pts_CodigoRespuesta");

            switch (cod) {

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

		case "400":
                    showToast("Datos incorrectos");
                    break;

		case "300":
                    showToast("Transaccion no existe");
                    break;

                case "230":
                    showToast("Valor no permitido");
                    break;

                // Clears the stored token, user and password and opens acceso; this screen is not
                // finished.
                case "220":
                    showToast("ERROR OTP CADUCADO, CIERRE SESION Y VUELVA A INGRESAR");
                    account.setToken("");
                    account.setUser("");
                    account.setPassword("");
                    Intent i = new Intent(getApplicationContext(), acceso.class);
                    startActivity(i);
                    break;

                default:
                    showToast("Error");
                    break;
            }
        }
    }
}
