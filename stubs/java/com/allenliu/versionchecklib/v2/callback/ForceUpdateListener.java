// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib), which no registry here serves: told when a forced update is turned down.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
