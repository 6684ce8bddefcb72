/*
 * Name and address pair; BtService uses the address as the name when none is given.
 */
package lorvivan.likepagos.impresora;

/**
 * A printer found while scanning.
 */
public class Device {

    public String deviceName;
    public String deviceAddress;

    public Device(String deviceName, String deviceAddress) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
    }
}
