package com.lz.localgamessxl.utils;

import java.util.Properties;

public class PadUtils {
    /** 判断当前设备是不是平板 */
    public static boolean isPad() {
        try {
            Properties properties = System.getProperties();
            String characteristics = properties.getProperty("ro.build.characteristics", "default");

            return characteristics != null && characteristics.equalsIgnoreCase("tablet");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
