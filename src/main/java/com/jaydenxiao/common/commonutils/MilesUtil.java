/*
 * Converts a distance in meters to a string in meters, kilometers or thousands of kilometers.
 */
package com.jaydenxiao.common.commonutils;

public class MilesUtil {

    /**
     * 计算单位为米，换算成合适的单位输出
     */
    public static String m2String(int meters){
        String distance;
        if (meters < 1000) {//小于1000 使用米
            distance = meters + "米";
        } else if (meters <= 1000 * 1000){// 1000<=meters<=1000*1000 使用公里
            distance = DecimalUtils.doubleFormatWithOnePoint((double)meters/1000) + "公里";
        } else{// meters>1000*1000 使用千公里
            distance = DecimalUtils.doubleFormatWithOnePoint((double)meters/1000/1000) + "千公里";
        }
        return distance;
    }
}
