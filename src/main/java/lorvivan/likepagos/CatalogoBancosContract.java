/*
 * Table and column names for the bank account table. Entry inherits the _ID column name from
 * BaseColumns, and the table shares the name bancocuenta with one of its columns.
 */
package lorvivan.likepagos;

import android.provider.BaseColumns;

public class CatalogoBancosContract {

    public CatalogoBancosContract() {
    }

    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "bancocuenta";
        public static final String RESPUESTA = "respuesta";
        public static final String CODIGO = "codigo";
        public static final String BANCOCUENTA = "bancocuenta";
    }
}
