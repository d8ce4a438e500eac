/*
 * Defines alarm codes and maps some of them to display text.
 */
package gps.sft.com.constant;

public class WarmCodeConstants {
    public static final int WARM_CODE_PARK =10007;
    public static final int WARM_CODE_SHAKE =14003;
    public static final int WARM_CODE_SOS =14002;
    /**
     * 拆卸报警
     */
    public static final int WARM_CODE_CHAIXIE = 14013;

    /**
     * Returns text only for the shake, SOS and removal codes. Any other value, including
     * WARM_CODE_PARK (10007), falls to the default text.
     */
    public static String getWarmContentByCode(int warmCode) {
        switch (warmCode) {
            case WARM_CODE_SHAKE:
            return "震动报警";
            case WARM_CODE_SOS:
                return "断电报警";
            case WARM_CODE_CHAIXIE:
                return "拆卸报警";
            default:
                return "暂无";
        }
    }
}
