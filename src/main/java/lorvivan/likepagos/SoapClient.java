/*
 * Runs SOAP calls on one background thread. execute queues a task that builds the request from its
 * arguments, calls the service through ksoap2, and passes the reply text with the call's function
 * tag to the listener. Calls share the resultado and FUNCTION fields, so the single-thread
 * executor is what keeps one call's result from being overwritten before it is delivered.
 */
package lorvivan.likepagos;

import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapClient {
    private String resultado;
    private AsyncResponse listener;
    private String FUNCTION;
    private String URL, NAMESPACE, SOAP_ACTION, METHOD_NAME;
    private ExecutorService executor;

    public SoapClient(AsyncResponse delegado) {
        this.listener = delegado;
        // With one worker thread, calls from the same client run one after another in submission
        // order.
        this.executor = Executors.newSingleThreadExecutor();
    }
    // params: URL, NAMESPACE, SOAP_ACTION, METHOD_NAME, FUNCTION y luego pares nombre/valor
    private void ConsumeWebService(String... params) {
        URL = params[0];
        NAMESPACE = params[1];
        SOAP_ACTION = params[2];
        METHOD_NAME = params[3];
        FUNCTION = params[4];
        Log.v("SOLICITUD WEB", FUNCTION);
        Log.v("datoxs " + FUNCTION, "" + Arrays.toString(Arrays.copyOf(params, 5)));

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        Log.v("LOGTIEMPO", "ENViO " + FUNCTION + "|" + System.currentTimeMillis());

        // Names and values alternate from index 5. An unmatched trailing name makes params[j + 1]
        // out of range, so the task stops there and the listener is never called.
        for (int j = 5; j < params.length; j += 2)

        {
            Log.v("datos " + FUNCTION, params[j]);
            request.addProperty(params[j], params[j + 1]);
        }

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Serializes a SOAP 1.1 envelope in .NET style, without type attributes on the elements.
        soapEnvelope.dotNet = true;
        soapEnvelope.setAddAdornments(false);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.setOutputSoapObject(request);

        // Sets a 60000 ms HTTP timeout; a timeout reaches the catch below like any other failure.
        HttpTransportSE transporte = new HttpTransportSE(URL, 60000);
        try {
            transporte.call(SOAP_ACTION, soapEnvelope);
            // The cast expects a complex reply; a primitive reply makes the cast throw and is
            // reported as an error string.
            SoapObject resultado_xml = (SoapObject) soapEnvelope.getResponse();

            if (resultado_xml == null) {
                resultado = "null";
            } else
                resultado = resultado_xml.toString();

            Log.v("Melo", resultado);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are not thrown to the caller; the listener receives a string beginning
            // "ErrorX= " instead.
            resultado = "ErrorX= " + e.toString();
            Log.v("Melones", resultado);
        }
    }

    public void execute(String... args) {
        executor.submit(() -> {
            Log.v("SOLICITUD 2", "" + args[4]);
            ConsumeWebService(args);
            // processFinish runs on the worker thread, not the UI thread.
            listener.processFinish(resultado, FUNCTION);
            Log.v("datoxs", FUNCTION + " -- " + args[4]);
        });
    }
}
