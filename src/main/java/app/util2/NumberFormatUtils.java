/*
 * Builds a new DecimalFormat on every call to render numbers as text, with comma grouping in all
 * patterns but the plain integer one, and either the default half-even rounding or
 * RoundingMode.FLOOR. Grouping and decimal characters follow the default locale.
 * truncateToTwoDecimals instead returns a float cut down to two decimals.
 */
package app.util2;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 小数点格式化工具类
 */
public class NumberFormatUtils {
    /**
     * 格式化为整数，有千分位逗号。
     */
    public static String formatIntegerGrouped(int digital) {
        // FLOOR has no effect on an int, so 1234567 simply becomes "1,234,567".
        DecimalFormat format = new DecimalFormat("###,###,##0");
        format.setRoundingMode(RoundingMode.FLOOR); // 向下截断
        return format.format(digital);
    }

    /**
     * 格式化为整数，不带逗号。
     */
    public static String formatDoubleNoDecimal(double digital) {
        // Uses the default HALF_EVEN rounding without grouping: 2.5 gives "2" and 3.5 gives "4".
        DecimalFormat format = new DecimalFormat("0");
        return format.format(digital);
    }

    /**
     * 格式化为一位小数
     */
    public static String formatOneDecimalFloor(double digital) {
        DecimalFormat format = new DecimalFormat("###,###,##0.0");
        // FLOOR rounds toward negative infinity, so 1234.56 gives "1,234.5" but -1.25 gives
        // "-1.3", and 5 gives "5.0".
        format.setRoundingMode(RoundingMode.FLOOR); // 向下截断，带0后缀
        return format.format(digital);
    }

    /**
     * 格式化为两位小数，有千分位。
     */
    public static String formatTwoDecimals(double digital) {
        // Default half-even rounding with two fixed decimals: 1234.5 gives "1,234.50".
        DecimalFormat format = new DecimalFormat("###,###,##0.00");
        return format.format(digital);
    }

    /**
     * 格式化为两位小数，有千分位。
     */
    public static String formatTwoDecimalsFloat(float digital) {
        DecimalFormat format = new DecimalFormat("###,###,##0.00");
        return format.format(digital);
    }

    /**
     * 格式化为两位小数，有千分位。向下截断，不管数字几位小数都是带0后缀。
     */
    public static String formatTwoDecimalsFloor(double digital) {
        DecimalFormat format = new DecimalFormat("###,###,##0.00");
        format.setRoundingMode(RoundingMode.FLOOR); // 向下截断，固定2位小数，带0后缀
        return format.format(digital);
    }

    /**
     * 格式化为两位小数，有千分位。向下截断。
     */
    public static String formatTwoDecimalsFloorFloat(float digital) {
        DecimalFormat format = new DecimalFormat("###,###,##0.00");
        format.setRoundingMode(RoundingMode.FLOOR); // 向下截断，固定2位小数，带0后缀
        return format.format(digital);
    }

    /**
     * 向下取两位小数。
     */
    public static float truncateToTwoDecimals(float digital) {
        if (digital <= 0) {
            return 0;
        }
        // Example: 1.239f becomes 123.9, floors to 123 and returns 1.23; zero and negatives have
        // already returned 0.
        float n = digital * 100;
        int c = (int) n;
        float f;
        try {
            f = (int) Math.floor(n);
        } catch (Throwable tr) {
            f = c;
        }
        // 只取两位小数
        return f / 100;
    }
}
