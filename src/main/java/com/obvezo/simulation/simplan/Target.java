package com.obvezo.simulation.simplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-access JAXB root for Target; propOrder writes TargetFilter before Comment.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "targetFilter",
    "comment"
})
@XmlRootElement(name = "Target")
public class Target {

    @XmlElement(name = "TargetFilter")
    protected Target.TargetFilter targetFilter;
    // Typed as Object, so JAXB may hand back a DOM element or other content depending on what the
    // document holds; callers must not assume a String.
    @XmlElement(name = "Comment")
    protected Object comment;
    // Required by the schema, yet null after unmarshalling a document without it unless validation
    // is on.
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected String mappedName;
    @XmlAttribute
    protected String excludeFromOutput;
    @XmlAttribute
    protected String outputFormat;

    /**
     * Gets the value of the targetFilter property.
     * 
     * @return
     *     possible object is
     *     {@link Target.TargetFilter }
     *     
     */
    public Target.TargetFilter getTargetFilter() {
        return targetFilter;
    }

    /**
     * Sets the value of the targetFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link Target.TargetFilter }
     *     
     */
    public void setTargetFilter(Target.TargetFilter value) {
        this.targetFilter = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setComment(Object value) {
        this.comment = value;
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
     * Gets the value of the excludeFromOutput property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExcludeFromOutput() {
        // An absent attribute reads as "no" but the field stays null, so the attribute is left out
        // on marshalling.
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
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="low" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
     *       &lt;attribute name="high" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
     *       &lt;attribute name="includeLow" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
     *       &lt;attribute name="includeHigh" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class TargetFilter {

        /**
         * low and high are plain strings, not parsed as numbers here; either may be null to leave
         * that end of the range open.
         */
        @XmlAttribute
        protected String low;
        @XmlAttribute
        protected String high;
        @XmlAttribute
        protected String includeLow;
        @XmlAttribute
        protected String includeHigh;

        /**
         * Gets the value of the low property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLow() {
            return low;
        }

        /**
         * Sets the value of the low property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLow(String value) {
            this.low = value;
        }

        /**
         * Gets the value of the high property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getHigh() {
            return high;
        }

        /**
         * Sets the value of the high property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setHigh(String value) {
            this.high = value;
        }

        /**
         * Gets the value of the includeLow property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getIncludeLow() {
            // An absent includeLow reads as "yes", so the low bound counts as inclusive by
            // default; the stored field stays null.
            if (includeLow == null) {
                return "yes";
            } else {
                return includeLow;
            }
        }

        /**
         * Sets the value of the includeLow property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setIncludeLow(String value) {
            this.includeLow = value;
        }

        /**
         * Gets the value of the includeHigh property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getIncludeHigh() {
            // An absent includeHigh reads as "yes", matching includeLow, and the field stays null
            // so nothing extra is written out.
            if (includeHigh == null) {
                return "yes";
            } else {
                return includeHigh;
            }
        }

        /**
         * Sets the value of the includeHigh property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setIncludeHigh(String value) {
            this.includeHigh = value;
        }

    }

}
