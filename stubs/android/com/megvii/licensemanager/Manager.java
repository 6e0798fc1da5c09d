/*
 * Stand-in for the Face++ (Megvii) SDK licence manager, which asks Megvii's licence server for an
 * SDK licence. That licence server is not part of this project and is not rebuilt: this stand-in
 * refuses every request, so no licence is ever granted. It has only what InitDate calls.
 */
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {

    public Manager(Context context) {
    }

    /**
     * Asks for a licence for the given id. Returns the granted licence's expiry time in
     * milliseconds, or 0 when the request is refused, which is always.
     */
    public long takeLicenseFromNetwork(String uuid) {
        return 0;
    }
}
