/*
 * Sends one request SMS to the account's phone number, waits for the operator's reply SMS, and
 * returns the outcome to the calling activity through setResult. onCreate takes the unique code
 * from the outgoing text, sends it (at once, or after permissions are granted) and starts a
 * 100-second overall timer. processReceive filters incoming messages and either finishes straight
 * away or passes numbered parts to crearVoucher. crearVoucher collects the parts under a 60-second
 * per-part timer, stores them through orm, and finishes via VerificacionOK once every part and the
 * success notice have both arrived, in either order.
 */
package lorvivan.likepagos;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Load extends AppCompatActivity {
    private ProgressDialog progress;
    /**
     * timeout (100 s) covers the whole wait and ends with a Timeout result; timeOut_C (60 s) runs
     * only while parts are arriving and is restarted on each one.
     */
    private CountDownTimer timeout,timeOut_C;
    //Informacion SMS
    private String msg;
    /**
     * Part count taken from the first reply part; 0 means no part has arrived yet, which is how
     * crearVoucher spots the first one.
     */
    private int cantSMS = 0;//cantidad de sms
    private String datos[];
    private int smsReceive = 0;//sms recibidos
    /**
     * 0 until a notice arrives, 1 after the success notice, -1 after an error; also shifts the
     * progress formula in crearVoucher.
     */
    private int response=0;//bandera si nos responde la operadora
    private TextView temporizador;
    private BroadcastReceiver receiver;
    private mapeo orm ;
    //CONSTANTES
    private static final int QUERY_CODE = 1;
    /**
     * Values of the requestCode extra, which choose how onCreate parses the outgoing text.
     */
    private static final int ENVIO_PAGO = 2;
    private static final int ENVIO_RECARGA = 3;
    private static final int ENVIO_PAQUETE = 4;
    private static final int ENVIO_CONSULTA = 5;
    private long idPago,idServicio;
    private String codigoUnico;
    private int requestCode;
    private String referencia;
    private AccountData account;
    /**
     * Set once all parts are assembled and sb is built, so a success notice arriving later can
     * finish through VerificacionOK.
     */
    private boolean verificacionsms = false;
    private StringBuilder sb;
    private int intentoscantidad = 0;
    /**
     * Part payloads indexed by part number minus 1; a null slot marks a part not yet received.
     */
    private String [] smsRecibidos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_load);
         Intent intent = getIntent();
         orm = new mapeo(this);
         requestCode = intent.getIntExtra("requestCode",0);
         temporizador = (TextView)findViewById(R.id.temporizador);
         account = AccountData.getInstance(getApplicationContext());
        // The unique code is later compared with field 1 of each reply: semicolon formats take it
        // from field 2 (for "a;b;c;..." it is "c"), space-separated ones from word 4 (recharge,
        // package) or word 2 (query).
        switch(requestCode){
            case QUERY_CODE:
                msg = intent.getStringExtra("SMS");
                referencia=msg.split(";")[4];
                idServicio = Integer.parseInt(msg.split(";")[3]);
                codigoUnico = msg.split(";")[2];
                break;
            case ENVIO_PAGO:
                idPago = intent.getLongExtra("idPago",0);
                msg = intent.getStringExtra("SMS");
                codigoUnico = msg.split(";")[2];
                datos = msg.split(";");
                break;
            case ENVIO_RECARGA:
                msg = intent.getStringExtra("SMS");
                Log.v("XXXXXXXX", msg);
                codigoUnico = msg.split(" ")[4];
                idPago = intent.getLongExtra("idPago",0);
                break;
            case ENVIO_PAQUETE:
                msg = intent.getStringExtra("SMS");
                codigoUnico = msg.split(" ")[4];
                idPago = intent.getLongExtra("idPago",0);
                break;
            case ENVIO_CONSULTA:
                msg = intent.getStringExtra("SMS");
                codigoUnico = msg.split(" ")[2];
                idPago = intent.getLongExtra("idPago",0);
                break;
            default:
                break;
        }

        // Both permissions are requested together if either is missing, and the send is then left
        // to onRequestPermissionsResult.
        boolean pedirPermisos = ContextCompat.checkSelfPermission(this,Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED;
        if (pedirPermisos) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.SEND_SMS},1);
        }
        try {
            IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context,intent);
                }
            };
            // The receiver is registered before the SMS goes out so a fast reply is not missed; a
            // failure here is swallowed, leaving only the timer to end the activity.
            registerReceiver(receiver, filter);
        } catch (Exception e) {

        }
        //SE ENVIA EL SMS (si se pidieron permisos, al responder: onRequestPermissionsResult)
        if (!pedirPermisos) {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(account.getPhone(), null, msg, null, null);
        }
        // Starts at once, even while the permission dialog is open, showing the seconds left in
        // temporizador.
        timeout = new CountDownTimer(100000, 1000) {
            public void onTick(long millisUntilFinished) {
                        temporizador.setText(""+ millisUntilFinished / 1000);
            }
            public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra("Response","Timeout");
                    intent.putExtra("CodigoUnico",codigoUnico);
                    setResult(RESULT_CANCELED,intent);
                finish();
            }

        }.start();
        // Not started here; crearVoucher starts it when the first part arrives.
        timeOut_C = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                temporizador.setText(""+ millisUntilFinished / 1000);

            }
            public void onFinish() {
                progress.cancel();
                // solo el pago sabe pedir de nuevo las partes que faltan; si siguen faltando, termina
                if (intentoscantidad == 0 && requestCode == ENVIO_PAGO) {
                    ++intentoscantidad;
                    validacion();
                } else {
                    timeout.onFinish();
                }

            }
        };
    }
    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        //SE ENVIA EL SMS una vez concedido el permiso
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            SmsManager.getDefault().sendTextMessage(account.getPhone(), null, msg, null, null);
        }
    }
    private void processReceive(Context context, Intent intent) {
        Bundle bundle=intent.getExtras();
        if(bundle!=null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            for(int i = 0; i<pdus.length; i++) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[])pdus[i]);
                String numero = sms.getOriginatingAddress();
                String msg = sms.getMessageBody().toString();
                // Substring match, so an originating address with extra prefix digits still
                // matches the account phone.
                if(numero.contains(account.getPhone())) {
                    // Both the success notice and an error set payment state 2; only
                    // VerificacionOK sets state 1. Success finishes here only if the parts are
                    // already assembled, otherwise crearVoucher finishes when the last part lands.
                    if (msg.toUpperCase().contains("REALIZADO DE FORMA EXITOSA")) {
                        response=1;
                        orm.actualizarPago(idPago,2);
                        if (verificacionsms == true) {
                            VerificacionOK();
                        }
                    }else if (msg.contains("Error")){
                        response = -1;
                        orm.actualizarPago(idPago,2);
                        stop(msg);
                    } else{
                        String[] dt = msg.split(";");
                        // Reply layout: field 0 type, 1 unique code, 3 part count, 4 one-based
                        // part number, 5 onward payload; messages with fewer than six fields are
                        // ignored.
                        if(dt.length>=6){
                            if(dt[1].equals(codigoUnico)){
                                switch (dt[0]){
                                    case "REC":
                                        crearVoucher(msg);
                                        break;
                                    case "PAGO":
                                        crearVoucher(msg);
                                        break;
                                    // Query replies arrive as single messages and return the whole
                                    // text with RESULT_OK.
                                    case "CNS":
                                        intent = new Intent();
                                        intent.putExtra("Response",msg);
                                        intent.putExtra("CodigoUnico",dt[1]);
                                        setResult(RESULT_OK,intent);
                                        finish();
                                        break;
                                    case "CNSERROR":
                                        intent = new Intent();
                                        intent.putExtra("Response",msg);
                                        intent.putExtra("CodigoUnico",dt[1]);
                                        setResult(RESULT_OK,intent);
                                        finish();
                                        break;
                                    case "PAGCNS":
                                        crearVoucher(msg);
                                        break;
                                    case "PAGOCNS":
                                        crearVoucher(msg);
                                        break;
                                    default:
                                        break;
                                }

                            } else {

                                // A reply for another code opens acceso while this activity keeps
                                // waiting.
                                startActivity(new Intent(this,acceso.class ));

                            }

                        }
                    }
                }
            }//for
        }//if
    }//process
    private void stop(String msg) {
        // Cancels only the overall timer; onDestroy cancels the per-part one.
        timeout.cancel();
        Intent intent = new Intent();
        intent.putExtra("Response",msg);
        intent.putExtra("CodigoUnico",codigoUnico);
        setResult(RESULT_CANCELED,intent);
        finish();
    }
    /** -----------------------------------------------------------------------------------------
             *  comprobamos que se ejecuto de forma exitosa
             * -----------------------------------------------------------------------------------------
             * */
    private void VerificacionOK() {
        // Needs sb to be built; both callers reach this only after crearVoucher has assembled
        // every part.
        orm.actualizarPago(idPago, 1);
        Intent intent = new Intent();
        intent.putExtra("Response", sb.toString());
        intent.putExtra("CodigoUnico", codigoUnico);
        setResult(RESULT_OK, intent);
        finish();
    }
    private void validacion(){

        // For each empty slot i, sends a request reusing fields 1, 5 and 6 of the outgoing payment
        // text; with 3 parts and slots 0 and 2 empty, two SMS go out. Each send restarts
        // timeOut_C, so one 60-second window follows the last request.
        for (int i = 0; i < smsRecibidos.length; i++){
            if (smsRecibidos[i] == null){
                String [] vect = msg.split(";");
                String sms = "PAGOCNS;"+vect[1]+";"+vect[5]+";1;"+i+";"+vect[6];
                SmsManager smsManager = SmsManager.getDefault();
                smsManager.sendTextMessage(account.getPhone(), null, sms, null, null);
                timeOut_C.start();
            }
        }
    }

    public static String getCurrentTime(){
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    public void descargar(){
        // Horizontal bar with the default 0–100 range that the user cannot dismiss.
        progress = new ProgressDialog(this);
        progress.setMessage("Descargando ...");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    void crearVoucher(String msg){
        String [] textSplit = msg.split(";");
        // First part: the part count comes from field 3, and a non-numeric or non-positive count
        // drops the message; the per-part timer then replaces the overall one.
        if(cantSMS == 0){
            int total = parseEntero(textSplit[3]);
            if (total <= 0) {
                return;
            }
            timeout.cancel();
            cantSMS = total;
            timeOut_C.start();
            descargar();// creo el dialogo de la barra de descarga
            smsReceive = 0;
            smsRecibidos = new String[cantSMS];
        }
        int position = parseEntero(textSplit[4])-1;
        // Part numbers outside 1..cantSMS are dropped without restarting the timer.
        if (position < 0 || position >= smsRecibidos.length) {
            return;
        }
        // Restarting on every valid part, duplicates included, gives each part its own 60 seconds.
        timeOut_C.cancel();
        timeOut_C.start();
        int prog = 0;
        if(smsRecibidos[position] == null){
           ++smsReceive;
           // With response 0 the bar tops out at 99: 2 of 4 parts gives 99*2/4 = 49, while after
           // the success notice it is 100*2/4 = 50.
           prog = (response+99)*smsReceive/cantSMS;
           progress.setProgress(prog);
           String cadena = "";
           // Payload fields from index 5 are trimmed and each is followed by ';', so "x; y"
           // becomes "x;y;".
           for(int i = 5; i < textSplit.length; i++){
              cadena+=textSplit[i].trim()+ ";";
           }
            smsRecibidos[position] = cadena;
        }
        // All parts are in: each is stored with its index and the part count, then sb gets one
        // payload field per line, in part order.
        if(smsReceive==cantSMS) {
            timeOut_C.cancel();
            sb = new StringBuilder();
            for (int i = 0; i< smsRecibidos.length; i++) {
                orm.agregarFilas(idPago, smsRecibidos.length, i, smsRecibidos[i]);
            }
            for( int i=0;i<smsRecibidos.length;i++){
                String [] texto = smsRecibidos[i].split(";");
                for(int j = 0; j < texto.length; j++){
                    sb.append(texto[j]+"\n");
                }
            }

            verificacionsms = true;
            if (response == 1) {
                VerificacionOK();
            } else {
                // Restarts the full 100 seconds; because verificacionsms is now true,
                // processReceive finishes when the notice arrives.
                timeout.start();// falta el aviso de exito: si no llega, termina por tiempo
            }
        }
    }
    private static int parseEntero(String valor) {
        try {
            // Returns -1 for non-numeric text, so the callers' range checks reject it.
            return Integer.parseInt(valor.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timers are stopped so their onFinish cannot call setResult and finish after
        // teardown; unregistering throws if registration failed, so that error is swallowed.
        timeout.cancel();
        timeOut_C.cancel();
        if (progress != null) {
            progress.dismiss();
        }
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

}
