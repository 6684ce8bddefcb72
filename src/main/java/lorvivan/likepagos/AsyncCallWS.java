/*
 * Runs one SOAP 1.1 call off the main thread and hands the reply text, together with the caller's
 * function tag, to an AsyncResponse on the main thread. Parameters are positional: URL, namespace,
 * SOAP action, method name and tag, followed by name/value pairs sent as request properties.
 */
package lorvivan.likepagos;

import android.os.AsyncTask;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AsyncCallWS extends AsyncTask<String, Void, Void> {
    private AsyncResponse listener;
    /**
     * These are filled by the background call and read in onPostExecute. Since an AsyncTask runs
     * only once, each instance serves a single call.
     */
    private String URL, NAMESPACE, METHOD_NAME, SOAP_ACTION, FUNCTION, resultado;

    public AsyncCallWS(AsyncResponse listener) {
        this.listener = listener;
    }

    private void ConsumeWebService(String[] datosServicio) {
        URL = datosServicio[0];
        NAMESPACE = datosServicio[1];
        SOAP_ACTION = datosServicio[2];
        METHOD_NAME = datosServicio[3];
        FUNCTION = datosServicio[4];

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        Log.v("funciona", FUNCTION);
        Log.v("SOLICITUD WEB", FUNCTION);
        // from index 5 on, the parameters come as name/value pairs
        for (int i = 5; i < datosServicio.length; i = i + 2) {
            Log.v("datos", "" + datosServicio[i]);
            request.addProperty(datosServicio[i], datosServicio[i + 1]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Sets up a .NET-style request, written without type adornments and with implicit types.
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        try {
            // The connection gives up after 60000 ms, and a timeout ends in the catch below.
            HttpTransportSE transport = new HttpTransportSE(URL, 60000);
            transport.call(SOAP_ACTION, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            // A null response becomes the text "null". Any exception, including a reply that is
            // not a SoapObject, becomes "ErrorX= " plus the exception text, which Actualizacion
            // checks for.
            if (response == null) {
                resultado = "null";
            } else {
                resultado = response.toString();
            }

            Log.v("Melo", "" + resultado);

        } catch (Exception exception) {
            exception.printStackTrace();
            resultado = "ErrorX= " + exception.toString();
            Log.v("Melones", resultado);
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        ConsumeWebService(params);
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        listener.processFinish(resultado, FUNCTION);
    }

}
