/*
 * Names the recargas table and its six columns. Each constant's name equals its value, and each
 * value matches a field name in CatalogoRecargas, so rows map onto objects by name.
 */
package lorvivan.likepagos;

import android.provider.BaseColumns;

public class CatalogoRecargasContract {

    public static class recargasEntry implements BaseColumns {
        public static final String TABLE_NAME = "recargas";
        public static final String idRecarga        = "idRecarga";
        public static final String Numero        = "Numero";
        public static final String Valor        = "Valor";
        public static final String Operador        = "Operador";
        public static final String fecha          = "fecha";
        public static final String confirmacion          = "confirmacion";

    }

}
