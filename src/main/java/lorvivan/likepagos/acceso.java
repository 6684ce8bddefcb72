/*
 * Shows a login screen that sends the typed user and key either to a SOAP web service or, when web
 * mode is off, as an SMS to the phone number stored in AccountData. On creation it asks for
 * location, SMS and phone-state permissions. Once location is granted, onRequestPermissionsResult
 * starts a LocationService whose listener fills the latitude and longitude fields that the web
 * login then sends. The web reply comes back through processFinish, which reads "campo=valor;"
 * fields, saves user, token and flags in the shared AccountData, and opens the OTP screen, the
 * data-update form or the menu.
 */
package lorvivan.likepagos;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Implements AsyncResponse so AsyncCallWS can deliver replies to processFinish, and
 * LocationCallback, although onLocationUpdated is empty; coordinates actually arrive through the
 * anonymous LocationListener built in startLocationUpdates.
 */
public class acceso extends AppCompatActivity implements AsyncResponse, LocationCallback {
    private static final Integer PHONESTATS = 1;
    private Button Acceso;
    private LocationManager locationManager;
    private LocationService locationService;
    private AlertDialog alertDialog;
    private CheckBox Estado;
    /**
     * Snapshot of the recovery checkbox taken on each send; it is passed to the next screen and
     * saved with setRecovery in processFinish.
     */
    private boolean check = false;
    private int MY_PERMISSIONS_REQUEST_SMS_RECEIVE = 10;
    private String clave = "";
    private String usuario = "";
    private EditText txtClave, txtUsuario;
    private TextView txversion;
    private Context context;
    private AccountData account;

    /**
     * Both stay 0 until the first location fix, and the click handler reads 0 in either coordinate
     * as no fix yet.
     */
    double latitude = 0;
    double longitude = 0;

