/*
 * Lets the user search past payments and reprint their receipts, taking one of two paths chosen by
 * account.isWEB(). In web mode, searches and receipt lookups go out through AsyncCallWS and come
 * back in processFinish. There they either fill the list and the dash-joined referencias string,
 * or open PrintTest with the receipt. Otherwise the search builds an SQL condition for
 * consultarPagos over mapeo, and a clicked row either rebuilds a confirmed receipt from stored
 * rows or starts Load, whose answer returns through onActivityResult. Rows map back to data by
 * index, so list order must stay aligned with listaPagos or referencias.
 */
package lorvivan.likepagos;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lorvivan.likepagos.impresora.PrintTest;

public class ConsultarPagos extends AppCompatActivity implements AsyncResponse {
    /**
     * Request code passed to Load both as an extra and to startActivityForResult, and checked
     * again in onActivityResult.
     */
    private static final int ENVIO_CONSULTA = 5;
    private Button btn_consultar,btn_fecha,btn_fechahasta,btn_volver;
    private String clave;

    private ListView miLista;
    private ProgressDialog progress;
    private boolean fecha=false;
    private TextView et_referencia;
    /**
     * Payments from the last non-empty local search, indexed by the ids given to the list rows.
     */
    private List<CatalogoPagos> listaPagos;
    private mapeo orm;
    // IDs de cliente del último reporte web, separados por "-" en el orden de la lista
    private String  referencias="";
    private AccountData account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultar_pagos);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        btn_consultar = (Button) findViewById(R.id.btn_buscar);

        btn_fecha = (Button) findViewById(R.id.btn_fecha);
        btn_fechahasta = (Button) findViewById(R.id.btn_fechahasta);


        et_referencia = (TextView) findViewById(R.id.et_referencia);

        miLista = (ListView) findViewById(R.id.lista);
        orm = new mapeo(ConsultarPagos.this);
        account = AccountData.getInstance(getApplicationContext());

        btn_volver = (Button) findViewById(R.id.volver);
        SharedPreferences myPrefs = getSharedPreferences("PreferenciasUsuario", MODE_PRIVATE);
        // The password is read once at creation and embedded in every command sent through Load.
        clave = account.getPassword();
        // One dialog is reused for every web call; because it is shown as not cancelable, only
        // processFinish dismisses it.
        progress = new ProgressDialog(this);

        btn_fecha.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDatePickerDialog(btn_fecha);
            }
        });
        btn_fechahasta.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDatePickerDialog(btn_fechahasta);
            }
        });
        btn_consultar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Button captions double as the chosen dates: the picker writes dd/MM/yyyy, and a
                // caption still containing FECHA means no date was picked, so it is treated as
                // empty.
                String fecha_desde = btn_fecha.getText().toString();
                String fecha_hasta = btn_fechahasta.getText().toString();
                if (fecha_desde.contains("FECHA"))
                {
                    fecha_desde="";
                }
                if (fecha_hasta.contains("FECHA"))
                {
                    fecha_hasta="";
                }

                if (account.isWEB())
                {
                    String fecha_red=fecha_desde+fecha_hasta;
                    // In web mode a report needs at least one date; a single date is copied to the
                    // other side, so the range covers just that day.
                    if (fecha_red.length()>0)
                    {
                        if (fecha_desde.length()==0)
                        {
                            fecha_desde=fecha_hasta;
                        }
                        if (fecha_hasta.length()==0)
                        {
                            fecha_hasta=fecha_desde;
                        }

                        String fecha1="";
                        String fecha2="";
                        // The service expects yyyy-MM-dd; if a date fails to parse, its variable
                        // stays empty and the request is still sent with it.
                        try {
                             fecha1 = formatDate(fecha_desde,"dd/MM/yyyy","yyyy-MM-dd");
                             fecha2 = formatDate(fecha_hasta,"dd/MM/yyyy","yyyy-MM-dd");
                        } catch (Exception e)
                        {

                        }

                        // After the endpoint, namespace, action and method names, the arguments
                        // come as name/value pairs; the reply is handled in the
                        // ReporteTransacciones branch of processFinish. The reference is sent as
                        // typed, even when empty.
                        AsyncCallWS task = new AsyncCallWS(ConsultarPagos.this);
                        //Call execute
                        task.execute("https://ws.payments.example/api/WS_API_Productos_App.asmx",
                                "http://ws.payments.example/webservices",
                                "http://ws.payments.example/webservices/ReporteTransacciones",
                                "ReporteTransacciones","ReporteTransacciones",
                                "pts_Usuario",
                                ""+ account.getUser(),
                                "pts_Clave",
                                ""+ account.getPassword(),
                                "pts_FechaInicial",
                                ""+ fecha1,
                                "pts_FechaFinal",
                                ""+ fecha2 ,
                                "pts_Referencia",
                                ""+ et_referencia.getText().toString(),
                                "pts_Token",
                                ""+ account.getToken()
                        );

                        progress.setMessage("Buscando ...");
                        progress.setProgress(0);
                        progress.setCancelable(false);
                        // Shown only after the call is started; processFinish cancels it when the
                        // reply arrives.
                        progress.show();

                    }
                    else
                    {
                        showToast("Ingrese Fechas ");
                    }

                }
                else {

                    // Locally a typed reference takes precedence over dates; sqlEscapeString wraps
                    // it in quotes and doubles any quote inside it. The flag passed on is false
                    // for reference searches and true for date searches.
                    if (et_referencia.getText().toString().length()>0)
                    {
                        String condicion = "s_Referencia = "+DatabaseUtils.sqlEscapeString(et_referencia.getText().toString());
                        consultarPagos(condicion, false);
                    }else {
                        if (fecha_desde.length()==0 && fecha_hasta.length()==0)
                        {
                            showToast("Ingrese Fechas o Referencia ");
                        }else {
                            if (fecha_desde.length()>0 && fecha_hasta.length()>0)
                            {
                                // s_Fecha is dd/MM/yyyy, so both sides are compared as yyyyMMdd,
                                // which sorts in date order.
                                String dia="substr(s_Fecha,7,4)||substr(s_Fecha,4,2)||substr(s_Fecha,1,2)";
                                // On a dd/MM/yyyy caption, substring(6) is the year, (3,5) the
                                // month and (0,2) the day, so both bounds become yyyyMMdd text and
                                // the range includes both ends.
                                String condicion=dia+" >='"+fecha_desde.substring(6)+fecha_desde.substring(3,5)+fecha_desde.substring(0,2)
                                        +"' AND  "+dia+" <= '"+fecha_hasta.substring(6)+fecha_hasta.substring(3,5)+fecha_hasta.substring(0,2)+"'";
                                consultarPagos(condicion, true);

                            }else {

                                // Only one date is set here and the other is empty, so
                                // concatenating them yields that single date and the condition
                                // matches exactly that day.
                                String condicion="s_Fecha='"+fecha_desde + fecha_hasta + "' ";
                                consultarPagos(condicion, true);

                            }
                        }
                    }
                }

            }
        });

        btn_volver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Starts menu as a new activity instead of finishing this one.
                Intent intent = new Intent(ConsultarPagos.this, menu.class);
                startActivity(intent);
            }
        });

        miLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent, View v, int position, long id) {
                GeneralSpinner gS = (GeneralSpinner) parent.getItemAtPosition(position);

                // The row id is the list index assigned when the list was built, not a database
                // id.
                int pos =gS.getId();

                if (account.isWEB())
                {

                    String refe ="";
                    try
                    {
                        // The row's client ID is the pos-th dash-separated piece of referencias,
                        // which processFinish fills in list order; any error here leaves refe
                        // empty and the lookup is still sent.
                        refe = referencias.split("-")[pos];
                    }
                    catch (Exception x)
                    {

                    }

                    // Asks the service for that client's receipt, with a timestamp string as the
                    // transaction origin; the reply is handled in the ConsultaReciboServicios
                    // branch of processFinish.
                    AsyncCallWS task = new AsyncCallWS(ConsultarPagos.this);
                    //Call execute
                    task.execute("https://ws.payments.example/api/WS_API_Productos_App.asmx",
                            "http://ws.payments.example/webservices",
                            "http://ws.payments.example/webservices/ConsultaReciboServicios",
                            "ConsultaReciboServicios","ConsultaReciboServicios",
                            "pts_Usuario",
                            ""+ account.getUser(),
                            "pts_Clave",
                            ""+ account.getPassword(),
                            "pts_OrigenTransaccion",
                            ""+ getCurrentTimeStamp(),
                            "pts_IDCliente",
                            ""+ refe,
                            "pts_Token",
                            ""+ account.getToken()
                    );

                    progress.setMessage("Buscando ...");
                    progress.setProgress(0);
                    progress.setCancelable(false);
                    progress.show();


                }else
                {
                    CatalogoPagos pa = listaPagos.get(pos);
                    // A confirmed payment has its receipt rows stored locally, so it is printed
                    // from them without any request.
                    if (pa.getIb_confirmacion()==1)
                    {
                    List<CatalogoFilas> lista_filas = orm.obtenerFilas(pa.getI_IdPagos());

                    StringBuilder constructorRecibo = new StringBuilder();
                    // Each stored row holds semicolon-separated pieces and every piece becomes its
                    // own line, so a row A;B adds A and B on separate lines.
                    for (int i=0;i<lista_filas.size();i++)
                    {
                        CatalogoFilas fila = lista_filas.get(i);
                        String Valorfila = fila.getS_ValorFila();
                        String[] rowData = Valorfila.split(";");
                        for (int j = 0; j < rowData.length; j++)
                        {
                            constructorRecibo.append(rowData[j] + "\n");
                        }
                    }
                    // PrintTest receives the whole receipt text under the message extra.
                    Intent intent = new Intent(ConsultarPagos.this, PrintTest.class);
                    intent.putExtra("message", constructorRecibo.toString());
                    startActivity(intent);

                    }
                    else
                    {
                        // An unconfirmed payment first has eliminarVoucher called with its id, and
                        // then a new query is started.
                        long idpagos=pa.getI_IdPagos();
                        orm.eliminarVoucher(idpagos);

                        if (account.isWEB())
                        {
                        //CONSULTA RECIBO

                            AsyncCallWS task = new AsyncCallWS(ConsultarPagos.this);
                            //Call execute
                            task.execute("https://ws.payments.example/api/WS_API_Productos_App.asmx",
                                    "http://ws.payments.example/webservices",
                                    "http://ws.payments.example/webservices/ConsultaReciboServicios",
                                    "ConsultaReciboServicios","ConsultaReciboServicios",
                                    "pts_Usuario",
                                    account.getUser(),
                                    "pts_Clave",
                                    ""+ account.getPassword(),
                                    "pts_OrigenTransaccion",
                                    ""+ pa.getS_CodigoUnico(),
                                    "pts_IDCliente",
                                    ""+ getCurrentTimeStamp(),
                                    "pts_Token",
                                    ""+ account.getToken()
                            );

                            progress.setMessage("Buscando ...");
                            progress.setProgress(0);
                            progress.setCancelable(false);
                            progress.show();


                        }else
                        {
                        int fk_Servicios;

                        fk_Servicios=pa.getFk_Servicios();
                        // A service id other than -1 or 0 uses the PAGOCNS command, while -1 and 0
                        // both use RECCNS; in each case the text is the command, the password and
                        // the payment's unique code, separated by spaces.
                        if (fk_Servicios!=-1)
                        {
                            if (fk_Servicios!=0)
                            {
                                Intent intent = new Intent(ConsultarPagos.this, Load.class);
                                intent.putExtra("requestCode", ENVIO_CONSULTA);
                                intent.putExtra("idPago", idpagos);
                                intent.putExtra("SMS","PAGOCNS " + clave + " "+ pa.getS_CodigoUnico());
                                // The answer comes back to onActivityResult under ENVIO_CONSULTA;
                                // idPago carries the payment id along with the command.
                                startActivityForResult(intent, ENVIO_CONSULTA);
                            }else
                            {
                                Intent intent = new Intent(ConsultarPagos.this, Load.class);
                                intent.putExtra("requestCode", ENVIO_CONSULTA);
                                intent.putExtra("idPago", idpagos);
                                intent.putExtra("SMS","RECCNS " + clave + " "+ pa.getS_CodigoUnico());
                                startActivityForResult(intent, ENVIO_CONSULTA);
                            }
                        }else
                        {
                            Intent intent = new Intent(ConsultarPagos.this, Load.class);
                            intent.putExtra("requestCode", ENVIO_CONSULTA);
                            intent.putExtra("idPago", idpagos);
                            intent.putExtra("SMS","RECCNS " + clave + " "+ pa.getS_CodigoUnico());
                            startActivityForResult(intent, ENVIO_CONSULTA);
                        }}

                    }
                }

            }
        });

    }
    /**
     * Shows msj in the custom toast layout, centered vertically for the long duration; every
     * message on this screen goes through here.
     */
    private void showToast(String msj)
    {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msj);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    /**
     * Formats the current time with the pattern yyyyMMddmmss into a 12-digit string, which is sent
     * with receipt lookups.
     */
    public static String getCurrentTimeStamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddmmss");
        String currentTimeStamp = dateFormat.format(new Date());
        return currentTimeStamp;
    }


