/*
 * Dumps every table listed in sqlite_master of the named database into seed_script.sql in the
 * app's files directory, one INSERT per row. Values are written by their runtime type in column
 * order without column names, so the script loads only into tables with the same column order.
 */
package lorvivan.likepagos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DatabaseExporter {
    /**
     * Exports a database into an SQL Seed file, i.e. a file with INSERTS.
     */
    public static void exportDatabase(Context context, String databaseName) {
        File fl = context.getFilesDir();
        Log.v("dir",fl.getAbsolutePath().toString());
        // The file is rewritten on every export, because FileWriter without append truncates it.
        File outFile = new File(fl, "seed_script.sql");
        try {
            outFile.createNewFile();
            FileWriter fw = new FileWriter(outFile);
            SQLiteDatabase db = context.openOrCreateDatabase(databaseName,
                    Context.MODE_PRIVATE, null);
            Cursor dbCursor = db.rawQuery("SELECT name FROM sqlite_master WHERE " +
                    "type='table'", null);
            while (dbCursor.moveToNext()) {
                String tableName = dbCursor.getString(0);
                Cursor dataCursor = db.rawQuery("SELECT * FROM " + tableName, null);
                while (dataCursor.moveToNext()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("INSERT INTO ").append(tableName).append(" VALUES (");
                    int totalColumn = dataCursor.getColumnCount();
                    for (int i = 0; i < totalColumn; i++) {
                        if (i > 0) sb.append(", ");
                        if (dataCursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                            // A quote inside text is doubled, so it's is written as 'it''s'.
                            sb.append("'").append(dataCursor.getString(i).replace("'", "''")).append("'");
                        } else if (dataCursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                            sb.append(dataCursor.getLong(i));
                        } else if (dataCursor.getType(i) == Cursor.FIELD_TYPE_FLOAT) {
                            sb.append(dataCursor.getDouble(i));
                        }
                        else if (dataCursor.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                            // A blob is written as a hex literal, so X'0AFF' holds the bytes 0A FF.
                            sb.append("X'");
                            for (byte b : dataCursor.getBlob(i)) sb.append(String.format("%02X", b));
                            sb.append("'");
                        }else if (dataCursor.getType(i) == Cursor.FIELD_TYPE_NULL) {
                            sb.append("NULL");
                        }

                    }
                    sb.append(");");
                    fw.write(sb.toString() + "\n");
                }
                dataCursor.close();
            }
            dbCursor.close();
            fw.close();
            db.close();
            Log.v("fin","archivo");
        } catch (IOException ex) {
            Log.e("error",""+ex.getMessage());
            ex.printStackTrace();
        }
    }
}