    /**
     * Equals 1, the same code verificarPermisos uses for the SMS permissions, so the SMS
     * permission reply also runs the location branch of onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;


    /**
     * Used by the request made at startup in requestLocationPermissions;
     * onRequestPermissionsResult accepts it alongside LOCATION_PERMISSION_REQUEST_CODE.
     */
    private static final int REQUEST_CODE_LOCATION = 123;

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    private ProgressDialog progress;
    private ToggleButton toggBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_acceso);
        Log.v("vida", "acceso oncreate");
        context = this;

        txversion = this.findViewById(R.id.txversion);

        // The label is the integer build code with ".0" appended, so build code 12 shows "Version
        // 12.0".
        int VERSION = BuildConfig.VERSION_CODE;
        String Version = String.valueOf(VERSION);
        txversion.setText("Version " + Version + ".0");


        Estado = (CheckBox) findViewById(R.id.estado);
        Acceso = (Button) this.findViewById(R.id.btnEnviar);

        account = AccountData.getInstance(context);

        // Asked on every creation; the answer reaches onRequestPermissionsResult, which starts
        // location updates when fine or coarse access is granted.
        requestLocationPermissions();


        txtUsuario = (EditText) this.findViewById(R.id.txUsuario);
        txtClave = (EditText) this.findViewById(R.id.txClave);
        verificarPermisos();

        toggBtn = findViewById(R.id.toggBtn);
        // The listener writes the mode into AccountData at once, so cambioclave and later logins
        // read the same web/SMS choice.
        toggBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            account.setWEB(isChecked);
        });
        boolean web = account.isWEB();
        // Runs after the listener is attached, so restoring the stored state calls setWEB with the
        // value just read and leaves it unchanged.
        toggBtn.setChecked(web);


        Acceso.setOnClickListener(view -> {
            try {
                // Tests only that permission exists, not that a fix has arrived; the coordinate
                // check below covers that.
                if (!checkLocationPermission()) {
                    showToast("Acepte los permisos de ubicación");
                    return;
                }

                // A missing fix only blocks web mode, because the SMS body carries no coordinates.
                if (longitude == 0 || latitude == 0) {
                  if (account.isWEB()) {
                      showToast("Intente de nuevo");
                      return;
                  }
                }

                clave = txtClave.getText().toString();
                usuario = txtUsuario.getText().toString();

                String telefono = account.getPhone();

                // Fields are space-separated with the key before the user and a literal 1 last;
                // key ab12 and user juan give "<PARAMETRO_ACCESO text> ab12 juan 1".
                String accesoSMS = getResources().getString(R.string.PARAMETRO_ACCESO) + " " + clave + " " + usuario + " " +1;

                // The recovery flag is saved before the length check below, so even a rejected
                // attempt updates it.
                if (Estado.isChecked()) {
                    check = true;
                    account.setRecovery(true);
                } else {
                    check = false;
                    account.setRecovery(false);
                }


                // Each field needs at least two characters, so a one-character entry gets the same
                // empty-fields message.
                if (clave.length() > 1 && usuario.length() > 1) {
                    Log.v("lonlan", "" + longitude);
                    Log.v("lonlan", "" + latitude);
                    // The inputs are cleared here, but the clave and usuario fields keep the
                    // values that processFinish later stores.
                    txtUsuario.setText("");
                    txtClave.setText("");
                    if (account.isWEB()) {

                        // The dialog cannot be cancelled by the user; only processFinish for the
                        // "LOGIN" tag closes it.
                        iniciarWS();
                        String url = "https://pagos.example/WS_APP_PTS/WS_API_Productos_App.asmx";
                        String namespace = "http://pagos.example/webservices";
                        String soapAction = "http://pagos.example/webservices/ValidarCliente";
                        String method = "ValidarCliente";
                        AsyncCallWS task = new AsyncCallWS(this);
                        // After url, namespace, action and method comes the tag that processFinish
                        // compares against, then name/value pairs; the coordinates go as Java's
                        // default double text, for example "-12.05".
                        task.execute(
                                url,
                                namespace,
                                soapAction,
                                method,
                                "LOGIN",
                                "pts_Usuario", usuario,
                                "pts_Clave", clave,
                                "pts_Plataforma", "1",
                                "pts_Latitud", "" + latitude,
                                "pts_Longitud", "" + longitude

                        );


                    } else {
                        // The SMS path does not wait for a reply; loader receives the key, user
                        // and checkbox state instead.
                        SmsManager smsManager = SmsManager.getDefault();
                        smsManager.sendTextMessage(telefono, null, accesoSMS, null, null);

                        Toast.makeText(this, "Accediendo al Sistema!", Toast.LENGTH_LONG).show();

                        Intent i = new Intent(this, loader.class);
                        i.putExtra("Clave", clave);
                        i.putExtra("Usuario", usuario);
                        i.putExtra("Check", check);
                        startActivity(i);
                    }

                } else {
                    showToast("¡No Se Aceptan Campos Vacios!");
                }
            } catch (Exception e) {
                showToast("Fallo el envio");
                e.printStackTrace();

            }

        });

        // A second check, which asks only for fine location with code 1 when neither fine nor
        // coarse is granted.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Verifica si tienes los permisos necesarios para acceder a la ubicación
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Si no tienes los permisos, solicita permisos
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }


    }

    private boolean checkLocationPermission() {
        // True when either fine or coarse access is granted, so approximate location is enough to
        // log in.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED;

    }


    private void requestLocationPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
        }, REQUEST_CODE_LOCATION);
    }

    private void verificarPermisos() {
        // If any one of the three is denied, all three are requested again with code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS}, 1);
        }
    }

    private void iniciarWS() {
        progress = new ProgressDialog(this);
        progress.setMessage("Iniciando ...");
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * The button asks again with LOCATION_PERMISSION_REQUEST_CODE, so the answer loops back into
     * onRequestPermissionsResult.
     */
    private void showPermissionRationale() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Permiso de ubicación requerido");
        b.setMessage("Esta aplicación necesita acceso a tu ubicación para funcionar correctamente. Por favor, otorga el permiso.");
        b.setCancelable(false);
        b.setPositiveButton("Solicitar permisos", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(acceso.this, new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                }, LOCATION_PERMISSION_REQUEST_CODE);
            }
        });
        AlertDialog dialog = b.create();
        dialog.show();
    }


    /**
     * May run on every permission answer; each call replaces the previous service and its waiting
     * dialog.
     */
    private void startLocationUpdates() {
        if (locationService != null) {
            // Otra respuesta de permisos: se reemplazan las actualizaciones y el diálogo anteriores
            locationService.stopLocationUpdates();
            // alertDialog was set by the earlier call's showWaitingForLocationDialog whenever
            // locationService exists.
            alertDialog.dismiss();
        }
        showWaitingForLocationDialog();
        locationService = new LocationService(this, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The first fix closes the waiting dialog; later fixes only overwrite the
                // coordinates.
                if (alertDialog != null && alertDialog.isShowing()) {
                    try {
                        alertDialog.dismiss();

                    } catch (Exception e) {
                    }
                }
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        });

        locationService.startLocationUpdates(1000, 10);
    }

    private void showWaitingForLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Esperando ubicación...");
        builder.setMessage("Por favor, espera mientras obtenemos tu ubicación.");
        builder.setCancelable(false); // El usuario no puede cerrar el diálogo
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void showToast(String mensaje) {

        LayoutInflater inflater = getLayoutInflater();
        // Inflates the custom toast layout so messages show centred with the app's own view.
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


    /**
     * Set while the denied dialog is open so repeated denials do not stack dialogs; only
     * "Solicitar de nuevo" clears it, while "Salir" ends the activity.
     */
    boolean block = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both location request codes arrive here; permission is rechecked instead of reading
        // grantResults, so a grant of either fine or coarse counts.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE || requestCode == REQUEST_CODE_LOCATION) {
            if (checkLocationPermission()) {
                // Permiso concedido (preciso o aproximado), ahora podemos iniciar el servicio de ubicación
                startLocationUpdates();
            } else {
                // Usuario denegó el permiso
                showPermissionDeniedDialog();
            }
        }
    }

    private void showPermissionDeniedDialog() {
        if (block) {
            return;
        }
        block= true;
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Permiso denegado");
        b.setMessage("La aplicación necesita acceso a tu ubicación para continuar.");
        b.setPositiveButton("Solicitar de nuevo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                block=false;
                requestLocationPermission();
            }
        });
        b.setNegativeButton("Salir", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        b.setCancelable(false);
        AlertDialog dialog = b.create();
        dialog.show();
    }

    private void requestLocationPermission() {
        // When the system shows no rationale for either permission it asks directly; otherwise
        // showPermissionRationale explains first and then asks.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Solicita permiso directamente
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
            }, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // Si el usuario lo ha rechazado antes, explica el motivo con un diálogo
            showPermissionRationale();
        }
    }


    // Extrae el valor de "campo=valor;" de la respuesta; vacío si no está
    private String leer_campo(String r, String campo) {
        // Takes the text after the first match of campo up to the next semicolon and drops the
        // first "="; "pts_Token=abc;x=1;" with campo pts_Token gives "abc". campo is used as a
        // regular expression, and a missing field or null reply yields "".
        String valor = "";
        try {
            valor = r.split(campo)[1].split(";")[0].replaceFirst("=", "");
        } catch (Exception e) {
        }
        return valor;
    }

    @Override
    public void processFinish(String output, String webservice) {

        // Replies with any other tag are ignored.
        if (webservice.equals("LOGIN")) {
            progress.cancel();

            String respuesta = leer_campo(output, "pts_CodigoRespuesta");

                // Any other code, including "" from an unreadable reply, is reported as wrong
                // credentials.
                if (respuesta.equals("200")) {

                    String Token = "";
                    String ActualizaDatos ="";
                    String SolicitarOTP="";
                    // A missing field comes back as "" from leer_campo, so these values end up ""
                    // rather than throwing.
                    try {
                         SolicitarOTP = leer_campo(output, "pts_Solicitar_OTP");
                    } catch (Exception  exception) {
                    }

                    try {
                        Token = leer_campo(output, "pts_Token");
                    } catch (Exception exception) {
                    }



                    try {
                         ActualizaDatos = leer_campo(output, "pts_ActualizaDatos");
                    } catch (Exception  exception) {
                        ActualizaDatos = "0";
                    }

                    try {
                        // The eight links are read with XMLUtil and stored through mapeo; any
                        // failure skips storing the links but the login continues.
                        XMLUtil ws = new XMLUtil();
                        String Link_1 = ws.leer_campo(output, "Link_1");
                        String Link_2 = ws.leer_campo(output, "Link_2");
                        String Link_3 = ws.leer_campo(output, "Link_3");
                        String Link_4 = ws.leer_campo(output, "Link_4");

                        String Link_5 = ws.leer_campo(output, "Link_5");
                        String Link_6 = ws.leer_campo(output, "Link_6");
                        String Link_7 = ws.leer_campo(output, "Link_7");
                        String Link_8 = ws.leer_campo(output, "Link_8");

                        mapeo m = new mapeo(this);
                        m.setLink("Link_1", Link_1);
                        m.setLink("Link_2", Link_2);
                        m.setLink("Link_3", Link_3);
                        m.setLink("Link_4", Link_4);

                        m.setLink("Link_5", Link_5);
                        m.setLink("Link_6", Link_6);
                        m.setLink("Link_7", Link_7);
                        m.setLink("Link_8", Link_8);
                    }catch (Exception ex){

                    }

                    // Saved before branching so both the OTP path and the direct path have the
                    // user.
                    account.setUser(usuario);
                    account.setSolicitaOTP(SolicitarOTP);
                    account.setActualizarDatos(ActualizaDatos);

                    // "1" sends the user to ValidarToken with key, checkbox state and token; in
                    // this branch the password and token are not saved to AccountData.
                    if (SolicitarOTP.equals("1")) {

                        Log.v("vida", "acceso token");
                        Intent i = new Intent(getApplicationContext(), ValidarToken.class);
                        i.putExtra("Clave", clave);
                        i.putExtra("Check", check);
                        i.putExtra("TOKEN", Token);
                        startActivity(i);
                    } else {

                        account.setRecovery(check);
                        account.setPassword(clave);
                        account.setUser(usuario);
                        account.setToken(Token);

                        // "1" opens the data-update form; any other value, including "", goes to
                        // the menu.
                        if (ActualizaDatos.equals("1")) {
                            Intent intent = new Intent(getApplicationContext(), Formulario.class);
                            startActivity(intent);
                        } else {
                            Log.v("acceos directo", "1");
                            Intent intent = new Intent(getApplicationContext(), menu.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    showToast("Datos Incorrectos");

                }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updates run only if permission was granted and startLocationUpdates created the service.
        if (locationService != null) {
            locationService.stopLocationUpdates();
        }
    }

    @Override
    public void onLocationUpdated(Location location) {

    }
}
