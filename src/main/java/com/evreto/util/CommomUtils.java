package com.evreto.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommomUtils {

    /**
     * Rounds number half up to the given count of decimals, e.g. (1.25, 1) gives "1.3".
     */
    public static String formatNumber(double number, int decimals) {
        return new BigDecimal(Double.toString(number)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
