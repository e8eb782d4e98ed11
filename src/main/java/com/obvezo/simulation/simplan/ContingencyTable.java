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
 *         &lt;element ref="{}CrossFactors"/>
 *         &lt;element ref="{}TableCell" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="numOfCrossFactors" use="required" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *       &lt;attribute name="numOfCrossProbValues" use="required" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "crossFactors",
    "tableCell"
})
@XmlRootElement(name = "ContingencyTable")
public class ContingencyTable {

    // Marked as required, but nothing here checks that. A table built in code can still reach the
    // marshaller with this left null.
    @XmlElement(name = "CrossFactors", required = true)
    protected CrossFactors crossFactors;
    // Cells are bound in document order. The list may hold any number of them, and nothing here
    // ties that count to numOfCrossProbValues.
    @XmlElement(name = "TableCell", required = true)
    protected List<TableCell> tableCell;
    // The schema declares a positive integer, but the setter accepts any BigInteger, including
    // zero, a negative value or null. Keeping it equal to the factor list size is up to the
    // caller.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger numOfCrossFactors;
    // This is expected to match the number of TableCell entries. The class itself never compares
    // the two.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger numOfCrossProbValues;

    /**
     * Gets the value of the crossFactors property.
     * 
     * @return
     *     possible object is
     *     {@link CrossFactors }
     *     
     */
    public CrossFactors getCrossFactors() {
        return crossFactors;
    }

    /**
     * Sets the value of the crossFactors property.
     * 
     * @param value
     *     allowed object is
     *     {@link CrossFactors }
     *     
     */
    public void setCrossFactors(CrossFactors value) {
        this.crossFactors = value;
    }

    /**
     * Gets the value of the tableCell property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tableCell property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTableCell().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TableCell }
     * 
     * 
     */
    public List<TableCell> getTableCell() {
        // Creating the list lazily means callers never get null, even when the document had no
        // cells. The live list is handed back, so additions change this object directly.
        if (tableCell == null) {
            tableCell = new ArrayList<TableCell>();
        }
        return this.tableCell;
    }

    /**
     * Gets the value of the numOfCrossFactors property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNumOfCrossFactors() {
        return numOfCrossFactors;
    }

    /**
     * Sets the value of the numOfCrossFactors property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNumOfCrossFactors(BigInteger value) {
        this.numOfCrossFactors = value;
    }

    /**
     * Gets the value of the numOfCrossProbValues property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNumOfCrossProbValues() {
        return numOfCrossProbValues;
    }

    /**
     * Sets the value of the numOfCrossProbValues property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNumOfCrossProbValues(BigInteger value) {
        this.numOfCrossProbValues = value;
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
     *         &lt;element ref="{}Factor" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "factor"
    })
    public static class CrossFactors {

        // Factors keep their document order. Each cell's CrossCategory list is presumably read
        // against this order, position by position.
        @XmlElement(name = "Factor", required = true)
        protected List<Factor> factor;

        /**
         * Gets the value of the factor property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the factor property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getFactor().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Factor }
         * 
         * 
         */
        public List<Factor> getFactor() {
            // Created on first access, so an unmarshalled element with no Factor children returns
            // an empty list rather than null.
            if (factor == null) {
                factor = new ArrayList<Factor>();
            }
            return this.factor;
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
         *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Factor {

            /**
             * A required attribute, but a Factor built in code holds null until setName is called.
             */
            @XmlAttribute(required = true)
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
     *         &lt;element ref="{}CrossCategory" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *       &lt;attribute name="probability" use="required" type="{http://www.w3.org/2001/XMLSchema}double" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "crossCategory"
    })
    public static class TableCell {

        // The categories in a cell are kept in document order. Nothing here checks that their
        // count matches the number of cross factors.
        @XmlElement(name = "CrossCategory", required = true)
        protected List<CrossCategory> crossCategory;
        // This is a primitive, so a missing attribute leaves it at 0.0 instead of null. Nothing
        // here keeps it in 0 to 1 or makes the cells sum to 1.
        @XmlAttribute(required = true)
        protected double probability;

        /**
         * Gets the value of the crossCategory property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the crossCategory property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getCrossCategory().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link CrossCategory }
         * 
         * 
         */
        public List<CrossCategory> getCrossCategory() {
            // Created lazily so that callers always receive the live, non-null list.
            if (crossCategory == null) {
                crossCategory = new ArrayList<CrossCategory>();
            }
            return this.crossCategory;
        }

        /**
         * Gets the value of the probability property.
         * 
         */
        public double getProbability() {
            return probability;
        }

        /**
         * Sets the value of the probability property.
         * 
         */
        public void setProbability(double value) {
            this.probability = value;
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
         *       &lt;attribute name="category" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class CrossCategory {

            /**
             * A required attribute, but this stays null on a cell built in code until it is set.
             */
            @XmlAttribute(required = true)
            protected String category;

            /**
             * Gets the value of the category property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCategory() {
                return category;
            }

            /**
             * Sets the value of the category property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCategory(String value) {
                this.category = value;
            }

        }

    }

}
