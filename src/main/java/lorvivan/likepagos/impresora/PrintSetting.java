/*
 * Lets the user scan for printers, pick one from a list and connect to it, then reports the result
 * to the screen that opened it. The scan button and list taps drive the shared printer from
 * PrintService.pl(). The tv_update thread polls the printer state every 200 ms and, on the UI
 * thread, updates the status text, rebuilds the list and sets conectando, which decides whether
 * taps are acted on. A connection sets consultar.checkState to true and finishes with result code
 * 2; cancelling sets it to false. PrintService.PrinterInit must run first, because the click
 * handlers call pl() without a null check.
 */
package lorvivan.likepagos.impresora;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvivan.likepagos.R;
import lorvivan.likepagos.consultar;

public class PrintSetting extends AppCompatActivity {

    /**
     * Static, so it outlives this screen. Each scan replaces it with the printer's own list, and
     * getData builds the rows from it.
     */
    public static List<Device> deviceList = new ArrayList<Device>();
    //CONEXION DE IMPRESORA//
    private Button bt_scan;
    private Button bt_salir;
    private TextView tv_status;
    public static ArrayAdapter<String> mNewDevicesArrayAdapter;
    Context _context;

    private ArrayAdapter<String> mPairedDevicesArrayAdapter = null;
    private ListView listdevice;

    /**
     * Cleared on the UI thread and read by the poll thread; volatile makes the stop visible there.
     */
    private volatile boolean tvFlag = true;
    /**
     * Written only inside runnables posted to the UI thread and read only by click handlers on
     * that same thread.
     */
    private boolean conectando = false;
    private LinearLayout layoutscan;

    //CONEXION DE IMPRESORA//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //permitir operaciones de red y disco en el hilo principal
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        // The relaxed policy applies to the main thread, where open, scan and connect are called
        // straight from the click handlers, and it stays in force after this screen closes.
        StrictMode.setThreadPolicy(policy);

