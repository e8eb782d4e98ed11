/*
 * Maps the three lowercase XML texts of a field's measurement level to constants, both for JAXB
 * and for fromValue.
 */
package com.obvezo.simulation.simplan;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Measurement level of a simulated field, written in lowercase.
 */
@XmlType(name = "opType")
@XmlEnum
public enum OpType {

    @XmlEnumValue("categorical")
    CATEGORICAL("categorical"),
    @XmlEnumValue("ordinal")
    ORDINAL("ordinal"),
    @XmlEnumValue("continuous")
    CONTINUOUS("continuous");
    private final String value;

    OpType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match over the constants; "Continuous" or null finds none and throws
     * IllegalArgumentException carrying the text.
     */
    public static OpType fromValue(String v) {
        for (OpType c: OpType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
