package lorvivan.likepagos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Shows the app toast. It may be called from any thread: the toast is posted to the main
     * looper.
     */
    public static void showToast(final Context context, final String mensaje) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new ToastUtil().showToast(context, mensaje);
            }
        });
    }

    /**
     * Turns the SoapObject.toString() of a NewDataSet reply
     * ("...NewDataSet=anyType{Table=anyType{k=v; k=v; }; Table=anyType{...}; }; }") into one
     * JSONObject per Table row, using Soap2Json. The "F" marker that Soap2Json adds to each row
     * is removed, so every object holds only the reply's own keys.
     *
     * @throws JSONException when the text has no NewDataSet or no Table row, e.g. an empty result
     *                       or an error text, so callers never get an empty array
     */
    public static JSONArray extractTableDataToJson(String soapToString) throws JSONException {
        if (soapToString == null || !soapToString.contains("NewDataSet=anyType{")) {
            throw new JSONException("La respuesta no contiene NewDataSet");
        }
        JSONArray filas = new JSONArray(new Soap2Json(soapToString).convert());

        JSONArray resultado = new JSONArray();
        for (int i = 0; i < filas.length(); i++) {
            JSONObject fila = filas.getJSONObject(i);
            fila.remove("F");
            if (fila.length() > 0) {
                resultado.put(fila);
            }
        }
        if (resultado.length() == 0) {
            throw new JSONException("La respuesta no contiene filas");
        }
        return resultado;
    }
}
