// Stands in for the Sophix hot-patch SDK's SophixManager: there is no patch service here, so a query finds no patch and loads nothing.
package com.taobao.sophix;

public final class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
        // no patch service to ask: the running code stays as it is
    }
}
