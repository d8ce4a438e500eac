/*
 * An event carrying the picked car's vehicle id, expand_device_name and plate. The fields are set
 * once in the constructor and have only getters, so no subscriber can change the event for the
 * others.
 */
package gps.sft.com.pojo.evenbus;

/**
 * Posted when a device of a car is picked in the drawer, so the map shows that car.
 */
public class EvenCarBus {

    private int vehicleId;

    private String expand_device_name;

    private String licensePlate;

    /**
     * The arguments run vehicleId, expand_device_name, licensePlate; swapping the two Strings
     * still compiles.
     */
    public EvenCarBus(int vehicleId, String expand_device_name, String licensePlate) {
        this.vehicleId = vehicleId;
        this.expand_device_name = expand_device_name;
        this.licensePlate = licensePlate;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getExpand_device_name() {
        return expand_device_name;
    }

    public String getLicensePlate() {
        return licensePlate;
    }
}
