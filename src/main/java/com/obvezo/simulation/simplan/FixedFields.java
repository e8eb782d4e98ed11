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
 * Maps the FixedFields element: a list of named fields, each with its values and associated
 * targets.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fixedField"
})
@XmlRootElement(name = "FixedFields")
public class FixedFields {

    // At least one FixedField element is required; nothing here checks that the list size equals
    // numberOfFields.
    @XmlElement(name = "FixedField", required = true)
    protected List<FixedField> fixedField;
    // Required attribute with no getter default, so it reads as null until it is parsed or set.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger numberOfFields;

    /**
     * Gets the value of the fixedField property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fixedField property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFixedField().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FixedFields.FixedField }
     * 
     * 
     */
    public List<FixedFields.FixedField> getFixedField() {
        // Lazy creation keeps the getter from ever returning null, which allows the
        // getFixedField().add(...) usage shown above.
        if (fixedField == null) {
            fixedField = new ArrayList<FixedFields.FixedField>();
        }
        return this.fixedField;
    }

    /**
     * Gets the value of the numberOfFields property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNumberOfFields() {
        return numberOfFields;
    }

    /**
     * Sets the value of the numberOfFields property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNumberOfFields(BigInteger value) {
        this.numberOfFields = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value",
        "associatedTarget"
    })
    public static class FixedField {

        // Both child lists are required elements; marshalling with either list empty produces a
        // document that fails schema validation.
        @XmlElement(name = "Value", required = true)
        protected List<FixedFields.FixedField.Value> value;
        @XmlElement(name = "AssociatedTarget", required = true)
        protected List<AssociatedTarget> associatedTarget;
        // name is required; valueType and locked are optional strings, so they stay null when
        // absent and are passed through without interpretation.
        @XmlAttribute(required = true)
        protected String name;
        @XmlAttribute
        protected String valueType;
        // Both counts are optional and each getter falls back to 1; neither is checked against the
        // size of its list.
        @XmlAttribute
        @XmlSchemaType(name = "positiveInteger")
        protected BigInteger numberOfValues;
        @XmlAttribute
        @XmlSchemaType(name = "positiveInteger")
        protected BigInteger numberOfTargets;
        @XmlAttribute
        protected String locked;

        /**
         * Gets the value of the value property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the value property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getValue().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link FixedFields.FixedField.Value }
         * 
         * 
         */
        public List<FixedFields.FixedField.Value> getValue() {
            // Created on first access so an element without Value children still gives an empty
            // list that can be modified.
            if (value == null) {
                value = new ArrayList<FixedFields.FixedField.Value>();
            }
            return this.value;
        }

        /**
         * Gets the value of the associatedTarget property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the associatedTarget property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAssociatedTarget().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link AssociatedTarget }
         * 
         * 
         */
        public List<AssociatedTarget> getAssociatedTarget() {
            // Same lazy creation as the value list; the list holds shared AssociatedTarget
            // objects.
            if (associatedTarget == null) {
                associatedTarget = new ArrayList<AssociatedTarget>();
            }
            return this.associatedTarget;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setName(String value) {
            this.name = value;
        }

        /**
         * Gets the value of the valueType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getValueType() {
            return valueType;
        }

        /**
         * Sets the value of the valueType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setValueType(String value) {
            this.valueType = value;
        }

        /**
         * Gets the value of the numberOfValues property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getNumberOfValues() {
            // Returns 1 for a missing attribute without storing it, so the attribute stays absent
            // on output.
            if (numberOfValues == null) {
                return new BigInteger("1");
            } else {
                return numberOfValues;
            }
        }

        /**
         * Sets the value of the numberOfValues property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setNumberOfValues(BigInteger value) {
            this.numberOfValues = value;
        }

        /**
         * Gets the value of the numberOfTargets property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getNumberOfTargets() {
            // Same read-only default of 1 as numberOfValues.
            if (numberOfTargets == null) {
                return new BigInteger("1");
            } else {
                return numberOfTargets;
            }
        }

        /**
         * Sets the value of the numberOfTargets property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setNumberOfTargets(BigInteger value) {
            this.numberOfTargets = value;
        }

        /**
         * Gets the value of the locked property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLocked() {
            return locked;
        }

        /**
         * Sets the value of the locked property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLocked(String value) {
            this.locked = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Value {

            /**
             * Every Value holds its data as a required string attribute; any conversion according
             * to valueType happens outside this class.
             */
            @XmlAttribute(required = true)
            protected String value;

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setValue(String value) {
                this.value = value;
            }

        }

    }

}
