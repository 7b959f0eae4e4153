// Stand-in for the Baidu location SDK (com.baidu.location), not served here; called members only.
// A named place near a fix (the device geocoder's feature name).
package com.baidu.location;

public class Poi {
    private final String name, addr;

    public Poi(String name, String addr) {
        this.name = name;
        this.addr = addr;
    }

    public String getName() { return name; }

    public String getAddr() { return addr; }
}
