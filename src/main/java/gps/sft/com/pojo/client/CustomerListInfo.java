/*
 * Holds one node of the client tree: id and parentId link it to its parent. Lists such as the
 * customer drop-down show the name, and the vehicle count sits beside it.
 */
package gps.sft.com.pojo.client;

import gps.sft.com.constant.BaseReseponseInfo;

/**
 * A customer (client) with its parent in the client tree and its number of vehicles.
 */
public class CustomerListInfo extends BaseReseponseInfo {
    private int id;
    /**
     * An int, so a node whose parent was never set reads as 0; this class does not decide what 0
     * means for the tree.
     */
    private int parentId;
    private String clientName;
    /**
     * Kept as a String, so it is shown exactly as given and must be parsed before any arithmetic.
     */
    private String vehicleNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }
}
