/*
 * Names the Filas table and its five columns as constants whose names and values match the fields
 * of CatalogoFilas.
 */
package lorvivan.likepagos;

import android.provider.BaseColumns;

public class CatalogoFilasContract {

    public void CatalogoFilasContract(){

    }

    /**
     * Each column constant's value is spelled exactly like the constant itself. BaseColumns adds
     * _ID and _COUNT on top of these.
     */
    public static class FilasEntry implements BaseColumns {
        public static final String TABLE_NAME = "Filas";
        public static final String i_IdFila       = "i_IdFila";
        public static final String i_CantFilas       = "i_CantFilas";
        public static final String i_Fila       = "i_Fila";
        public static final String s_ValorFila       = "s_ValorFila";
        public static final String fk_i_IdPagos       = "fk_i_IdPagos";

    }




}
