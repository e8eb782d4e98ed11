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
 *         &lt;element ref="{}CorrCell" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="locked" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="numberOfCells" use="required" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "corrCell"
})
@XmlRootElement(name = "CorrMatrix")
public class CorrMatrix {

    // Cells are stored as a flat list of row and column pairs rather than as a grid. Duplicate or
    // missing pairs are not detected here.
    @XmlElement(name = "CorrCell", required = true)
    protected List<CorrCell> corrCell;
    // An optional attribute kept as free text. It is null when absent, and no default is applied
    // in getLocked.
    @XmlAttribute
    protected String locked;
    // Declared as a positive integer, yet not compared with the size of the corrCell list.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger numberOfCells;

    /**
     * Gets the value of the corrCell property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the corrCell property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCorrCell().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CorrCell }
     * 
     * 
     */
    public List<CorrCell> getCorrCell() {
        // Lazy creation returns an empty live list when there are no cells. Changes to that list
        // update the matrix.
        if (corrCell == null) {
            corrCell = new ArrayList<CorrCell>();
        }
        return this.corrCell;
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
     * Gets the value of the numberOfCells property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNumberOfCells() {
        return numberOfCells;
    }

    /**
     * Sets the value of the numberOfCells property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNumberOfCells(BigInteger value) {
        this.numberOfCells = value;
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
     *       &lt;attribute name="rowVar" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="colVar" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}double" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class CorrCell {

        @XmlAttribute(required = true)
        protected String rowVar;
        @XmlAttribute(required = true)
        protected String colVar;
        /**
         * A primitive double, so it defaults to 0.0 when unset. Nothing here limits it to the
         * range -1 to 1.
         */
        @XmlAttribute(required = true)
        protected double value;

        /**
         * Gets the value of the rowVar property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getRowVar() {
            return rowVar;
        }

        /**
         * Sets the value of the rowVar property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setRowVar(String value) {
            this.rowVar = value;
        }

        /**
         * Gets the value of the colVar property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getColVar() {
            return colVar;
        }

        /**
         * Sets the value of the colVar property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setColVar(String value) {
            this.colVar = value;
        }

        /**
         * Gets the value of the value property.
         * 
         */
        public double getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         */
        public void setValue(double value) {
            this.value = value;
        }

    }

}
