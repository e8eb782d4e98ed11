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
 * Maps the ModelFiles element; despite the plural name and the numberOfFiles count, it binds only
 * a single ModelFile child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "modelFile"
})
@XmlRootElement(name = "ModelFiles")
public class ModelFiles {

    // A single object, not a list, so the getter can return null and no live collection is
    // exposed.
    @XmlElement(name = "ModelFile", required = true)
    protected ModelFiles.ModelFile modelFile;
    // Required count with no getter default; it is not checked against the single modelFile field.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger numberOfFiles;

    /**
     * Gets the value of the modelFile property.
     * 
     * @return
     *     possible object is
     *     {@link ModelFiles.ModelFile }
     *     
     */
    public ModelFiles.ModelFile getModelFile() {
        return modelFile;
    }

    /**
     * Sets the value of the modelFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link ModelFiles.ModelFile }
     *     
     */
    public void setModelFile(ModelFiles.ModelFile value) {
        this.modelFile = value;
    }

    /**
     * Gets the value of the numberOfFiles property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNumberOfFiles() {
        return numberOfFiles;
    }

    /**
     * Sets the value of the numberOfFiles property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNumberOfFiles(BigInteger value) {
        this.numberOfFiles = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "target"
    })
    public static class ModelFile {

        // Target is a top-level type; at least one Target element is required by the schema.
        @XmlElement(name = "Target", required = true)
        protected List<Target> target;
        @XmlAttribute(required = true)
        protected String file;
        // Optional; the getter reports 1 when it is absent, with no check against the size of the
        // target list.
        @XmlAttribute
        @XmlSchemaType(name = "positiveInteger")
        protected BigInteger numberOfTargets;
        // Optional string attribute, kept as it appears in the document and null when absent.
        @XmlAttribute
        protected String customModels;

        /**
         * Gets the value of the target property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the target property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getTarget().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Target }
         * 
         * 
         */
        public List<Target> getTarget() {
            // Created lazily so callers always receive a non-null list that can be modified.
            if (target == null) {
                target = new ArrayList<Target>();
            }
            return this.target;
        }

        /**
         * Gets the value of the file property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getFile() {
            return file;
        }

        /**
         * Sets the value of the file property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setFile(String value) {
            this.file = value;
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
            // Returns 1 without storing it, so a round trip keeps the attribute absent.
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
         * Gets the value of the customModels property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCustomModels() {
            return customModels;
        }

        /**
         * Sets the value of the customModels property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCustomModels(String value) {
            this.customModels = value;
        }

    }

}
