// Stand-in for the host app's LAN scan: one device found on the current Wi-Fi network.
package ks.cm.antivirus.scan.network.wifi;

public class HostBean {
    public static final int RISK_NONE = -1;
    /** Another address answers with the gateway's hardware address. */
    public static final int RISK_GATEWAY_SPOOF = 0;
    /** The device answers with the hardware address of another device. */
    public static final int RISK_DUPLICATE_MAC = 1;

    public String ipAddress;
    public String hardwareAddress;
    public boolean isGateway;
    public int riskType = RISK_NONE;

    public HostBean(String ipAddress, String hardwareAddress) {
        this.ipAddress = ipAddress;
        this.hardwareAddress = hardwareAddress;
    }

    @Override
    public String toString() {
        return ipAddress + " " + hardwareAddress + (isGateway ? " gateway" : "") + " risk " + riskType;
    }
}
