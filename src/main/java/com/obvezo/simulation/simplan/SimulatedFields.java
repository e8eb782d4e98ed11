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
 * Field-access JAXB root for the SimulatedFields element; the list and attribute below are bound
 * by their annotations, not by accessor names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "simulatedField"
})
@XmlRootElement(name = "SimulatedFields")
public class SimulatedFields {

    // Lazily created in the getter and has no setter, so the only way to fill it is through the
    // live list that getSimulatedField returns.
    @XmlElement(name = "SimulatedField", required = true)
    protected List<SimulatedFields.SimulatedField> simulatedField;
    // Declared separately from the list and never compared with its size; a count that does not
    // match the SimulatedField entries is kept as written.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger numberOfFields;

    /**
     * Gets the value of the simulatedField property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the simulatedField property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSimulatedField().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SimulatedFields.SimulatedField }
     * 
     * 
     */
    public List<SimulatedFields.SimulatedField> getSimulatedField() {
        // Creates the list on first access so callers never see null; an object that was built but
        // never filled then marshals with an empty list.
        if (simulatedField == null) {
            simulatedField = new ArrayList<SimulatedFields.SimulatedField>();
        }
        return this.simulatedField;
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
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;choice>
     *         &lt;element ref="{}DistBernoulli"/>
     *         &lt;element ref="{}DistBeta"/>
     *         &lt;element ref="{}DistBinomial"/>
     *         &lt;element ref="{}DistCategorical"/>
     *         &lt;element ref="{}DistEmpirical"/>
     *         &lt;element ref="{}DistExponential"/>
     *         &lt;element ref="{}DistGamma"/>
     *         &lt;element ref="{}DistLognormal"/>
     *         &lt;element ref="{}DistNegbinomial"/>
     *         &lt;element ref="{}DistNormal"/>
     *         &lt;element ref="{}DistPoisson"/>
     *         &lt;element ref="{}DistTriangular"/>
     *         &lt;element ref="{}DistUniform"/>
     *         &lt;element ref="{}DistUserRanges"/>
     *         &lt;element ref="{}DistWeibull"/>
     *       &lt;/choice>
     *       &lt;element ref="{}AssociatedTarget" maxOccurs="unbounded"/>
     *       &lt;element ref="{}AutofitDistList" minOccurs="0"/>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "distBernoulli",
        "distBeta",
        "distBinomial",
        "distCategorical",
        "distEmpirical",
        "distExponential",
        "distGamma",
        "distLognormal",
        "distNegbinomial",
        "distNormal",
        "distPoisson",
        "distTriangular",
        "distUniform",
        "distUserRanges",
        "distWeibull",
        "associatedTarget",
        "autofitDistList"
    })
    public static class SimulatedField {

        // The fifteen Dist fields model one XML choice: a valid document sets exactly one of them,
        // but every setter is independent, so code that builds or edits a field must clear the
        // others itself or the output will carry several distributions.
        @XmlElement(name = "DistBernoulli")
        protected DistBernoulli distBernoulli;
        @XmlElement(name = "DistBeta")
        protected DistBeta distBeta;
        @XmlElement(name = "DistBinomial")
        protected DistBinomial distBinomial;
        @XmlElement(name = "DistCategorical")
        protected DistCategorical distCategorical;
        @XmlElement(name = "DistEmpirical")
        protected DistEmpirical distEmpirical;
        @XmlElement(name = "DistExponential")
        protected DistExponential distExponential;
        @XmlElement(name = "DistGamma")
        protected DistGamma distGamma;
        @XmlElement(name = "DistLognormal")
        protected DistLognormal distLognormal;
        @XmlElement(name = "DistNegbinomial")
        protected DistNegbinomial distNegbinomial;
        @XmlElement(name = "DistNormal")
        protected DistNormal distNormal;
        @XmlElement(name = "DistPoisson")
        protected DistPoisson distPoisson;
        @XmlElement(name = "DistTriangular")
        protected DistTriangular distTriangular;
        @XmlElement(name = "DistUniform")
        protected DistUniform distUniform;
        @XmlElement(name = "DistUserRanges")
        protected DistUserRanges distUserRanges;
        @XmlElement(name = "DistWeibull")
        protected DistWeibull distWeibull;
        // Live list with no setter, created empty on first get; required by the schema with
        // maxOccurs unbounded, so a valid field has at least one target.
        @XmlElement(name = "AssociatedTarget", required = true)
        protected List<AssociatedTarget> associatedTarget;
        // Optional; null when the document has no AutofitDistList.
        @XmlElement(name = "AutofitDistList")
        protected SimulatedFields.SimulatedField.AutofitDistList autofitDistList;
        @XmlAttribute(required = true)
        protected String name;
        @XmlAttribute
        protected String mappedName;
        // min and max are kept as strings exactly as written and are not parsed or checked against
        // each other here.
        @XmlAttribute
        protected String min;
        @XmlAttribute
        protected String max;
        @XmlAttribute
        protected OpType measurementLevel;
        @XmlAttribute
        protected String valueType;
        // locked, autofitted and excludeFromOutput are flag strings with no type checking; only
        // excludeFromOutput is given a default on read.
        @XmlAttribute
        protected String locked;
        @XmlAttribute
        protected String autofitted;
        @XmlAttribute
        protected String excludeFromOutput;
        @XmlAttribute
        protected String outputFormat;
        // Optional; when absent, the getter reports 1 without storing it.
        @XmlAttribute
        @XmlSchemaType(name = "positiveInteger")
        protected BigInteger numberOfTargets;

        /**
         * Gets the value of the distBernoulli property.
         * 
         * @return
         *     possible object is
         *     {@link DistBernoulli }
         *     
         */
        public DistBernoulli getDistBernoulli() {
            return distBernoulli;
        }

        /**
         * Sets the value of the distBernoulli property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistBernoulli }
         *     
         */
        public void setDistBernoulli(DistBernoulli value) {
            this.distBernoulli = value;
        }

        /**
         * Gets the value of the distBeta property.
         * 
         * @return
         *     possible object is
         *     {@link DistBeta }
         *     
         */
        public DistBeta getDistBeta() {
            return distBeta;
        }

        /**
         * Sets the value of the distBeta property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistBeta }
         *     
         */
        public void setDistBeta(DistBeta value) {
            this.distBeta = value;
        }

        /**
         * Gets the value of the distBinomial property.
         * 
         * @return
         *     possible object is
         *     {@link DistBinomial }
         *     
         */
        public DistBinomial getDistBinomial() {
            return distBinomial;
        }

        /**
         * Sets the value of the distBinomial property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistBinomial }
         *     
         */
        public void setDistBinomial(DistBinomial value) {
            this.distBinomial = value;
        }

        /**
         * Gets the value of the distCategorical property.
         * 
         * @return
         *     possible object is
         *     {@link DistCategorical }
         *     
         */
        public DistCategorical getDistCategorical() {
            return distCategorical;
        }

        /**
         * Sets the value of the distCategorical property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistCategorical }
         *     
         */
        public void setDistCategorical(DistCategorical value) {
            this.distCategorical = value;
        }

        /**
         * Gets the value of the distEmpirical property.
         * 
         * @return
         *     possible object is
         *     {@link DistEmpirical }
         *     
         */
        public DistEmpirical getDistEmpirical() {
            return distEmpirical;
        }

        /**
         * Sets the value of the distEmpirical property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistEmpirical }
         *     
         */
        public void setDistEmpirical(DistEmpirical value) {
            this.distEmpirical = value;
        }

        /**
         * Gets the value of the distExponential property.
         * 
         * @return
         *     possible object is
         *     {@link DistExponential }
         *     
         */
        public DistExponential getDistExponential() {
            return distExponential;
        }

        /**
         * Sets the value of the distExponential property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistExponential }
         *     
         */
        public void setDistExponential(DistExponential value) {
            this.distExponential = value;
        }

        /**
         * Gets the value of the distGamma property.
         * 
         * @return
         *     possible object is
         *     {@link DistGamma }
         *     
         */
        public DistGamma getDistGamma() {
            return distGamma;
        }

        /**
         * Sets the value of the distGamma property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistGamma }
         *     
         */
        public void setDistGamma(DistGamma value) {
            this.distGamma = value;
        }

        /**
         * Gets the value of the distLognormal property.
         * 
         * @return
         *     possible object is
         *     {@link DistLognormal }
         *     
         */
        public DistLognormal getDistLognormal() {
            return distLognormal;
        }

        /**
         * Sets the value of the distLognormal property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistLognormal }
         *     
         */
        public void setDistLognormal(DistLognormal value) {
            this.distLognormal = value;
        }

        /**
         * Gets the value of the distNegbinomial property.
         * 
         * @return
         *     possible object is
         *     {@link DistNegbinomial }
         *     
         */
        public DistNegbinomial getDistNegbinomial() {
            return distNegbinomial;
        }

        /**
         * Sets the value of the distNegbinomial property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistNegbinomial }
         *     
         */
        public void setDistNegbinomial(DistNegbinomial value) {
            this.distNegbinomial = value;
        }

        /**
         * Gets the value of the distNormal property.
         * 
         * @return
         *     possible object is
         *     {@link DistNormal }
         *     
         */
        public DistNormal getDistNormal() {
            return distNormal;
        }

        /**
         * Sets the value of the distNormal property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistNormal }
         *     
         */
        public void setDistNormal(DistNormal value) {
            this.distNormal = value;
        }

        /**
         * Gets the value of the distPoisson property.
         * 
         * @return
         *     possible object is
         *     {@link DistPoisson }
         *     
         */
        public DistPoisson getDistPoisson() {
            return distPoisson;
        }

        /**
         * Sets the value of the distPoisson property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistPoisson }
         *     
         */
        public void setDistPoisson(DistPoisson value) {
            this.distPoisson = value;
        }

        /**
         * Gets the value of the distTriangular property.
         * 
         * @return
         *     possible object is
         *     {@link DistTriangular }
         *     
         */
        public DistTriangular getDistTriangular() {
            return distTriangular;
        }

        /**
         * Sets the value of the distTriangular property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistTriangular }
         *     
         */
        public void setDistTriangular(DistTriangular value) {
            this.distTriangular = value;
        }

        /**
         * Gets the value of the distUniform property.
         * 
         * @return
         *     possible object is
         *     {@link DistUniform }
         *     
         */
        public DistUniform getDistUniform() {
            return distUniform;
        }

        /**
         * Sets the value of the distUniform property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistUniform }
         *     
         */
        public void setDistUniform(DistUniform value) {
            this.distUniform = value;
        }

        /**
         * Gets the value of the distUserRanges property.
         * 
         * @return
         *     possible object is
         *     {@link DistUserRanges }
         *     
         */
        public DistUserRanges getDistUserRanges() {
            return distUserRanges;
        }

        /**
         * Sets the value of the distUserRanges property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistUserRanges }
         *     
         */
        public void setDistUserRanges(DistUserRanges value) {
            this.distUserRanges = value;
        }

        /**
         * Gets the value of the distWeibull property.
         * 
         * @return
         *     possible object is
         *     {@link DistWeibull }
         *     
         */
        public DistWeibull getDistWeibull() {
            return distWeibull;
        }

        /**
         * Sets the value of the distWeibull property.
         * 
         * @param value
         *     allowed object is
         *     {@link DistWeibull }
         *     
         */
        public void setDistWeibull(DistWeibull value) {
            this.distWeibull = value;
        }

        /**
         * Gets the value of the associatedTarget property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the associatedTarget property.
         * 
         * <p>For example, to add a new item, do as follows:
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
            // Same lazy creation as the outer list, so getAssociatedTarget never returns null.
            if (associatedTarget == null) {
                associatedTarget = new ArrayList<AssociatedTarget>();
            }
            return this.associatedTarget;
        }

        /**
         * Gets the value of the autofitDistList property.
         * 
         * @return
         *     possible object is
         *     {@link SimulatedFields.SimulatedField.AutofitDistList }
         *     
         */
        public SimulatedFields.SimulatedField.AutofitDistList getAutofitDistList() {
            return autofitDistList;
        }

        /**
         * Sets the value of the autofitDistList property.
         * 
         * @param value
         *     allowed object is
         *     {@link SimulatedFields.SimulatedField.AutofitDistList }
         *     
         */
        public void setAutofitDistList(SimulatedFields.SimulatedField.AutofitDistList value) {
            this.autofitDistList = value;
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
         * Gets the value of the mappedName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMappedName() {
            return mappedName;
        }

        /**
         * Sets the value of the mappedName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMappedName(String value) {
            this.mappedName = value;
        }

        /**
         * Gets the value of the min property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMin() {
            return min;
        }

        /**
         * Sets the value of the min property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMin(String value) {
            this.min = value;
        }

        /**
         * Gets the value of the max property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMax() {
            return max;
        }

        /**
         * Sets the value of the max property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMax(String value) {
            this.max = value;
        }

        /**
         * Gets the value of the measurementLevel property.
         * 
         * @return
         *     possible object is
         *     {@link OpType }
         *     
         */
        public OpType getMeasurementLevel() {
            return measurementLevel;
        }

        /**
         * Sets the value of the measurementLevel property.
         * 
         * @param value
         *     allowed object is
         *     {@link OpType }
         *     
         */
        public void setMeasurementLevel(OpType value) {
            this.measurementLevel = value;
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
         * Gets the value of the autofitted property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAutofitted() {
            return autofitted;
        }

        /**
         * Sets the value of the autofitted property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAutofitted(String value) {
            this.autofitted = value;
        }

        /**
         * Gets the value of the excludeFromOutput property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getExcludeFromOutput() {
            // An absent attribute reads as "no", while the field itself stays null, so marshalling
            // an unchanged object leaves the attribute out instead of writing "no".
            if (excludeFromOutput == null) {
                return "no";
            } else {
                return excludeFromOutput;
            }
        }

        /**
         * Sets the value of the excludeFromOutput property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setExcludeFromOutput(String value) {
            this.excludeFromOutput = value;
        }

        /**
         * Gets the value of the outputFormat property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getOutputFormat() {
            return outputFormat;
        }

        /**
         * Sets the value of the outputFormat property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setOutputFormat(String value) {
            this.outputFormat = value;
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
            // An absent attribute reads as 1; a new BigInteger is made on each such call and the
            // field stays null, so the default is never written back to XML.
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
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{}DistName" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *       &lt;attribute name="numberOfDists" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "distName"
        })
        public static class AutofitDistList {

            // Live list with no setter, lazily created; numberOfDists is not derived from its
            // size.
            @XmlElement(name = "DistName", required = true)
            protected List<SimulatedFields.SimulatedField.AutofitDistList.DistName> distName;
            @XmlAttribute
            @XmlSchemaType(name = "positiveInteger")
            protected BigInteger numberOfDists;

            /**
             * Gets the value of the distName property.
             * 
             * <p>This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the distName property.
             * 
             * <p>For example, to add a new item, do as follows:
             * <pre>
             *    getDistName().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link SimulatedFields.SimulatedField.AutofitDistList.DistName }
             * 
             * 
             */
            public List<SimulatedFields.SimulatedField.AutofitDistList.DistName> getDistName() {
                // Lazily creates the list so the getter never returns null.
                if (distName == null) {
                    distName = new ArrayList<SimulatedFields.SimulatedField.AutofitDistList.DistName>();
                }
                return this.distName;
            }

            /**
             * Gets the value of the numberOfDists property.
             * 
             * @return
             *     possible object is
             *     {@link BigInteger }
             *     
             */
            public BigInteger getNumberOfDists() {
                return numberOfDists;
            }

            /**
             * Sets the value of the numberOfDists property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setNumberOfDists(BigInteger value) {
                this.numberOfDists = value;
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
             *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class DistName {

                /**
                 * Optional, so a DistName entry may carry a null name.
                 */
                @XmlAttribute
                protected String name;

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

            }

        }

    }

}
