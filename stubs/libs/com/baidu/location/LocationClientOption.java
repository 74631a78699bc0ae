/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, not served): the choices a
 * screen makes for its fixes. LocationClient takes the place from a setting, so they change nothing here.
 */
package com.baidu.location;

public class LocationClientOption {

    public static final int NetWorkFirst = 2;

    boolean openGps;
    String coorType;
    int priority;
    String prodName;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
