/*
 * Names the Operadoras table and its three columns, spelled exactly like the fields of
 * CatalogoOperadoras, so rows map onto objects by name.
 */
package lorvivan.likepagos;

import android.provider.BaseColumns;

public class CatalogoOperadorasContract {

    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "Operadoras";
        public static final String intCodigoOperadora        = "intCodigoOperadora";
        public static final String vchNombreOperadora        = "vchNombreOperadora";
        public static final String vchCodigoOperadora        = "vchCodigoOperadora";
    }
}
