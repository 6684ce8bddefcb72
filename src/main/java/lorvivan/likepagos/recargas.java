/*
 * Screen for topping up phone or TV accounts: each carrier button looks up a carrier id through
 * mapeo.obtenerIdOperadora and passes its amount and number fields to sendSms, which checks them
 * and then sends the request one of two ways, chosen by the account's WEB flag. In web mode the
 * request goes through AsyncCallWS, and the reply comes back in processFinish, where leer_campo
 * pulls out the response code and receipt. Otherwise a text message is built and either sent
 * directly or handed to the Load activity, whose result onActivityResult forwards to PrintTest for
 * printing. An SMS receiver registered in onCreate and removed in onDestroy shows replies coming
 * from the account's phone number.
 */
package lorvivan.likepagos;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lorvivan.likepagos.impresora.PrintTest;

public class recargas extends AppCompatActivity implements AsyncResponse {
    public static boolean  checkState=true;
    float valor;
    private EditText txtclaro, txtvclaro, etVAkiMovil, etAkiMovil,etVMaxiPlus, etMaxiPlus, txCable, txvCable, txCnt, txvCnt, txDirectv,
             txvDirectv, txMovistar, txvMovistar, txTuenti, txvtuenti,txNumRecarga,txCntWifi,txCntTV;
    private TextView title, txpaqselect;
    String sms;
    Map<String, String> paquetes;
    private String requestCode;

    /**
     * Both fields hold the same AccountData.getInstance result taken in onCreate; sendSms and
     * envioSMS read the phone and token through account and the WEB flag, user and destination
     * phone through adata.
     */
    private AccountData account,adata;
    /**
     * Request code for the Load activity, sent both as an extra and as the startActivityForResult
     * code; onActivityResult only reacts when it comes back unchanged.
     */
    private static final int ENVIO_RECARGA = 3;

