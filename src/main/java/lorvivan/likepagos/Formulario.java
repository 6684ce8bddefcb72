/*
 * Shows a customer's personal data so an agent can review and edit it, then passes the edited
 * values to ValidationActivity. On creation it asks a SOAP web service through AsyncCallWS for the
 * customer's current data, and the reply comes back to processFinish tagged with an operation
 * name. The reply prefills the fields and the province and city spinners, whose lists come from
 * the local mapeo catalogs. When AccountData's OTP flag is "1", the agent must first request a
 * code, which starts a 30-second countdown and a second web call; a "200" reply enables the code
 * field and sets isOtpValid. LocationService keeps latitude and longitude current while the screen
 * is started, and guardarFormulario packs them, the fields and the token from the OTP reply into
 * the intent.
 */
package lorvivan.likepagos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Formulario extends AppCompatActivity implements AsyncResponse, LocationCallback {


    /**
     * Started in onCreate and again in onStart, stopped in onStop; every fix it reports is routed
     * to onLocationUpdated.
     */
    private LocationService locationService;

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Passed together with the distance below to LocationService.startLocationUpdates from
     * onCreate and onStart.
     */
    private static final long MIN_TIME_BETWEEN_UPDATES = 1000; // 1 segundos
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 1; // 1 metros

    private EditText etNombre;
    private Spinner spTipoDocumento;
    private EditText etNumeroDocumento;
    private EditText etDireccion;
    private EditText etNumeroCelular;
    private Spinner spOperadora;
    private EditText etFactNombre;
    private EditText etFactApellido;
    private Spinner spFactTipoDocumento;
    private EditText etFactNumeroDocumento;
    private EditText etFactDireccion;
    private EditText etFactNumeroCelular;
    private EditText etFactCorreo;
    private CheckBox cbAutocompletar;

    /**
     * Landline field, filled from vchTelefonoFijo and sent as the TELEFONO_FIJO extra; saving is
     * refused while it is empty.
     */
    private EditText et_numero_telefono;

    private Button btnSolicitarOTP;

    private Button btn_guardar;
    private Button btn_actualizar;
    private TextView tv_adv;

    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set true on each tick and false in onFinish; startCountdown creates a new timer only while
     * this is false, so repeated requests never run two countdowns at once.
     */
    private boolean timerRunning = false;

    /**
     * Local catalog access: provinces and cities for the spinners and the city lookup by code used
     * when prefilling.
     */
    private mapeo orm;

    private EditText et_otp;

    /**
     * Shared account holder that supplies the user, password and token sent with every web call,
     * and the OTP flag that decides which buttons are shown.
     */
    private AccountData accountData;
    private ProgressUtil progressUtil;

    private conexionws dws;

    /**
     * Both catalog lists are loaded once in onCreate; ciudades is the full list that
     * filtrarCiudadesPorProvincia scans for each province.
     */
    private List<Provincia> provincias;
    private List<Ciudad> ciudades;
    private HashMap<String, List<String>> provinciaCiudadMap;

   /**
    * City that will be sent on save. The prefill sets it from the service's city code, the
    * province listener keeps or replaces it, and the city listener overwrites it on each pick;
    * while it is null, saving is refused.
    */
   private Ciudad ciudadSeleccionada;

    Spinner spinnerProvincia;
    Spinner spinnerCiudad;

    /**
     * These three values are copied from the ObtenerDatos reply and forwarded unchanged as extras;
     * they stay empty if that reply never arrives or is not "200".
     */
    private String vchEmail = "";
    private String vchCelularTransacciones = "";
    private String intCodigoOperadorEnvioSMS = "";


    /**
     * Becomes true only when the OTP request returns "200"; while the OTP flag is "1", both save
     * buttons ignore taps until then.
     */
    private boolean isOtpValid = false;

    /**
     * Both coordinates stay 0 until the first fix; a save before any fix sends "0.0" for each.
     */
    private double latitude = 0;

    private double longitude = 0;

    /**
     * Filled from pts_Token_ActualizaDatos in the OTP reply and forwarded on save; it is empty
     * when no code was requested.
     */
    private String TokenActualizarDatos ="";
    /**
     * Captured in guardarFormulario and read again by the Cliente_ActualizarDatos_URL branch of
     * processFinish.
     */
    private String strEtOtp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formulario);

        etNombre = findViewById(R.id.et_nombre);
        spTipoDocumento = findViewById(R.id.sp_tipo_documento);
        etNumeroDocumento = findViewById(R.id.et_numero_documento);
        etDireccion = findViewById(R.id.et_direccion);
        etNumeroCelular = findViewById(R.id.et_numero_celular);
        spOperadora = findViewById(R.id.sp_operadora);

        btn_actualizar = findViewById(R.id.btn_actualizar);

        tv_adv = findViewById(R.id.tv_adv);

        et_numero_telefono =findViewById(R.id.et_numero_telefono);

        orm = new mapeo(Formulario.this);

        accountData = AccountData.getInstance(Formulario.this);

        progressUtil = new ProgressUtil(this);

        etFactNombre = findViewById(R.id.et_fact_nombre);
        etFactApellido = findViewById(R.id.et_fact_apellido);
        spFactTipoDocumento = findViewById(R.id.sp_fact_tipo_documento);
        etFactNumeroDocumento = findViewById(R.id.et_fact_numero_documento);
        etFactDireccion = findViewById(R.id.et_fact_direccion);
        etFactNumeroCelular = findViewById(R.id.et_fact_numero_celular);
        etFactCorreo = findViewById(R.id.et_fact_correo);

        btn_guardar = findViewById(R.id.btn_guardar);

        cbAutocompletar = findViewById(R.id.cb_autocompletar);

        // Starts the customer-data request and shows the progress indicator; processFinish closes
        // it when the "ObtenerDatos" reply arrives.
        obtenerDatos();

        dws = new conexionws();

        et_otp = findViewById(R.id.et_otp);

        // The code field stays disabled until an OTP request succeeds; startCountdown disables it
        // again for each new request.
        et_otp.setEnabled(false);

        // Only location changes are used; the provider and status callbacks are left empty.
        locationService = new LocationService(Formulario.this, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onLocationUpdated(location);
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        });
        // onStart calls the same start method once onCreate returns.
        startLocationUpdates();

        btnSolicitarOTP = findViewById(R.id.btn_solicitar_otp);

        if (!accountData.getSolicitaOTP().equals("1")) {
            // Si solicitaOTP no es igual a "1", ocultar los controles de OTP y mostrar btn_actualizar
            btnSolicitarOTP.setVisibility(View.GONE);
            // With the flag set to "1", this block is skipped and the visibility of both save
            // buttons and of the code field comes from the layout.
            btn_guardar.setVisibility(View.GONE);
            btn_actualizar.setVisibility(View.VISIBLE);

            et_otp.setVisibility(View.GONE);


            tv_adv.setVisibility(View.GONE);


        }

        // A tap hides this button and shows the save button and code field, then starts the
        // 30-second countdown before sending the request; the countdown's onFinish shows the
        // button again so a new code can be asked for.
        btnSolicitarOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnSolicitarOTP.setVisibility(View.GONE);
                btn_guardar.setVisibility(View.VISIBLE);
                et_otp.setVisibility(View.VISIBLE);

                startCountdown();
                solicitarOTP();
            }
        });

        spinnerProvincia = findViewById(R.id.spinnerProvincia);
        spinnerCiudad = findViewById(R.id.spinnerCiudad);

        // Both catalogs are read here, on the UI thread, before the spinners are set up.
        provincias = orm.obtenerProvincias();
        ciudades = orm.obtenerCiudades();


        // When the adapter is set, the spinner reports its first item to the listener below, which
        // fills the city spinner for the first province.
        ArrayAdapterCiudadProv adapterProvincia = new ArrayAdapterCiudadProv<>(Formulario.this, R.layout.item_spinner_selected, provincias);
        spinnerProvincia.setAdapter(adapterProvincia);
        spinnerProvincia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a province rebuilds the city spinner with only that province's cities.
                // It keeps the selected city when it lies in that province (the one the
                // ObtenerDatos prefill chose) and otherwise moves to the first one.
                Provincia provinciaSeleccionada = (Provincia) parent.getSelectedItem();
                List<Ciudad> ciudadesFiltradas = filtrarCiudadesPorProvincia(provinciaSeleccionada.getId());

                ArrayAdapterCiudadProv adapterCiudad = new ArrayAdapterCiudadProv<>(getApplicationContext(), R.layout.item_spinner_selected, ciudadesFiltradas);
                spinnerCiudad.setAdapter(adapterCiudad);
                // indexOf returns -1 when the kept city is not in this province, and Math.max
                // turns that into 0, for example -1 becomes 0, so the first city is shown. For an
                // empty list, getSelectedItem returns null and the next line stores that null.
                spinnerCiudad.setSelection(Math.max(ciudadesFiltradas.indexOf(ciudadSeleccionada), 0));
                // Read back from the spinner so the stored city always matches the one on screen.
                ciudadSeleccionada = (Ciudad) spinnerCiudad.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nada seleccionado, no hacer nada
            }
        });

        spinnerCiudad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the stored city in step with the agent's pick; its id is what
                // guardarFormulario sends as CODIGO_CIUDAD.
                ciudadSeleccionada = (Ciudad) parent.getSelectedItem();
                int ciudadId = ciudadSeleccionada.getId();
                Log.v("selecciono ",ciudadSeleccionada.getNombre()+" "+ciudadId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nada seleccionado, no hacer nada
            }
        });


        // Fills the document-type spinner from a string array; validarDocumento and
        // guardarFormulario compare the selected text with "Cédula" and "RUC".
        setUpSpinner(spTipoDocumento, R.array.tipos_documento);


        // Checking copies the personal fields into the billing fields, and unchecking clears every
        // billing field.
        cbAutocompletar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                autocompletarDatosFacturacion();
            } else {
                limpiarDatosFacturacion();
            }
        });




        // Each edit, including the setText from the service reply, runs validarDocumento with the
        // document type selected at that moment.
        etNumeroDocumento.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No hacer nada antes de que cambie el texto
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No hacer nada mientras cambia el texto
            }

            @Override
            public void afterTextChanged(Editable s) {
                String documento = s.toString();
                validarDocumento(documento);
            }
        });

        // Both save buttons share this rule: while the OTP flag is "1", a tap does nothing until a
        // code request has succeeded.
        btn_actualizar.setOnClickListener(v -> {

            if (accountData.getSolicitaOTP().equals("1")) {
                if(isOtpValid){
                    guardarFormulario();
                }
            }else{
                guardarFormulario();
            }

        });

        btn_guardar.setOnClickListener(v -> {

            if (accountData.getSolicitaOTP().equals("1")) {
                if(isOtpValid){
                    guardarFormulario();
                }
            }else{
                guardarFormulario();
            }


        });

        setEditTextListeners();
        setSpinnerListeners();


    }

    /**
     * Only sets an error and never clears one, so processFinish clears it before revalidating.
     * guardarFormulario refuses to save while an error is set.
     */
    private void validarDocumento(String documento) {

        String tipoDocumento = spTipoDocumento.getSelectedItem().toString();
        if (tipoDocumento.equals("Cédula") && !validarCedula(documento)) {
            etNumeroDocumento.setError("Cédula inválida");
        } else if (tipoDocumento.equals("RUC") && !validarRUC(documento)) {
            etNumeroDocumento.setError("RUC inválido");
        }
    }

    /**
     * The arguments after the operation tag are name/value pairs sent to the service.
     * "ObtenerDatos" is the tag processFinish uses to route the reply, and "" + turns a null
     * credential into the text "null".
     */
    private void obtenerDatos() {
        progressUtil.iniciar("...");
        AsyncCallWS asyncCallWS = new AsyncCallWS(Formulario.this);

        String urlOperacionGateway = "https://service.example/ServiceWS_APP_PTS/WS_API_Productos_App.asmx";
        String namespace = "http://service.example/webservices";
        String metodo = "http://service.example/webservices/Cliente_ObtenerDatos";
        String nombre_metodo = "Cliente_ObtenerDatos";

        asyncCallWS.execute(urlOperacionGateway, namespace, metodo, nombre_metodo, "ObtenerDatos",
                "pts_Usuario", "" + accountData.getUser(),
                "pts_Clave", "" + accountData.getPassword(),
                "pts_Token", "" + accountData.getToken());
    }

    private void startLocationUpdates() {
        locationService.startLocationUpdates(MIN_TIME_BETWEEN_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES);
    }

    /**
     * Sends the same three credentials as obtenerDatos, under the tag "solicitarOTP";
     * processFinish closes the progress indicator and reads the reply.
     */
    private void solicitarOTP() {
        AsyncCallWS asyncCallWS = new AsyncCallWS(this);

        String urlOperacionGateway = "https://service.example/ServiceWS_APP_PTS/WS_API_Productos_App.asmx";
        String namespace = "http://service.example/webservices";
        String metodo = "http://service.example/webservices/Cliente_SolicitarOTP_ActualizarDatos";
        String nombre_metodo = "Cliente_SolicitarOTP_ActualizarDatos";

        progressUtil.iniciar("Solicitando OTP");

       asyncCallWS.execute(urlOperacionGateway, namespace, metodo, nombre_metodo, "solicitarOTP",
               "pts_Usuario", "" + accountData.getUser(),
               "pts_Clave", "" + accountData.getPassword(),
               "pts_Token", "" + accountData.getToken());
    }

    private void startCountdown() {
        // The button and code field are both locked while waiting; the field is enabled again only
        // by a "200" reply, the button by onFinish.
        btnSolicitarOTP.setEnabled(false);
        et_otp.setEnabled(false);

        btnSolicitarOTP.setTextColor(Color.parseColor("#808080")); // Cambiar el color a gris


        if (!timerRunning) {
            // Runs 30000 ms with a tick every 1000 ms. The label shows whole seconds by integer
            // division, so 29500 ms left shows "(29)".
            countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    timerRunning = true;
                    btnSolicitarOTP.setEnabled(false);
                    btnSolicitarOTP.setText("Solicitar OTP (" + (millisUntilFinished / 1000) + ")");
                }

                // This shows and re-enables the button and restores its colour and label, so a new
                // code can be requested.
                public void onFinish() {
                    timerRunning = false;
                    btnSolicitarOTP.setVisibility(View.VISIBLE);
                    btnSolicitarOTP.setEnabled(true);


                    btnSolicitarOTP.setTextColor(Color.parseColor("#000000")); // Cambiar el color a negro


                    btnSolicitarOTP.setText("Solicitar OTP");
                }
            }.start();
        }
    }

    /**
     * Linear scan of the whole city catalog that keeps catalog order; it returns an empty list
     * when no city has this province id.
     */
    private List<Ciudad> filtrarCiudadesPorProvincia(int provinciaId) {
        List<Ciudad> ciudadesFiltradas = new ArrayList<>();
        for (Ciudad ciudad : ciudades) {
            if (ciudad.getIdProvincia() == provinciaId) {
                ciudadesFiltradas.add(ciudad);
            }
        }
        return ciudadesFiltradas;
    }





    private boolean validarCedula(String cedula) {
        // Validación de la cédula aún no implementada: acepta cualquier valor
        return true;
    }

    private boolean validarRUC(String ruc) {
        // Validación del RUC aún no implementada: acepta cualquier valor
        return true;
    }


    private void loadFormData() {
        CatalogoDatosPersonales userData = orm.getUser(accountData.getUser());
        if (userData == null) {

            return;
        }

        etNombre.setText(userData.nombre);
        setSpinnerSelection(spTipoDocumento, userData.tipoDocumento);
        etNumeroDocumento.setText(userData.numeroDocumento);
        etDireccion.setText(userData.direccion);
        etNumeroCelular.setText(userData.numeroCelular);
        setSpinnerSelection(spOperadora, userData.operadora);
        etFactNombre.setText(userData.factNombre);
        etFactApellido.setText(userData.factApellido);
        setSpinnerSelection(spFactTipoDocumento, userData.factTipoDocumento);
        etFactNumeroDocumento.setText(userData.factNumeroDocumento);
        etFactDireccion.setText(userData.factDireccion);
        etFactNumeroCelular.setText(userData.factNumeroCelular);
        etFactCorreo.setText(userData.factCorreo);
    }

    /**
     * getPosition finds the value through the adapter; when it is absent, the result is negative
     * and the current selection is left as it is.
     */
    private void setSpinnerSelection(Spinner spinner, String value) {
        ArrayAdapter adapter = (ArrayAdapter) spinner.getAdapter();
        int position = adapter.getPosition(value);
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * Reads the fields, then checks them in a fixed order: document error, name, document,
     * address, mobile, landline, city, code. The first failure shows a toast and returns without
     * starting anything; when all pass, it opens ValidationActivity with the values as extras.
     */
    private void guardarFormulario() {
        String aux_nombre = etNombre.getText().toString().trim();


        // Any type other than "RUC" is sent as "2"; for example "Cédula" gives "2" and "RUC" gives
        // "1". This matches processFinish, which selects position 1 for a service type of "1".
        String aux_tipo_documento = spTipoDocumento.getSelectedItem().toString().equals("RUC") ? "1" : "2";

        String aux_num_documento = etNumeroDocumento.getText().toString().trim();
        String aux_telefono = et_numero_telefono.getText().toString().trim();

        String aux_direccion = etDireccion.getText().toString().trim();


        String aux_numero_celular =etNumeroCelular.getText().toString().trim();

        // Stored in a field because the Cliente_ActualizarDatos_URL branch of processFinish
        // forwards the same code.
        strEtOtp = et_otp.getText().toString().trim();

        ToastUtil toastUtil = new ToastUtil();
        // An error left by validarDocumento blocks the save, and its own message is shown.
        if (etNumeroDocumento.getError() != null) {
            String errorMessage = etNumeroDocumento.getError().toString(); // Get the error message
            toastUtil.showToast(this, errorMessage); // Show the error message in a Toast
            return;
        }

        if(aux_nombre.isEmpty()){

            toastUtil.showToast(this, "Ingrese el nombre completo");
            return;
        }
        if(aux_num_documento.isEmpty()){
            toastUtil.showToast(this, "Ingrese el documento de identidad");

            return;
        }
        if(aux_direccion.isEmpty()){
            toastUtil.showToast(this, "Ingrese la direccion");
            return;
        }
        if(aux_numero_celular.isEmpty()){
            toastUtil.showToast(this, "Ingrese el numero del celular");
            return;
        }
        if(aux_telefono.isEmpty()){
            toastUtil.showToast(this, "Ingrese el numero del telefono");
            return;
        }
        // ciudadSeleccionada is null when the chosen province has no cities, because an empty
        // spinner has no selected item.
        if(ciudadSeleccionada == null){
            toastUtil.showToast(this, "Seleccione la ciudad");
            return;
        }


        // The code is required only when the OTP flag is "1"; otherwise an empty code is sent.
        if(strEtOtp.isEmpty() && accountData.getSolicitaOTP().equals("1")){
            toastUtil.showToast(this, "Ingrese el codigo OTP");
            return;
        }

        // The button is disabled before the next screen starts, so repeated taps do not launch it
        // twice. onStart enables it again when the agent comes back to the form.
        btn_guardar.setEnabled(false);


        Intent i = new Intent(getApplicationContext(), ValidationActivity.class);


        i.putExtra("Cliente_ActualizarDatos_PARAM_NOMBRES", aux_nombre);
        i.putExtra("Cliente_ActualizarDatos_PARAM_TIPO_DOCUMENTO", aux_tipo_documento);
        i.putExtra("Cliente_ActualizarDatos_PARAM_DOCUMENTO", aux_num_documento);
        i.putExtra("Cliente_ActualizarDatos_PARAM_TELEFONO_FIJO", aux_telefono);
        i.putExtra("Cliente_ActualizarDatos_PARAM_CELULAR", aux_numero_celular);
        i.putExtra("Cliente_ActualizarDatos_PARAM_DIRECCION", aux_direccion);
        // The city id and coordinates are sent as strings; for example, a longitude of 0 becomes
        // "0.0".
        i.putExtra("Cliente_ActualizarDatos_PARAM_CODIGO_CIUDAD", ciudadSeleccionada.getId()+"");
        i.putExtra("Cliente_ActualizarDatos_PARAM_LONGITUD", longitude+"");
        i.putExtra("Cliente_ActualizarDatos_PARAM_LATITUD", latitude+"");

        // Carries the token from the OTP reply, which is empty when no code was requested.
        i.putExtra("Cliente_ActualizarDatos_PARAM_TOKEN_ACTUALIZA_DATOS", TokenActualizarDatos);

        i.putExtra("Cliente_ActualizarDatos_PARAM_OTP_ACTUALIZAR_DATOS", strEtOtp+"");
        i.putExtra("vchEmail_ACTUALIZAR_DATOS", vchEmail+"");
        i.putExtra("vchCelularTransacciones_ACTUALIZAR_DATOS", vchCelularTransacciones+"");
        i.putExtra("intCodigoOperadorEnvioSMS_ACTUALIZAR_DATOS", intCodigoOperadorEnvioSMS+"");


        startActivity(i);
    }

    private void setSpinnerListeners() {
        AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        spTipoDocumento.setOnItemSelectedListener(spinnerListener);
        spOperadora.setOnItemSelectedListener(spinnerListener);
        spFactTipoDocumento.setOnItemSelectedListener(spinnerListener);
    }

    private void setEditTextListeners() {
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        };

        etNombre.setOnFocusChangeListener(listener);
        etNumeroDocumento.setOnFocusChangeListener(listener);
        etDireccion.setOnFocusChangeListener(listener);
        etNumeroCelular.setOnFocusChangeListener(listener);
        etFactNombre.setOnFocusChangeListener(listener);
        etFactApellido.setOnFocusChangeListener(listener);
        etFactNumeroDocumento.setOnFocusChangeListener(listener);
        etFactDireccion.setOnFocusChangeListener(listener);
        etFactNumeroCelular.setOnFocusChangeListener(listener);
        etFactCorreo.setOnFocusChangeListener(listener);
    }


    private void setUpSpinner(Spinner spinner, int arrayResId) {
        String[] items = getResources().getStringArray(arrayResId);
        // Both the closed spinner and its dropdown show the card icon next to the item text and
        // reuse convertView when one is given; only the dropdown uses the second layout. A layout
        // without the icon or text ids throws.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.spinner_item, parent, false);
                }
                ImageView icon = convertView.findViewById(R.id.icon);
                TextView text = convertView.findViewById(R.id.text);
                if (icon != null && text != null) {
                    icon.setImageResource(R.drawable.card);
                    text.setText(getItem(position));
                } else {
                    throw new NullPointerException("View elements not found in layout");
                }
                return convertView;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.spinner_dropdown_item_2, parent, false);
                }
                ImageView icon = convertView.findViewById(R.id.icon);
                TextView text = convertView.findViewById(R.id.text);
                if (icon != null && text != null) {
                    icon.setImageResource(R.drawable.card);
                    text.setText(getItem(position));
                } else {
                    throw new NullPointerException("View elements not found in layout");
                }
                return convertView;
            }
        };
        spinner.setAdapter(adapter);
    }

    /**
     * Copies name, document type position, document, address and mobile; the billing surname and
     * email are left as they were.
     */
    private void autocompletarDatosFacturacion() {
        etFactNombre.setText(etNombre.getText().toString());
        spFactTipoDocumento.setSelection(spTipoDocumento.getSelectedItemPosition());
        etFactNumeroDocumento.setText(etNumeroDocumento.getText().toString());
        etFactDireccion.setText(etDireccion.getText().toString());
        etFactNumeroCelular.setText(etNumeroCelular.getText().toString());
    }

    /**
     * Clears every billing field, including surname and email, and moves the billing document type
     * back to the first entry.
     */
    private void limpiarDatosFacturacion() {
        etFactNombre.setText("");
        etFactApellido.setText("");
        spFactTipoDocumento.setSelection(0);
        etFactNumeroDocumento.setText("");
        etFactDireccion.setText("");
        etFactNumeroCelular.setText("");
        etFactCorreo.setText("");
    }

    private void mostrarDialogo(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (accountData.getSolicitaOTP().equals("1")) {
                    if(isOtpValid){
                        guardarFormulario();
                    }
                }else{
                    guardarFormulario();
                }

            }
        });
        builder.create().show();
    }

    /**
     * Cancelling stops a running countdown from updating the button after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }



    /**
     * Dispatches on the operation tag set by the caller of AsyncCallWS; each branch closes the
     * progress indicator before reading the XML reply by element name.
     */
    @Override
    public void processFinish(String response, String operation) {

        Log.v("respuesta",operation);

        if (operation.equals("solicitarOTP")) {

            progressUtil.cancelar();

            String solicitar_otp_r_aux_codigo_respuesta = new XMLUtil().leer_campo(response, "pts_CodigoRespuesta");
            String solicitar_otp_r_aux_mensaje_respuesta = new XMLUtil().leer_campo(response, "pts_MensajeRespuesta");

            TokenActualizarDatos = new XMLUtil().leer_campo(response, "pts_Token_ActualizaDatos");

            ToastUtil toastUtil = new ToastUtil();
            // The service's message is shown whatever the code; only "200" enables the field and
            // sets isOtpValid, while any other code leaves the field locked until the agent
            // requests again.
            toastUtil.showToast(this, solicitar_otp_r_aux_mensaje_respuesta);

            if (solicitar_otp_r_aux_codigo_respuesta.equals("200")) {

                et_otp.setEnabled(true);
                isOtpValid =true;

            }





        }



        // On "200" it opens ValidationActivity with the account token and the code last captured
        // by guardarFormulario; any other code only shows the message.
        if (operation.equals("Cliente_ActualizarDatos_URL")) {
            progressUtil.cancelar();
            String actualizar_datos_r_aux_codigo_respuesta = new XMLUtil().leer_campo(response, "pts_CodigoRespuesta");
            String actualizar_datos_r_aux_mensaje_respuesta = new XMLUtil().leer_campo(response, "pts_MensajeRespuesta");
            ToastUtil toastUtil = new ToastUtil();
            toastUtil.showToast(this, actualizar_datos_r_aux_mensaje_respuesta);


            if (actualizar_datos_r_aux_codigo_respuesta.equals("200")) {


                Intent i = new Intent(getApplicationContext(), ValidationActivity.class);


                i.putExtra("TOKEN_ACTUALIZA_DATOS", accountData.getToken());
                i.putExtra("OTP_ACTUALIZAR_DATOS", strEtOtp);


                startActivity(i);


            }

        }








        // Any code other than "200" leaves the form empty for manual entry.
        if(operation.equals("ObtenerDatos")){

            progressUtil.cancelar();


            String obtener_datos_r_aux_codigo_respuesta = new XMLUtil().leer_campo(response, "pts_CodigoRespuesta");

            if(obtener_datos_r_aux_codigo_respuesta.equals("200")){

                String obtener_datos_r_aux_intCodigoiTipoIdentificacion = new XMLUtil().leer_campo(response, "intCodigoiTipoIdentificacion");
                String obtener_datos_r_aux_vchNombreCliente = new XMLUtil().leer_campo(response, "vchNombreCliente");
                String obtener_datos_r_aux_vchDirecccionCliente = new XMLUtil().leer_campo(response, "vchDirecccionCliente");
                String obtener_datos_r_aux_vchTelefonoFijo = new XMLUtil().leer_campo(response, "vchTelefonoFijo");
                String obtener_datos_r_aux_vchTelefonoMovil = new XMLUtil().leer_campo(response, "vchTelefonoMovil");
                vchEmail = new XMLUtil().leer_campo(response, "vchEmail");
                String obtener_datos_r_aux_vchIdentificacionCliente = new XMLUtil().leer_campo(response, "vchIdentificacionCliente");
                String obtener_datos_r_aux_intCodigoCiudad = new XMLUtil().leer_campo(response, "intCodigoCiudad");
                vchCelularTransacciones = new XMLUtil().leer_campo(response, "vchCelularTransaccionesSMS");
                intCodigoOperadorEnvioSMS = new XMLUtil().leer_campo(response, "intCodigoOperadorEnvioSMS");


                // Setting the document text fires the watcher before the type spinner is changed
                // below, so that check runs against the old type.
                etNombre.setText(obtener_datos_r_aux_vchNombreCliente);
                etNumeroDocumento.setText(obtener_datos_r_aux_vchIdentificacionCliente);
                etDireccion.setText(obtener_datos_r_aux_vchDirecccionCliente);
                etNumeroCelular.setText(obtener_datos_r_aux_vchTelefonoMovil);
                et_numero_telefono.setText(obtener_datos_r_aux_vchTelefonoFijo);

                Log.v("cedualrua",""+obtener_datos_r_aux_intCodigoiTipoIdentificacion);

                // "1" selects the second entry and any other value the first, mirroring
                // guardarFormulario's "RUC" to "1" mapping.
                if (obtener_datos_r_aux_intCodigoiTipoIdentificacion.equals("1")) {
                    spTipoDocumento.setSelection(1);  // Segunda opción
                } else {
                    spTipoDocumento.setSelection(0);  // Primera opción
                }

                // Clears the error from the watcher's check against the old type, so the next line
                // checks the number against the newly selected type.
                etNumeroDocumento.setError(null);

                validarDocumento(obtener_datos_r_aux_vchIdentificacionCliente);


                // Looks up the city code in the local catalog; when it is unknown the result is
                // null and both spinners keep their current selection.
                ciudadSeleccionada = orm.getCity(obtener_datos_r_aux_intCodigoCiudad);


                Log.v("XXXXX",obtener_datos_r_aux_intCodigoCiudad);

                Log.v("XXXXX",String.valueOf(ciudadSeleccionada));

                if (ciudadSeleccionada != null) {

                    Log.v("datos",ciudadSeleccionada.toString());


                    // Finds the index of the city's province in the same list the province spinner
                    // shows; -1 means it is not there and nothing is selected.
                    int provinciaPosition = -1;
                    for (int i = 0; i < provincias.size(); i++) {
                        if (provincias.get(i).getId() == ciudadSeleccionada.getIdProvincia()) {
                            provinciaPosition = i;

                            break;
                        }
                    }

                    if (provinciaPosition != -1) {
                        spinnerProvincia.setSelection(provinciaPosition);

                        int ciudadPosition = -1;
                        // The position is found in the filtered list, because the city spinner
                        // only holds that province's cities.
                        List<Ciudad> ciudadesProvincia = filtrarCiudadesPorProvincia(ciudadSeleccionada.getIdProvincia());
                        for (int i = 0; i < ciudadesProvincia.size(); i++) {
                            if (ciudadesProvincia.get(i).getId() == ciudadSeleccionada.getId()) {
                                ciudadPosition = i;
                                break;
                            }
                        }

                        if (ciudadPosition != -1) {
                            Log.v("posicionCiudad",""+ciudadPosition);
                            spinnerCiudad.setSelection(ciudadPosition);


                        }
                    }

                }
            }

        }
    }

    /**
     * Location updates resume each time the screen is shown. The save button, disabled by
     * guardarFormulario before it opens the next screen, is enabled again here when the agent
     * returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        locationService.startLocationUpdates(MIN_TIME_BETWEEN_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES);
        btn_guardar.setEnabled(true);

    }

    /**
     * Stops updates whenever the screen is no longer visible; onStart resumes them.
     */
    @Override
    protected void onStop() {
        super.onStop();
        locationService.stopLocationUpdates();
    }

    /**
     * Only the latest fix is kept; guardarFormulario reads both coordinates at the moment of
     * saving.
     */
    @Override
    public void onLocationUpdated(Location location) {

        longitude = location.getLongitude();
        latitude = location.getLatitude();

    }


}
