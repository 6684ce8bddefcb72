/*
 * Collects one-time codes that prove control of an SMS phone number and an email address, then
 * submits a personal-data update together with those codes. onCreate reads the personal data, the
 * update token and OTP, and the current contact values from the launching Intent, then wires the
 * checkboxes that enable each channel. Each validate button hides its input and requests a code.
 * processFinish, routed by the status string passed as the fifth execute argument, stores the
 * returned special token and enables that channel's OTP field. The final button first calls
 * Cliente_ActualizarDatos and, only on code 200, calls Cliente_ActualizarDatos_Seguridad with
 * every channel whose OTP was typed.
 */
package lorvivan.likepagos;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class ValidationActivity extends AppCompatActivity implements AsyncResponse {

    /**
     * Sent as pts_TipoDestino and appended to the status string, so processFinish tells the phone
     * reply ("Solicitar_OTP_SEGURIDAD_1") from the email reply ("Solicitar_OTP_SEGURIDAD_2").
     */
    private static final int CELULAR_TAG = 1;
    private static final int EMAIL_TAG = 2;

    private AccountData accountData;
    private CheckBox checkBoxPhone, checkBoxEmail;
    private EditText editTextPhone, editTextOTPPhone, etEmail, editTextOTPEmail;
    private TextView tv_codigo_phone_otp, tv_codigo_emaik_otp, tv_codigo_phone_otp_ok, tv_codigo_email_otp_ok;
    private Button btn_validar_otp, imageButtonRegresar, botonValidarEmail, botonValidarPhone;
    private Spinner spOperadora;

    /**
     * Both tokens stay empty until an OTP request returns code 200; a length above 1 is the "code
     * was sent" test used by the final button and configureElements.
     */
    private String TokenEmail = "";
    private String TokenCelular = "";
    /**
     * Filled from the OTP fields on the final click and read later by actualizarDatosSeguridad to
     * decide which channels to submit.
     */
    private String otp_Email;

    private conexionws dws;
    private String otp_SMS;
    /**
     * Received through the Intent and forwarded unchanged to both update calls.
     */
    private String TokenActualizaDatos = "";
    private String OtpActualizarDatos = "";
    private String vchEmail = "";
    private String vchCelularTransacciones = "";
    private String intCodigoOperadorEnvioSMS = "";

    private String nombres;
    private String tipoDocumento;
    private String documento;

    private String telefonoFijo;
    private String celular;
    private String direccion;
    private String codigoCiudad;
    private String longitud;
    private String latitud;

    /**
     * Captured when a code is requested, so the security update sends the destination that
     * received the code rather than the current field text.
     */
    private String Email;
    private String Celular;
    private String Operadora;
    private String otp_Actualizar_Datos = "";

    private ProgressUtil progressUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation);

        editTextPhone = findViewById(R.id.editTextPhone);
        editTextOTPPhone = findViewById(R.id.editTextOTPPhone);
        etEmail = findViewById(R.id.etEmail);
        editTextOTPEmail = findViewById(R.id.editTextOTPEmail);
        spOperadora = findViewById(R.id.sp_operadora);
        btn_validar_otp = findViewById(R.id.btn_validar_otp);
        // Kept disabled until configureElements applies the checkbox state at the end of onCreate.
        etEmail.setEnabled(false);
        editTextPhone.setEnabled(false);
        botonValidarEmail = findViewById(R.id.botonValidarEmail);
        botonValidarPhone = findViewById(R.id.botonValidarPhone);

        // Started in actualizarDatos and cancelled in processFinish once the update chain ends or
        // fails.
        progressUtil = new ProgressUtil(this);

        try {

            Intent myIntent = getIntent(); // Obtener el Intent que lanzó esta Activity
            nombres = myIntent.getStringExtra("Cliente_ActualizarDatos_PARAM_NOMBRES");
            tipoDocumento = myIntent.getStringExtra("Cliente_ActualizarDatos_PARAM_TIPO_DOCUMENTO");
            documento = myIntent.getStringExtra("Cliente_ActualizarDatos_PARAM_DOCUMENTO");
            telefonoFijo = myIntent.getStringExtra("Cliente_ActualizarDatos_PARAM_TELEFONO_FIJO");
            celular = myIntent.getStringExtra("Cliente_ActualizarDatos_PARAM_CELULAR");
            direccion = myIntent.getStringExtra("Cliente_ActualizarDatos_PARAM_DIRECCION");
            codigoCiudad = myIntent.getStringExtra("Cliente_ActualizarDatos_PARAM_CODIGO_CIUDAD");
            longitud = myIntent.getStringExtra("Cliente_ActualizarDatos_PARAM_LONGITUD");
            latitud = myIntent.getStringExtra("Cliente_ActualizarDatos_PARAM_LATITUD");
            TokenActualizaDatos = myIntent.getStringExtra("Cliente_ActualizarDatos_PARAM_TOKEN_ACTUALIZA_DATOS");
            // A missing token extra makes getStringExtra return null, so isEmpty throws, the catch
            // below starts acceso, and the extras after this one stay unread.
            Log.v("llega token", TokenActualizaDatos.isEmpty() ? "vacio" : "recibido");
            OtpActualizarDatos = myIntent.getStringExtra("Cliente_ActualizarDatos_PARAM_OTP_ACTUALIZAR_DATOS");
            vchEmail = myIntent.getStringExtra("vchEmail_ACTUALIZAR_DATOS");
            vchCelularTransacciones = myIntent.getStringExtra("vchCelularTransacciones_ACTUALIZAR_DATOS");
            intCodigoOperadorEnvioSMS = myIntent.getStringExtra("intCodigoOperadorEnvioSMS_ACTUALIZAR_DATOS");

        } catch (Exception ex) {

            // onCreate does not stop here; the rest of the setup still runs with whatever extras
            // were read before the failure.
            Intent iIntent = new Intent(getApplicationContext(), acceso.class);
            startActivity(iIntent);

        }
        editTextPhone.setText(vchCelularTransacciones);
        etEmail.setText(vchEmail);
        setUpSpinner(spOperadora, R.array.operadoras);
        // The incoming value is matched against the displayed operator names; when no item
        // matches, the spinner keeps its first entry.
        setSpinnerSelection(spOperadora, intCodigoOperadorEnvioSMS);

        btn_validar_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start another submission; each rejection
                // below turns it back on.
                btn_validar_otp.setEnabled(false);
                otp_Email = editTextOTPEmail.getText().toString().trim();
                otp_SMS = editTextOTPPhone.getText().toString().trim();

                // Rules: at least one code must be typed, and once a channel's token exists its
                // code must be at least 6 characters. Example: TokenCelular received, otp_SMS
                // "1234" gives the phone message even if a full email code was entered.
                if (otp_Email.isEmpty() && otp_SMS.isEmpty()) {
                    ToastUtil toastUtil = new ToastUtil();
                    toastUtil.showToast(ValidationActivity.this, "Ingrese el OTP");
                    btn_validar_otp.setEnabled(true);

                } else {
                    if (TokenCelular.length() > 1 && otp_SMS.length() < 6) {
                        ToastUtil toastUtil = new ToastUtil();
                        toastUtil.showToast(ValidationActivity.this, "Ingrese el OTP del Celular");
                        btn_validar_otp.setEnabled(true);

                    } else {
                        // Only when every channel that received a token has a code of 6 or more
                        // characters does actualizarDatos run.
                        if (TokenEmail.length() > 1 && otp_Email.length() < 6) {
                            ToastUtil toastUtil = new ToastUtil();
                            toastUtil.showToast(ValidationActivity.this, "Ingrese el OTP del Email");
                            btn_validar_otp.setEnabled(true);

                        } else actualizarDatos();

                    }
                }
            }
        });

        tv_codigo_phone_otp = findViewById(R.id.tv_codigo_phone_otp);
        tv_codigo_phone_otp_ok = findViewById(R.id.tv_codigo_phone_otp_ok);
        tv_codigo_emaik_otp = findViewById(R.id.tv_codigo_emaik_otp);
        tv_codigo_email_otp_ok = findViewById(R.id.tv_codigo_email_otp_ok);

        dws = new conexionws();
        // Supplies the user, password and session token sent with every web-service call from this
        // screen.
        accountData = AccountData.getInstance(this);

        botonValidarPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int otp_destino = CELULAR_TAG;
                int otp_operadora = 0;

                // The only phone check is length: "099123456" (9 characters) is rejected, and any
                // 10 or more characters pass.
                if (editTextPhone.getText().toString().length() < 10) {
                    ToastUtil toastUtil = new ToastUtil();
                    toastUtil.showToast(ValidationActivity.this, "Ingrese un numero celular valido");
                } else {
                    // Oculta el Spinner y el EditText
                    spOperadora.setVisibility(View.GONE);
                    // Hiding the number, spinner and button keeps the destination fixed while the
                    // code is pending; processFinish shows them again if the request fails.
                    editTextPhone.setVisibility(View.GONE);
                    botonValidarPhone.setVisibility(View.GONE);

                    // Muestra el nuevo EditText
                    editTextOTPPhone.setVisibility(View.VISIBLE);
                    // The OTP field stays disabled until processFinish receives code 200 and a
                    // token for this channel.
                    editTextOTPPhone.setEnabled(false);
                    btn_validar_otp.setEnabled(false);
                    btn_validar_otp.setVisibility(View.VISIBLE);
                    tv_codigo_phone_otp.setVisibility(View.VISIBLE);
                    // Locks the channel choice so toggling the box cannot re-enable the hidden
                    // inputs through configureElements; nothing here turns it back on, even after
                    // a failed request.
                    checkBoxPhone.setEnabled(false);

                    // Operator mapping: "Claro" gives 1, "Movistar" or "Tuenti" give 2, any other
                    // name gives 0; the number is sent as pts_OperadoraCelular and kept in
                    // Operadora.
                    String operadora = spOperadora.getSelectedItem().toString();
                    if (operadora.equals("Claro")) {
                        otp_operadora = 1;
                    } else {
                        if (operadora.equals("Movistar") || operadora.equals("Tuenti")) {
                            otp_operadora = 2;
                        } else {
                            otp_operadora = 0;
                        }
                    }
                    solicitarOtp_celular(otp_destino, editTextPhone.getText().toString(), otp_operadora);
                }
            }
        });

        botonValidarEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int otp_destino = EMAIL_TAG;
                int otp_operadora = 0;

                Log.v("emailXXX", "final");
                // Only a blank address is rejected; the untrimmed text is what gets sent, so
                // surrounding spaces are kept.
                if (etEmail.getText().toString().trim().isEmpty()) {
                    ToastUtil toastUtil = new ToastUtil();
                    toastUtil.showToast(ValidationActivity.this, "Ingrese un Correo Electronico");
                } else {
                    String email = etEmail.getText().toString();
                    Log.v("email", email);

                    // Oculta el botón y el EditText
                    botonValidarEmail.setVisibility(View.GONE);
                    etEmail.setVisibility(View.GONE);

                    // Muestra el nuevo EditText
                    editTextOTPEmail.setVisibility(View.VISIBLE);
                    editTextOTPEmail.setEnabled(false);
                    btn_validar_otp.setEnabled(false);
                    btn_validar_otp.setVisibility(View.VISIBLE);
                    tv_codigo_emaik_otp.setVisibility(View.VISIBLE);
                    // Same lock as the phone checkbox, for the email channel.
                    checkBoxEmail.setEnabled(false);
                    solicitarOtp_email(otp_destino, email, otp_operadora);
                }
            }
        });

        // The validate listeners above read these checkboxes, which works because they run only on
        // later clicks, after this assignment.
        checkBoxPhone = findViewById(R.id.checkBoxPhone);
        checkBoxEmail = findViewById(R.id.checkBoxEmail);

        imageButtonRegresar = findViewById(R.id.imageButtonRegresar);

        imageButtonRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu without finishing this activity, so it stays on the back stack.
                Intent intent = new Intent(ValidationActivity.this, menu.class);
                startActivity(intent);
            }
        });

        // Applies the initial checkbox state; the two listeners below reapply it on every toggle.
        configureElements();

        checkBoxPhone.setOnCheckedChangeListener((buttonView, isChecked) -> configureElements());

        checkBoxEmail.setOnCheckedChangeListener((buttonView, isChecked) -> configureElements());

    }

    /**
     * First step of the final submission, answered under status "Cliente_ActualizarDatos_URL".
     * Values joined with "" turn a null into the text "null" (user, password, token, city code,
     * longitude, latitude); the other extras are passed as received.
     */
    private void actualizarDatos() {
        Log.v("token", TokenActualizaDatos == null || TokenActualizaDatos.isEmpty() ? "vacio" : "recibido");
        // This progress indicator spans both update calls and is cancelled only when the security
        // reply arrives or the first call fails.
        progressUtil.iniciar("Actualizando");
        AsyncCallWS wsCall = new AsyncCallWS(this);
        wsCall.execute("https://ws.example/WS_APP/WS_API_Productos_App.asmx", "http://ws.example/webservices", "http://ws.example/webservices/Cliente_ActualizarDatos", "Cliente_ActualizarDatos", "Cliente_ActualizarDatos_URL",
                "pts_Usuario", accountData.getUser()+"", "pts_Clave", accountData.getPassword()+"", "pts_Token", accountData.getToken()+"", "pts_Nombres", nombres, "pts_TipoDocumentoIdentificacion", tipoDocumento, "pts_DocumentoIdentificacion", documento, "pts_TelefonoFijo", telefonoFijo, "pts_Celular", celular, "pts_Direccion", direccion, "pts_CodigoCiudad", codigoCiudad+"", "pts_Longitud", longitud+"", "pts_Latitud", latitud+"", "pts_Token_ActualizaDatos", TokenActualizaDatos, "pts_OTP_ActualizarDatos", OtpActualizarDatos);

    }

    /**
     * Runs only after Cliente_ActualizarDatos returns 200. A channel's fields are filled only if
     * its code was typed, otherwise they go as empty strings. Example: only an email code entered
     * sends Email, TokenEmail and the code, while the four phone fields are "".
     */
    private void actualizarDatosSeguridad() {

        String email="";
        String otpEmail="";
        String emailToken="";
        String operadora="";
        String celularToken="";
        String numeroCelular="";
        String otpCelular="";

        if (!otp_Email.isEmpty()){
            email= Email;
            otpEmail=otp_Email;
            emailToken=TokenEmail;
        }
        if (!otp_SMS.isEmpty()){
            operadora= Operadora;
            numeroCelular= Celular;
            otpCelular=otp_SMS;
            celularToken=TokenCelular;
        }

        // The status "Actualizar_Datos_SEGURIDAD" routes the reply to the branch that closes the
        // progress indicator and shows the result.
        AsyncCallWS wsCall = new AsyncCallWS(this);
        wsCall.execute("https://ws.example/WS_APP/WS_API_Productos_App.asmx", "http://ws.example/webservices", "http://ws.example/webservices/Cliente_ActualizarDatos_Seguridad",
                "Cliente_ActualizarDatos_Seguridad", "Actualizar_Datos_SEGURIDAD", "pts_Usuario", accountData.getUser(), "pts_Clave", accountData.getPassword(), "pts_Token", accountData.getToken(),
                "pts_Token_ActualizaDatos", TokenActualizaDatos, "pts_OTP_ActualizarDatos", OtpActualizarDatos,
                "pts_Email", email, "pts_Token_Email", emailToken, "pts_OTP_Email", otpEmail,
                "pts_OperadoraCelular", operadora, "pts_CelularTrxSMS", numeroCelular, "pts_OTP_CelularTrxSMS", otpCelular, "pts_Token_CelularTrxSMS", celularToken);
    }

    /**
     * Stores the address in Email before the request so the later security update submits the same
     * destination.
     */
    private void solicitarOtp_email(int otp_destino, String email, int otp_operadora) {
        Email=email;
        AsyncCallWS wsCall = new AsyncCallWS(this);
        wsCall.execute("https://ws.example/WS_APP/WS_API_Productos_App.asmx", "http://ws.example/webservices", "http://ws.example/webservices/Cliente_SolicitarOTP_Seguridad",
                "Cliente_SolicitarOTP_Seguridad", "Solicitar_OTP_SEGURIDAD_" + otp_destino, "pts_Usuario", accountData.getUser(), "pts_Clave", accountData.getPassword(), "pts_Token", accountData.getToken(), "pts_TipoDestino", otp_destino + "", "pts_Destino", email, "pts_OperadoraCelular", otp_operadora + "");
    }

    /**
     * getPosition returns -1 for a value not in the adapter, and then the current selection is
     * left as it is.
     */
    private void setSpinnerSelection(Spinner spinner, String value) {
        ArrayAdapter adapter = (ArrayAdapter) spinner.getAdapter();
        int position = adapter.getPosition(value);
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * Operadora keeps the numeric operator code as text, for example "2" for Movistar, which is
     * what the security update sends.
     */
    private void solicitarOtp_celular(int otp_destino, String celular, int otp_operadora) {
        Celular=celular;
        Operadora=otp_operadora+"";

        AsyncCallWS wsCall = new AsyncCallWS(this);
        wsCall.execute("https://ws.example/WS_APP/WS_API_Productos_App.asmx", "http://ws.example/webservices", "http://ws.example/webservices/Cliente_SolicitarOTP_Seguridad",
                "Cliente_SolicitarOTP_Seguridad", "Solicitar_OTP_SEGURIDAD_" + otp_destino, "pts_Usuario", accountData.getUser(), "pts_Clave", accountData.getPassword(), "pts_Token", accountData.getToken(), "pts_TipoDestino", otp_destino + "", "pts_Destino", celular, "pts_OperadoraCelular", otp_operadora + "");
    }

    /**
     * Shown only after a successful security update; OK dismisses it and opens the menu, the same
     * destination as the back button.
     */
    private void mostrarDialogo(String mensajeRespuesta) {
        // Crear un AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Configurar el AlertDialog
        builder.setTitle("Info");
        builder.setMessage(mensajeRespuesta);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(ValidationActivity.this, menu.class);
                startActivity(intent);

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Builds the operator adapter from a string array: the closed spinner shows each name with the
     * phone icon, and dropdown rows use a separate layout with the icon cleared.
     */
    private void setUpSpinner(Spinner spinner, int arrayResId) {
        String[] items = getResources().getStringArray(arrayResId);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, items) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when one is given; both layouts must contain the icon
                // and text ids, or the check below throws.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.spinner_item, parent, false);
                }

                ImageView imageView = convertView.findViewById(R.id.icon);
                TextView textView = convertView.findViewById(R.id.text);

                if (imageView == null || textView == null) {
                    throw new NullPointerException("View elements not found in layout");
                }

                // Configura el ícono y el texto del elemento
                imageView.setImageResource(R.drawable.celular); // Establece el mismo ícono para todos los elementos
                textView.setText(getItem(position));

                return convertView;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.spinner_dropdown_item_2, parent, false);
                }

                ImageView imageView = convertView.findViewById(R.id.icon);
                TextView textView = convertView.findViewById(R.id.text);

                if (imageView == null || textView == null) {
                    throw new NullPointerException("View elements not found in layout");
                }

                // Configura el ícono y el texto del elemento
                imageView.setImageResource(0); // No muestra ícono en la lista desplegable
                textView.setText(getItem(position));

                return convertView;
            }
        };

        spinner.setAdapter(adapter);
    }

    /**
     * Each checkbox controls the inputs and button of its own channel. Unchecking a box disables
     * its fields but does not clear them. An OTP field is enabled only once its token has arrived.
     */
    private void configureElements() {
        boolean phoneEnabled = checkBoxPhone.isChecked();
        boolean emailEnabled = checkBoxEmail.isChecked();

        editTextPhone.setEnabled(phoneEnabled);
        // Only the enabled state changes here; visibility set by the validate buttons and
        // processFinish is left alone.
        editTextOTPPhone.setEnabled(phoneEnabled && TokenCelular.length() > 1);
        botonValidarPhone.setEnabled(phoneEnabled);
        spOperadora.setEnabled(phoneEnabled);

        etEmail.setEnabled(emailEnabled);
        editTextPhone.setEnabled(phoneEnabled);
        editTextOTPEmail.setEnabled(emailEnabled && TokenEmail.length() > 1);
        botonValidarEmail.setEnabled(emailEnabled);

    }

    @Override
    public void processFinish(String result, String status) {

        Log.v("fin", status + "");

        if (status.equals("Solicitar_OTP_SEGURIDAD_" + CELULAR_TAG)) {

            // On any other code the OTP field stays disabled and no message is shown; the number
            // comes back so it can be sent again, and the other channel's code can be validated.
            if (new XMLUtil().leer_campo(result, "pts_CodigoRespuesta").equals("200")) {
                // Storing the token makes a 6-character phone code mandatory on the final click.
                TokenCelular = new XMLUtil().leer_campo(result, "pts_TokenEspecial");

                editTextOTPPhone.setEnabled(true);
                btn_validar_otp.setEnabled(true);

            } else {
                // Restores the number input and its validate button so another request can be
                // made.
                spOperadora.setVisibility(View.VISIBLE);
                editTextPhone.setVisibility(View.VISIBLE);
                botonValidarPhone.setVisibility(View.VISIBLE);
                btn_validar_otp.setEnabled(true);
            }
        } else if (status.equals("Solicitar_OTP_SEGURIDAD_" + EMAIL_TAG)) {
            if (new XMLUtil().leer_campo(result, "pts_CodigoRespuesta").equals("200")) {
                // Storing the token makes a 6-character email code mandatory on the final click.
                TokenEmail = new XMLUtil().leer_campo(result, "pts_TokenEspecial");

                editTextOTPEmail.setEnabled(true);
                btn_validar_otp.setEnabled(true);

            } else {
                // Restores the address input and its validate button so the request can be
                // retried.
                etEmail.setVisibility(View.VISIBLE);
                botonValidarEmail.setVisibility(View.VISIBLE);
                btn_validar_otp.setEnabled(true);
            }
        } else if (status.equals("Actualizar_Datos_SEGURIDAD")) {
            // The indicator is closed before either outcome, as this is the last call in the
            // chain.
            progressUtil.cancelar();
            String mensajeRespuesta = new XMLUtil().leer_campo(result, "pts_MensajeRespuesta");

            // On 200 the dialog leads back to the menu; on any other code the server message is
            // shown and the button is enabled again for a retry.
            if (new XMLUtil().leer_campo(result, "pts_CodigoRespuesta").equals("200")) {

                mostrarDialogo(mensajeRespuesta);

            } else {
                ToastUtil toastUtil = new ToastUtil();
                toastUtil.showToast(ValidationActivity.this, mensajeRespuesta);
                btn_validar_otp.setEnabled(true);
            }
        } else if (status.equals("Cliente_ActualizarDatos_URL")) {

            // A 200 here chains straight into actualizarDatosSeguridad while the progress
            // indicator keeps showing; any other code shows the message and closes it.
            String respuesta = new XMLUtil().leer_campo(result, "pts_CodigoRespuesta");
            String mensaje = new XMLUtil().leer_campo(result, "pts_MensajeRespuesta");

            if (respuesta.equals("200")) {

                actualizarDatosSeguridad();

            } else {
                ToastUtil toastUtil = new ToastUtil();
                toastUtil.showToast(this, mensaje);
                progressUtil.cancelar();
            }
        }
    }

    /**
     * Enables the given button only when both the phone number and the phone OTP field contain
     * text.
     */
    private class ValidationTextWatcher implements TextWatcher {
        private Button button;

        private ValidationTextWatcher(Button button) {
            this.button = button;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Habilita el botón si ambos EditText tienen texto
            boolean isPhoneValid = editTextPhone.getText().length() > 0;
            boolean isOTPValid = editTextOTPPhone.getText().length() > 0;
            button.setEnabled(isPhoneValid && isOTPValid);
        }
    }

}
