/*
 * Stand-in (stubs/): IIdentifierListener of the device-id (OAID) SDK com.bun.miitmdid. Receives the ids.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(IdSupplier idSupplier);
}
