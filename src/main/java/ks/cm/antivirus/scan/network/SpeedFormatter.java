/*
 * Turns a rate into a display number and unit: divides by 1024 to reach KB/s, scales up to MB/s or
 * GB/s, then picks the decimals by size so the result keeps about three significant digits.
 */
package ks.cm.antivirus.scan.network;

import android.support.v4.util.Pair;

import java.text.DecimalFormat;

public class SpeedFormatter {

    public static Pair<String,String> formatSpeed(float kbps){
        float speed = kbps/1024;//convert to KB/s
        String unit;
        // 999.5 is the point where the value would round to 1000, so it moves to MB/s; 1023488 is
        // 999.5 times 1024, the same edge between MB/s and GB/s.
        if (speed < 999.5) {
            unit = "KB/s";
        } else if(speed < 1023488){
            unit = "MB/s";
            speed = speed/1024;
        } else{
        	unit = "GB/s";
        	speed = speed/1048576;
        }

        String fmt;
        // Examples: 5.4321 gives "5.43", 42.37 gives "42.4", 512.6 gives "513"; 9.995 is the value
        // that would round to "10.00".
        if (speed < 9.995) {
            fmt = "0.00";
        } else if (speed < 99.5){
            fmt = "#0.0";
        } else {
            fmt = "##0";
        }

        DecimalFormat decimalFormat = new DecimalFormat(fmt);
        String speedStr = decimalFormat.format(speed);
        return Pair.create(speedStr,unit);
    }
}
