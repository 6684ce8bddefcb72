/*
 * Extracts a named field: the text after the name, up to ';', with '=' removed; empty on any
 * failure.
 */
package lorvivan.likepagos;

public class XMLUtil {

    public String leer_campo(String xml,String campo) {
        String cadena = "";
        try {
            cadena = xml.split(campo)[1].split(";")[0].replace("=", "");
        } catch (Exception ex) {
            cadena = "";
        }
        return cadena;
    }
}
