/*
 * Binds the one XML enumeration token "neg_infinity" to a single Java constant, so callers can
 * convert between schema text and the constant in both directions.
 */
package com.obvezo.simulation.simplan;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "negInfinity")
@XmlEnum
public enum NegInfinity {

    @XmlEnumValue("neg_infinity")
    NEG_INFINITY("neg_infinity");
    private final String value;

    NegInfinity(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares against the one constant's text exactly; null, other case or any other string falls
     * through to IllegalArgumentException carrying that input.
     */
    public static NegInfinity fromValue(String v) {
        for (NegInfinity c: NegInfinity.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
