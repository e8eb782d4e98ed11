/*
 * Pairs a data value with its weight, both fixed at construction, and supplies a comparator that
 * orders pairs by value alone, ascending.
 */
package com.obvezo.simulation.ui.controller;

import com.obvezo.simulation.util.Copyright;

import java.util.Comparator;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Desktop\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ValueWeightPair {

    ValueWeightPair(double v, double w)
    {
        value = v;
        weight = w;
    }

    public double getValue() {
        return value;
    }

    public double getWeight() {
        return weight;
    }

    static class ValueWeightComparator implements Comparator {

        /**
         * Both arguments must be ValueWeightPair instances, or the casts throw ClassCastException.
         */
        public int compare(Object object1, Object object2) {
            ValueWeightPair p1 = (ValueWeightPair)object1;
            ValueWeightPair p2 = (ValueWeightPair)object2;

            // Only the sign of the difference is returned, so 2.5 against 2.1 gives 1. A NaN value
            // gives 0, so it compares equal to any value.
            double diff = p1.value - p2.value;

            if (diff > 0.0) {
                return 1;
            }

            if (diff < 0.0) {
                return -1;
            }

            return 0;
        }
    }

    private final double value;
    private final double weight;
}
