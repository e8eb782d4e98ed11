package com.obvezo.simulation.feature.peer;

import com.obvezo.core.container.DefaultContainer;
import com.obvezo.core.datamodel.AddFieldImpl;
import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.core.Structure;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.MeasurementType;
import com.obvezo.framework.common.data.RoleType;
import com.obvezo.framework.common.data.StorageType;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.ExtensionObjectContext;
import com.obvezo.framework.common.extension.ExtensionObjectEvent;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.data.DataModelOperation;
import com.obvezo.framework.common.extension.data.FieldBase;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.framework.common.extension.spi.OutputDataModelProvider;
import com.obvezo.simulation.adapter.SimPlanAdapter;
import com.obvezo.simulation.feature.DataModelInteractor;
import com.obvezo.simulation.updater.ContingencyTableAdapterUpdater;
import com.obvezo.simulation.updater.CorrMatrixAdapterUpdater;
import com.obvezo.simulation.updater.SimFieldsAdapterUpdater;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.DataModelHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

@Copyright("Licensed Materials - Property of Example Vendor")
public class SimulationGenFeaturePeer implements ExtensionObjectPeer, OutputDataModelProvider
{
	FeatureImpl feature; 
	private final String CONTEXT_PATH = "com.obvezo.simulation.simplan";
	SimPlanAdapter simulationPlan = new SimPlanAdapter();
	DataModelInteractor interactor;
	
    JAXBContext jaxbContext;
	
	private final String PLAN_XML_CONTAINER = "InputXML";
	
	private String oldPlanXML = null;
	private Object oldCreateIterations = null;
	private Object oldIterationName = null;
	private Object oldFieldsOrder = null;
	
	private List<DataModelOperation> savedDataModel;
	private final String ITERATIONUMBMER = "iterationNumber";
	private final String CREATEITERATION = "mcsimu_gen.CreateIterations";
	
	@Override
	public void disposeExtensionObject() {
	
	}
	
	public DataModelInteractor getInteractor()
	{
		if( interactor==null ){
			interactor = new DataModelInteractor( getFeature() );
		}
		return interactor;
	}
	
	@Override
	public void initExtensionObject(ExtensionObject feature, Properties properties, ExtensionObjectContext context) {

		this.feature = (FeatureImpl) feature;
	}

	public Feature getFeature() {
	
		return this.feature;
	}

	@Override
	public void onExtensionObjectEvent(ExtensionObjectEvent event)
    {
        switch (event.getEventType())
        {
        	case serverPreExecution:
            {
        		setPlanXml();
                break;
            }
        	case serverNeedDisconnect:
            {
        		if(interactor!=null)
            		interactor.reset();
                break;
            }
        }
    }

	/**
	 * Any failure is ignored, and the container is then not replaced.
	 */
	private void setPlanXml()
	{
		try{
			InputStream is = getPlanXMLInputStream();
			this.getFeature().setContainer( PLAN_XML_CONTAINER, new DefaultContainer( "statxml_container", "xml" ) );
			this.getFeature().getContainer(PLAN_XML_CONTAINER).setContentFromInputStream(is);
		}catch( Exception e ){
		}
	}
	
	private InputStream getPlanXMLInputStream()
	{
		SimFieldsAdapterUpdater.update( simulationPlan.getSimFields(), feature.getProperty( "fields" ),feature.getProperty( "fieldsFittedDist" ) );
		// Must run after the fields update, because it reads the field names and iteration count
		// that the update sets.
		checkIteration(); 
		CorrMatrixAdapterUpdater.update( simulationPlan.getCorrMatrixAdapter(), feature.getProperty( "correlations" ) );
		ContingencyTableAdapterUpdater.update( simulationPlan.getContingencyTableAdapter(), simulationPlan.getSimFields(), feature.getProperty( "contingencyTable" ) );
		// Throws NullPointerException when the property is missing; setPlanXml catches and ignores
		// it.
		boolean useCrossTable = Boolean.parseBoolean( feature.getProperty( "useFittedContingencyTable" ).toString() ); 
		return simulationPlan.getPlanXMLInputStream(useCrossTable);
	}
	
	public JAXBContext getJAXBContext(){
		if( jaxbContext == null ){
			try {
				jaxbContext = JAXBContext.newInstance(CONTEXT_PATH);
			} catch (JAXBException e) {
			}
		}
		return jaxbContext;
	}

	@Override
	public List<DataModelOperation> getDataModelOperations( DataModel dataModel, Properties properties ){
		try
		{
			boolean refitted = false;
			if( properties.containsProperty("refitted") ){
				// Cleared straight away so that a refit forces only one new server request.
				refitted = (Boolean) properties.getProperty("refitted");
			}
			getFeature().setProperty("refitted", false); 

			String planxml = getPlanXML( properties );
			// Fresh Objects are used as placeholders for absent properties; they equal nothing
			// else, so a missing property always counts as a change.
			Object createIteration = new Object();
			Object iterationName = new Object();
			
			List<String> fieldsOrder = simulationPlan.getSimFields().getFieldNames();
			if (properties.containsProperty(CREATEITERATION)) {
				createIteration = properties.getProperty(CREATEITERATION);
				if ( (Boolean) createIteration) {
					String iterationFieldName = properties.getProperty("mcsimu_gen.ItearationFieldName").toString();
					fieldsOrder.add(iterationFieldName);
				}
			}
			
			if (properties.containsProperty("mcsimu_gen.ItearationFieldName")) {
				iterationName = properties.getProperty("mcsimu_gen.ItearationFieldName");
			}
			
			// The old values are stored only after a fetch, so the next call compares against the
			// inputs of the last fetch.
			if (refitted || needToGetModel( planxml, createIteration, iterationName, fieldsOrder ) ) {
				saveDataModel( getInteractor().getDataModelOperations( properties, planxml, fieldsOrder )  );
				oldCreateIterations = createIteration;
				oldIterationName = iterationName;
				oldPlanXML = planxml;
				oldFieldsOrder = fieldsOrder;
			}
			savedDataModel = getSavedDataModel(); 
			return savedDataModel;
		}
		catch( Exception e )
		{
			return null;
		}
	}
	
