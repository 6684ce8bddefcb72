/*
 * Shows a list of recent transactions for the stored account. The list is filled from two sources:
 * a SOAP web-service reply when the account is in web mode, and incoming SMS messages whose sender
 * matches the account's phone. onCreate reads the credentials from the AccountData singleton,
 * starts the async call behind a blocking progress dialog and registers an SMS receiver.
 * processFinish closes the dialog, converts the SOAP reply to a JSON array and passes each element
 * to prueba. Both paths append to the shared listas and rebuild the ListView adapter from the
 * whole list, so rows build up in arrival order until onDestroy unregisters the receiver.
 */
package lorvivan.likepagos;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class movimientos extends AppCompatActivity implements AsyncResponse {


    /**
     * Password copied at creation and passed back to the menu screen as the "Clave" extra.
     */
    private String clave = "";
     /**
      * Every displayed row, web results and SMS bodies alike; it is never cleared, so each
      * addition rebuilds the adapter from the full list.
      */
     private ArrayList<String> listas;
    private BroadcastReceiver receiver;
    private AccountData adata;
    private ProgressDialog progress;
    /**
     * Recovery flag from AccountData, forwarded to the menu as "Checkeado".
     */
    private boolean Check = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_movimientos);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        adata = AccountData.getInstance(getApplicationContext());
        clave = adata.getPassword();
        Check = adata.isRecovery();

	// Created outside the web branch, so the field is set whatever mode the account uses.
	progress = new ProgressDialog(movimientos.this);

        if(adata.isWEB()) {

            // The fifth argument is the string processFinish compares its method parameter
            // against; after it come alternating parameter names and values.
            new AsyncCallWS(movimientos.this).execute(
                    "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx"
                    , "http://service.example/webservices"
                    , "http://service.example/webservices/ConsultarUltimasTRX"
                    , "ConsultarUltimasTRX"
                    , "ConsultarUltimasTRX"
                    , "pts_Usuario"
                    , adata.getUser()
                    , "pts_Clave"
                    , adata.getPassword() + ""
                    , "pts_Token"
                    , adata.getToken() +"");


            progress.setMessage("Actualizando ...");
            progress.setProgress(0);
            progress.setCancelable(false);
            // Not cancelable, so the screen stays blocked until processFinish cancels the dialog.
            progress.show();
        }



	listas = new ArrayList<String>();


        final ImageButton Menu = (ImageButton) findViewById(R.id.btnRegresar);


        // Any exception from building or registering the receiver is ignored.
        try {
            IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            receiver  = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context,intent);
                }
            };
            registerReceiver(receiver, filter);

        } catch (Exception e) {

        }

        Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs before the menu starts, so this screen leaves the back stack; the
                // menu gets the stored password and recovery flag.
                finish();
                Intent intent = new Intent(movimientos.this,menu.class);

                intent.putExtra("Clave",clave);
                intent.putExtra("Checkeado" ,Check);

                startActivity(intent);
            }
        });


    }

    /**
     * Turns each PDU in the broadcast into an SmsMessage; bodies from the account phone are
     * appended to listas and the list view is rebuilt.
     */
    private void processReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        ProgressBar simpleProgressBar = (ProgressBar) findViewById(R.id.progressBar2);;

        if (extras != null) {
            Object[] smsExtra = (Object[]) extras.get("pdus");

            for (int i = 0; i < smsExtra.length; ++i) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) smsExtra[i]);

                String address = sms.getOriginatingAddress();

                String body = sms.getMessageBody().toString();

                // The second test drops the phone's first character: with a stored "0991234567", a
                // sender "+593991234567" fails the first test but contains "991234567", so it
                // matches.
                if(address.contains(adata.getPhone()) ||
                        address.contains((adata.getPhone().substring(1)))  ) {

                    // The loading bar is hidden by the first matching message.
                    if (simpleProgressBar.getVisibility() == View.VISIBLE) {
                        simpleProgressBar.setVisibility(View.INVISIBLE);
                    }

                    listas.add(body);

                    String[] arreglo = new String[listas.size()];
                    arreglo = listas.toArray(arreglo);

                    ArrayAdapter<String> adaptador = new ArrayAdapter<>(context,
                            R.layout.list_black_text, R.id.list_content, arreglo);

                    ListView lista = (ListView) findViewById(R.id.lista);
                    lista.setAdapter(adaptador);

                }


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }



    /**
     * Reacts only to the "ConsultarUltimasTRX" tag; a parse failure stops the loop silently,
     * keeping any rows already added.
     */
    @Override
    public void processFinish(String output, String method){

	    if(method.equals("ConsultarUltimasTRX")) {

            progress.cancel();

            Soap2Json s2j = new Soap2Json(output);
            String jsonString = s2j.convert();

            try {
                JSONArray myjson = new JSONArray(jsonString);
                for (int i = 0; i < myjson.length(); i++) {
                    prueba(myjson.getJSONObject(i));
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Turns one result object into a row. Code "200" joins date, time, reference, value and status
     * with " | ", for example "fecha | hora | ref | 5.00 | estado". Code "220" clears the stored
     * token, user and password and opens acceso. Other codes add nothing.
     */
    private void prueba(JSONObject obj) {


        try {

            String Codigo = obj.getString("pts_CodigoRespuesta");
            String Texto = "";

            if (Codigo.equals("200")) {

                try {

                    Texto = (obj.getString("pts_Fecha") + " | ");
                    Texto += (obj.getString("pts_Hora") + " | ");
                    Texto += (obj.getString("pts_Referencia") + " | ");
                    Texto += (obj.getString("pts_Valor") + " | ");
                    Texto += (obj.getString("pts_Estado"));

                } catch (Exception E) {
                    // A missing field makes the row an empty string, which is still added below.
                    Texto = "";
                }

                try {
                    listas.add(Texto);
                    String[] arreglo = new String[listas.size()];
                    arreglo = listas.toArray(arreglo);

                    ArrayAdapter<String> adaptador = new ArrayAdapter<>(this,
                            R.layout.list_black_text, R.id.list_content, arreglo);

                    ListView lista = (ListView) findViewById(R.id.lista);
                    lista.setAdapter(adaptador);

                } catch (Exception E) {
                }

            }else{
            if (Codigo.equals("220")) {
                adata.setToken("");
                adata.setUser("");
                adata.setPassword("");
                Intent i = new Intent(getApplicationContext(), acceso.class);
                startActivity(i);
            }
        }

        } catch (Exception E) {
        }


    }

}
