/*
 * Holds the table name and column names of the DatosPersonales table as string constants, so code
 * that builds SQL or ContentValues for personal data can share one spelling.
 */
package lorvivan.likepagos;

import android.provider.BaseColumns;

public class CatalogoDatosPersonalesContract {

    /**
     * Implementing BaseColumns adds the inherited _ID and _COUNT constants next to these names.
     * _ID is the string "_id", which is a separate name from COLUMN_ID below.
     */
    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "DatosPersonales";
        /**
         * Unlike its neighbours this constant has no COLUMN_ prefix, but its value is still a
         * plain column name.
         */
        public static final String USUARIO        = "usuario";
        public static final String COLUMN_ID        = "id";
        public static final String COLUMN_NOMBRE   = "nombre";
        public static final String COLUMN_APELLIDO   = "apellido";
        public static final String COLUMN_CORREO   = "correo";
        public static final String COLUMN_OPERADORA   = "operadora";
        public static final String COLUMN_NUMERO_CELULAR   = "numero_celular";
        public static final String COLUMN_TIPO_DOCUMENTO   = "tipo_documento";
        public static final String COLUMN_NUMERO_DOCUMENTO  = "numero_documento";
        public static final String COLUMN_DIRECCION  = "direccion";
        public static final String COLUMN_CIUDAD  = "ciudad";
        public static final String COLUMN_PROVINCIA  = "provincia";
        /**
         * The fact_ columns repeat the name, document, phone, e-mail and address fields as a
         * second set in the same table, so each row can hold two such sets.
         */
        public static final String COLUMN_FACT_NOMBRE  = "fact_nombre";
        public static final String COLUMN_FACT_APELLIDO = "fact_apellido";
        public static final String COLUMN_FACT_TIPO_DOCUMENTO   = "fact_tipo_documento";
        public static final String COLUMN_FACT_NUMERO_DOCUMENTO  = "fact_numero_documento";
        public static final String COLUMN_FACT_NUMERO_CELULAR   = "fact_numero_celular";
        public static final String COLUMN_FACT_CORREO   = "fact_correo";
        public static final String COLUMN_FACT_DIRECCION   = "fact_direccion";
    }
}
