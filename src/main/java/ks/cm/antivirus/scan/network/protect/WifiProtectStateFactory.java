/*
 * Supplies the SingletonFactory behind WifiProtectState.getInstance; create delegates to
 * createState, which builds a new, empty state.
 */
package ks.cm.antivirus.scan.network.protect;

import com.common.SingletonFactory;

final class WifiProtectStateFactory extends SingletonFactory<WifiProtectState> {

    @Override
    protected WifiProtectState create() {
        return createState();
    }

    protected WifiProtectState createState() {
        return new WifiProtectState();
    }    
}