/**
 * Reparses a date from one SimpleDateFormat pattern to another, for example dd/MM/yyyy text to
 * yyyy-MM-dd with the year moved first; text that does not fit the source pattern throws
 * ParseException, which the search handler catches.
 */
public static String formatDate(String sourceString, String sourceFormat, String resultFormat) throws ParseException {

        SimpleDateFormat parser = new SimpleDateFormat(sourceFormat);

        Date date = parser.parse(sourceString);

        SimpleDateFormat formatter = new SimpleDateFormat(resultFormat);

        return formatter.format(date);

        }
    /**
     * Replaces listaPagos and shows it. Each row's GeneralSpinner id is its index in listaPagos,
     * so a click maps back to the same payment. An empty result shows a toast and leaves the
     * previous list on screen, and listaPagos with it.
     */
    private void consultarPagos(String condicion,boolean acasos)

    {
        // obtenerPagos receives the raw WHERE condition built by the search handler.
        List<CatalogoPagos> encontrados = orm.obtenerPagos(condicion, acasos);
        if (encontrados.size()==0)
        {
            showToast("No hay Registros ");

        }else
        {
            listaPagos = encontrados;
            LinkedList<GeneralSpinner> lista = new
                    LinkedList<GeneralSpinner>();
            for (int i=0;i<listaPagos.size();i++)
            {

                CatalogoPagos pagos = listaPagos.get(i);
                String ok="";

                // The last field of each label marks confirmation: a check mark for 1, x for any
                // other value.
                if (pagos.getIb_confirmacion()==1)
                {
                    ok="\u2713";
                }else
                {
                    ok="x";
                }
                String Texto="";
                int fk_Servicios;
                fk_Servicios=pagos.getFk_Servicios();
                // The label layout depends on fk_Servicios. With -1 the reference comes first,
                // with 0 the value comes first, and any other id puts the service name from
                // obtenerServicio first, followed by reference, value, date and mark.
                if (fk_Servicios!=-1)
                {
                    if (fk_Servicios!=0)
                    {

                        Texto=orm.obtenerServicio(pagos.getFk_Servicios())+"\n"+pagos.getS_Referencia()+"-"+pagos.getS_Valor()+"-"+pagos.getS_Fecha()+"-"+ok;

                    }else
                    {
                        Texto=pagos.getS_Valor()+"\n"+pagos.getS_Referencia()+"-"+pagos.getS_Fecha()+"-"+ok;

                    }
                }else
                {
                    Texto=pagos.getS_Referencia()+"\n"+pagos.getS_Valor()+"-"+pagos.getS_Fecha()+"-"+ok;

                }
                // The id is i, the same index into listaPagos that the click handler uses.
                lista.add(new GeneralSpinner(i,Texto) );
            }
            mostrar(lista);
        }

    }
    /**
     * Replaces the ListView adapter with one over lista; ArrayAdapter displays each item's
     * toString text.
     */
    private void mostrar(LinkedList lista)
    {

        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(ConsultarPagos.this,
                android.R.layout.simple_spinner_item, lista) {
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                // Each row is restyled on every bind, with black text, a 100-pixel height and
                // wrapping over three lines, because labels carry a newline and several fields.
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                tv.setHeight(100);

                tv.setHorizontallyScrolling(false);

                tv.setLines(3);
                return tv;
            }
        };
        miLista.setAdapter(adaptador);
    }
    /**
     * Opens a date picker whose choice is written into b as dd/MM/yyyy, the exact layout the
     * search handler slices by position.
     */
    private void showDatePickerDialog(final Button b) {
        DatePickerFragment newFragment = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // +1 because January is zero
                final String selectedDate = twoDigits(day) + "/" + twoDigits(month + 1) + "/" + year;
                b.setText(selectedDate);
                fecha=true;
            }
        });



        newFragment.show(getSupportFragmentManager(), "datePicker");
    }
    /**
     * Pads to two digits so captions keep fixed offsets: 7 becomes 07 and 12 stays 12.
     */
    private String twoDigits(int n) {
        return (n<=9) ? ("0"+n) : String.valueOf(n);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only answers from Load are handled. RESULT_OK carries the reply text in Response, which
        // is printed as a receipt; RESULT_CANCELED is reported as a timeout.
        if (requestCode == ENVIO_CONSULTA) {
            if (resultCode == RESULT_OK) {
                String message = data.getStringExtra("Response");
                Intent intent = new Intent(ConsultarPagos.this, PrintTest.class);
                intent.putExtra("message", message);
                startActivity(intent);


            } else if(resultCode == RESULT_CANCELED) {

                showToast("ERROR TIEMPO DE ESPERA SUPERADO" );
                //Handle the cancelled state
            }
        }
    }

    @Override
    public void processFinish(String output, String metodo) {



        // Every web reply ends the wait first, whatever its method or content.
        progress.cancel();

        if (metodo.equals("ConsultaReciboServicios"))
        {
            // leer_campo returns an empty string when the field is absent, which leads to the
            // generic ERROR toast.
            String pts_CodigoRespuesta=leer_campo(output,"pts_CodigoRespuesta");

            if (pts_CodigoRespuesta.equals("200"))
            {

                String pts_Recibo=leer_campo(output,"pts_Recibo");
                // The receipt arrives with | between lines, and each one becomes a newline for
                // printing.
                pts_Recibo=pts_Recibo.replace("|","\n");
                Intent intent = new Intent(ConsultarPagos.this, PrintTest.class);
                intent.putExtra("message", pts_Recibo.toString());
                startActivity(intent);

            }else
            {
                if (pts_CodigoRespuesta.equals("220"))
                {
                    // Code 220 means the token expired, so the stored token, user and password are
                    // cleared before returning to acceso, forcing a fresh login.
                    showToast("ERROR OTP CADUCADO, CIERRE SESION Y VUELVA A INGRESAR");
                    account.setToken("");
                    account.setUser("");
                    account.setPassword("");

                    startActivity(new Intent(getApplicationContext(), acceso.class));
                }else
                {
                    if (pts_CodigoRespuesta.equals("300"))
                    {
                        showToast("No Existe Recibo!");
                    }else {
                        showToast("ERROR ");
                    }

                }

            }

        }
        else
        {
            if (metodo.equals("ReporteTransacciones"))
            {

                // Convierte la respuesta SOAP en texto a un arreglo JSON
                String j="[";
                try
                {
                    // The report is SOAP text, not XML: everything after NewDataSet=anyType{ is
                    // cut at each Table, giving one piece per record, and blank pieces are
                    // skipped. Any failure stops the loop, and the closing is then appended to
                    // whatever was built.
                    String[] mitxt_table = output.split("NewDataSet=anyType\\{")[1].split("Table");

                    for (int i=0;i<mitxt_table.length;i++)
                    {
                        if ((mitxt_table[i]).length()>0)
                        {
                            j=j+"{";

                            String a="";
                            try
                            {
                                // A record's fields lie between its first { and first }, as
                                // semicolon-separated name=value pairs such as pts_Valor=10;
                                // pts_Estado=OK; .
                                a = mitxt_table[i].split("\\{")[1].split("\\}")[0]+"";
                            }
                            catch (Exception x)
                            {
                            }
                           String[] result = a.split(";");

                            for (int x=0; x<result.length;x++)
                            {
                                String w = result[x];
                                // Skips the blank piece after the last ";". Keys lose their spaces
                                // and values keep theirs, so " pts_Valor=10" becomes
                                // 'pts_Valor':'10', and " pts_Valor=" becomes 'pts_Valor':''.
                                if (w.replace(" ","").length()>0)
                                {

                                    j+="'"+(w.split("=")[0]).replace(" ","")+"':";
                                    // The key is the text before the first =, while splitting with
                                    // limit 2 keeps any later = inside the value.
                                    j+="'"+(w.split("=", 2)[1])+"',";

                                }
                            }

                            // Each object ends with the dummy pair F:F so the comma after the last
                            // real pair is still valid JSON; the final {'F':'F'} closes the array
                            // after the trailing comma in the same way.
                            j=j+"'F':'F'},";

                        }
                    }
                }
                catch (Exception z)
                {

                }
                j=j+"{'F':'F'}]";

                // Single quotes become double quotes only now, so JSONArray receives standard
                // JSON.
                j=j.replace("'","\"");
                try {
                    JSONArray json = new JSONArray(j);


                LinkedList<GeneralSpinner> lista = new LinkedList<GeneralSpinner>();
                // referencias is rebuilt from scratch for each report.
                referencias = "";
                    for (int i = 0; i < json.length(); i++) {
                      JSONObject jsonObject = json.getJSONObject(i);

                        try {
                            String Texto = "";

                            // The closing {'F':'F'} object has no pts_IDCliente, so getString
                            // throws and that object is skipped without entering the list.
                            String referencia = jsonObject.getString("pts_IDCliente");
                            Log.v("ffff", "" + referencia.length());

                            Texto = jsonObject.getString("pts_Referencia") + "\n" +
                                    jsonObject.getString("pts_Valor") + "-" +
                                    jsonObject.getString("pts_Fecha") + "-" +
                                    jsonObject.getString("pts_Estado");

                            lista.add(new GeneralSpinner(i, Texto));
                            Log.v(".....", referencia);
                            // Each ID is followed by a dash, so split on - in the click handler
                            // yields the IDs by list position.
                            referencias += referencia + "-";
                            Log.v("XXXXXXX", referencia);

                            // The adapter is rebuilt after each added row, so the last successful
                            // row leaves the whole list displayed.
                            mostrar(lista);
                        }catch (Exception x)
                        {

                        }

                    }

                }catch (Exception ww)
                {

                }
            }
            else
            {
                if (metodo.equals("ConsultaReciboServicios")) {
                    Log.v("LLEGA",""+leer_campo(output,"pts_Recibo"));
                }
            }

        }
    }

    /**
     * Returns the text after the first occurrence of campo up to the next semicolon, with every =
     * removed; for campo pts_CodigoRespuesta in pts_CodigoRespuesta=200;pts_Recibo=x it gives 200.
     * campo is used as a regex, and a missing field or any other failure returns an empty string.
     */
    private String leer_campo(String source,String campo)
    {
        String Numero="";
        try {
            String[] numeros = source.split(campo);
            String[] vnumeros = numeros[1].split(";");

            Numero = vnumeros[0].replace("=", "");
        }
        catch (Exception z)
        {}
        return Numero;
    }

}
