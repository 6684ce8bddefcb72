package lorvivan.likepagos.impresora;

import android.content.Context;

import java.util.List;

/**
 * Printer connection used by the screens through PrintService.pl().
 * getState() values: 0 idle, 2 connecting, 3 connected, 4 connection lost, 5 connect failed,
 * 7 scanning, 8 scan finished.
 */
public interface PrinterClass {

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
