/*
 * Serializable holder of a name that toString returns unchanged.
 */
package gps.sft.com.ui;

import java.io.Serializable;

class Dog implements Serializable {
    String name;
    Dog(String name){this.name = name;}
    @Override
    public String toString() {
        return name;
    }
}
