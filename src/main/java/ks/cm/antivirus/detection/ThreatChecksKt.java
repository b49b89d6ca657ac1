/*
 * Reports the environment as suspicious if any of four checks from com.common.checks returns true.
 * They run in the order written, and evaluation stops at the first true.
 */
package ks.cm.antivirus.detection;

import com.common.checks.DebugCheck;
import com.common.checks.EnvironmentCheck;
import com.common.checks.IntegrityCheck;

public class ThreatChecksKt {


  /**
   * 判断当前环境是否可疑
   */
  public static boolean isSuspicious() {
    if (DebugCheck.checkPrimary() ||
        EnvironmentCheck.check() ||
        IntegrityCheck.check() ||
        DebugCheck.checkSecondary()) {
      return true;
    } else {
      return false;
    }
  }
}
