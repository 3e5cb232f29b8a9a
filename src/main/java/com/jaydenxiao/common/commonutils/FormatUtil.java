package com.jaydenxiao.common.commonutils;

import java.text.DecimalFormat;

public class FormatUtil {

    /**
     * Money with two decimals: 12.5 gives "12.50", 0 gives "0.00".
     */
    public static String parseDouble(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
