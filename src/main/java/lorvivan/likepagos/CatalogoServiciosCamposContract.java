/*
 * Names the ServiciosCampos table and its six columns as constants for building SQL against it.
 */
package lorvivan.likepagos;

import android.provider.BaseColumns;

public class CatalogoServiciosCamposContract {
    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "ServiciosCampos";
        public static final String datosadicionales= "datosadicionales";
        /**
         * The constant and its value are both spelled etiquesta, so queries must use that exact
         * name.
         */
        public static final String etiquesta= "etiquesta";
        public static final String intposicion= "intposicion";
        public static final String intservicio= "intservicio";
        public static final String orden= "orden";
        public static final String referencia= "referencia";

    }
}
