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
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}Parameters" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="numberOfParamSets" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "parameters"
})
@XmlRootElement(name = "DistGamma")
public class DistGamma {

    // One entry per parameter set, in document order. The count is not checked against
    // numberOfParamSets.
    @XmlElement(name = "Parameters", required = true)
    protected List<Parameters> parameters;
    // Optional. When null, the getter reports 1 set.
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
     * {@link Parameters }
     * 
     * 
     */
    public List<Parameters> getParameters() {
        // Lazily created so that an empty, live list replaces null.
        if (parameters == null) {
            parameters = new ArrayList<Parameters>();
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
        // An absent value reads as 1. The field stays null, so marshalling still omits the
        // attribute.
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
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="shape" use="required" type="{http://www.w3.org/2001/XMLSchema}double" />
     *       &lt;attribute name="scale" use="required" type="{http://www.w3.org/2001/XMLSchema}double" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Parameters {

        /**
         * Both are primitives that read 0.0 when unset. Nothing here checks that they are
         * positive.
         */
        @XmlAttribute(required = true)
        protected double shape;
        @XmlAttribute(required = true)
        protected double scale;

        /**
         * Gets the value of the shape property.
         * 
         */
        public double getShape() {
            return shape;
        }

        /**
         * Sets the value of the shape property.
         * 
         */
        public void setShape(double value) {
            this.shape = value;
        }

        /**
         * Gets the value of the scale property.
         * 
         */
        public double getScale() {
            return scale;
        }

        /**
         * Sets the value of the scale property.
         * 
         */
        public void setScale(double value) {
            this.scale = value;
        }

    }

}
