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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "parameters"
})
@XmlRootElement(name = "DistUniform")
public class DistUniform {

    // Each Parameters entry holds one min/max pair; at least one entry is required by the schema.
    @XmlElement(name = "Parameters", required = true)
    protected List<DistUniform.Parameters> parameters;
    // Optional; the getter falls back to 1 when it is absent, and no consistency check is made
    // against the list.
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
     * {@link DistUniform.Parameters }
     * 
     * 
     */
    public List<DistUniform.Parameters> getParameters() {
        // Lazy creation means an empty document still yields a non-null list that can be modified.
        if (parameters == null) {
            parameters = new ArrayList<DistUniform.Parameters>();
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
        // Default of 1 is applied only on read; the null field keeps the attribute out of the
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

        /**
         * Primitive doubles default to 0.0 if never set; the ordering min <= max is not checked
         * here.
         */
        @XmlAttribute(required = true)
        protected double min;
        @XmlAttribute(required = true)
        protected double max;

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

    }

}