        //iniciar listview
        listdevice = (ListView) findViewById(R.id.listdevice);
        listdevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Taps are ignored while the status thread has seen STATE_CONNECTING.
                if (conectando){
                    //se hace nada
                } else {
                    // The description value is the device address that getData stored; scanning is
                    // stopped before connecting to it.
                    String description = ((Map<String, String>) parent
                            .getItemAtPosition(position)).get("description").toString();
                    PrintService.pl().stopScan();
                    PrintService.pl().connect(description);
                }
            }
        });

        _context = this;
        //CONEXION DE IMPRESORA//
        mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this,
                R.layout.device_name);
        // Built from whatever deviceList holds now. Because it is static, it can still list
        // devices from an earlier visit until it is reset below and rebuilt by the poll thread.
        InitListView();

        layoutscan = (LinearLayout) this.findViewById(R.id.layoutscan);
        layoutscan.setVisibility(View.GONE);

        bt_salir = (Button)this.findViewById(R.id.bt_salir);

        //IMPRESORA
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(PrintSetting.this,
                R.layout.device_name);
        deviceList = new ArrayList<Device>();

        bt_scan = (Button) this.findViewById(R.id.bt_scan);
        bt_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //permisos
                permisos();

                if (deviceList != null){
                    deviceList.clear();
                }

                if (!PrintService.pl().IsOpen()) {
                    PrintService.pl().open(_context);
                }

                layoutscan.setVisibility(View.VISIBLE);

                mNewDevicesArrayAdapter.clear();
                PrintService.pl().scan();
                // The poll thread calls InitListView again while scanning and when the scan ends,
                // so the rows follow deviceList as it stands at each check.
                deviceList = PrintService.pl().getDeviceList();
                InitListView();
            }
        });

        bt_salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salirBusqueda();
            }
        });

        tv_status = (TextView) this.findViewById(R.id.tv_status);
        tv_update.start();
        //CONEXION DE IMPRESORA//

    }

    /**
     * On Android 12 and later, both Bluetooth permissions are requested together as soon as either
     * one is missing. Earlier versions request nothing here.
     */
    private void permisos(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] blePermissions = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            for (int i = 0; i < 2; i++) {
                if (ContextCompat.checkSelfPermission(this, blePermissions[i])!= PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(this, blePermissions, 1);
                    break;
                }
            }
        }
    }

    //CONEXION DE IMPRESORA//
    private void InitListView() {
        // Creates a new adapter on every call; the title goes to text1 and the address to text2,
        // and getView forces the title text black.
        SimpleAdapter mSchedule = new SimpleAdapter(this,
                getData("simple-list-item-2"), // 数据来源
                android.R.layout.simple_list_item_2,// ListItem的XML实现

                // 数据项的键
                new String[]{"title", "description"},
                // 对应的两个TextView ID
                new int[]{android.R.id.text1, android.R.id.text2}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view
                        .findViewById(android.R.id.text1);
                textView.setTextColor(Color.BLACK);
                return view;
            }
        };
        listdevice.setAdapter(mSchedule);
    }

    /**
     * Follows the same rules as the listener set in onCreate: nothing happens while connecting,
     * otherwise it stops the scan and connects to the row's address.
     */
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (conectando){
            //se hace nada
        } else {
            String description = ((Map<String, String>) l
                    .getItemAtPosition(position)).get("description").toString();
            PrintService.pl().stopScan();
            PrintService.pl().connect(description);
        }
    }

    /**
     * One row per device, holding its name and address; a null list gives no rows.
     */
    private List<Map<String, String>> getData(String description) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        if (deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("title", deviceList.get(i).deviceName);
                map.put("description", deviceList.get(i).deviceAddress);
                list.add(map);
            }
        }

        return list;
    }

    //CONEXION DE IMPRESORA//
    private Thread tv_update = new Thread(){
        @Override
        public void run() {
            // Polls every 200 ms and posts each check to the UI thread; the loop ends once
            // STATE_CONNECTED or onDestroy clears tvFlag, and a check that runs after the screen is
            // finishing (the search cancelled) does nothing.
            while(tvFlag){
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A new check is posted every tick, whether or not the previous one has run yet.
                tv_status.post(new Runnable() {
                    public void run() {
                        if (PrintService.pl() != null && !isFinishing()){
                            if(PrintService.pl().getState() == PrinterClass.STATE_CONNECTED){
                                tv_status.setText("Conectado");
                                tv_status.setTextColor(Color.GREEN);
                                Log.v("conectando","Conectado");
                                // On connection it marks the caller's flag, stops the loop, sets
                                // result code 2 with BACK_DATA_NAME = 1, stops the scan and then
                                // finishes. The result is set before finish so the caller receives
                                // it.
                                consultar.checkState = true;
                                tvFlag = false;
                                Intent intent = new Intent();
                                intent.putExtra("BACK_DATA_NAME", 1);
                                setResult(2, intent);
                                PrintService.pl().stopScan();
                                finish();
                            } else if(PrintService.pl().getState() == PrinterClass.STATE_CONNECTING) {
                                tv_status.setText("Conectando");
                                tv_status.setTextColor(Color.BLUE);
                                conectando = true;
                                Log.v("conectando","Conectando");
                            } else if(PrintService.pl().getState() == PrinterClass.STATE_SCAN_OVER){
                                Log.v("conectando","Busqueda Finalizada");
                                InitListView();
                            } else if(PrintService.pl().getState() == PrinterClass.STATE_SCANNING){
                                tv_status.setText("Buscando");
                                tv_status.setTextColor(Color.BLACK);
                                Log.v("conectando","Buscando");
                                conectando = false;
                                InitListView();
                            } else {
                                PrintService.pl().getState();
                                tv_status.setText("Desconectado");
                                tv_status.setTextColor(Color.RED);
                                conectando = false;
                                Log.v("conectando","Desconectado");
                            }
                        }
                    }
                });
            }
        }
    };
    //CONEXION DE IMPRESORA//

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the poll loop after its current sleep; otherwise the thread would keep posting
        // checks after the screen is gone.
        tvFlag = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Back shows the cancel dialog instead of closing the screen directly.
        salirBusqueda();
    }

    /**
     * Answering SI clears consultar.checkState and finishes without setting a result, so the
     * caller receives the default RESULT_CANCELED. Answering NO only closes the dialog.
     */
    private void salirBusqueda(){
        new AlertDialog.Builder(PrintSetting.this).setTitle("Desea Cancelar la Busqueda")// 设置对话框标题

                .setIcon(android.R.drawable.ic_dialog_info)// 设置对话框图标

                .setPositiveButton("SI", new DialogInterface.OnClickListener() {// 确定按键响应函数
                    public void onClick(DialogInterface dialog, int which) {
                        consultar.checkState = false;
                        finish();
                    }

                })

                .setNegativeButton("NO", new DialogInterface.OnClickListener() {// 取消按键响应函数
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();//显示此对话框
    }

}
