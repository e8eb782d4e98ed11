/*
 * JAXB-bound "Probability" element that carries one double in its required "value" attribute.
 */
package com.obvezo.simulation.simplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A probability, written as the required attribute "value".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Probability")
public class Probability {

    /**
     * With field access, JAXB reads and writes this field directly rather than through getValue
     * and setValue.
     */
    @XmlAttribute(name = "value", required = true)
    protected double value;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

}
