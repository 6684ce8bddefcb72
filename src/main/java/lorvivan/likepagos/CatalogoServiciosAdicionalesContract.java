/*
 * Names the ServiciosCamposAdicionales table and its four columns. intposicion and intservicio
 * share their names and values with columns of CatalogoServiciosCamposContract.Entry.
 */
package lorvivan.likepagos;

import android.provider.BaseColumns;

public class CatalogoServiciosAdicionalesContract {
    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "ServiciosCamposAdicionales";
        public static final String codigo= "codigo";
        public static final String detalle= "detalle";
        public static final String intposicion= "intposicion";
        public static final String intservicio= "intservicio";
    }
}
