/*
 * Drives a bill-payment screen for one service. It builds input rows from the service's stored
 * field catalogue, sends a balance query, shows the returned amount and, on confirmation, sends
 * the payment. Queries and payments go either to a web service through AsyncCallWS, with replies
 * handled in processFinish, or as semicolon-separated SMS text handed to the Load activity, with
 * replies handled in onActivityResult; conDatos chooses the route. A payment reuses codigoUnico,
 * referencia, camposAdicionales and CodigoTransacionServer set by the last query. A background
 * thread polls the printer state, and Bluetooth, when present, is switched on in onCreate and off
 * in onDestroy.
 */
package lorvivan.likepagos;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import lorvivan.likepagos.impresora.PrintService;
import lorvivan.likepagos.impresora.PrintSetting;
import lorvivan.likepagos.impresora.PrintTest;
import lorvivan.likepagos.impresora.PrinterClass;

/**
 * Implements AsyncResponse so that processFinish handles the web-service replies, told apart by
 * the label string it receives.
 */
public class consultar extends AppCompatActivity implements AsyncResponse {

    /**
     * Request codes for Load: 1 marks an SMS query and 2 an SMS payment, and onActivityResult
     * branches on them.
     */
    static final int LOAD_QUERY_REQUEST = 1;
    private static final int ENVIO_PAGO = 2;
    /**
     * Static, so every instance of this screen shares it. The polling thread updates the state
     * label only while it is true, and sets it to false once the printer is lost or fails.
     */
    public static boolean checkState = true;
    TextView textView_state;
    Handler handler = null;
    private Thread tv_update;
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    /**
     * Position of the field flagged as the reference. Its view id equals this position, and
     * consultar reads that view as an EditText, so the reference field must be a text field rather
     * than a spinner.
     */
    private int ref;
    private BluetoothAdapter bAdapter;
    private ProgressDialog progress;
    private String clave;
    private String codigoUnico;
    private AccountData account;
    private mapeo orm;
    /**
     * True when requests go over the web service and false when they go as SMS through Load; it
     * starts from the account's stored setting.
     */
    private boolean conDatos = false;
    private String CodigoTransacionServer;
    private EditText tv_valor;
    private String valor = "0";
    private TextView tv_nombre, tv_deuda, tv_comision, information;
    private Button btn_pagar, btn_consultar;
    private String SmS;
    private String referencia;
    private String camposAdicionales;
    private int idServicio;
    private String title;
    private EditText et_email;
    private long idPago;
    private List<CatalogoServiciosCampos> listaCampos;
    private int cantcampos = 0;
    /**
     * Maps each spinner field's position to a map from the label shown in the spinner to the value
     * sent to the server, so consultar can turn the selected label back into its value.
     */
    Map<Integer, Map<String, String>> mapaspinner = new HashMap<Integer, Map<String, String>>();
    private TextView tv_title;
    private ImageButton btnRegresar;

