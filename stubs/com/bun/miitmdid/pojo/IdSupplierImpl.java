/*
 * Stand-in (stubs/): IdSupplierImpl of the device-id (OAID) SDK com.bun.miitmdid. There is no device id
 * here: the OAID is empty.
 */
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {

    @Override
    public String getOAID() {
        return "";
    }
}
