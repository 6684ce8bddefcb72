/*
 * Downloads a catalogue by SMS. On start it texts "campo password uniqueKey" to the account phone
 * and listens for replies from that number. The first reply whose first field contains campo gives
 * the total message count and opens the progress dialog; each matching reply then adds its records
 * to listaPaquetes and raises the percentage. At 100% upload rewrites the local table and the
 * activity ends with RESULT_OK. If no first reply arrives within 60 s (contador), or a later reply
 * takes more than 60 s (timeout), it ends with RESULT_CANCELED. The caller must pass the "campo"
 * extra.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Update extends AppCompatActivity {
    private AccountData account;
    private CountDownTimer contador;
    private List<CatalogoPaquetes> listaPaquetes;
    private String campo;
    private mapeo orm;
    private String clave;
    private String claveUnica;
    private String solicitud;
    /**
     * cantidadmensajes is the total announced by the first reply and mensajesrecibidos counts
     * matching replies so far; together they give the progress percentage.
     */
    private int cantidadmensajes = 0;
    private int mensajesrecibidos = 0;
    private ProgressDialog progress;
    private BroadcastReceiver receiver;
    private TextView temporizador;
    private CountDownTimer timeout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orm = new mapeo(this);
        account = AccountData.getInstance(getApplicationContext());

        clave = account.getPassword();
        campo = getIntent().getExtras().getString("campo");
        listaPaquetes=new ArrayList<>();
        // Sending SMS and reading phone state are both required. If either is missing, both are
        // requested and the message is sent later from onRequestPermissionsResult.
        boolean pedirPermisos = ContextCompat.checkSelfPermission(
                Update.this,
                Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED;
        if (pedirPermisos) {
            //permiso denegado
            ActivityCompat.requestPermissions(this
                    , new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.SEND_SMS}, 1);
        }
        try {
            // The receiver is registered at runtime so replies reach processReceive only while
            // this activity lives; onDestroy unregisters it.
            IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context,intent);
                }
            };
            registerReceiver(receiver, filter);
        } catch (Exception er) {

        }
        // The unique key is a 14-digit ddMMyyyyHHmmss stamp followed by the password.
        claveUnica=getCurrentTimeStamp()+clave;
        String phoneNumber = account.getPhone();
        solicitud = campo + " " + clave + " "+claveUnica;
        //si se pidieron permisos, se envia al responder: onRequestPermissionsResult
        if (!pedirPermisos) {
            SmsManager smgr =SmsManager.getDefault();
            smgr.sendTextMessage(phoneNumber, null, solicitud, null, null);
        }
        temporizador = (TextView) findViewById(R.id.temporizador);
        // Timer between replies. It starts only after a non-final reply, when descargar has
        // already created progress, so its onFinish can cancel the dialog.
        timeout = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.v("timeout",""+millisUntilFinished);
            }

            @Override
            public void onFinish() {
                progress.cancel();
                setResult(RESULT_CANCELED);
                finish();
            }
        };
        // Waits for the first reply and shows the seconds left; it is cancelled as soon as that
        // reply arrives.
        contador = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                temporizador.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                temporizador.setText("");
                setResult(RESULT_CANCELED);
                finish();
            }
        }.start();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sends only if SEND_SMS ended up granted, whatever the request code. If it was denied,
        // nothing is sent and contador eventually closes the screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            SmsManager.getDefault().sendTextMessage(account.getPhone(), null, solicitud, null, null);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // upload already unregisters after a complete download, so this second call throws and
            // the exception is ignored.
            unregisterReceiver(receiver);
        } catch (Exception er) {

        }
    }
    private void processReceive(Context context,Intent intent) {
        Bundle bundle = intent.getExtras();
        SmsMessage msgs;
        if (bundle != null) {
            Object[] pdus = (Object[])bundle.get("pdus");

            for (int i = 0; i < pdus.length; i++) {
                msgs = SmsMessage.createFromPdu((byte[])pdus[i]);
                String senderNum = msgs.getOriginatingAddress();
                String message = msgs.getMessageBody().toString();
                // Only messages from the account's phone are considered; contains lets a sender
                // number with a prefix match.
                if (senderNum.contains(account.getPhone())) {
                    // Replies starting with 'N' never reach the counting branch below, so they do
                    // not move the progress.
                    if (message.charAt(0) == 'N') {
                        message.split(" ")[2].contains("OK");
                    } else {
                        // Fields are separated by ';'. Field [0] must contain campo, field [2] of
                        // the first reply is the total count, and records start at index 3.
                        String[] mensaje = message.split(";");
                        if (this.mensajesrecibidos == 0) {
                            if (this.mensajesrecibidos == 0 && mensaje[0].contains("" + campo)) {
                                contador.cancel();
                                // el primer mensaje trae la cantidad total de mensajes
                                this.cantidadmensajes = Integer.parseInt("" + mensaje[2]);
                                descargar();
                            }

                        }
                        if (mensaje[0].contains("" + campo)) {
                            this.mensajesrecibidos += 1;
                            // Integer percentage: with 4 messages, the third gives 3*100/4 = 75
                            // and the fourth gives 100, which triggers upload.
                            int porcentaje = this.mensajesrecibidos * 100 / this.cantidadmensajes;
                            progress.setProgress(porcentaje);
                            envioDato(message);
                            if (porcentaje >= 100) {
                                upload();
                                timeout.cancel();
                                setResult(RESULT_OK);
                                finish();
                            }else {
                                // Restarting the timer gives the next reply a fresh 60 s.
                                timeout.cancel();
                                timeout.start();
                            }
                        }
                    }
                }
            }
        }
    }
    private void upload() {
        // Creates Paquetes if absent, then calls orm.drop with campo before any inserts.
        if (!orm.isTableExists("Paquetes")) {
            orm.createTablePaquetes();
        }
        orm.drop(campo);
        // Only "APAQ" stores records; for other campo values nothing is saved, the receiver is not
        // unregistered here and the dialog stays showing.
        switch (campo) {
            case "APAQ":
                for (int i = 0; i < this.listaPaquetes.size(); i++) {
                    Log.v("SAVE",this.listaPaquetes.get(i).getVchNombrePaquete());
                    orm.updatePaquetes(this.listaPaquetes.get(i).getVchNombrePaquete(), this.listaPaquetes.get(i).getVchCodigoPaquete());
                }
                unregisterReceiver(receiver);
                progress.dismiss();
                break;
        }
    }
    private void envioDato(String mensaje) {
        String split[] = mensaje.split(";");
        Log.v("Resultado", "" + split.length);
        try {
            // Each record longer than one character is split on ',', and its first two parts build
            // a CatalogoPaquetes in swapped order (a[1], a[0]). A record without a comma throws,
            // and the catch drops the rest of that message.
            for (int i = 3; i < split.length; i++) {
                if (split[i].length() > 1) {
                    String a[] = split[i].split(",");
                    switch (campo) {
                        case "APAQ":
                            listaPaquetes.add(new CatalogoPaquetes(a[1],a[0]));
                            break;
                    }
                }
            }
        } catch (Exception er) {
        }
    }
    public static String getCurrentTimeStamp() {

        // Gives 14 digits: day, month, year, hour, minute and second.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
        Date dt = new Date();
        return sdf.format(dt);
    }
    /**
     * Called once, on the first matching reply; it creates the dialog that processReceive updates
     * and that timeout and upload close.
     */
    public void descargar() {
        progress = new ProgressDialog(this);
        progress.setMessage("Descargando ...");
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }
}
