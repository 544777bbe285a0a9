/*
 * Empty interface that the mall navigation module implements; it declares no methods.
 */
package com.tuya.smart.rnplugin.tyrctphilipgomallmanager;

public interface ITYRCTPhilipGomallManagerSpec {
}
