/*
 * Runs a Bluetooth serial printer: open registers a discovery receiver, scan fills the device
 * list, connect opens an RFCOMM socket on a worker thread that then keeps reading until the link
 * drops, and write sends raw bytes. socket, out and intento change only under the object lock,
 * state is volatile so the UI sees worker-thread updates, and writes are serialized on a separate
 * lock. Calls are expected in the order open or scan, then connect, then write; write returns
 * false until a connection is in place.
 */
package lorvivan.likepagos.impresora;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bluetooth (RFCOMM, serial port profile) printer.
 * <p>
 * The screens poll getState() for PrinterClass's STATE_ values. Each device found while scanning
 * is kept in getDeviceList() and sent to the printer handler (third constructor argument) as
 * what = 1 with the Device as obj. State changes go to the first handler as what = 1,
 * arg1 = state. Either handler may be null.
 */
public class BtService implements PrinterClass {

    private static final String TAG = "BtService";
    /**
     * Standard Serial Port Profile UUID, the service the printer is reached through.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Both codes are 1, but they go to different handlers, so they never clash.
     */
    private static final int MESSAGE_STATE_CHANGE = 1;
    private static final int MESSAGE_DEVICE = 1;

    private final Context context;
    private final Handler mhandler;
    private final Handler mPrinterHandler;
    /**
     * Copy-on-write lets screens iterate the list while the receiver adds to it; the duplicate
     * check plus add in agregarDispositivo still needs its own lock because those two steps are
     * not atomic together.
     */
    private final List<Device> deviceList = new CopyOnWriteArrayList<Device>();
    /**
     * Kept separate from the object lock, so a slow write to the printer does not block conectar
     * or conexionPerdida, which take the object lock.
     */
    private final Object escrituraLock = new Object();

    private volatile int state = STATE_NONE;
    /**
     * Only ever set to true, so the receiver stays registered for the life of this object.
     */
    private volatile boolean abierto = false;
    private BluetoothAdapter adapter;

    // Guarded by this. intento numbers each connect() call, so a late result or failure of an
    // older attempt never overwrites the state of the current one.
    private BluetoothSocket socket;
    private OutputStream out;
    private int intento = 0;

    /**
     * Registered without a handler, so it runs on the main thread; found devices go to
     * agregarDispositivo and the end of discovery to finScan.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    agregarDispositivo(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                finScan();
            }
        }
    };

    public BtService(Context context, Handler mhandler, Handler mPrinterHandler) {
        this.context = context;
        this.mhandler = mhandler;
        this.mPrinterHandler = mPrinterHandler;
    }

    @Override
    public synchronized boolean open(Context ctx) {
        // A second open returns early, so the receiver is never registered twice.
        if (abierto) {
            return true;
        }
        // Falls back to the constructor context; with both null there is nothing to register on,
        // so it returns false.
        Context base = ctx != null ? ctx : context;
        if (base == null) {
            return false;
        }
        // The receiver is registered on the application context, so it outlives the screen
        // that opened the printer.
        Context app = base.getApplicationContext() != null ? base.getApplicationContext() : base;
        if (adapter == null) {
            adapter = obtenerAdaptador(app);
        }
        if (adapter == null) {
            Log.e(TAG, "Bluetooth no disponible");
            return false;
        }
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        app.registerReceiver(receiver, filter);
        abierto = true;
        return true;
    }

    @Override
    public boolean IsOpen() {
        return abierto;
    }

    @Override
    public void scan() {
        // If open fails, adapter is still null and the scan returns below without any state
        // change.
        if (!abierto) {
            open(context);
        }
        if (adapter == null) {
            return;
        }
        // The list is emptied and the state is set before discovery starts, so a failed start can
        // still move SCANNING to SCAN_OVER through finScan.
        deviceList.clear();
        setState(STATE_SCANNING);
        try {
            // A discovery already running is not restarted; its ACTION_DISCOVERY_FINISHED
            // broadcast ends this scan.
            if (!adapter.isDiscovering() && !adapter.startDiscovery()) {
                Log.e(TAG, "No se pudo iniciar la busqueda");
                finScan();
            }
        } catch (SecurityException e) {
            Log.e(TAG, "Sin permiso para buscar dispositivos", e);
            finScan();
        }
    }

    /**
     * Only a running scan (STATE_SCANNING) becomes STATE_SCAN_OVER; any other state is left as
     * it is.
     */
    @Override
    public void stopScan() {
        if (adapter != null) {
            try {
                if (adapter.isDiscovering()) {
                    adapter.cancelDiscovery();
                }
            } catch (SecurityException e) {
                Log.e(TAG, "Sin permiso para detener la busqueda", e);
            }
        }
        // Runs even when no discovery was active, so a scan that never produced a broadcast still
        // leaves SCANNING.
        finScan();
    }

