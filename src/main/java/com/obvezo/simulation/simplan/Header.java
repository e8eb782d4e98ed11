package com.obvezo.simulation.simplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the Header element; it holds exactly one Application child, not a list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "application"
})
@XmlRootElement(name = "Header")
public class Header {

    // Required by the schema but not initialised, so the getter returns null until it is set or
    // parsed.
    @XmlElement(name = "Application", required = true)
    protected Header.Application application;
    // Required attribute; it stays null on a hand-built object, and marshalling does not reject
    // that.
    @XmlAttribute(required = true)
    protected String copyright;

    /**
     * Gets the value of the application property.
     * 
     * @return
     *     possible object is
     *     {@link Header.Application }
     *     
     */
    public Header.Application getApplication() {
        // Unlike the list getters, this does not create the object on demand, so callers must
        // handle null.
        return application;
    }

    /**
     * Sets the value of the application property.
     * 
     * @param value
     *     allowed object is
     *     {@link Header.Application }
     *     
     */
    public void setApplication(Header.Application value) {
        this.application = value;
    }

    /**
     * Gets the value of the copyright property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCopyright() {
        return copyright;
    }

    /**
     * Sets the value of the copyright property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCopyright(String value) {
        this.copyright = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Application {

        /**
         * name is required; version is optional and stays null when it is absent from the
         * document.
         */
        @XmlAttribute(required = true)
        protected String name;
        @XmlAttribute
        protected String version;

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
         * Gets the value of the version property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getVersion() {
            return version;
        }

        /**
         * Sets the value of the version property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setVersion(String value) {
            this.version = value;
        }

    }

}
