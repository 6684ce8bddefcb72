/*
 * Turns the text form of a SOAP DataSet reply into a JSON array string. convert keeps the part
 * after the NewDataSet marker, treats each "Table" chunk as one row of "name=value;" pairs, and
 * emits one object per row after eliminarhtml restores accented letters from HTML entities.
 */
package lorvivan.likepagos;

import android.util.Log;

public class Soap2Json {


    private String xml;

    public Soap2Json(String xmlResponse) {
        xml = xmlResponse;
    }
    /**
     * Replaces the HTML entities for Spanish accented vowels, ñ and the euro sign with the
     * characters themselves, matching the entity names without regard to case.
     */
    private String eliminarhtml(String cad) {
        return cad.replaceAll("(?i)&ntilde;", "ñ")
                .replaceAll("(?i)&Ntilde;", "Ñ")
                .replaceAll("(?i)&aacute;", "á")
                .replaceAll("(?i)&eacute;", "é")
                .replaceAll("(?i)&iacute;", "í")
                .replaceAll("(?i)&oacute;", "ó")
                .replaceAll("(?i)&uacute;", "ú")
                .replaceAll("(?i)&Aacute;", "Á")
                .replaceAll("(?i)&Eacute;", "É")
                .replaceAll("(?i)&Iacute;", "Í")
                .replaceAll("(?i)&Oacute;", "Ó")
                .replaceAll("(?i)&Uacute;", "Ú")
                .replaceAll("(?i)&euro;;", "€");

    }
    // Convierte la respuesta SOAP (NewDataSet/Table) en un arreglo JSON
    public String convert() {

        String msg = "";
        // Without the marker there is no table data, and "" is returned instead of an array.
        if(xml.split("NewDataSet=anyType\\{").length<2)
            return "";

        String data = xml.split("NewDataSet=anyType\\{")[1];

        // The text before the first "Table" is empty, so the length check below skips that chunk.
        String[] tabla = data.split("Table");
        msg += "[";
        String[] dato;

        String sinhtml;
        for (String fila : tabla) {
            // Empty values print as "anyType{}"; replacing them with "-" keeps their braces from
            // ending the row at the first "}".
            fila=fila.replace("anyType{}","-");
            Log.v("TEXT",fila);
            if (fila.length() > 0) {

                msg += "{";
                String data_1 = "";
                try {
                    // Takes the text between the row's first "{" and the next "}". A chunk without
                    // braces leaves data_1 empty and yields an object holding only the F pair.
                    data_1 = "" + fila.split("\\{")[1].split("\\}")[0];

                    Log.v("data_1", data_1);
                } catch (Exception er) {
                    Log.v("error1", "" + er.getMessage());
                }
                sinhtml = eliminarhtml(data_1);
                Log.v("sinhtml", sinhtml);
                dato = sinhtml.split(";");
                for (String valor : dato) {

                    Log.v("____1_________", valor);
                    // For example, row "A=1; B=x; " gives "A"→"1" and "B"→"x", and the trailing
                    // blank piece is skipped. Spaces are stripped from the key, while the value
                    // keeps everything after "name=".
                    if (valor.replace(" ", "").length() > 0) {
                        String campo = valor.split("=")[0];
                        msg += "'" + campo.replace(" ", "") + "':";
                        msg += "'" + valor.replace(campo + "=", "") + "',";
                    }
                }
                Log.v("JSON", msg);
                // Each object ends with 'F':'F', so the commas after each pair never leave a
                // trailing comma. For the example above the final result is
                // [{"A":"1","B":"x","F":"F"}].
                msg += "'F':'F'},";
            }

        }
        msg += "{'FF':'FF'}]";
        // Removes the closing {'FF':'FF'} with its comma and swaps quotes. When no row was added
        // there is no preceding comma, so the result stays [{"FF":"FF"}].
        return msg.replace(",{'FF':'FF'}", "").replace("'", "\"");

    }
}
