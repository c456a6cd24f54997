package com.pribevan.commone.callback;

/**
 * Basically your class then needs to implement Cloneable, and override the clone() method.
 * Java's clone, shallow copies all fields of the object copying fields
 * of primitive types e.g. int, char, etc. For objects, the reference is copied
 * so both object will point to the same object.
 */

public interface Copyable extends Cloneable {

    /**
     * @return a copy of this object
     */
    Object clone();
}