    private BroadcastReceiver receiver;
    private mapeo orm;
    private BluetoothAdapter bAdapter;
    /**
     * Account password read once in onCreate; it goes into the SMS text, into the reference suffix
     * built by envioSMS and into the pts_Clave web parameter.
     */
    private String Clave = "";
    private String clave = "";
    private List<CatalogoServicios> listaServicios;
    private LinkedList servicios;
    private LinearLayout clarolayout,movistarlayout,cntlayout,tuentilayout,directvlayout,tvcablelayout;
    Handler handler = null;
    /**
     * WEB flag read once in onCreate and passed to every obtenerIdOperadora lookup, so carrier ids
     * follow the account mode as it was when the screen opened.
     */
    private boolean web = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect before setContentView, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_recargas);

        Button btnClaro = (Button) findViewById(R.id.btnRClaro);
        Button btnDirectv = (Button) findViewById(R.id.btnRDirectv);
        Button btnCnt = (Button) findViewById(R.id.btnReCnt);
        Button btnCable = (Button) findViewById(R.id.btnRCable);
        Button btnMovistar = (Button) findViewById(R.id.btnRMovistar);
        Button btnTuenti = (Button) findViewById(R.id.btnRTuenti);
        ImageButton btnRegresar = (ImageButton) findViewById(R.id.btnRegresar);

        TextView textView = (TextView) findViewById(R.id.textView);
        Button btnMaxiPlus = (Button) findViewById(R.id.btnRMaxiPLus);
        Button btnAkiMovil = (Button) findViewById(R.id.btnRAkiMovil);
        txpaqselect = (TextView) findViewById(R.id.txpaqselect);

        account = AccountData.getInstance(getApplicationContext());
        clave = account.getPassword();
        web = account.isWEB();
        clarolayout=(LinearLayout)findViewById(R.id.clarolayout);
        movistarlayout=(LinearLayout)findViewById(R.id.movistarlayout);
        cntlayout=(LinearLayout)findViewById(R.id.cntlayout);
        tuentilayout=(LinearLayout)findViewById(R.id.tuentilayout);
        directvlayout=(LinearLayout)findViewById(R.id.directvlayout);
        tvcablelayout=(LinearLayout)findViewById(R.id.tvcablelayout);

        etVMaxiPlus = (EditText) findViewById(R.id.etVMaxiPlus);
        etMaxiPlus = (EditText) findViewById(R.id.etMaxiPlus);
        etVAkiMovil = (EditText) findViewById(R.id.etVAkiMovil);
        etAkiMovil = (EditText) findViewById(R.id.etAkiMovil);
        orm=new mapeo(this);
        adata=AccountData.getInstance(getApplicationContext());
        Clave = adata.getPassword();

        // Going back closes this screen and opens menu as a new activity rather than returning to
        // an earlier one.
        btnRegresar.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
               Intent intent = new Intent(recargas.this, menu.class);
               startActivity(intent);
           }
       });
        mapeo orm=new mapeo(this);
        servicios=new LinkedList();
        listaServicios=orm.obtenerServicios(adata.isWEB());
        for (int i = 0; i < listaServicios.size(); i++) {
            CatalogoServicios item = listaServicios.get(i);
            String nombre=item.getS_NameServicios();
            servicios.add(new GeneralSpinner(item.getI_IdServicios(), nombre));
        }
       // This handler and the next one use fields bound once in onCreate; any exception from the
       // id lookup or from sendSms becomes a generic "send failed" toast instead of crashing the
       // screen.
       btnMaxiPlus.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               try{
                   String idOperadora= orm.obtenerIdOperadora("MAXIPLUS",web);
                   sendSms(idOperadora, etVMaxiPlus, etMaxiPlus);
               }catch(Exception e){
                   Toast.makeText(recargas.this.getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                   e.printStackTrace();
               }
           }
       });

        btnAkiMovil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{

                    String idOperadora= orm.obtenerIdOperadora("AKIMOVIL",web);
                    sendSms(idOperadora, etVAkiMovil, etAkiMovil);
                }catch(Exception e){
                    Toast.makeText(recargas.this.getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        // The remaining carrier handlers look up their two fields again on every click before
        // calling sendSms, with the same catch-all failure toast.
        btnClaro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    txtvclaro = (EditText) findViewById(R.id.txvclaro);
                    txtclaro = (EditText) findViewById(R.id.txClaro);
                    String idOperadora= orm.obtenerIdOperadora("CLARO",web);
                    sendSms(idOperadora, txtvclaro, txtclaro);
                }catch(Exception e){
                    Toast.makeText(recargas.this.getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        btnDirectv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    txvDirectv = (EditText) findViewById(R.id.txvDirectv);
                    txDirectv = (EditText) findViewById(R.id.txDirectv);
                    String idOperadora= orm.obtenerIdOperadora("DIRECTV",web);
                    sendSms(idOperadora, txvDirectv, txDirectv);
                }catch(Exception e){
                    Toast.makeText(recargas.this.getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        btnCnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    txvCnt = (EditText) findViewById(R.id.txvCnt);
                    txCnt = (EditText) findViewById(R.id.txCnt);
                    String idOperadora= orm.obtenerIdOperadora("CNT",web);
                    sendSms(idOperadora, txvCnt, txCnt);
                }catch(Exception e){
                    Toast.makeText(recargas.this.getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        btnCable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    txvCable = (EditText) findViewById(R.id.txvCable);
                    txCable = (EditText) findViewById(R.id.txCable);
                    String idOperadora= orm.obtenerIdOperadora("TVCABLE",web);
                    sendSms(idOperadora, txvCable, txCable);
                }catch(Exception e){
                    Toast.makeText(recargas.this.getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        btnMovistar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    txvMovistar = (EditText) findViewById(R.id.txvMovistar);
                    txMovistar = (EditText) findViewById(R.id.txMovistar);
                    String idOperadora= orm.obtenerIdOperadora("MOVISTAR",web);
                    sendSms(idOperadora, txvMovistar, txMovistar);
                }catch(Exception e){
                    Toast.makeText(recargas.this.getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        btnTuenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    txvtuenti = (EditText) findViewById(R.id.txvtuenti);
                    txTuenti = (EditText) findViewById(R.id.txTuenti);
                    String idOperadora= orm.obtenerIdOperadora("TUENTI",web);
                    sendSms(idOperadora, txvtuenti, txTuenti);
                }catch(Exception e){
                    Toast.makeText(recargas.this.getApplicationContext(), "Fallo el envio!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        // Escucha los SMS entrantes para mostrar las respuestas del servicio
        try {
            final IntentFilter filter = new IntentFilter(
                    Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            // Incoming messages are handed to processReceive; if filter or registration setup
            // throws, the error is swallowed and the screen works without reply dialogs.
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
        // Guarded because unregisterReceiver throws when the receiver was never registered, which
        // happens if registration failed in onCreate.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Checks the input in a fixed order: the DIRECTV id needs a 12-character number, every other
     * carrier needs exactly 10, and only then must the amount be above zero. For example,
     * "0123456789" with amount "5" passes for a non-DIRECTV carrier and becomes 5.0, while a
     * 9-character number stops at "Numero Celular Incorrecto" whatever the amount is.
     */
    private void sendSms(String idOperadora, EditText txValor, EditText txNumero) {

            String numRecarga=txNumero.getText().toString();
            String valor=txValor.getText().toString();
            String numero=account.getPhone();
            float valorRecarga=0;
            // An empty or non-numeric amount leaves valorRecarga at 0, so the request falls
            // through to the "enter the amount" toast instead of throwing.
            try{
                valorRecarga= Float.parseFloat(valor);
            }catch(Exception e){

            }

        // The DIRECTV id is fetched again for each comparison, so both tests always use the id for
        // the current mode.
        if(idOperadora.equals(orm.obtenerIdOperadora("DIRECTV",web)) && numRecarga.length()!=12 ) {
            showToast("Numero Smart Card Incorrecto");
        }
        else if (numRecarga.length()!=10 && !idOperadora.equals(orm.obtenerIdOperadora("DIRECTV",web)) ){
                showToast("Numero Celular Incorrecto");
        }else if(valorRecarga >0) {
                if(adata.isWEB()==true){
                    String METHOD_NAME = "Recargas";
                    String pts_Operadora="pts_Operadora";
                    String pts_Usuario="pts_Usuario";
                    String pts_Clave="pts_Clave";
                    String pts_Referencia="pts_Referencia";
                    String pts_ValorRecarga="pts_ValorRecarga";
                    String pts_OrigenTransaccion="pts_OrigenTransaccion";
                    String pts_IDCliente="pts_IDCliente";
                    String pts_Token="pts_Token";

                    // Arguments are the endpoint, namespace, action and method name, then the
                    // request code "RECARGA" that processFinish checks, then alternating parameter
                    // names and values. The amount is sent as Java's float text, so 5 goes out as
                    // "5.0", pts_IDCliente carries the 14-digit timestamp, and pts_Token carries
                    // the stored session token.
                    new AsyncCallWS(this).execute(
                            "https://ws.example/serviceWS_APP_PTS/WS_API_Productos_App.asmx",
                            "http://ws.example/webservices",
                            "http://ws.example/webservices/Recargas",
                            METHOD_NAME,
                            "RECARGA", pts_Operadora,""+idOperadora, pts_Usuario,""+adata.getUser(),pts_Clave,
                            ""+Clave, pts_Referencia,""+numRecarga,pts_ValorRecarga,""+valorRecarga,
                            pts_OrigenTransaccion,"APP",pts_IDCliente,""+getCurrentTimeStamp(),pts_Token,""+account.getToken());
                }else{
                        // Message is the carrier id, password, target number and float amount
                        // joined by single spaces, for example ending in "0123456789 5.0"; it is
                        // captured here so clearing the fields below does not change it.
                        String mess = ""+idOperadora+" "+Clave + " "+ numRecarga + " "+ valorRecarga ;
                        // The dialog cannot be dismissed without choosing: "Si" sends through the
                        // Load activity so a receipt can be printed, while "No" sends the SMS
                        // directly.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Imprimir");
                        builder.setMessage("Desea Imprimir Recibo")
                                .setCancelable(false)
                                .setPositiveButton("Si",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, final int id) {

                                                envioSMS(mess,true);
                                            }
                                        })
                                .setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.cancel();
                                                envioSMS(mess,false);
                                            }
                                        });

                        final AlertDialog alert = builder.create();
                        alert.show();
                }
                // Fields are cleared as soon as the request is dispatched, before the dialog is
                // answered or the web reply arrives.
                txValor.setText("");
                txNumero.setText("");
            }else{
                showToast("Ingrese el Valor a Recargar");
            }

    }

    /**
     * Builds a 14-digit local-time stamp from year down to seconds with no separators; a new
     * SimpleDateFormat is created on each call.
     */
    public static String getCurrentTimeStamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        String currentTimeStamp = dateFormat.format(new Date()); // Find todays date

        return currentTimeStamp;
    }

    /**
     * Only the receipt path appends a reference (timestamp followed by the password) to the
     * message and delegates to Load with ENVIO_RECARGA. The other path sends the bare message to
     * the account's stored phone number, the same number processReceive accepts replies from.
     */
    private void envioSMS(String mess, boolean conRecibo) {

        String currentTimeStamp = getCurrentTimeStamp();
        String referencia = currentTimeStamp + Clave;
        if(conRecibo){
            Intent intent = new Intent(recargas.this, Load.class);
            intent.putExtra("requestCode",ENVIO_RECARGA);
            intent.putExtra("SMS", mess+" "+referencia);
            startActivityForResult(intent, ENVIO_RECARGA);
        }
        else{
            String phoneNumber="";
            phoneNumber=adata.getPhone();
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phoneNumber, null, mess, null, null);
            showToast("Solicitud Enviada. \ufffdEspere Respuesta!");
        }

    }

    /**
     * Inflates the custom toast layout, puts the text into its text view and shows it vertically
     * centred for the long duration.
     */
    private void showToast(String texto) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast, (ViewGroup)this.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(texto);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Se llama al recibir un SMS; si proviene del número del servicio, muestra su contenido en un diálogo.
     */
    private void processReceive(Context context, Intent intent) {
        String cuerpo = "";
        Bundle bundle = intent.getExtras();

        txtvclaro = (EditText) findViewById(R.id.txvclaro);
        txtclaro = (EditText) findViewById(R.id.txClaro);
        txvDirectv = (EditText) findViewById(R.id.txvDirectv);
        txDirectv = (EditText) findViewById(R.id.txDirectv);
        txvCable = (EditText) findViewById(R.id.txvCable);
        txCable = (EditText) findViewById(R.id.txCable);
        txvMovistar = (EditText) findViewById(R.id.txvMovistar);
        txMovistar = (EditText) findViewById(R.id.txMovistar);
        txvtuenti = (EditText) findViewById(R.id.txvtuenti);
        txTuenti = (EditText) findViewById(R.id.txTuenti);
        txvCnt = (EditText) findViewById(R.id.txvCnt);
        txCnt = (EditText) findViewById(R.id.txCnt);
        if (bundle != null) {
            // Each PDU is decoded and checked separately, so a reply split into several parts
            // opens one dialog per part.
            Object[] pdus = (Object[]) bundle.get("pdus");

            for (int i = 0; i < pdus.length; i++) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);

                String numero = sms.getOriginatingAddress();
                cuerpo = sms.getMessageBody().toString();

                String verificarNumero = account.getPhone();
                // A sender matches if its address contains the stored number or the stored number
                // minus its first character. For example, a stored "0123456789" also matches
                // "+99123456789", because that address contains "123456789".
                if (numero.contains(verificarNumero) || numero.contains(verificarNumero.substring(1))) {
                    // Built with the receiver's context, and the OK button only dismisses the
                    // dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(cuerpo + "");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }

                            });
                    builder.create().show();
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK passes Load's "Response" extra to PrintTest; RESULT_CANCELED is shown as a
        // timeout, and any other result code is ignored.
        if (requestCode == ENVIO_RECARGA) {
            if (resultCode == RESULT_OK) {
                String response = data.getStringExtra("Response");
                Intent intent = new Intent(this, PrintTest.class);
                intent.putExtra("message", response);
                startActivity(intent);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "ERROR TIEMPO DE ESPERA SUPERADO", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Splits on the field name, takes the text after its first occurrence up to the next ';' and
     * removes every '='. For example, "x=1;pts_CodigoRespuesta=200;pts_Recibo=abc" with
     * "pts_CodigoRespuesta" gives "=200" and then "200"; a missing field throws inside the try and
     * returns "".
     */
    private String leer_campo(String result,String campo){
        String resp="";
        try {
            String[] parts = result.split(campo);
            resp=(parts[1].split(";")[0]).replace("=","");
        }catch(Exception e){

        }
        return resp;

    }

    @Override
    public void processFinish(String result, String pts_RequestCode) {
        // Only replies tagged with the "RECARGA" request code are handled; any other tag is
        // ignored.
        if (pts_RequestCode.equals("RECARGA")) {
            String pts_CodigoRespuesta=leer_campo(result,"pts_CodigoRespuesta");
            // A missing code comes back from leer_campo as "" and lands in the default "Error"
            // toast, like any code not listed.
            switch (pts_CodigoRespuesta){
                case "200":
                  // Receipt text is read before the dialog opens, so "Si" prints exactly this
                  // reply through imprimir.
                  String mensaje=  leer_campo(result,"pts_Recibo");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Recarga Exitosa");
                    builder.setMessage("Recarga Exitosa Desea Imprimir Recibo")
                            .setCancelable(false)
                            .setPositiveButton("Si",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int id) {

                                            imprimir(mensaje);
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                            showToast("Recarga Exitosa");
                                        }
                                    });

                    final AlertDialog alert = builder.create();
                    alert.show();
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
                case "230":
                    showToast("Valor no permitido");
                    break;
                case "300":
                    showToast("Transaccion no existe");
                    break;
                case "400":
                    showToast("Datos incorrectos");
                    break;
                case "220":
                    showToast("ERROR OTP CADUCADO, CIERRE SESION Y VUELVA A INGRESAR");
                    // Clears the stored token, user and password before sending the user to
                    // acceso; this screen is left running underneath.
                    account.setToken("");
                    account.setUser("");
                    account.setPassword("");
                    startActivity(new Intent(getApplicationContext(),
                            acceso.class));
                    break;
                default:
                    showToast("Error");
                    break;

            }
        }

    }

    /**
     * Hands the receipt text to PrintTest as its "message" extra, the same key onActivityResult
     * uses.
     */
    private void imprimir(String mensaje){
        Intent intent = new Intent(this, PrintTest.class);
        intent.putExtra("message", mensaje);
        startActivity(intent);
    }

}
