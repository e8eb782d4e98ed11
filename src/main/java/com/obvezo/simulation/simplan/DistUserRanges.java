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
 * Maps the DistUserRanges element: a list of intervals, each carrying its own probability list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "interval"
})
@XmlRootElement(name = "DistUserRanges")
public class DistUserRanges {

    // At least one Interval element is required by the schema; the list order follows the document
    // order.
    @XmlElement(name = "Interval", required = true)
    protected List<DistUserRanges.Interval> interval;
    // Required, unlike numberOfProbSets, so the getter has no default and returns null when the
    // value is unset.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger numberOfIntervals;
    // Optional; the getter reads it as 1 when absent. It is not checked against the length of each
    // interval's probability list.
    @XmlAttribute
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger numberOfProbSets;

    /**
     * Gets the value of the interval property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the interval property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInterval().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DistUserRanges.Interval }
     * 
     * 
     */
    public List<DistUserRanges.Interval> getInterval() {
        // Created on first access so callers can add to it directly, whether the list came from
        // parsing or not.
        if (interval == null) {
            interval = new ArrayList<DistUserRanges.Interval>();
        }
        return this.interval;
    }

    /**
     * Gets the value of the numberOfIntervals property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNumberOfIntervals() {
        return numberOfIntervals;
    }

    /**
     * Sets the value of the numberOfIntervals property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNumberOfIntervals(BigInteger value) {
        this.numberOfIntervals = value;
    }

    /**
     * Gets the value of the numberOfProbSets property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNumberOfProbSets() {
        // The fallback of 1 is not stored, so marshalling keeps the attribute absent.
        if (numberOfProbSets == null) {
            return new BigInteger("1");
        } else {
            return numberOfProbSets;
        }
    }

    /**
     * Sets the value of the numberOfProbSets property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNumberOfProbSets(BigInteger value) {
        this.numberOfProbSets = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "probability"
    })
    public static class Interval {

        // Probability is a top-level type shared with other elements, unlike the nested Parameters
        // classes.
        @XmlElement(name = "Probability", required = true)
        protected List<Probability> probability;
        @XmlAttribute(required = true)
        protected double min;
        @XmlAttribute(required = true)
        protected double max;

        /**
         * Gets the value of the probability property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the probability property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getProbability().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Probability }
         * 
         * 
         */
        public List<Probability> getProbability() {
            // Lazy creation gives every interval a non-null list, even one read without
            // Probability children.
            if (probability == null) {
                probability = new ArrayList<Probability>();
            }
            return this.probability;
        }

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
