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
 * Maps the DistPoisson element; every field is bound directly by JAXB, so renaming a field changes
 * nothing in the XML, but changing an annotation changes the document format.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "parameters"
})
@XmlRootElement(name = "DistPoisson")
public class DistPoisson {

    // Each entry is one parameter set; the element is required, so a marshalled document without
    // any Parameters element is invalid against the schema.
    @XmlElement(name = "Parameters", required = true)
    protected List<DistPoisson.Parameters> parameters;
    // Optional attribute; when it is absent the getter reports 1, and nothing here checks that it
    // matches the size of the parameters list.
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
     * {@link DistPoisson.Parameters }
     * 
     * 
     */
    public List<DistPoisson.Parameters> getParameters() {
        // Created lazily so callers never see null, even when the document had no Parameters
        // element or the object was built by hand.
        if (parameters == null) {
            parameters = new ArrayList<DistPoisson.Parameters>();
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
        // A missing attribute reads as 1, but the field stays null, so marshalling the object
        // again still omits the attribute.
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
         * Primitive double, so an unset mean reads as 0.0 and cannot be told apart from an
         * explicit zero.
         */
        @XmlAttribute(required = true)
        protected double mean;

        /**
         * Gets the value of the mean property.
         * 
         */
        public double getMean() {
            return mean;
        }

        /**
         * Sets the value of the mean property.
         * 
         */
        public void setMean(double value) {
            this.mean = value;
        }

    }

}
