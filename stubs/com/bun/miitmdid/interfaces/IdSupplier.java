/*
 * Stand-in (stubs/): IdSupplier of the device-id (OAID) SDK com.bun.miitmdid. Gives the device's OAID.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
