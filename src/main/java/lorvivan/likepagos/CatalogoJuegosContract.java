/*
 * Names the juegos table and its five text columns as constants for building queries against it.
 */
package lorvivan.likepagos;

import android.provider.BaseColumns;

public class CatalogoJuegosContract {

    public void CatalogoJuegosContractContract(){

    }

    public static class JuegosEntry implements BaseColumns {
        public static final String TABLE_NAME = "juegos";
        /**
         * The constant s_codigo holds "s_Codigo". The value, not the constant's name, is the
         * column spelling that reaches SQL, and the same holds for the other four.
         */
        public static final String s_codigo        = "s_Codigo";
        public static final String s_nombre   = "s_Nombre";
        public static final String s_valor   = "s_Valor";
        public static final String s_operadora   = "s_Operadora";
        public static final String s_etiqueta   = "s_Etiqueta";

    }




}
