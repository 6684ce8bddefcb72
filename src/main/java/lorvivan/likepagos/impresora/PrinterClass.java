package lorvivan.likepagos.impresora;

import android.content.Context;

import java.util.List;

/**
 * Printer connection used by the screens through PrintService.pl(); getState() gives one of the
 * STATE_ values.
 */
public interface PrinterClass {

    int STATE_NONE = 0;
    int STATE_CONNECTING = 2;
    int STATE_CONNECTED = 3;
    int STATE_LOST = 4;
    int STATE_FAILED = 5;
    int STATE_SCANNING = 7;
    int STATE_SCAN_OVER = 8;

    boolean open(Context context);

    boolean IsOpen();

    void scan();

    void stopScan();

    List<Device> getDeviceList();

    boolean connect(String address);

    int getState();

    boolean write(byte[] buffer);

    boolean printUnicode(String text);
}
