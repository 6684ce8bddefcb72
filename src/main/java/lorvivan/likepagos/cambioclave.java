/*
 * Changes the account key either through SOAP calls or by SMS, depending on the mode stored in
 * AccountData. In web mode the screen first shows only the OTP request button; the "solicitarOTP"
 * reply saves a data-update token and, on code 200, swaps in the change button, whose CambioClave
 * call sends that token with the typed OTP. In SMS mode the change goes out as a text and is
 * confirmed only when an incoming SMS from the account phone contains the success phrase, seen by
 * the receiver registered in onCreate and removed in onDestroy. Both paths call setPassword only
 * after the server or SMS confirms.
 */
package lorvivan.likepagos;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class cambioclave extends AppCompatActivity implements AsyncResponse {
    private EditText et_pass, txcontrasenia, txcontraseniaconfir, tx_otp;
    private Button btnCclave, btn_solicitar_otp;

    private BroadcastReceiver receiver;
    /**
     * Kept in a field because the new key is saved later, in processFinish or processReceive, not
     * when it is sent.
     */
    private String clavenueva;
    private ProgressDialog progress;
    private AccountData account;
    /**
     * Stays "" until the solicitarOTP reply fills it; CambioClave sends it as
     * pts_Token_ActualizaDatos.
     */
    private String TokenActualizarDatos = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cambioclave);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        ImageButton btnRegresar = findViewById(R.id.btnRegresarcc);
        et_pass = findViewById(R.id.et_pass);
        txcontrasenia = findViewById(R.id.txcontrasenia);
        txcontraseniaconfir = findViewById(R.id.txcontraseniaconfir);
        btnCclave = findViewById(R.id.btnCclave);
        btn_solicitar_otp = findViewById(R.id.btn_solicitar_otp);
        tx_otp = findViewById(R.id.tx_otp);
        account = AccountData.getInstance(this);
        // One dialog is reused for both web calls and closed in processFinish.
        progress = new ProgressDialog(this);

        // Web mode starts with the OTP request; the change button appears only after a 200 reply
        // to that request.
        if (account.isWEB()) {
            btn_solicitar_otp.setVisibility(View.VISIBLE);
            btnCclave.setVisibility(View.GONE);
        } else {
            btn_solicitar_otp.setVisibility(View.GONE);
            btnCclave.setVisibility(View.VISIBLE);

        }

        // Recibir el SMS de confirmación del cambio de clave
        try {
            // Registered at run time for incoming SMS while this screen is alive; a registration
            // failure is only logged, and then no confirmation can arrive.
            IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context, intent);
                }
            };
            this.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Log.v("error", e.toString());
        }


        btn_solicitar_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AsyncCallWS task = new AsyncCallWS(cambioclave.this);
                // The fifth argument is the tag processFinish checks; appending "" turns a null
                // stored value into the text "null".
                task.execute(
                        "https://pagos.example/WS_APP_PTS/WS_API_Productos_App.asmx",
                        "http://pagos.example/webservices",
                        "http://pagos.example/webservices/Cliente_SolicitarOTP_ActualizarDatos",
                        "Cliente_SolicitarOTP_ActualizarDatos",
                        "solicitarOTP",
                        "pts_Usuario", account.getUser() + "",
                        "pts_Clave", account.getPassword() + "",
                        "pts_Token", account.getToken() + ""
                );
                progress.setMessage("Solicitar OTP ...");
                progress.setProgress(0);
                progress.setCancelable(false);
                progress.show();

            }
        });
        btnCclave.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                String clave = et_pass.getText().toString();
                String verificarclave = txcontrasenia.getText().toString();
                String corfirmarclave = txcontraseniaconfir.getText().toString();

                String otp = "";

                // The OTP is checked first and only in web mode; an empty OTP returns without
                // clearing the key fields.
                if (account.isWEB()) {
                    otp = tx_otp.getText().toString();
                    if (otp.isEmpty()) {
                        show("¡No Se Aceptan Campos Vacios!");
                        return;
                    }
                }

                if (!clave.isEmpty() && !verificarclave.isEmpty() && !corfirmarclave.isEmpty()) {

                    // The current key is checked against the locally stored password before
                    // anything is sent.
                    if (clave.equals(account.getPassword())) {
                        if (verificarclave.equals(corfirmarclave)) {
                            clavenueva = verificarclave;


                            if (account.isWEB()) {

                                String url = "https://pagos.example/WS_APP_PTS/WS_API_Productos_App.asmx";
                                String namespace = "http://pagos.example/webservices";
                                String soapAction = "http://pagos.example/webservices/CambioClave";
                                String method = "CambioClave";
                                AsyncCallWS task = new AsyncCallWS(cambioclave.this);
                                task.execute(
                                        url,
                                        namespace,
                                        soapAction,
                                        method,
                                        "CambioClave",
                                        "pts_Usuario", account.getUser(),
                                        "pts_Clave", clave + "",
                                        "pts_ClaveNueva", clavenueva + "",
                                        "pts_Token", account.getToken(),
                                        "pts_Token_ActualizaDatos", TokenActualizarDatos + "",
                                        "pts_OTP_ActualizarDatos", otp + ""
                                );
                                progress.setMessage("Actualizando ...");
                                progress.setProgress(0);
                                progress.setCancelable(false);
                                progress.show();
                            } else {


                                // Body is the resource text, the old key and the new key separated
                                // by spaces.
                                String accesoSMS = getResources().getString(R.string.PARAMETRO_CAMBIOCLAVE) + " " + clave + " " + clavenueva;

                                String telefono = account.getPhone();

                                // Inputs are disabled so the SMS cannot be sent twice; nothing in
                                // this class enables them again.
                                et_pass.setEnabled(false);
                                txcontrasenia.setEnabled(false);
                                txcontraseniaconfir.setEnabled(false);
                                btnCclave.setEnabled(false);

                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(telefono, null, accesoSMS, null, null);

                                showToast("Cambio de Clave, Realizada. ¡Espere Respuesta!");
                            }
                        } else {
                            show("¡Claves Diferentes, Verifique!");
                            et_pass.setText("");
                            txcontrasenia.setText("");
                            txcontraseniaconfir.setText("");
                        }
                    } else {
                        show("¡Clave ingresada es incorrecta!");
                        et_pass.setText("");
                        txcontrasenia.setText("");
                        txcontraseniaconfir.setText("");
                    }
                } else {
                    show("¡No Se Aceptan Campos Vacios!");
                    et_pass.setText("");
                    txcontrasenia.setText("");
                    txcontraseniaconfir.setText("");
                }
            }
        });

        btnRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing before opening the menu keeps this screen off the back stack.
                finish();
                Intent i = new Intent(cambioclave.this, menu.class);
                startActivity(i);

            }
        });
    }

    private void show(String msgerror) {
        Toast.makeText(getApplicationContext(), msgerror, Toast.LENGTH_LONG).show();
    }

    private void processReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs;
        String msg_from;
        if (bundle != null) {

            Object[] pdus = (Object[]) bundle.get("pdus");
            // Each PDU is parsed on its own, so a message split across parts is checked part by
            // part.
            for (int i = 0; i < pdus.length; i++) {
                msgs = new SmsMessage[pdus.length];

                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                msg_from = msgs[i].getOriginatingAddress();
                String msgBody = msgs[i].getMessageBody().toString();


                // Obtenemos el número telefónico del comercio
                String NumeroCompletoComercio = account.getPhone();

                // A sender matches if it contains the stored number or that number without its
                // first character, so stored "+123456" also matches "123456".
                if (msg_from.contains(NumeroCompletoComercio) || msg_from.contains(NumeroCompletoComercio.substring(1))) {

                    if (msgBody.contains("Clave modificada con exito")) {

                        // The new key is saved as soon as the confirmation arrives, and saved
                        // again when OK is pressed.
                        account.setPassword(clavenueva);
                        String Mensaje = msgBody;
                        AlertDialog.Builder dlg = new AlertDialog.Builder(context);
                        dlg.setMessage("" + Mensaje)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        account.setPassword(clavenueva);
                                        Intent i = new Intent(cambioclave.this, menu.class);
                                        startActivity(i);
                                    }
                                })
                                .setCancelable(false);
                        AlertDialog alertDialog = dlg.create();
                        alertDialog.show();
                    }
                }

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
    }

    private void showToast(String mensaje) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(mensaje);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    // Extrae el valor de "campo=valor;" de la respuesta; vacío si no está
    private String leer_campo(String r, String campo) {
        String valor = "";
        try {
            // Same parser as the login screen: "pts_CodigoRespuesta=200;" gives "200", and a
            // missing field gives "".
            valor = r.split(campo)[1].split(";")[0].replaceFirst("=", "");
        } catch (Exception e) {
        }
        return valor;
    }

    @Override
    public void processFinish(String output, String webservice) {
        if (webservice.equals("CambioClave")) {
            progress.cancel();
            String respuesta = leer_campo(output, "pts_CodigoRespuesta");

            // 200 means the key changed, 220 means an expired OTP, and any other code shows the
            // server's pts_MensajeRespuesta.
            switch (respuesta) {
                case "200" -> {
                    account.setPassword(clavenueva);
                    et_pass.setText("");
                    txcontrasenia.setText("");
                    txcontraseniaconfir.setText("");
                    showToast("Cambio de Clave, Realizada");

                }

                case "220" -> {
                    showToast("ERROR OTP CADUCADO, CIERRE SESION Y VUELVA A INGRESAR");
                    // Clearing token, user and password before opening the login screen forces a
                    // fresh login.
                    account.setToken("");
                    account.setUser("");
                    account.setPassword("");
                    Intent i = new Intent(getApplicationContext(), acceso.class);
                    startActivity(i);
                }
                default -> {
                    et_pass.setText("");
                    txcontrasenia.setText("");
                    txcontraseniaconfir.setText("");
                    showToast(leer_campo(output, "pts_MensajeRespuesta"));
                }

            }


        } else if (webservice.equals("solicitarOTP")) {
            progress.cancel();
            String respuesta = leer_campo(output, "pts_CodigoRespuesta");
            String MensajeRespuesta = leer_campo(output, "pts_MensajeRespuesta");
            // Stored whatever the code; a reply without the field sets it back to "".
            TokenActualizarDatos = leer_campo(output, "pts_Token_ActualizaDatos");

            showToast(MensajeRespuesta);
            // Only a 200 reply hides the request button and shows the change button.
            if (respuesta.equals("200")) {
                btn_solicitar_otp.setVisibility(View.GONE);
                btnCclave.setVisibility(View.VISIBLE);
            }

        }
    }
}
