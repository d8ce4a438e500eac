/*
 * An event carrying a device's name and type, set once in the constructor. Both are Strings, so
 * passing them in the wrong order compiles without error.
 */
package gps.sft.com.pojo.evenbus;

/**
 * Posted when a stock device is picked in the drawer, so the map shows that device.
 */
public class EvenDeviceBus {

    private String device_name;

    private String device_type;

    public EvenDeviceBus(String device_name, String device_type) {
        this.device_name = device_name;
        this.device_type = device_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_type() {
        return device_type;
    }
}