	private boolean needToGetModel( String planxml, Object createIteration, Object iterationName, Object fieldsOrder )
	{
		if ( oldPlanXML == null ) {
			// A non-empty cached data model can be reused without asking the server
			if (feature.getProperty("dataModelCahce") == null) {
				return true;
			} else {
				if ( ((List<?>)feature.getProperty("dataModelCahce")).size() > 0 ) {
					oldPlanXML = "";
					return false;
				}
			}
			return true;
		}  
		// planxml must be non-null here, or this throws and getDataModelOperations returns null.
		return  (!planxml.equals( oldPlanXML ) 
				|| 
			    !createIteration.equals(oldCreateIterations) ||
			    !iterationName.equals(oldIterationName) || 
			    !fieldsOrder.equals(oldFieldsOrder)) ;
	}
	
	private void saveDataModel(List<Structure> dataModelOperations) {
		
		feature.setProperty( "dataModelCahce", dataModelOperations ); 
	}
	
	@SuppressWarnings("unchecked")
	private List<DataModelOperation> getSavedDataModel() {
		List<DataModelOperation> operations = new ArrayList<DataModelOperation>() ; 
		List<Structure> structureList = (List<Structure>) feature.getProperty("dataModelCahce");
		if (structureList != null && structureList.size() > 0) {
			Map<String, Integer> existedNames = new HashMap<String, Integer>();
			for (Structure field : structureList) {
				String fieldName = DataModelHelper.getFieldName(field);
				// Duplicate names get numbered suffixes: "a", "a", "a" become "a", "a_1", "a_2".
				fieldName = getNonDuplicateName(fieldName, existedNames);
				String fieldStorage = DataModelHelper.getStorage(field);
				FieldBase fieldBase = new FieldBase();
				StorageType storageType = getStorageType(fieldStorage);
				fieldBase.setStorageType(storageType);
				String fieldMeasure = DataModelHelper.getMeasure(field);
				fieldBase.setMeasurementType(getDefaultMeasureMent(fieldMeasure));
				fieldBase.setRoleType(RoleType.input);
				operations.add(new AddFieldImpl(fieldName, fieldBase));
			}
		}
		return operations;
	}
	
	private MeasurementType getDefaultMeasureMent(String measure) {
		// valueOf throws for any name that is not an exact constant of MeasurementType.
		return MeasurementType.valueOf(measure);
	}
	
	private String getNonDuplicateName(String currentName,
			Map<String, Integer> existedNames) {
		String newName = currentName;
		if (existedNames.keySet().contains(currentName)) {
			int postfix = existedNames.get(currentName);
			postfix++;
			existedNames.put(currentName, postfix);
			newName = currentName + "_" + postfix;
		}

		existedNames.put(newName, 0);
		return newName;
	}

	/**
	 * Unknown storage names default to string.
	 */
	private StorageType getStorageType(String storageName) {
		if (storageName.equals("string")) {
			return StorageType.string;
		} else if (storageName.equals("integer")) {
			return StorageType.integer;
		} else if (storageName.equals("real")) {
			return StorageType.real;
		} else if (storageName.equals("time")) {
			return StorageType.time;
		} else if (storageName.equals("date")) {
			return StorageType.date;
		} else if (storageName.equals("timestamp")) {
			return StorageType.timestamp;
		} else {
			return StorageType.string;
		}
	}
	/**
	 * Writes the input field order and iteration count to the feature, and turns iteration
	 * creation off when there is one iteration or fewer.
	 */
	private void checkIteration() {
		List<String> orderNames = simulationPlan.getSimFields().getFieldNames();
	
		// Throws NullPointerException when CREATEITERATION is unset.
		if ((Boolean) feature.getProperty(CREATEITERATION)) {
			String iterationFieldName = feature.getProperty("mcsimu_gen.ItearationFieldName").toString();
			orderNames.add(iterationFieldName);
		}

		feature.setProperty("mcsimu_gen.InputFieldList", orderNames);

		int itNum = simulationPlan.getSimFields().getIterationNumber(null);

		if (itNum <= 1) {
			feature.setProperty(CREATEITERATION, false);
		}
		feature.setProperty(ITERATIONUMBMER, itNum);

	}
	
	/**
	 * Reads fields and correlations from the given properties and never adds the contingency
	 * table.
	 */
	private String getPlanXML( Properties properties )
	{
		SimFieldsAdapterUpdater.update( simulationPlan.getSimFields(), properties.getProperty( "fields" ),feature.getProperty( "fieldsFittedDist" ) );
		CorrMatrixAdapterUpdater.update( simulationPlan.getCorrMatrixAdapter(), properties.getProperty( "correlations" ) );
		return simulationPlan.getPlanXML(false);
	}
	
}
