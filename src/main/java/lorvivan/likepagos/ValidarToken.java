/*
 * Checks a one-time code typed by the user by sending ValidarCliente_OTP with the stored user name
 * and the key and token passed in the intent. The reply is handled on the main thread. On code 200
 * the returned token, the recovery flag, the key and the user are saved to AccountData and the
 * menu opens. Other codes show a message, do nothing, or, for 203, show an expiry dialog that
 * leads back to acceso. Missing extras or an empty stored user also open acceso.
 */
package lorvivan.likepagos;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ValidarToken extends AppCompatActivity implements AsyncResponse {
    private ProgressDialog progress;
    private boolean check = false;
    public String clave, usuario, token;
    private AccountData accountData;
    public EditText et_otp;
    private Button btnValidarOTP;

    private ImageButton btnRegresarcc;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validar_token);

        btnValidarOTP = findViewById(R.id.btnValidarOTP);
        et_otp = findViewById(R.id.et_otp);
        btnRegresarcc = findViewById(R.id.btnRegresarcc);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//Siempre se muestra la pantalla en Portrait
        try {
            // Without extras getExtras returns null and the next call throws; the catch opens
            // acceso but does not end this method, so setup continues with the fields left null.
            Bundle b = getIntent().getExtras();
            clave = b.getString("Clave");
            check = b.getBoolean("Check");
            token = b.getString("TOKEN");
        } catch (Exception e){
            Intent intent = new Intent(getApplicationContext(), acceso.class);
            startActivity(intent);
        }

        accountData = AccountData.getInstance(getApplicationContext());
        usuario = accountData.getUser();
        // startActivity does not finish this screen, so the click listener below is still
        // attached.
        if(usuario.length() ==0 ){
            Intent intent = new Intent(getApplicationContext(), acceso.class);
            startActivity(intent);
        }


        btnValidarOTP.setOnClickListener(v -> {
            String otp = et_otp.getText().toString();
            if (otp.length()>0){
                // This progress dialog is cancelled in processFinish when the ValidarCliente_OTP
                // reply arrives.
                iniciarWS();
                new SoapClient(this).execute(
                        "https://ws.example/WS_APP/WS_API_Productos_App.asmx",
                        "http://ws.example/webservices",
                        "http://ws.example/webservices/ValidarCliente_OTP",
                        "ValidarCliente_OTP",
                        "ValidarCliente_OTP",
                        "pts_Usuario", usuario,
                        "pts_Clave", clave,
                        "pts_Token", token,
                        "pts_OTP", otp);}
            else {
                showToast("INGRESE OTP!");
            }
        });
    }
    /**
     * Inflates the toast layout so messages appear centred vertically and stay for the long
     * duration.
     */
    public void showToast(String message){
        int tiempo = Toast.LENGTH_LONG;
        View layout = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(tiempo);
        toast.setView(layout);
        toast.show();
    }
    public void iniciarWS(){
        progress = new ProgressDialog(this);
        progress.setMessage("Iniciando ...");
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void onResume() {
        Log.v("vida","token onresume");
        super.onResume();
        if (accountData != null && accountData.getUser().length() == 0) {
            Intent intent = new Intent(getApplicationContext(), acceso.class);
            startActivity(intent);
        }
    }

    @Override
    public void processFinish(String result, String function) {
        // Posting to the main looper lets the handler touch views and start activities whatever
        // thread the callback arrives on.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (function.equals("ValidarCliente_OTP")) {
                    progress.cancel();
                    Intent intent;
                    // An absent field gives an empty code, which falls to the default case and
                    // shows Error.
                    String codigo = leer_campo(result, "pts_CodigoRespuesta");
                    switch(codigo){
                        case "200"://Si la autenticacion es correcta
                            showToast("acesso web! ");
                            accountData.setToken(leer_campo(result, "pts_Token"));
                            // check is the Check extra from the intent, stored as the recovery
                            // flag only after a successful code.
                            accountData.setRecovery(check);
                            accountData.setPassword(clave);
                            accountData.setUser(usuario);
                            intent = new Intent(getApplicationContext(), menu.class);
                            startActivity(intent);
                            break;
                        // These codes close the progress dialog and leave the screen as it is,
                        // with no message.
                        case "205":
                        case "220":
                        case "230":
                            break;
                        case "201"://Token ingresado Invalido
                            showToast("CODIGO OTP INGRESADO ES INCORRECTO, REVISE Y VUELVA A INGRESARLO");
                            break;
                        case "203":
                            alerta();
                            break;
                        case "400"://Ingreso Incorrecto
                            showToast("Datos incorrectos");
                            break;
                        case "300":
                            showToast("Transaccion no existe");
                            break;
                        default:
                            showToast("Error");
                            break;
                    }
                }
            }
        });

    }
    private void alerta(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Informacion");
        builder.setMessage("EL CODIGO OTP HA CADUCADO, POR FAVOR VUELVA A INGRESAR SUS CREDENCIALES PARA INICIAR LE PROCESO NUEVAMENTE").setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getApplicationContext(),acceso.class);
                        startActivity(intent);
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Takes the text after the first occurrence of campo up to the next ';' and removes every '='.
     * For example, with r = pts_CodigoRespuesta=200;pts_Token=abc; and campo pts_CodigoRespuesta,
     * the split leaves =200 and the result is 200. A missing field throws inside and returns an
     * empty string. split treats campo as a regular expression.
     */
    private String leer_campo(String r, String campo) {
        try {
            return r.split(campo)[1].split(";")[0].replace("=", "");
        } catch (Exception e){
            return "";
        }
    }
}
