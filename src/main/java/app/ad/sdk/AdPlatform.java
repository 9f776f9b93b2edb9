/*
 * String constants for ad slot type codes and ad platform names, all plain literals meant to be
 * compared with equals.
 */
package app.ad.sdk;

/**
 * 广告类型编号与平台名称常量。
 */
public class AdPlatform {

    /**
     * Slot type codes run from 1001 to 1006, each constant holding its own number as a string;
     * nothing in this class says which ad format a code stands for.
     */
    public static final String SLOT_TYPE_1001 = "1001";

    public static final String SLOT_TYPE_1002 = "1002";

    public static final String SLOT_TYPE_1003 = "1003";

    public static final String SLOT_TYPE_1004 = "1004";

    public static final String SLOT_TYPE_1005 = "1005";

    public static final String SLOT_TYPE_1006 = "1006";

    /**
     * Each platform name is an upper-case literal equal to the part of the constant name after
     * PLATFORM_.
     */
    public static final String PLATFORM_CSJ = "CSJ";

    public static final String PLATFORM_GDT = "GDT";

    public static final String PLATFORM_KUAISHOU = "KUAISHOU";

    public static final String PLATFORM_BAIDU = "BAIDU";

    public static final String PLATFORM_SIGMOB = "SIGMOB";

    public static final String PLATFORM_OPPO = "OPPO";

    public static final String PLATFORM_VIVO = "VIVO";

    public static final String PLATFORM_HUAWEI = "HUAWEI";

    public static final String PLATFORM_XIAOMI = "XIAOMI";

    public static final String PLATFORM_OCTOPUS = "OCTOPUS";

    public static final String PLATFORM_JD = "JD";

    public static final String PLATFORM_QM = "QM";

    public static final String PLATFORM_ONEWAY = "ONEWAY";

    /**
     * Catch-all name for a platform that has no constant of its own.
     */
    public static final String PLATFORM_OTHER = "OTHER";

}
