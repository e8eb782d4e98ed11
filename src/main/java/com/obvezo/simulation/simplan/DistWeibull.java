package com.obvezo.simulation.simplan;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the DistWeibull element; each Parameters entry is one set of a, b and c.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "parameters"
})
@XmlRootElement(name = "DistWeibull")
public class DistWeibull {

    @XmlElement(name = "Parameters", required = true)
    protected List<DistWeibull.Parameters> parameters;
    // Optional count; the getter reports 1 when it is missing and does not compare it with the
    // list size.
    @XmlAttribute
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger numberOfParamSets;

    /**
     * Gets the value of the parameters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parameters property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParameters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DistWeibull.Parameters }
     * 
     * 
     */
    public List<DistWeibull.Parameters> getParameters() {
        // Never returns null; the same list instance is returned on later calls, so edits to it
        // are kept.
        if (parameters == null) {
            parameters = new ArrayList<DistWeibull.Parameters>();
        }
        return this.parameters;
    }

    /**
     * Gets the value of the numberOfParamSets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNumberOfParamSets() {
        // The default of 1 is applied only on read; the null field keeps the attribute out of the
        // output.
        if (numberOfParamSets == null) {
            return new BigInteger("1");
        } else {
            return numberOfParamSets;
        }
    }

    /**
     * Sets the value of the numberOfParamSets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNumberOfParamSets(BigInteger value) {
        this.numberOfParamSets = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Parameters {

        @XmlAttribute(required = true)
        protected double a;
        /**
         * b is the only optional parameter, so it is a boxed Double. Null means the attribute is
         * absent, and callers must check for null before unboxing.
         */
        @XmlAttribute
        protected Double b;
        @XmlAttribute(required = true)
        protected double c;

        /**
         * Gets the value of the a property.
         * 
         */
        public double getA() {
            return a;
        }

        /**
         * Sets the value of the a property.
         * 
         */
        public void setA(double value) {
            this.a = value;
        }

        /**
         * Gets the value of the b property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getB() {
            // May return null; unboxing it into a double throws NullPointerException.
            return b;
        }

        /**
         * Sets the value of the b property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setB(Double value) {
            this.b = value;
        }

        /**
         * Gets the value of the c property.
         * 
         */
        public double getC() {
            return c;
        }

        /**
         * Sets the value of the c property.
         * 
         */
        public void setC(double value) {
            this.c = value;
        }

    }

}
