// Stand-in for the host app's LAN scan: the kernel's ARP table (IP address -> hardware address).
package ks.cm.antivirus.scan.network.wifi;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ArpTable {
    private static final String ARP_FILE = "/proc/net/arp";
    private static final String EMPTY_MAC = "00:00:00:00:00:00";

    /** Complete entries only; empty when the table cannot be read. */
    public static Map<String, String> read() {
        Map<String, String> table = new LinkedHashMap<String, String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(ARP_FILE));
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 4 && !EMPTY_MAC.equals(fields[3])) {
                    table.put(fields[0], fields[3].toLowerCase());
                }
            }
        } catch (IOException e) {
            table.clear();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return table;
    }

    /** An IPv4 address as WifiManager packs it (first octet in the low byte). */
    public static String toAddress(int packed) {
        return (packed & 0xff) + "." + ((packed >> 8) & 0xff) + "." + ((packed >> 16) & 0xff) + "."
                + ((packed >> 24) & 0xff);
    }
}