    @Override
    public List<Device> getDeviceList() {
        return deviceList;
    }

    /**
     * Connects on its own thread: STATE_CONNECTING at once, then STATE_CONNECTED or, on failure,
     * STATE_FAILED.
     */
    @Override
    public boolean connect(String address) {
        if (adapter == null && context != null) {
            adapter = obtenerAdaptador(context);
        }
        // checkBluetoothAddress accepts only uppercase hex, so "00:11:22:aa:bb:cc" is turned into
        // "00:11:22:AA:BB:CC" first; null or malformed input ends in STATE_FAILED without starting
        // a thread.
        final String direccion = address == null ? null : address.toUpperCase(Locale.ROOT);
        if (adapter == null || direccion == null || !BluetoothAdapter.checkBluetoothAddress(direccion)) {
            Log.e(TAG, "No se puede conectar a " + address);
            setState(STATE_FAILED);
            return false;
        }
        final int actual;
        // Closing the old socket and numbering the attempt happen in one locked step: if attempt 1
        // is still connecting when attempt 2 starts, attempt 1 later sees 1 != 2 and discards its
        // socket.
        synchronized (this) {
            cerrarSocket();
            actual = ++intento;
            setState(STATE_CONNECTING);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                conectar(direccion, actual);
            }
        }, "BtService-connect").start();
        // true only means an attempt was started; callers learn the result by polling getState.
        return true;
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * Writes raw bytes to the printer. A failed write marks the connection as lost (STATE_LOST).
     */
    @Override
    public boolean write(byte[] buffer) {
        if (buffer == null) {
            return false;
        }
        OutputStream o;
        int actual;
        // out and intento are read together under the lock, so a failure on this stream can only
        // report the attempt that owned it, never a newer connection.
        synchronized (this) {
            o = out;
            actual = intento;
        }
        if (o == null) {
            Log.e(TAG, "Impresora no conectada");
            return false;
        }
        synchronized (escrituraLock) {
            try {
                o.write(buffer);
                o.flush();
                return true;
            } catch (IOException e) {
                Log.e(TAG, "Error al escribir", e);
                // Has an effect only if this attempt is still the current one and its socket is
                // still open.
                conexionPerdida(actual);
                return false;
            }
        }
    }

    /**
     * Encodes the text with PrintService.getText (charset PrintService.print_Language) and writes it.
     */
    @Override
    public boolean printUnicode(String text) {
        if (text == null) {
            return false;
        }
        // A new PrintService is created for each call just to encode the text.
        return write(new PrintService().getText(text));
    }

    /**
     * Prefers the BluetoothManager adapter and falls back to the default one; the result is null
     * on hardware without Bluetooth.
     */
    private static BluetoothAdapter obtenerAdaptador(Context ctx) {
        BluetoothAdapter a = null;
        BluetoothManager manager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            a = manager.getAdapter();
        }
        if (a == null) {
            a = BluetoothAdapter.getDefaultAdapter();
        }
        return a;
    }

    private void agregarDispositivo(BluetoothDevice device) {
        String address = device.getAddress();
        if (address == null) {
            return;
        }
        String name = null;
        try {
            // Reading the name can throw SecurityException without the Bluetooth permission; the
            // device is still listed, under its address.
            name = device.getName();
        } catch (SecurityException e) {
            Log.e(TAG, "Sin permiso para leer el nombre", e);
        }
        if (name == null || name.length() == 0) {
            name = address;
        }
        Device nuevo;
        synchronized (deviceList) {
            // Devices are deduplicated by address, so a printer reported twice during one scan
            // gets one entry and one handler message.
            for (Device d : deviceList) {
                if (address.equals(d.deviceAddress)) {
                    return;
                }
            }
            nuevo = new Device(name, address);
            deviceList.add(nuevo);
        }
        // The message is sent after the lock is released, with the same Device object that went
        // into the list.
        if (mPrinterHandler != null) {
            mPrinterHandler.obtainMessage(MESSAGE_DEVICE, nuevo).sendToTarget();
        }
    }

    private synchronized void finScan() {
        if (state == STATE_SCANNING) {
            setState(STATE_SCAN_OVER);
        }
    }

    /**
     * Runs on the connect thread, and for a connection that succeeds it stays there, blocked in
     * escuchar.
     */
    private void conectar(String direccion, int actual) {
        BluetoothSocket s = null;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(direccion);
            try {
                // Discovery is cancelled before connecting because an ongoing discovery slows down
                // or disturbs the connection; a missing permission is ignored here.
                adapter.cancelDiscovery();
            } catch (SecurityException ignored) {
            }
            s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks until the link is up or fails with an IOException.
            s.connect();
            OutputStream o = s.getOutputStream();
            InputStream in = s.getInputStream();
            synchronized (this) {
                // A newer connect call has taken over, so this socket is closed and neither the
                // fields nor the state are touched.
                if (actual != intento) {
                    cerrar(s);
                    return;
                }
                socket = s;
                out = o;
                setState(STATE_CONNECTED);
            }
            // Any data read after this is handled by escuchar, which returns only when the link
            // drops.
            escuchar(in, actual);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "No se pudo conectar a " + direccion, e);
            cerrar(s);
            synchronized (this) {
                if (actual == intento) {
                    setState(STATE_FAILED);
                }
            }
        }
    }

    /**
     * Reads (and discards) what the printer sends until the link drops, so a lost connection is
     * noticed without waiting for the next write.
     */
    private void escuchar(InputStream in, int actual) {
        byte[] buffer = new byte[256];
        try {
            // read returns -1 at end of stream or throws once the socket is closed; both paths
            // fall through to conexionPerdida.
            while (in.read(buffer) != -1) {
                // nada que hacer con la respuesta de la impresora
            }
        } catch (IOException e) {
            Log.v(TAG, "Lectura terminada: " + e.getMessage());
        }
        conexionPerdida(actual);
    }

    private synchronized void conexionPerdida(int actual) {
        // The socket check stops a second report for the same link, e.g. when a failed write and
        // the reader ending both call in: only the first sets STATE_LOST.
        if (actual == intento && socket != null) {
            cerrarSocket();
            setState(STATE_LOST);
        }
    }

    /**
     * out is cleared together with socket, so write rejects calls until the next connection.
     */
    private synchronized void cerrarSocket() {
        cerrar(socket);
        socket = null;
        out = null;
    }

    private static void cerrar(BluetoothSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.e(TAG, "Error al cerrar el socket", e);
            }
        }
    }

    /**
     * Called both with and without the object lock held; the handler gets arg1 = new state and
     * arg2 = -1.
     */
    private void setState(int nuevo) {
        state = nuevo;
        Log.v(TAG, "Estado " + nuevo);
        if (mhandler != null) {
            mhandler.obtainMessage(MESSAGE_STATE_CHANGE, nuevo, -1).sendToTarget();
        }
    }
}