     @SuppressWarnings("WeakerAccess")
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_consultar);
         // getDefaultAdapter returns null on devices without Bluetooth, which is why the adapter
         // is checked before it is enabled; onDestroy disables it again.
         bAdapter = BluetoothAdapter.getDefaultAdapter();
         progress = new ProgressDialog(this);
         if(bAdapter!=null)
            bAdapter.enable();
         // Extras from the launching screen: Clave is sent as pts_Clave on each request, title
         // fills the header, and id selects the service and its fields. A missing id becomes 0.
         try {
             final Intent intent = getIntent();
             this.clave = intent.getStringExtra("Clave");
             this.title = intent.getStringExtra("title");
             this.idServicio = intent.getIntExtra("id", 0);
         } catch (Exception ignored) {}
        account = AccountData.getInstance(getApplicationContext());
        btnRegresar = findViewById(R.id.btnRegresar);
        orm = new mapeo(this);
        tv_valor = findViewById(R.id.tv_valor);
        btn_pagar = findViewById(R.id.pagar);
        tv_comision = findViewById(R.id.tv_comision);
        tv_deuda = findViewById(R.id.tv_deuda);
        tv_nombre = findViewById(R.id.tv_nombre);
        btn_consultar = findViewById(R.id.btn_consultar);
        btn_consultar.setEnabled(true);
        tv_title = findViewById(R.id.tv_title);
        information = findViewById(R.id.information);
        tv_title.setText(title);
        this.et_email = findViewById(R.id.email);
        btn_consultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                consultar();
            }
        });
        textView_state = findViewById(R.id.textView_state);
        // The field catalogue for this service drives both the rows generated below and the order
        // of values in camposAdicionales.
        listaCampos = orm.obtenerCampos(idServicio);
        this.conDatos = account.isWEB();

         // The user is asked to choose only when the account is in SMS mode and the service cannot
         // be handled by SMS. Si switches this screen and the stored account setting to web mode,
         // and No returns to the services list.
         if (!conDatos && !orm.ServicioSMS(idServicio)) {
        	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
        	builder.setMessage("Este servicio solo esta disponible a travez de internet. Quiere continuar?")
                   .setCancelable(false)
                   .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                       @SuppressWarnings("RedundantThrows")
                       public void onClick(final DialogInterface dialog, final int id) {
                           conDatos = true;
                           account.setWEB(true);
                           dialog.cancel();
                       }
                   })
                   .setNegativeButton("No", new DialogInterface.OnClickListener() {
                       public void onClick(final DialogInterface dialog, final int id) {
                           // finish runs before the services list opens, so this screen does not
                           // stay in the back stack.
                           finish();
                           Intent intent = new Intent(consultar.this, servicios.class);
                           startActivity(intent);
                           dialog.cancel();
                       }
                   });
        	        final AlertDialog alert = builder.create();
        	        alert.show();
            if (conDatos) {
                 try {
                     this.setMobileDataEnabled(this, true);
                 } catch (InvocationTargetException e) {
                     e.printStackTrace();
                 } catch (IllegalAccessException e) {
                     e.printStackTrace();
                 } catch (ClassNotFoundException e) {
                     e.printStackTrace();
                 } catch (NoSuchFieldException e) {
                     e.printStackTrace();
                 } catch (NoSuchMethodException e) {
                     e.printStackTrace();
                 }
             }
         }
         LinearLayout mRelativeLayout = findViewById(R.id.root_layout);
         mRelativeLayout.setOrientation(LinearLayout.VERTICAL);
         // one row per service field: label plus text box or spinner
         for (int i = 0; i < listaCampos.size(); i++) {
         CatalogoServiciosCampos catalogoServiciosCampos = listaCampos.get(i);
         // cantcampos ends as the highest position among the fields and bounds the loop that
         // builds camposAdicionales. That loop starts at 1, so a field at position 0 is never
         // sent.
         if (catalogoServiciosCampos.getPosicion() > cantcampos) {
         cantcampos = catalogoServiciosCampos.getPosicion();
         }
         // If several fields carry the reference flag, the last one in the list wins.
         if (catalogoServiciosCampos.getReferencia() == 1) {
         ref = catalogoServiciosCampos.getPosicion();
         }
         LinearLayout parentLayout = new LinearLayout(this);
         parentLayout.setWeightSum(10f);
         parentLayout.setGravity(Gravity.CENTER);
         parentLayout.setOrientation(LinearLayout.HORIZONTAL);
         parentLayout.setLayoutParams(
         new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
         TextView rprt_txt = new TextView(this);
         rprt_txt.setGravity(Gravity.CENTER);
         rprt_txt.setTypeface(rprt_txt.getTypeface(), Typeface.BOLD);
         rprt_txt.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT, 4f));
         rprt_txt.setText(catalogoServiciosCampos.getEtiqueta());
         rprt_txt.setTextColor(Color.parseColor("#000000"));
         parentLayout.addView(rprt_txt);
         // Datosadicionales 0 gives a free-text box; any other value gives a spinner.
         if (catalogoServiciosCampos.getDatosadicionales() == 0) {
        	EditText et = new EditText(this);
            // The view id is the field position, which is how consultar finds this box again with
            // findViewById(position).
            et.setId(catalogoServiciosCampos.getPosicion());
            et.setTextColor(Color.parseColor("#000000"));
            et.setTextSize(16);
            et.setGravity(Gravity.CENTER);
            et.setLayoutParams(
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 6f));
            parentLayout.addView(et);
         }
         else
         {
         Spinner sp = new Spinner(this);
         sp.setId(catalogoServiciosCampos.getPosicion());
         sp.setGravity(Gravity.CENTER);
          sp.setLayoutParams(
         new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 6f));
         // Option map for this field from the local database, keyed by display label; its key
         // order sets the order of the spinner entries.
         Map<String, String> prueba = orm.SpinnerCampos("" + idServicio,
         "" + catalogoServiciosCampos.getPosicion());
         mapaspinner.put(catalogoServiciosCampos.getPosicion(), prueba);
         final String[] list = prueba.keySet().toArray(new String[0]);
         final
         ArrayAdapter<String> uomValuesAdapter = new
         ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, list);
         uomValuesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
          sp.setAdapter(uomValuesAdapter);
          sp.setBackgroundDrawable(ContextCompat.getDrawable(consultar.this,
                  R.drawable.dropdwon));
          parentLayout.addView(sp);
          }
          mRelativeLayout.addView(parentLayout);
          }
         // The payment is first stored locally with status 0 and the date from getCurrentTime,
         // then sent by web service or by SMS. A web reply of 200 later marks it with status 1.
         btn_pagar.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
             	final AlertDialog.Builder builder = new AlertDialog.Builder(consultar.this);
                builder.setTitle("Pagar");
             	builder.setMessage("Esta seguro de pagar")
                       .setCancelable(false)
                       .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                           public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int i) {
                        	   // The printer is initialised only when PrintService holds no
                        	   // printer yet, so the receipt screen can print after the payment.
                        	   if (PrintService.pl() == null) {
                        	        PrintService.PrinterInit(0, consultar.this, PrintTest.mhandler, handler);
                        	   }
                        	   String valorPagar = tv_valor.getText().toString();
                               // registrarPago returns the local row id kept in idPago.
                               // processFinish updates that row on success, and the SMS path
                               // passes the id to Load.
                               idPago = orm.registrarPago(codigoUnico, CodigoTransacionServer, idServicio, referencia, valorPagar, getCurrentTime(), 0);

                               valorPagar = tv_valor.getText().toString();

                               // The web call reuses the query's codigoUnico, referencia,
                               // CodigoTransacionServer and camposAdicionales, so the payment
                               // matches the last query. The email is sent in a separate call, and
                               // only after a 200 reply.
                               if (conDatos) {
                                   iniciarprogress("Realizando Pago...");

                                   new AsyncCallWS(consultar.this).execute("https://ws.example/api/WS_API_Productos_App.asmx",
                                           "http://ws.example/webservices",
                                           "http://ws.example/webservices/Pago_Servicios",
                                           "Pago_Servicios",
                                           "Pago_Servicios",
                                           "pts_Usuario", "" + account.getUser(),
                                           "pts_Clave", "" + clave,
                                           "pts_Referencia", "" + referencia,
                                           "pts_CodigoProducto", "" + idServicio,
                                           "pts_OrigenTransaccion", "APP",
                                           "pts_IDCliente", "" + codigoUnico,
                                           "pts_ValorTotal", "" + valorPagar,
                                           "pts_Factura_NombreCliente", "",
                                           "pts_Factura_ApellidoCliente", "",
                                           "pts_Factura_IdentificacionCliente", "",
                                           "pts_Factura_DireccionCliente", "",
                                           "pts_CodigoTRX", "" + CodigoTransacionServer,
                                           "pts_CamposAdicionales", "" + camposAdicionales,
                                           "pts_Token", "" + account.getToken());
                               } else {
                                   Intent intent = new Intent(consultar.this, Load.class);
                                   // SMS layout, separated by semicolons: PAGO, clave, client id,
                                   // service id, reference, transaction code, amount, email. A
                                   // blank email box leaves the message ending in a semicolon.
                                   String mensaje = "PAGO;" + clave + ";" + codigoUnico + ";" + idServicio + ";" + referencia + ";" + CodigoTransacionServer + ";" + valorPagar + ";" + et_email.getText().toString();
                                   intent.putExtra("idPago", idPago);
                                   intent.putExtra("requestCode", ENVIO_PAGO);
                                   intent.putExtra("SMS", mensaje);
                                   startActivityForResult(intent, ENVIO_PAGO);
                               }
                           }
                       })
                       .setNegativeButton("No", new DialogInterface.OnClickListener() {
                           public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
          			                 dialog.cancel();
                           }
                       });
                final AlertDialog alert = builder.create();
                alert.show();
         }
         });

         // Back closes this screen and opens the services list as a new activity.
         btnRegresar.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 finish();
                 Intent intent = new Intent(consultar.this, servicios.class);
                 startActivity(intent);
             }
         });
         // polls the printer connection state and shows it until the screen is destroyed
         tv_update = new Thread() {
             public void run() {
                 // The loop ends once the activity is destroyed. isDestroyed is read from this
                 // thread, while changes to the label are posted to the UI thread.
                 while (!consultar.this.isDestroyed()) {
                     if(checkState){
                         try {
                             sleep(500);
                         } catch (InterruptedException e1) {
                             e1.printStackTrace();
                         }
                         textView_state.post(new Runnable() {
                             @Override
                             public void run() {
                                 if (PrintService.pl() != null) {
                                     if (PrintService.pl().getState() == PrinterClass.STATE_CONNECTED) {
                                         textView_state.setText("Conectado");
                                     } else if (PrintService.pl().getState() == PrinterClass.STATE_CONNECTING) {
                                         textView_state.setText("Conectando");
                                     }else  if(PrintService.pl().getState() == PrinterClass.STATE_LOST || PrintService.pl().getState() == PrinterClass.STATE_FAILED){
                                         checkState = false;
                                         textView_state.setText("Desconectado");
                                         Intent intent = new Intent();
                                         intent.setClass(consultar.this, PrintSetting.class);
                                         intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                         startActivity(intent);
                                     }
                                     else {
                                         // Any other state shows Desconectado and polling
                                         // continues.
                                         textView_state.setText("Desconectado");
                                     }
                                 }
                             }
                         });
                     }
                 }
             }
         };
         tv_update.start();
     }

     // method to set mobile data on/off
     private void setMobileDataEnabled(Context context, boolean enabled)
             throws InvocationTargetException, IllegalAccessException, ClassNotFoundException,
             NoSuchFieldException, NoSuchMethodException {
         // Reads the ConnectivityManager's private mService field by reflection and calls its
         // setMobileDataEnabled(boolean) method. A reflective step that fails throws one of the
         // declared exceptions, which onCreate prints and otherwise ignores.
         final ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
         final Field conmanField = Class.forName(conman.getClass().getName()).getDeclaredField("mService");
         conmanField.setAccessible(true);
         final Object iConnectivityManager = conmanField.get(conman);
         final Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
         final Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
         setMobileDataEnabledMethod.setAccessible(true);

         setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
     }

     /**
      * The dialog cannot be cancelled by the user, so it stays until processFinish cancels it
      * after a Consulta_Servicios or Pago_Servicios reply.
      */
     private void iniciarprogress(String mensaje) {
     progress.setMessage(mensaje);
     progress.setProgress(0);
     progress.setCancelable(false);
     progress.show();
     }

     /**
      * Clears the result views, reads the reference, creates a new client id and sends the query.
      * In web mode the reply arrives in processFinish, and in SMS mode it arrives in
      * onActivityResult with LOAD_QUERY_REQUEST.
      */
     private void consultar() {
     this.camposAdicionales = "";
     tv_nombre.setText("");
     tv_deuda.setText("");
     tv_comision.setText("");
     this.et_email.setText("");
     tv_valor.setText("");
     this.information.setText("");
     EditText referenciaet = findViewById(ref);
     referencia = referenciaet.getText().toString();
     // A new client id for each query. An SMS reply is accepted only if it echoes this value, and
     // the payment reuses it.
     codigoUnico = getCurrentTimeStamp();

     if (conDatos) {
     iniciarprogress("Consultando ...");
     // joins the field values in position order, separated by "|"
     for (int j = 1; j < cantcampos + 1; j++) {
     // Example: cantcampos 3, with a text field at position 1 holding A and one at position 3
     // holding B, gives A||B|, since a missing position adds an empty value and every position
     // adds a trailing bar.
     String valorcampo = "";
     for (int i = 0; i < listaCampos.size(); i++) {
     CatalogoServiciosCampos catalogoServiciosCampos = listaCampos.get(i);
     if (catalogoServiciosCampos.getPosicion() == j) {
     if (catalogoServiciosCampos.getDatosadicionales() == 1) {
     Spinner sp = findViewById(j);
     // The selected label is looked up in the option map, so the stored value is sent rather than
     // the visible text.
     valorcampo = mapaspinner.get(catalogoServiciosCampos.getPosicion()).get(sp.getSelectedItem().toString());
     } else {
     EditText pruebas = findViewById(j);
     valorcampo = pruebas.getText().toString();
     }
     }
     }
     camposAdicionales = camposAdicionales + valorcampo + "|";
     }
     Log.v("Camposadicionales", camposAdicionales);
     new AsyncCallWS(consultar.this)
            .execute("https://ws.example/api/WS_API_Productos_App.asmx",
                    "http://ws.example/webservices",
                    "http://ws.example/webservices/Consulta_Servicios",
                    "Consulta_Servicios",
                    "Consulta_Servicios",
                    "pts_Usuario", "" + account.getUser(),
                    "pts_Clave", "" + clave,
                    "pts_Referencia", "" + referencia,
                    "pts_CodigoProducto", "" + idServicio,
                    "pts_OrigenTransaccion", "APP",
                    "pts_IDCliente", "" + codigoUnico,
                    "pts_CamposAdicionales", "" + camposAdicionales,
                    "pts_Token", "" + account.getToken());


     } else {
         Intent intent = new Intent(this, Load.class);
         // SMS query layout: CNS, clave, client id, service id, reference; the additional fields
         // are not part of this message.
         String mensaje = "CNS;" + clave + ";" + codigoUnico + ";" + idServicio + ";" + referencia;
         intent.putExtra("SMS", mensaje);
         intent.putExtra("requestCode", LOAD_QUERY_REQUEST);
         startActivityForResult(intent, LOAD_QUERY_REQUEST);
     }
     }

     /**
      * The pattern yields 16 digits: four for the year, two each for month, day, minute and
      * second, then milliseconds padded to four digits.
      */
     public static String getCurrentTimeStamp() {
     SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddmmssSSSS");
     return dateFormat.format(new Date());
     }

     @SuppressWarnings("NullableProblems")
     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     super.onActivityResult(requestCode, resultCode, data);

         // Handles replies from Load. Query results are parsed from a semicolon-separated
         // Response, and payment results go on to the receipt screen.
         String[] ArrayMsg;
         if (requestCode == LOAD_QUERY_REQUEST) {
            // SMS query replies are ignored once the screen has switched to web mode.
            if (resultCode == RESULT_OK && !this.conDatos) {
	            String Response = data.getStringExtra("Response");
	            String CodigoUnicoRespuesta = data.getStringExtra("CodigoUnico");
                // A reply such as CNS;x;1;25.00;T9;24.00;1.00;Name splits into 8 parts. Index 2 is
                // the partial-payment flag, 3 the total, 4 the transaction code, 5 the debt, 6 the
                // fee and 7 the name.
                ArrayMsg = Response.split(";");
                int tamanomin = 8;
                // Replies whose CodigoUnico differs from the current query's id are dropped, for
                // example a reply to an earlier query. Replies with fewer than 8 parts are dropped
                // too.
                if (CodigoUnicoRespuesta.equals(codigoUnico)) {
                    if (ArrayMsg.length >= tamanomin) {
                        if (ArrayMsg[0].equals("CNS")) {
                            // Flag 1 lets the user edit the amount; otherwise focus moves to the
                            // email box.
                            if (Integer.parseInt(ArrayMsg[2]) == 1) {
                                tv_valor.setEnabled(true);
                                tv_valor.requestFocus();
                            } else {
                                et_email.requestFocus();
                            }
                            tv_valor.setText(ArrayMsg[3]);
                            tv_valor.setTextColor(Color.BLACK);
                            btn_pagar.setEnabled(true);
                            btn_pagar.setTextColor(Color.BLACK);
                            et_email.setEnabled(true);
                            CodigoTransacionServer = ArrayMsg[4];
                            tv_deuda.setText(ArrayMsg[5]);
                            tv_comision.setText(ArrayMsg[6]);
                            tv_nombre.setText(ArrayMsg[7]);
                        } else {
                            // Any other first token is treated as a message. Parts from index 8
                            // onward are shown one per line, so a reply with exactly 8 parts shows
                            // nothing.
                            StringBuilder traducido = new StringBuilder();
                            int i = 8;
                            while (i < ArrayMsg.length) {
                                traducido.append(ArrayMsg[i] + "\n");
                                i++;
                            }
                            this.information.setText(traducido.toString());
                        }
                    }

                }

            }

        } else if (requestCode == ENVIO_PAGO) {
            // A successful SMS payment hands the raw Response to the print screen as its message.
            if (resultCode == RESULT_OK) {
                String Response = data.getStringExtra("Response");
                final Intent intent = new Intent(consultar.this, PrintTest.class);
                intent.putExtra("message", Response);
                startActivity(intent);
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled payment attempt is reported to the user as a timeout.
                String mensaje = "PAGOCNS;" + clave + ";" + codigoUnico + ";0;0;" + valor;
                Intent intent = new Intent(this, Load.class);
                intent.putExtra("idPago", idPago);
                intent.putExtra("requestCode", ENVIO_PAGO);
                intent.putExtra("SMS", mensaje);
                ShowMsg("ERROR TIEMPO DE ESPERA SUPERADO");

            }

        }

    }

    /**
     * Day/month/year date stored with the payment record by registrarPago.
     */
    public static String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(new Date());
    }

     @Override
     protected void onDestroy() {
     super.onDestroy();
     // Switches Bluetooth off again when the adapter exists, undoing the enable in onCreate.
     if(bAdapter!=null)
            bAdapter.disable();
     }

     /**
      * v is the SOAP reply text, which Soap2Json converts before it is parsed as a JSON array.
      * response is a label matching the fifth argument of the execute calls in this class, and it
      * selects one of the three branches below.
      */
     @Override
     public void processFinish(String v, String response) {
     Log.v("LLEGA", v);
     String output = new Soap2Json(v).convert();
     Log.v("***__", output);

     // Each object of the query reply is passed to prueba. The progress dialog is closed first in
     // every case, and a parse failure shows ERROR.
     if(response.equals("Consulta_Servicios")) {
     progress.cancel();
     try {
         final JSONArray jsonResp = new JSONArray(output);
         for (int i = 0; i < jsonResp.length(); i++) {
             final JSONObject e = jsonResp.getJSONObject(i);
             Log.v("RTTT", e.toString());
             prueba(e);
         }
     } catch (Exception ex) {
         ShowMsg("ERROR");
     }
     }
     // The email reply shows only the first object's message; parse failures are ignored without
     // any notice.
     if(response.equals("Envio_Email"))
     try {
         final JSONArray jsonResp = new JSONArray(output);
         final JSONObject e = jsonResp.getJSONObject(0);
         String Respuesta = e.getString("pts_MensajeRespuesta");
         ShowMsg(Respuesta);
     } catch (Exception ignored) {}


     if(response.equals("Pago_Servicios")) {
     progress.cancel();
     try {
         final JSONArray jsonResp = new JSONArray(output);
         for (int i = 0; i < jsonResp.length(); i++) {
             final JSONObject e = jsonResp.getJSONObject(i);
             // Code 200 marks the local payment as done, emails the receipt when the address is
             // longer than 5 characters, and opens the print screen with the receipt.
             if (e.getString("pts_CodigoRespuesta").equals("200")) {
                 orm.actualizarPago(idPago, 1);
                 String mail = this.et_email.getText().toString();
                 if (mail.length() > 5) {
                     enviar_mail(mail);
                 }
                 // Receipt lines arrive separated by bars, so A|B prints as two lines.
                 String Recibo = e.getString("pts_Recibo");
                 Recibo = Recibo.replace("|", "\n");
                 final Intent intent = new Intent(consultar.this, PrintTest.class);
                 intent.putExtra("message", Recibo);
                 startActivity(intent);
             } else if (e.getString("pts_CodigoRespuesta").equals("220")) {
                 ShowMsg("ERROR OTP CADUCADO, CIERRE SESION Y VUELVA A INGRESAR");
                 account.setToken("");
                 account.setUser("");
                 account.setPassword("");
                 Intent intentlogin = new Intent(getApplicationContext(), acceso.class);
                 startActivity(intentlogin);
             } else {
                 String Respuesta = e.getString("pts_MensajeRespuesta");
                 ShowMsg(Respuesta);
             }
         }
     } catch (Exception ex) {
         ShowMsg("ERROR");
     }
     }
     }

     /**
      * Requests the receipt for the current codigoUnico to be sent to the given address;
      * processFinish handles the reply under the Envio_Email label.
      */
     private void enviar_mail(String mail) {
        new AsyncCallWS(consultar.this).execute("https://ws.example/api/WS_API_Productos_App.asmx",
                "http://ws.example/webservices",
                "http://ws.example/webservices/EnviarReciboCorreo",
                "EnviarReciboCorreo",
                "Envio_Email",
                "pts_Usuario", "" + account.getUser(),
                "pts_Clave", "" + clave,
                "pts_OrigenTransaccion", "APP",
                "pts_IDCliente", "" + codigoUnico,
                "pts_Email", mail,
                "pts_Token", account.getToken());
     }

     /**
      * Applies one query reply object. All eight keys are read first, so a missing key throws
      * JSONException, which is only logged and leaves the screen unchanged.
      */
     private void prueba(JSONObject e) {
     try {

     String CodigoRespuesta = e.getString("pts_CodigoRespuesta");
     String AdmiteAbono = e.getString("pts_AdmiteAbono");
     String Valor = e.getString("pts_ValorTotal");
     String Deuda = e.getString("pts_ValorSinComision");
     String Comision = e.getString("pts_ValorComision");
     String Nombre = e.getString("pts_Nombres");
     String mensajeRespuesta = e.getString("pts_MensajeRespuesta");
     String codigoTRX = e.getString("pts_CodigoTRX");
     // 200 fills the amount, debt, fee and name, enables payment and keeps the transaction code
     // for Pago_Servicios; AdmiteAbono 1 leaves the amount editable.
     if (CodigoRespuesta.equals("200")) {
     if (AdmiteAbono.equals("1")) {
     this.tv_valor.setEnabled(true);
     this.tv_valor.requestFocus();
     } else {
     this.et_email.requestFocus();
     }
     tv_valor.setText(Valor);
     tv_valor.setTextColor(Color.BLACK);
     btn_pagar.setEnabled(true);
     btn_pagar.setTextColor(Color.BLACK);
     et_email.setEnabled(true);
     CodigoTransacionServer = codigoTRX;
     tv_deuda.setText(Deuda);
     tv_comision.setText(Comision);
     tv_nombre.setText(Nombre);
     } else {
     if (CodigoRespuesta.equals("220")) {
     ShowMsg("ERROR OTP CADUCADO, CIERRE SESION Y VUELVA A INGRESAR");
     account.setToken("");
     account.setUser("");
     account.setPassword("");
     Intent intent = new Intent(getApplicationContext(), acceso.class);
     startActivity(intent);

     } else {
     // Any other code shows the server's message text.
     ShowMsg(mensajeRespuesta);
     }

     }
     } catch (Exception ex) {
     Log.v("eerro", "" + ex.getMessage());
     }
     }


     private void respuestaconsulta(String Msg) {

     this.tv_nombre.setText(Msg);

     }

    /**
     * Shows a long toast built from the custom toast layout, centred vertically.
     */
    private void ShowMsg(String Mensaje){
        LayoutInflater li=getLayoutInflater();
        View view=li.inflate(R.layout.toast,(ViewGroup) findViewById( R.id.toast_layout_root));
        TextView tv=view.findViewById(R.id.text);
        tv.setText(Mensaje);
        Toast toast=new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration( Toast.LENGTH_LONG );
        toast.setView(view);
        toast.show();
    }

}
