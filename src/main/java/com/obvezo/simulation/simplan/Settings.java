package com.obvezo.simulation.simplan;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the Settings root element by field, so JAXB reads and writes the annotated fields directly
 * and the getters and setters play no part in marshalling; renaming a field without keeping its
 * annotation name changes the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "criteria"
})
@XmlRootElement(name = "Settings")
public class Settings {

    // Optional element, so this stays null when the document has no Criteria; callers must check
    // before reading target or type.
    @XmlElement(name = "Criteria")
    protected Settings.Criteria criteria;
    // Required only at the schema level; JAXB does not reject a missing attribute by default, so a
    // plan without it still unmarshals with this field null.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger simulatedCases;
    // Optional and not checked against the Criteria content; nothing here keeps it in step with
    // whether criteria is set.
    @XmlAttribute
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger numberOfCriteria;

    /**
     * Gets the value of the criteria property.
     * 
     * @return
     *     possible object is
     *     {@link Settings.Criteria }
     *     
     */
    public Settings.Criteria getCriteria() {
        return criteria;
    }

    /**
     * Sets the value of the criteria property.
     * 
     * @param value
     *     allowed object is
     *     {@link Settings.Criteria }
     *     
     */
    public void setCriteria(Settings.Criteria value) {
        this.criteria = value;
    }

    /**
     * Gets the value of the simulatedCases property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSimulatedCases() {
        return simulatedCases;
    }

    /**
     * Sets the value of the simulatedCases property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setSimulatedCases(BigInteger value) {
        this.simulatedCases = value;
    }

    /**
     * Gets the value of the numberOfCriteria property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNumberOfCriteria() {
        return numberOfCriteria;
    }

    /**
     * Sets the value of the numberOfCriteria property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNumberOfCriteria(BigInteger value) {
        this.numberOfCriteria = value;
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
     *       &lt;choice>
     *         &lt;element ref="{}PointValue"/>
     *         &lt;element ref="{}Tail"/>
     *       &lt;/choice>
     *       &lt;attribute name="target" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
     *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "pointValue",
        "tail"
    })
    public static class Criteria {

        // PointValue and Tail come from an XML choice, yet both fields exist side by side; when
        // read from a valid document at most one is non-null, but the setters do not stop both
        // from being set.
        @XmlElement(name = "PointValue")
        protected Settings.Criteria.PointValue pointValue;
        @XmlElement(name = "Tail")
        protected Settings.Criteria.Tail tail;
        // Both target and type are required by the schema, but an unmarshalled object can still
        // hold null if the attribute was absent and validation was off.
        @XmlAttribute(required = true)
        protected String target;
        @XmlAttribute(required = true)
        protected String type;

        /**
         * Gets the value of the pointValue property.
         * 
         * @return
         *     possible object is
         *     {@link Settings.Criteria.PointValue }
         *     
         */
        public Settings.Criteria.PointValue getPointValue() {
            return pointValue;
        }

        /**
         * Sets the value of the pointValue property.
         * 
         * @param value
         *     allowed object is
         *     {@link Settings.Criteria.PointValue }
         *     
         */
        public void setPointValue(Settings.Criteria.PointValue value) {
            this.pointValue = value;
        }

        /**
         * Gets the value of the tail property.
         * 
         * @return
         *     possible object is
         *     {@link Settings.Criteria.Tail }
         *     
         */
        public Settings.Criteria.Tail getTail() {
            return tail;
        }

        /**
         * Sets the value of the tail property.
         * 
         * @param value
         *     allowed object is
         *     {@link Settings.Criteria.Tail }
         *     
         */
        public void setTail(Settings.Criteria.Tail value) {
            this.tail = value;
        }

        /**
         * Gets the value of the target property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTarget() {
            return target;
        }

        /**
         * Sets the value of the target property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTarget(String value) {
            this.target = value;
        }

        /**
         * Gets the value of the type property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getType() {
            return type;
        }

        /**
         * Sets the value of the type property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setType(String value) {
            this.type = value;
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
         *       &lt;attribute name="parameter" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
         *       &lt;attribute name="threshold" use="required" type="{http://www.w3.org/2001/XMLSchema}double" />
         *       &lt;attribute name="unit" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
         *       &lt;attribute name="confidenceLevel" type="{http://www.w3.org/2001/XMLSchema}int" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class PointValue {

            /**
             * Absent required attributes leave parameter and unit null, while threshold falls back
             * to 0.0 as a primitive double, so a missing threshold cannot be told apart from an
             * explicit zero.
             */
            @XmlAttribute(required = true)
            protected String parameter;
            @XmlAttribute(required = true)
            protected double threshold;
            @XmlAttribute(required = true)
            protected String unit;
            /**
             * Boxed Integer so that an absent confidenceLevel reads as null instead of 0.
             */
            @XmlAttribute
            protected Integer confidenceLevel;

            /**
             * Gets the value of the parameter property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getParameter() {
                return parameter;
            }

            /**
             * Sets the value of the parameter property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setParameter(String value) {
                this.parameter = value;
            }

            /**
             * Gets the value of the threshold property.
             * 
             */
            public double getThreshold() {
                return threshold;
            }

            /**
             * Sets the value of the threshold property.
             * 
             */
            public void setThreshold(double value) {
                this.threshold = value;
            }

            /**
             * Gets the value of the unit property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUnit() {
                return unit;
            }

            /**
             * Sets the value of the unit property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setUnit(String value) {
                this.unit = value;
            }

            /**
             * Gets the value of the confidenceLevel property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getConfidenceLevel() {
                return confidenceLevel;
            }

            /**
             * Sets the value of the confidenceLevel property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setConfidenceLevel(Integer value) {
                this.confidenceLevel = value;
            }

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
         *       &lt;attribute name="threshold" use="required" type="{http://www.w3.org/2001/XMLSchema}double" />
         *       &lt;attribute name="side" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
         *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
         *       &lt;attribute name="frequency" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Tail {

            /**
             * Primitive double, so a missing threshold unmarshals as 0.0 rather than null.
             */
            @XmlAttribute(required = true)
            protected double threshold;
            @XmlAttribute(required = true)
            protected String side;
            @XmlAttribute(required = true)
            protected String type;
            /**
             * Optional positiveInteger; null when absent, and the schema bound excludes zero and
             * negatives only if the document is validated.
             */
            @XmlAttribute
            @XmlSchemaType(name = "positiveInteger")
            protected BigInteger frequency;

            /**
             * Gets the value of the threshold property.
             * 
             */
            public double getThreshold() {
                return threshold;
            }

            /**
             * Sets the value of the threshold property.
             * 
             */
            public void setThreshold(double value) {
                this.threshold = value;
            }

            /**
             * Gets the value of the side property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getSide() {
                return side;
            }

            /**
             * Sets the value of the side property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setSide(String value) {
                this.side = value;
            }

            /**
             * Gets the value of the type property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getType() {
                return type;
            }

            /**
             * Sets the value of the type property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setType(String value) {
                this.type = value;
            }

            /**
             * Gets the value of the frequency property.
             * 
             * @return
             *     possible object is
             *     {@link BigInteger }
             *     
             */
            public BigInteger getFrequency() {
                return frequency;
            }

            /**
             * Sets the value of the frequency property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setFrequency(BigInteger value) {
                this.frequency = value;
            }

        }

    }

}
