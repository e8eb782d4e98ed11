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
 * Maps the DistTriangular element; fields are bound directly by JAXB, so the annotations define
 * the XML format.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "parameters"
})
@XmlRootElement(name = "DistTriangular")
public class DistTriangular {

    @XmlElement(name = "Parameters", required = true)
    protected List<DistTriangular.Parameters> parameters;
    // Optional count that defaults to 1 in the getter; it is not checked against the size of the
    // parameters list.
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
     * {@link DistTriangular.Parameters }
     * 
     * 
     */
    public List<DistTriangular.Parameters> getParameters() {
        // Created lazily so callers always get a live list that can be modified, never null.
        if (parameters == null) {
            parameters = new ArrayList<DistTriangular.Parameters>();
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
        // A missing attribute reads as 1 while the field stays null, so round-tripping the
        // document does not add the attribute.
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

        /**
         * All three bounds are primitive and required; unset values read as 0.0, and min <= mode
         * <= max is not enforced here.
         */
        @XmlAttribute(required = true)
        protected double min;
        @XmlAttribute(required = true)
        protected double max;
        @XmlAttribute(required = true)
        protected double mode;

        /**
         * Gets the value of the min property.
         * 
         */
        public double getMin() {
            return min;
        }

        /**
         * Sets the value of the min property.
         * 
         */
        public void setMin(double value) {
            this.min = value;
        }

        /**
         * Gets the value of the max property.
         * 
         */
        public double getMax() {
            return max;
        }

        /**
         * Sets the value of the max property.
         * 
         */
        public void setMax(double value) {
            this.max = value;
        }

        /**
         * Gets the value of the mode property.
         * 
         */
        public double getMode() {
            return mode;
        }

        /**
         * Sets the value of the mode property.
         * 
         */
        public void setMode(double value) {
            this.mode = value;
        }

    }

}
