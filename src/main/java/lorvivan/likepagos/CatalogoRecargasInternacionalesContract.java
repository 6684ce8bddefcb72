/*
 * Names the recargasInternacionales table and its six columns, which describe international top-up
 * products.
 */
package lorvivan.likepagos;

import android.provider.BaseColumns;

public class CatalogoRecargasInternacionalesContract {
    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "recargasInternacionales";
        /**
         * This value is lower-case "pais", while the others start with a capital, such as
         * "Operadora". The values, not the constant names, are what SQL receives.
         */
        public static final String Pais        = "pais";
        public static final String Operadora        = "Operadora";
        public static final String Producto        = "Producto";
        public static final String ValorProducto        = "ValorProducto";
        public static final String Detalle        = "Detalle";
        public static final String CodigoProducto   = "CodigoProducto";
    }
}
