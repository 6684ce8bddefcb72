/*
 * Activity that shows the services returned by mapeo.obtenerServicios(true) as a searchable list
 * and opens consultar for the entry tapped. The full list is built once in onCreate and shown
 * through one adapter. Each text change builds a new adapter holding only the entries whose
 * display text contains every typed word, and an empty search box brings the original adapter
 * back. The tapped entry's id and name, plus the account password, are passed to consultar as
 * extras.
 */
package lorvivan.likepagos;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedList;
import java.util.List;

public class servicios extends AppCompatActivity {
    private EditText et_search;
    private ListView lv_servicios;
    private Button   btnVolver;
    private List<CatalogoServicios> listaServicios;
    /**
     * Raw list of GeneralSpinner items, so every read needs a cast.
     */
    private LinkedList servicios;
    private mapeo orm;
    private String Clave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicios);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        et_search=(EditText)findViewById(R.id.et_search);
        lv_servicios=(ListView)findViewById(R.id.lv_servicios);
        btnVolver=(Button)findViewById(R.id.btnVolver);

        AccountData account = AccountData.getInstance(getApplicationContext());
        Clave = account.getPassword();

        orm=new mapeo(this);
        servicios=new LinkedList();
        // Always requests the web-mode catalogue, whatever the account's WEB flag is.
        listaServicios=orm.obtenerServicios(true);
        for (int i = 0; i < listaServicios.size(); i++) {
            CatalogoServicios item = listaServicios.get(i);
            String nombre=item.getS_NameServicios();
            servicios.add(new GeneralSpinner(item.getI_IdServicios(), nombre));
        }

        btnVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(servicios.this, menu.class);
                startActivity(intent);
            }
        });


        // ArrayAdapter shows each item through its toString, the same text the search filter
        // matches against; the adapter is final so the watcher can restore it.
        final ArrayAdapter adapter = new ArrayAdapter (this, R.layout.device_name, servicios);
        lv_servicios.setAdapter(adapter);

        lv_servicios.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the item from the adapter currently set, so a position in a filtered list
                // maps to the right service.
                int id=((GeneralSpinner)adapterView.getItemAtPosition(i)).getId();
                String title=((GeneralSpinner)adapterView.getItemAtPosition(i)).nombre;
                Intent intent = new Intent(servicios.this, consultar.class);
                intent.putExtra("title", title);
                intent.putExtra("id", id);
                intent.putExtra("Clave",Clave);
                startActivity(intent);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s; both hold the same text at this point.
                if (!et_search.getText().toString().equals("")) {

                    LinkedList servicios_tmp=new LinkedList();
                    for (int j = 0; j < servicios.size(); j++) {

                        GeneralSpinner nombreObj = (GeneralSpinner)  servicios.get(j);

                        String nombre = nombreObj.toString().toUpperCase();

                        // Upper-casing both sides makes the match case-insensitive; splitting on
                        // spaces lets words match in any order, so "luz norte" finds "PAGO NORTE
                        // LUZ".
                        String pnombre=et_search.getText().toString().toUpperCase();
                        String[] parts = pnombre.split(" ");
                        boolean mostrar=containsWords(nombre,parts);
                        if (mostrar){
                            servicios_tmp.add(new GeneralSpinner(nombreObj.getId(), nombreObj.nombre));
                        }
                    }
                    final ArrayAdapter adapter=new ArrayAdapter(servicios.this,R.layout.device_name,servicios_tmp);
                    lv_servicios.setAdapter(adapter);

                } else {
                    lv_servicios.setAdapter(adapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Take a String and checks if it contains all words of
     * an array.
     *
     * @param inputString     Input text
     * @param items An array with words to look for
     * @return True/False if the text contains all words
     */
    public static boolean containsWords(String inputString, String[] items) {
        boolean found = true;
        for (String item : items) {
            if (!inputString.contains(item)) {
                found = false;
                break;
            }
        }
        return found;
    }
}
