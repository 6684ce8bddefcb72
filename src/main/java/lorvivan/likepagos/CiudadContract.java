/*
 * Names the Ciudades table and its columns id, ciudad and provinciaId. The constant nombre stands
 * for the column "ciudad".
 */
package lorvivan.likepagos;

import android.provider.BaseColumns;

public class CiudadContract {

    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "Ciudades";
        public static final String id      = "id";
        public static final String nombre   = "ciudad";
        public static final String provinciaId   = "provinciaId";
    }
}
