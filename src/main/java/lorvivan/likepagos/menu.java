/*
 * Serves as the main screen after sign-in. It wires each button to a service screen or to a
 * balance or movement query. A query goes either as a SOAP call through AsyncCallWS or as an SMS
 * to the account phone, depending on the web mode stored in AccountData. SOAP answers come back in
 * processFinish, keyed by their request tag, and SMS answers come back in processReceive. On
 * create it also prepares the Bluetooth printer service and loads the service catalogue and button
 * visibility from mapeo. It may also start a catalogue and app version check. onResume sends the
 * user back to acceso whenever the stored session is incomplete.
 */
package lorvivan.likepagos;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import lorvivan.likepagos.impresora.Device;
import lorvivan.likepagos.impresora.PrintService;
import lorvivan.likepagos.impresora.PrintSetting;
import lorvivan.likepagos.impresora.PrintTest;
import lorvivan.likepagos.impresora.PrinterClass;

public class menu extends AppCompatActivity implements AsyncResponse {

    private Button Salir, Saldo, Movimiento, Recarga, Deposito, CamClave, Paquetes, btnActualizar, btnherramientas, juegos;
    private CheckBox Estado;
    private String Clave;
    private boolean Check;
    private AccountData adata;
    /**
     * servicios holds one GeneralSpinner per catalogue entry, built in onCreate from
     * listaServicios in the same order.
     */
    private LinkedList servicios;
    private ToggleButton toggBtn;
    private List<CatalogoServicios> listaServicios;
    private Actualizacion act;
    private mapeo orm;
    private ProgressDialog progress;
    /**
     * fDate holds today's date as yyyy-MM-dd. It is stored with setDate after an update and passed
     * to comparedate to decide whether to run a version check.
     */
    private String fDate;

    //para la impresora
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    private Button btnConsultaPagos, btnServicios;
    private BluetoothAdapter bAdapter;
    private BroadcastReceiver rec;
    /**
     * url is the download address that the Si button of the update dialog opens.
     */
    private static String url = "https://downloads.example/AppSMS/App.apk";


    @SuppressLint("HandlerLeak")
    Handler handler = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        Salir = (Button) findViewById(R.id.btnSalir);
        Saldo = (Button) findViewById(R.id.btnSaldo);
        Movimiento = (Button) findViewById(R.id.btnMovimientos);
        Recarga = (Button) findViewById(R.id.btnRecargas);
        Deposito = (Button) findViewById(R.id.btnDepositos);
        CamClave = (Button) findViewById(R.id.btnNvaClave);
        Estado = (CheckBox) findViewById(R.id.chrecordar);
        Paquetes = (Button) findViewById(R.id.btnPaquetes);
        btnActualizar = (Button) findViewById(R.id.btnActualizar);
        btnherramientas = (Button) findViewById(R.id.btnherramientas);
        toggBtn = (ToggleButton) findViewById(R.id.toggBtn);
        juegos = (Button)findViewById(R.id.btn_juegos);

