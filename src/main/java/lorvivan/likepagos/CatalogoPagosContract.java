/*
 * Names the pagos table and its nine columns as constants used to build SQL for payment records.
 */
package lorvivan.likepagos;

import android.provider.BaseColumns;

public class CatalogoPagosContract {

    public void CatalogoPagosContract(){

    }

    public static class PagosEntry implements BaseColumns {
        public static final String TABLE_NAME = "pagos";
        public static final String i_IdPagos        = "i_IdPagos";
        public static final String s_CodigoUnico   = "s_CodigoUnico";
        public static final String s_CodigoTransacion   = "s_CodigoTransacion";
        public static final String s_Referencia   = "s_Referencia";
        public static final String s_Valor   = "s_Valor";
        public static final String s_Fecha   = "s_Fecha";
        /**
         * Spelled with a capital C, while CatalogoPagos names its field ib_confirmacion.
         */
        public static final String ib_Confirmacion   = "ib_Confirmacion";
        public static final String fk_Servicios       = "fk_Servicios";
        /**
         * CatalogoPagos has no field of this name, so that class does not carry this column's
         * value.
         */
        public static final String i_Filas       = "i_Filas";

    }




}
