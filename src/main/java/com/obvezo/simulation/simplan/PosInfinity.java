/*
 * Binds the one XML enumeration token "pos_infinity" to a single Java constant, so callers can
 * convert between schema text and the constant in both directions.
 */
package com.obvezo.simulation.simplan;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "posInfinity")
@XmlEnum
public enum PosInfinity {

    @XmlEnumValue("pos_infinity")
    POS_INFINITY("pos_infinity");
    private final String value;

    PosInfinity(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares against the one constant's text exactly; null, other case or any other string falls
     * through to IllegalArgumentException carrying that input.
     */
    public static PosInfinity fromValue(String v) {
        for (PosInfinity c: PosInfinity.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
