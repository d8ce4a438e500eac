// Stand-in for the AMap SDK's Poi (written from this app's callers): a named point for navigation.
package com.amap.api.maps.model;

public class Poi {
    private final String name;
    private final LatLng coordinate;

    /**
     * The poiId argument is dropped here, unlike the SDK's Poi, which keeps it.
     */
    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
