// Stand-in for the AMap SDK's Circle (written from this app's callers): records its options.
package com.amap.api.maps.model;

import java.util.List;

public class Circle {
    private final CircleOptions options;
    private final List<Circle> owner;

    /** Made by AMap.addCircle; owner is the map's list of circles. */
    public Circle(CircleOptions options, List<Circle> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public double getRadius() {
        return options.getRadius();
    }

    public void remove() {
        owner.remove(this);
    }
}
