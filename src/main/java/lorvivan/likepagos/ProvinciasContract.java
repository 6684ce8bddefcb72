package lorvivan.likepagos;

import android.provider.BaseColumns;

/**
 * Table and column names for the Provincias table; BaseColumns adds the standard _id and _count
 * names.
 */
public class ProvinciasContract {
    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "Provincias";
        public static final String id = "id";
        public static final String nombre = "provincia";
    }

}
