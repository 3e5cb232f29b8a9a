/*
 * Formats a double with at most one decimal place and drops trailing zeros.
 */
package com.jaydenxiao.common.commonutils;

import java.text.DecimalFormat;

public class DecimalUtils {

    /**
     * double 最多保留1位小数
     */
    public static String doubleFormatWithOnePoint(double d){
        // The pattern turns 2.46 into "2.5" and 3.0 into "3".
        DecimalFormat decimalFormat=new DecimalFormat("#.#");
         return decimalFormat.format(d);
    }
}
