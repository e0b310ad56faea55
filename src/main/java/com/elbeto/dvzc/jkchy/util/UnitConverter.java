/*
 * Converts a mass between units by scaling it into grams and back, using BigDecimal so the factors
 * stay exact decimals.
 */
package com.elbeto.dvzc.jkchy.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts an amount of mass between units, through grams.
 */
public final class UnitConverter {

    /**
     * Each constant keeps a display label, a symbol and its size in grams. The size is parsed from
     * a string, so a value such as 28.349523125 is held exactly.
     */
    public enum UnitType {
        EG_MG("毫克", "mg", "0.001"),
        EG_G("克", "g", "1"),
        EG_KG("千克", "kg", "1000"),
        EG_T("吨", "t", "1000000"),
        EG_LIANG("市两", "两", "50"),
        EG_JIN("市斤", "斤", "500"),
        EG_OZ("盎司", "oz", "28.349523125"),
        EG_LB("磅", "lb", "453.59237");

        private final String label;
        private final String symbol;
        private final BigDecimal grams;

        UnitType(String label, String symbol, String grams) {
            this.label = label;
            this.symbol = symbol;
            this.grams = new BigDecimal(grams);
        }

        public String getLabel() {
            return label;
        }

        public String getSymbol() {
            return symbol;
        }
    }

    private UnitConverter() {
    }

    /**
     * amount in unit from, expressed in unit to, rounded half up to scale decimals.
     */
    public static BigDecimal convert(BigDecimal amount, UnitType from, UnitType to, int scale) {
        // For 1 lb to oz at scale 4: 453.59237 / 28.349523125 = 16.0000. The explicit scale avoids
        // the ArithmeticException that a non-terminating quotient, such as grams to ounces, would
        // throw.
        return amount.multiply(from.grams).divide(to.grams, scale, RoundingMode.HALF_UP);
    }
}
