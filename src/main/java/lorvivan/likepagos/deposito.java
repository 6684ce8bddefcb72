/*
 * Lets the user report a bank deposit (bank, document number, amount and date) and sends it either
 * as a web service call through AsyncCallWS or as one SMS, depending on the AccountData web flag.
 * Banks come from mapeo.ObtenerBancos and fill the spinner, and the selection listener keeps the
 * chosen bank's code in idBanco for the send button to read. Web replies come back through
 * processFinish, which reads pts_CodigoRespuesta and shows a message for each known code. SMS
 * replies from the account's phone number are caught by a receiver that is registered in onCreate,
 * unregistered in onDestroy and shown in a dialog.
 */
package lorvivan.likepagos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class deposito extends AppCompatActivity implements AsyncResponse {
    private Spinner opciones;
    /**
     * Code of the selected bank, looked up in the bancos map. It is set to an empty string when
     * the first spinner entry is chosen, and the send button refuses to send while it is empty.
     */
    private String idBanco;
    /**
     * Account password, read once in onCreate. It goes into the SMS text and into the web call as
     * pts_Clave.
     */
    private String Clave;
    private mapeo orm;
    private EditText txMonto, txNdeposito;
    private TextView txfecha;
    private ProgressDialog progress;
    private AccountData adata;
    /**
     * Kept as a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    private BroadcastReceiver receiver;



    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);setContentView(R.layout.activity_deposito);
        final Button btnDeposito = (Button)findViewById( R.id.btnDeposito);
        final ImageButton btnRegresardep = (ImageButton)findViewById(R.id.btnRegresardep);
        txfecha = (TextView)findViewById(R.id.txfecha);
        opciones = (Spinner) findViewById(R.id.sp01);
        adata = AccountData.getInstance(getApplicationContext());
        Clave = adata.getPassword();
        // The date field starts at today's date in dd/MM/yyyy, which is the format the send button
        // splits on "/".
        txfecha.setText(getCurrentTimeStamp());
        progress = new ProgressDialog(this);
        // RECUPERAMOS LOS BANCOS
        orm = new mapeo(this);
        // Spinner entries are the map's keys in the map's own iteration order. The selection
        // listener treats position 0 as "no bank", so whatever key comes first in that order can
        // never be sent.
        final Map<String, String> bancos = orm.ObtenerBancos();
        final String[] listaBancos = bancos.keySet().toArray(new String[0]);

        ArrayAdapter<String> adaptb = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item,
                listaBancos);
        adaptb.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        opciones.setAdapter(adaptb);


        try {
            // Listens for every incoming SMS while this activity lives, and processReceive filters
            // by sender. Registration errors are ignored, so the screen still works without SMS
            // replies.
            IntentFilter filtro = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            receiver = new BroadcastReceiver() {
                // Si saltamos con el intent filter!
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context,intent); }
            };
            registerReceiver(receiver, filtro);

        } catch (Exception e){}
        txfecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(txfecha);
            }
        });

        opciones.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recolours the shown spinner text black. If the first child is missing or is not
                // a TextView, the failure is ignored.
                try { ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK); } catch (Exception e) {}


                // Any position other than 0 maps the shown name to its bank code. For example,
                // choosing index 2 stores bancos.get(listaBancos[2]).
                if(position != 0)
                {
                    idBanco = bancos.get(listaBancos[position]) ;
                }else{idBanco = "";}
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });




        btnDeposito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The amount and document fields are looked up on each click, not in onCreate.
                    txMonto = (EditText)findViewById(R.id.txMonto);
                    txNdeposito = (EditText)findViewById(R.id.txNdeposito);
                    String sfecha = txfecha.getText().toString();
                    String sxdeposito = txNdeposito.getText().toString();
                    String smonto = txMonto.getText().toString();
                    String sbanco = idBanco;
                    final String numero = adata.getPhone();
                    final String parametros =  getResources().getString(R.string.PARAMETRO_DEPOSITO);
                    // Splits the dd/MM/yyyy text into day, month and year parts, which both send
                    // modes reorder.
                    String DFecha[] = sfecha.split("/");

                    // The SMS text is the deposit parameter string, the password, the bank code,
                    // the document number and the amount, separated by spaces, followed by the
                    // date written as ddMMyyyy with no separators. It is built before validation,
                    // so a date without two slashes throws here and ends in the catch with "Fallo
                    // el envio!".
                    final String mensaje = parametros +" "+ Clave +" "+ sbanco +" "+ sxdeposito +" "+ smonto  +" "+ DFecha[0] + DFecha[1] + DFecha[2];

                    if ( idBanco.length() == 0)
                    {
                        showToast("¡Selecione el banco y numero de cuenta!");

                    }else{
                        if ( sxdeposito.equals("") )
                        {
                            showToast("¡Ingrese numero de deposito!");

                        }else{
                            // Text that is not a number makes parseFloat throw, and the catch
                            // shows the failure toast. Amounts such as "0" or "-5" are refused
                            // with this message.
                            if ( smonto.equals("") || Float.parseFloat(smonto) <= 0)
                            {
                                showToast("¡Ingrese el monto a depositar!");

                            }else {
                                // An empty date sends nothing, shows no message and leaves the
                                // form filled.
                                if(sfecha.equals("")){} else {

                                    // PREGUNTAR SI EL PROGRAMA ESTA EN MODO WS O SMS
                                    if(adata.isWEB() == true)
                                    {
                                        inciarProgress("Enviando,,,");
                                        // The fifth argument is the tag that processFinish
                                        // matches. The date is reordered to yyyy-MM-dd for
                                        // pts_FechaDeposito.
                                        new AsyncCallWS(deposito.this).execute(
                                                "https://servicios.example/ws_app/WS_API_Productos_App.asmx",
                                                "http://servicios.example/webservices","http://servicios.example/webservices/RegistrarDeposito",
                                                "RegistrarDeposito","RegistrarDeposito",
                                                "pts_Usuario",""+adata.getUser(),
                                                "pts_Clave",""+Clave,
                                                "pts_CodigoBanco",""+idBanco,
                                                "pts_FechaDeposito",""+DFecha[2] + "-" + DFecha[1] + "-" + DFecha[0],
                                                "pts_NumeroDocumento",""+sxdeposito,
                                                "pts_ValorDeposito",""+smonto,
                                                "pts_Token",""+adata.getToken()
                                        );
                                    }else{
                                        // In SMS mode, success is reported before the message is
                                        // sent. The actual reply arrives later as an SMS, which
                                        // processReceive handles; the null intents mean no
                                        // delivery status is observed.
                                        showToast("Deposito, Realizado. ¡Espere Respuesta!");
                                        // Envío el SMS
                                        SmsManager smsManager = SmsManager.getDefault();
                                        smsManager.sendTextMessage(numero, null, mensaje, null, null);
                                    } // FIN DE IF MODO ENVIO
                                        // limpiar forma
                                            txMonto.setText("");
                                            txNdeposito.setText("");
                                            opciones.setSelection(0);
                                            idBanco = "";
                                }
                            }
                        }
                    }



                } catch (Exception e) { // encargar de capturar los errores.
                    showToast("Fallo el envio!");
                    e.printStackTrace();
                }
            }

        });

        btnRegresardep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting the menu keeps this screen off the back stack.
                finish();
                Intent intent = new Intent(deposito.this,menu.class);
                startActivity(intent);
            }
        });
    }


    private void showDatePickerDialog(final TextView editText) {

        final DialogFragment newFragment = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are zero-based, hence the +1. The result is dd/MM/yyyy, the
                // same as getCurrentTimeStamp, so the send button's split works on both.
                final String selectedDate = twoDigits(day) + "/" + twoDigits(month + 1) + "/" + year;
                editText.setText(selectedDate);
            }
        });
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }
    /**
     * Today's date in the device's default time zone and locale, formatted dd/MM/yyyy.
     */
    public static String getCurrentTimeStamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String currentTimeStamp = dateFormat.format(new Date()); // Find todays date
        return currentTimeStamp;
    }
    /**
     * The dialog cannot be cancelled by the user and stays open until processFinish cancels it.
     */
    private void inciarProgress(String mensaje)
    {
        progress.setMessage(mensaje);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }
    /**
     * Pads single digits with a leading zero: 7 gives "07", while 12 stays "12".
     */
    private String twoDigits(int n) {
        return (n <= 9) ? ("0" + n) : String.valueOf(n);
    }
    private void processReceive(Context context, Intent intent)
    {
        String sms = "";
        String numero = "";
        Bundle bundle = intent.getExtras();

        if(bundle != null) {

            // Each PDU is one message part. A message split over several parts is checked part by
            // part, and each matching part opens its own dialog.
            Object[] pdus = (Object[])bundle.get("pdus");

            for(int i = 0; i < pdus.length; i++) {
                SmsMessage mensaje = SmsMessage.createFromPdu((byte[])pdus[i]);
                numero = mensaje.getOriginatingAddress(); // OBTENER EL NUMERO
                sms = mensaje.getMessageBody().toString(); // OBTENER EL CONTENIDO DEL SMS
                String numiso = adata.getPhone();
                // acepta el numero completo o sin su primer digito
                if (numero.endsWith(numiso) || numero.endsWith(numiso.substring(1)))
                {
                    // The dialog uses the context passed to the receiver, and its OK button only
                    // closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(""+sms)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {      } });
                    AlertDialog dialog2 = builder.create();
                    dialog2.show();
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the activity stops receiving SMS
        // broadcasts after it is destroyed.
        unregisterReceiver(receiver);
    }
    /**
     * Inflates the custom R.layout.toast, puts the message in its text view and shows it
     * vertically centred for the long duration.
     */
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

    //---------------------- VOLVER A FORMAR LA RESPUESTA ----------------------------//

    private String leer_campo(String mensaje,String campobusqueda) {
        String resultado = "";
        try {
            String[] parts = mensaje.split(campobusqueda);
            String[] parts2 = parts[1].split(";");
            resultado = parts2[0].replace("=","");
        }catch(Exception e){}
        return resultado;
    }
    @Override
    public void processFinish(String output, String namefunction) {
        // Only replies tagged RegistrarDeposito are handled. The progress dialog is closed before
        // the code is read.
        if (namefunction.equals("RegistrarDeposito"))
        {
            progress.cancel();
            String codigo = leer_campo(output, "pts_CodigoRespuesta");
            // Codes not listed here, including "" from a failed parse, show no message.
            switch (codigo){
                case "200":
                    showToast("Deposito, Realizado.");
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
                    // Code 220 clears the stored token, user and password and opens the acceso
                    // screen. This activity is not finished, so it stays underneath.
                    showToast("ERROR OTP CADUCADO, CIERRE SESION Y VUELVA A INGRESAR");
                    adata.setToken("");
                    adata.setUser("");
                    adata.setPassword("");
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

            }
        }


    }
}
