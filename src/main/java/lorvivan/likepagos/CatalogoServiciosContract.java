/*
 * Names the Servicios table and its eight columns. The first two values match the field names of
 * CatalogoServicios, except that the contract uses s_NameServicio without a trailing s.
 */
package lorvivan.likepagos;

import android.provider.BaseColumns;

public class CatalogoServiciosContract {

    public static class serviciosEntry implements BaseColumns {
        public static final String TABLE_NAME = "Servicios";
        public static final String i_IdServicios        = "i_IdServicios";
        public static final String s_NameServicio   = "s_NameServicio";
        /**
         * The constant Categoria holds "s_categorias", so the column name differs from the
         * constant's name.
         */
        public static final String Categoria   = "s_categorias";
        public static final String ComboServicio   = "ComboServicio";
        public static final String ComboTipoDocumentoIdentidad   = "ComboTipoDocumentoIdentidad";
        public static final String DocumentoIdentificacion   = "DocumentoIdentificacion";
        public static final String Nombres   = "Nombres";
        public static final String Referencia   = "Referencia";

    }




}