        adata = AccountData.getInstance(getApplicationContext());
        permisos();
        // PrintTest.mhandler is a static field, so this replaces any handler set earlier. The new
        // handler only passes messages to the default handling.
        PrintTest.mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        // handler receives messages from the printer service. A message with what 1 carries a
        // Device found by scanning, which is collected in the static PrintSetting.deviceList.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        Device device = (Device) msg.obj;
                        if (device != null) {
                            if (PrintSetting.deviceList == null)
                                PrintSetting.deviceList = new ArrayList<Device>();
                            // Devices are deduplicated by deviceAddress, so repeated scan results
                            // for one printer keep a single entry.
                            if (!checkData(PrintSetting.deviceList, device))
                                PrintSetting.deviceList.add(device); //添加扫描到的新设备
                        }
                        break;
                }
            }
        };

        Log.e("BtService", "NHandler es null, no se puede enviar mensaje");

        // A null from PrintService.pl is taken to mean the printer service is not yet set up. The
        // tools and payments buttons guard their own PrinterInit calls with the same check.
        PrinterClass m_printer = PrintService.pl();
        if(m_printer == null)
        {
            PrintService.PrinterInit(0,this,PrintTest.mhandler, handler);
        }

        Clave = adata.getPassword();
        Check = adata.isRecovery();
        orm = new mapeo(this);
        // The list is untyped and only filled here from the catalogue loop below.
        servicios = new LinkedList();


        // The catalogue chosen depends on the stored web mode and is loaded once, so flipping the
        // toggle later does not reload it on this screen.
        listaServicios = orm.obtenerServicios(adata.isWEB());

        // The stored mode is shown before the listener is attached, so this setChecked does not
        // call setWEB.
        toggBtn.setChecked(adata.isWEB());
        progress = new ProgressDialog(this);

        toggBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                adata.setWEB(isChecked);
            }
        });

        for (int i = 0; i < listaServicios.size(); i++) {
            CatalogoServicios item = listaServicios.get(i);
            String nombre = item.getS_NameServicios();
            servicios.add(new GeneralSpinner(item.getI_IdServicios(), nombre));
        }
        // Estado is likewise set before its listener is added, so restoring it does not write the
        // recovery value back.
        if (Check) {
            Estado.setChecked(Check);
        }
        try {//Registramos el BroadcastReceiver
            IntentFilter filterRec = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            rec = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context, intent);
                }
            };
            registerReceiver(rec, filterRec, Manifest.permission.BROADCAST_SMS, null);
        } catch (Exception e) {
        }

        btnherramientas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // requestPermissions returns at once and the answer arrives later in
                // onRequestPermissionsResult. On a first click, the check below can therefore
                // still see BLUETOOTH_CONNECT as denied and skip enable.
                permisoBLE();
                bAdapter = BluetoothAdapter.getDefaultAdapter();
                // Below Android 12 there is no runtime BLUETOOTH_CONNECT grant, so the version
                // test alone allows enable.
                if (bAdapter != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                        || ContextCompat.checkSelfPermission(menu.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
                    bAdapter.enable();
                }

                if (PrintService.pl() == null) {
                    PrintService.PrinterInit(0, menu.this, PrintTest.mhandler, handler);
                }

                Intent intent = new Intent(menu.this, herramientas.class);
                startActivity(intent);
            }
        });

        juegos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(menu.this, lorvivan.likepagos.juegos.class);
                startActivity(intent);
            }
        });

        //registramos para ver si el usuario actualizo...
        Date cDate = Calendar.getInstance().getTime();
        fDate = new SimpleDateFormat("yyyy-MM-dd").format(cDate);

        // A version of "0" from Actualizacion triggers a catalogue update at once and records
        // today. Otherwise, in web mode, comparedate with today decides whether checkwsversion
        // asks the server for its catalogue version.
        act = new Actualizacion(menu.this, adata.getUser(), adata.getPassword());
        if (act.getVersion().equals("0")) {
            new UpdateSoapClient(menu.this, adata.getUser(), adata.getPassword(), adata.getToken()).setUpdate();
            adata.setDate(fDate);
        } else if (adata.isWEB() && adata.comparedate(fDate)) {
            checkwsversion();
        }

        btnActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updates are fetched only in web mode; in SMS mode the user only gets a notice.
                if (adata.isWEB()) {
                    Log.v("ACTUALIZAR", "ZZZ");
                    Log.v("ACTUALIZAR", "ZZZ");
                    new UpdateSoapClient(menu.this, adata.getUser(), adata.getPassword(), adata.getToken()).setUpdate();
                } else {
                    showToast("Actualizacion solo disponible con internet!");
                }
            }
        });
        // International top-ups, like updates, open only in web mode.
        Button btnRecargaInt = (Button) findViewById(R.id.btnRecargasInt);
        btnRecargaInt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adata.isWEB()) {
                    Intent intent = new Intent(getApplicationContext(), RecargasInternacionales.class);
                    startActivity(intent);
                } else
                    showToast("Recarga solo disponible con internet!");
            }
        });
        Salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With remember on, only the token is cleared and the stored user and key survive.
                // Otherwise the credentials are blanked, which onResume treats as signed out in
                // SMS mode.
                if (adata.isRecovery()) {
                    adata.setToken("");
                } else {
                    adata.setUser("");
                    adata.setPassword("");
                }


                Intent intent = new Intent(menu.this, acceso.class);
                intent.putExtra("salir", "ok");
                startActivity(intent);
            }
        });
        Saldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Balance follows the toggle's current state, which the listener above keeps equal
                // to adata.isWEB.
                if (toggBtn.isChecked()) {
                    // The array holds the service URL, namespace, SOAP action and method name.
                    // Next comes the tag SALDO, which processFinish compares against, and then
                    // parameter name and value pairs for the user, key and token.
                    @SuppressLint("WrongThread") String[] datos = {"https://ws-host.example/ServiceWS_APP_PTS/WS_API_Productos_App.asmx", "http://ws-host.example/webservices", "http://ws-host.example/webservices/Obtener_SaldosCuentaCliente", "Obtener_SaldosCuentaCliente", "SALDO", "pts_Usuario", adata.getUser(), "pts_Clave", Clave, "pts_Token", adata.getToken()};
                    // The dialog is not cancelable, so it stays up until processFinish cancels it
                    // for a SALDO answer.
                    inciarProgress("Consultando...");
                    new AsyncCallWS(menu.this).execute(datos);
                } else {
                    String celular = adata.getPhone();
                    SmsManager smsManager = SmsManager.getDefault();
                    String comando = "SALDO";
                    // In SMS mode the reply arrives as a text message, and processReceive shows it
                    // when its first word is Saldo.
                    smsManager.sendTextMessage(celular, null, comando, null, null);
                    showToast("Consulta Enviada. ¡Espere Respuesta!");
                }
            }
        });
        Paquetes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(menu.this, Operadoras.class);
                    startActivity(intent);
                } catch (Exception ex) {
                    showToast("Fallo el envio!");
                    ex.printStackTrace();
                }
            }
        });
        Deposito.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(menu.this, deposito.class);
                startActivity(intent);
            }
        });
        CamClave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(menu.this, cambioclave.class);
                startActivity(intent);
            }
        });
        Movimiento.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only SMS mode sends a command here, built from the PARAMETRO_CONMOVIMIENTO
                // string, a space and the stored key. In both modes the toast appears and the
                // movimientos screen opens.
                if (!adata.isWEB()) {
                    String celular = adata.getPhone();
                    String parametro = getResources().getString(R.string.PARAMETRO_CONMOVIMIENTO);
                    String comando = parametro + " " + Clave;
                    SmsManager smsManager = SmsManager.getDefault();
                    smsManager.sendTextMessage(celular, null, comando, null, null);
                }
                showToast("Consulta Enviada. ¡Espere Respuesta!");
                Intent inten = new Intent(menu.this, movimientos.class);
                inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(inten);
            }
        });
        // The remember choice is saved at once and also decides what Salir clears.
        Estado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton arg0, boolean flag) {
                if (flag == true) {
                    adata.setRecovery(true);
                    Check = true;
                } else {
                    adata.setRecovery(false);
                    Check = false;
                }
            }
        });
        Recarga.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(menu.this, recargas.class);
                startActivity(intent);
            }
        });

        btnConsultaPagos = (Button) findViewById(R.id.btnConsultaPagos);
        btnServicios = (Button) findViewById(R.id.btnServicios);
        btnConsultaPagos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bAdapter != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                        || ContextCompat.checkSelfPermission(menu.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
                    bAdapter.enable();
                }

                if (PrintService.pl() == null) {
                    PrintService.PrinterInit(0, menu.this, PrintTest.mhandler, handler);
                }

                Intent intent = new Intent(menu.this, ConsultarPagos.class);
                startActivity(intent);
            }
        });
        btnServicios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(menu.this, servicios.class);
                startActivity(intent);
            }
        });
        // Visibility is applied last, after all listeners are set; a hidden button keeps its
        // listener.
        MostrarBotones();
    }//  onCreate

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the code used by permisos and permisoBLE. Only the first result,
        // BLUETOOTH_SCAN, is checked, so a denied BLUETOOTH_CONNECT with scan granted shows no
        // message.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permiso de Bluetooth denegado", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the catalogue service for its version, and the answer comes back to processFinish under
     * the tag CatalogoVersionAPPResult. The return value is always true.
     */
    private boolean checkwsversion() {
        String parametro [] = { "https://ws-host.example/ServiceWS_APP_PTS/wsCatalogoProductos.asmx", "http://ws-host.example/webservices","http://ws-host.example/webservices/CatalogoVersionAPP","CatalogoVersionAPP", "CatalogoVersionAPPResult", "pts_Usuario" , ""+adata.getUser(),"pts_Contrasena",""+Clave};

        AsyncCallWS hilo_val = new AsyncCallWS(menu.this);
        hilo_val.execute(parametro);
        return true;
    }
    /**
     * Inflates the custom toast layout, puts the message in its text view and shows it for the
     * long duration, centred vertically.
     */
    private void showToast(String mensaje)
    {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,(ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(mensaje);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    /**
     * Searches linearly and returns true at the first device whose deviceAddress equals d1's; an
     * empty list gives false.
     */
    private boolean checkData(List<Device> devices, Device d1) {
        int size = devices.size();
        for (int i = 0; i < size; i++) {
            Device d2 = devices.get(i);
            if (d2.deviceAddress.equals(d1.deviceAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the shown progress to zero and blocks cancelling by the user, so only code can close
     * the dialog.
     */
    private void inciarProgress(String message) {
        progress.setMessage(message);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Accepts a sender whose address contains either the stored phone or the phone without its
     * first character. For example, a stored 0991 matches a sender ending in 991 through the
     * substring 991. Only replies whose first space-separated word is exactly Saldo are shown;
     * others are only logged.
     */
    private void processReceive(Context context, Intent intent) {
        Bundle intentExtras = intent.getExtras();
        String nUsuario = adata.getPhone();
        if (intentExtras != null) {
            Object[] sms = (Object[]) intentExtras.get("pdus");
            for (int i = 0; i < sms.length; ++i) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) sms[i]);
                String phone = smsMessage.getOriginatingAddress();
                String smsBody = smsMessage.getMessageBody().toString();

                if (phone.contains(nUsuario) || (phone.contains(nUsuario.substring(1)))) {
                    String[] cuerpo_SMS = smsBody.split(" ");
                    Log.v("OTRO_1->", smsBody);
                    if (cuerpo_SMS[0].equals("Saldo")) {
                        AlertDialog.Builder clb = new AlertDialog.Builder(context);
                        clb.setMessage("" + smsBody);
                        clb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });
                        AlertDialog fl = clb.create();
                        fl.show();
                    }
                }
            }
        }
    }

    /**
     * Does the same check as permisos: on Android 12 and later, if either Bluetooth permission is
     * missing, both are requested together under code 1. The break prevents a second request for
     * the other permission.
     */
    private void permisoBLE() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Para Android 12 o superior
            String[] permissions = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                    break;
                }
            }
        }
    }

    /**
     * Returns an empty string when READ_PHONE_STATE is not granted, so a caller cannot tell that
     * case from an empty identifier.
     */
    private String obtenerIMEI(){
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imei = telephonyManager.getImei();
        return imei;

    }

    @Override
    protected void onDestroy() {
        // If registration threw, rec is null or not registered; the catch absorbs the exception
        // unregisterReceiver then raises.
        super.onDestroy();
        try {
            unregisterReceiver(rec);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        Log.v("vida", "menu onresume");
        super.onResume();
        // In web mode only an empty token counts as signed out; in SMS mode an empty user or key
        // does. This runs on first display and whenever the screen returns to the front.
        if (adata.isWEB()) {
            if (adata.getToken().length() == 0) {
                Intent inten = new Intent(menu.this, acceso.class);
                inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(inten);
            }
        } else if (adata.getUser().length() == 0 || adata.getPassword().length() == 0) {
            Intent inten = new Intent(menu.this, acceso.class);
            inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(inten);
        }

    }

    /**
     * Returns the text after the first occurrence of campo, up to the next semicolon, with "="
     * removed. For example, "pts_CodigoRespuesta=200;pts_SaldoTotal=9" with campo
     * pts_CodigoRespuesta splits to "=200;pts_SaldoTotal=9" and yields "200". An absent field
     * makes res[1] throw, which is caught, giving "".
     */
    private String leer_campo(final String cuerpo, String campo) {
        Log.v("VERSION", cuerpo);
        String resultado = "";
        try {

            // split treats campo as a regular expression; the field names passed here contain only
            // letters and underscores, so they match literally.
            String[] res = cuerpo.split(campo);
            String[] data1 = res[1].split(";");
            resultado = data1[0].replace("=", "");
        } catch (Exception ex) {
            Log.e("ERROR", ex.toString());
        }
        return resultado;
    }

    private void permisos() {
        // Verifica la versión de Android
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] permissions = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(menu.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(menu.this, permissions, 1);
                    break;
                }
            }
        }
    }

    @Override
    public void processFinish(String output, String request) {
        // The request values checked below are the same tags placed fifth in the arrays given to
        // AsyncCallWS.
        if (request.equals("SALDO")) {
            String saldo = "";
            progress.cancel();
            // The three balance fields are read only when the response code is 200; any other code
            // gives the unavailable message.
            if (leer_campo(output, "pts_CodigoRespuesta").equals("200")) {

                saldo = leer_campo(output, "pts_SaldoSinComision");
                String scomsis = leer_campo(output, "pts_SaldoConComision");
                String stotal = leer_campo(output, "pts_SaldoTotal");
                Log.v("_________********", "SALDO SIN COMISION " + saldo + " \n SALDO CON COMISION " + scomsis + "\n SALDO TOTAL " + stotal);
                showToast("SALDO SIN COMISION " + saldo + " \n SALDO CON COMISION " + scomsis + "\n SALDO TOTAL " + stotal);
            } else {
                showToast("La consulta no esta disponible por el momento");
            }
        }
        if(request.equals("CatalogoVersionAPPResult")){
            String version = leer_campo(output,"pts_VersionApp");
            // The server version is compared with the locally stored version, which defaults to 0.
            // On a mismatch the catalogue is updated and today is recorded. The download version
            // check runs in both cases.
            if(version.equals(orm.getString("version","0"))){
                checkAppVersion();
                Log.v("VERSIONAPP","version actualizada");
            } else {
                Log.v("VERSIONAPP","version NO actualizada");
                new UpdateSoapClient(menu.this, adata.getUser(), adata.getPassword(), adata.getToken()).setUpdate();
                adata.setDate(fDate);
                checkAppVersion();
            }
        }
        if(request.equals("ACTUALIZACIONAPP")){
            Log.v("VERSIONAPP1",String.valueOf(5));
           String latestVer = leer_campo(output,"pts_VersionApp");
            Log.v("VERSIONAPP2",output);
            Log.v("VERSIONAPP2",latestVer);
            String currentVer = String.valueOf(5);
            if(latestVer.equals(currentVer) || currentVer.equals("5")){
                Log.v("VERSIONAPP","igual");
            }else {
                Log.v("VERSIONAPP","diferente");
                solicitardw(currentVer, latestVer);
            }

        }
    }

    /**
     * Offers to open url in a viewer. The dialog cannot be dismissed by back or an outside touch,
     * only by Si or No.
     */
    private void solicitardw(String oldest, String newest) {
        Log.v("VERSIONAPP", "NUEvapp");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Actualizar");
        builder.setMessage("VERSION " + oldest + " DESACTUALIZADA, NUEVA VERSION " + newest)
                .setCancelable(false)
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel(); // Cierra el cuadro de diálogo si el usuario responde "No"
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The tag ACTUALIZACIONAPP sends the answer to the last branch of processFinish.
     */
    private void checkAppVersion(){
        String parametro [] = {
                "https://ws-host.example/ServiceWS_APP_PTS/wsCatalogoProductos.asmx",
                "http://ws-host.example/webservices",
                "http://ws-host.example/webservices/CatalogoVersionDescargaAPP",
                "CatalogoVersionDescargaAPP",
                "ACTUALIZACIONAPP",
                "pts_Usuario" ,
                adata.getUser(),
                "pts_Contrasena",
                Clave
        };

        AsyncCallWS hilo_val = new AsyncCallWS(menu.this);
        hilo_val.execute(parametro);
    }

    /**
     * Each parameter with a key from Link_1 to Link_5 controls one button: the value 1 shows it,
     * and any other value removes it from the layout. Other keys are ignored, and buttons without
     * a parameter keep their layout visibility.
     */
    private void MostrarBotones() {
        List<Parametro> parametros = orm.getParametros();

        for (Parametro par : parametros) {
            String llave = par.getLlave();
            String valor = par.getValor();
            Button boton = null;

            switch (llave) {
                case "Link_1":
                    boton = findViewById(R.id.btnRecargas);
                    break;

                case "Link_2":
                    boton = findViewById(R.id.btnPaquetes);
                    break;

                case "Link_3":
                    boton = findViewById(R.id.btnServicios);
                    break;

                case "Link_4":
                    boton = findViewById(R.id.btn_juegos);
                    break;

                case "Link_5":
                    boton = findViewById(R.id.btnRecargasInt);
                    break;
            }

            if (boton != null) {
                if (valor.equals("1")) {
                    boton.setVisibility(View.VISIBLE);
                }
                else
                {
                    boton.setVisibility(View.GONE);
                }
            }
        }
    }
}//END
