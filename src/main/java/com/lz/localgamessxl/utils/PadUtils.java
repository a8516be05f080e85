/*
 * Detects a tablet by reading the system property ro.build.characteristics through reflection on
 * android.os.SystemProperties and checking it for "tablet". Any reflection failure returns false.
 */
package com.lz.localgamessxl.utils;

public class PadUtils {
    /** 判断当前设备是不是平板 */
    public static boolean isPad() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            String characteristics = (String) systemProperties.getMethod("get", String.class, String.class)
                    .invoke(null, "ro.build.characteristics", "default");

            return characteristics != null && characteristics.equalsIgnoreCase("tablet");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
