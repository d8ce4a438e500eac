// Stand-in for Tencent Bugly's upgrade module Beta (written from this app's callers): counts upgrade checks and does nothing else.
package com.tencent.bugly.beta;

public class Beta {
    public static int upgradeChecks;

    public static void checkUpgrade() {
        upgradeChecks++;
    }
}
