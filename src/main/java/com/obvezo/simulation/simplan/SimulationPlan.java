package com.obvezo.simulation.simplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Root of a simulation plan; propOrder fixes the child order Header, ModelFiles, SimulatedFields,
 * FixedFields, CorrMatrix, ContingencyTable, Settings when marshalling, and reordering it changes
 * the output document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "header",
    "modelFiles",
    "simulatedFields",
    "fixedFields",
    "corrMatrix",
    "contingencyTable",
    "settings"
})
@XmlRootElement(name = "SimulationPlan")
public class SimulationPlan {

    // Header, ModelFiles, SimulatedFields and Settings are required by the schema, but JAXB
    // without validation leaves any missing one null, so callers must still check.
    @XmlElement(name = "Header", required = true)
    protected Header header;
    @XmlElement(name = "ModelFiles", required = true)
    protected ModelFiles modelFiles;
    @XmlElement(name = "SimulatedFields", required = true)
    protected SimulatedFields simulatedFields;
    // FixedFields, CorrMatrix and ContingencyTable are optional and null when absent.
    @XmlElement(name = "FixedFields")
    protected FixedFields fixedFields;
    @XmlElement(name = "CorrMatrix")
    protected CorrMatrix corrMatrix;
    @XmlElement(name = "ContingencyTable")
    protected ContingencyTable contingencyTable;
    @XmlElement(name = "Settings", required = true)
    protected Settings settings;
    // Required string attribute, kept as written with no format check here.
    @XmlAttribute(required = true)
    protected String version;
    // Optional xs:dateTime; null when the plan carries no autofit timestamp.
    @XmlAttribute
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar autofitTimeStamp;

    /**
     * Gets the value of the header property.
     * 
     * @return
     *     possible object is
     *     {@link Header }
     *     
     */
    public Header getHeader() {
        return header;
    }

    /**
     * Sets the value of the header property.
     * 
     * @param value
     *     allowed object is
     *     {@link Header }
     *     
     */
    public void setHeader(Header value) {
        this.header = value;
    }

    /**
     * Gets the value of the modelFiles property.
     * 
     * @return
     *     possible object is
     *     {@link ModelFiles }
     *     
     */
    public ModelFiles getModelFiles() {
        return modelFiles;
    }

    /**
     * Sets the value of the modelFiles property.
     * 
     * @param value
     *     allowed object is
     *     {@link ModelFiles }
     *     
     */
    public void setModelFiles(ModelFiles value) {
        this.modelFiles = value;
    }

    /**
     * Gets the value of the simulatedFields property.
     * 
     * @return
     *     possible object is
     *     {@link SimulatedFields }
     *     
     */
    public SimulatedFields getSimulatedFields() {
        return simulatedFields;
    }

    /**
     * Sets the value of the simulatedFields property.
     * 
     * @param value
     *     allowed object is
     *     {@link SimulatedFields }
     *     
     */
    public void setSimulatedFields(SimulatedFields value) {
        this.simulatedFields = value;
    }

    /**
     * Gets the value of the fixedFields property.
     * 
     * @return
     *     possible object is
     *     {@link FixedFields }
     *     
     */
    public FixedFields getFixedFields() {
        return fixedFields;
    }

    /**
     * Sets the value of the fixedFields property.
     * 
     * @param value
     *     allowed object is
     *     {@link FixedFields }
     *     
     */
    public void setFixedFields(FixedFields value) {
        this.fixedFields = value;
    }

    /**
     * Gets the value of the corrMatrix property.
     * 
     * @return
     *     possible object is
     *     {@link CorrMatrix }
     *     
     */
    public CorrMatrix getCorrMatrix() {
        return corrMatrix;
    }

    /**
     * Sets the value of the corrMatrix property.
     * 
     * @param value
     *     allowed object is
     *     {@link CorrMatrix }
     *     
     */
    public void setCorrMatrix(CorrMatrix value) {
        this.corrMatrix = value;
    }

    /**
     * Gets the value of the contingencyTable property.
     * 
     * @return
     *     possible object is
     *     {@link ContingencyTable }
     *     
     */
    public ContingencyTable getContingencyTable() {
        return contingencyTable;
    }

    /**
     * Sets the value of the contingencyTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContingencyTable }
     *     
     */
    public void setContingencyTable(ContingencyTable value) {
        this.contingencyTable = value;
    }

    /**
     * Gets the value of the settings property.
     * 
     * @return
     *     possible object is
     *     {@link Settings }
     *     
     */
    public Settings getSettings() {
        return settings;
    }

    /**
     * Sets the value of the settings property.
     * 
     * @param value
     *     allowed object is
     *     {@link Settings }
     *     
     */
    public void setSettings(Settings value) {
        this.settings = value;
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

    /**
     * Gets the value of the autofitTimeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getAutofitTimeStamp() {
        return autofitTimeStamp;
    }

    /**
     * Sets the value of the autofitTimeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setAutofitTimeStamp(XMLGregorianCalendar value) {
        this.autofitTimeStamp = value;
    }

}
