/*
 * Builds a simulation plan from a feature's properties and serves it in two ways: as XML stored on
 * the feature before server execution, and as the output data model of added fields. Both paths
 * first refresh the shared SimPlanAdapter, from feature properties on execution and from the data
 * model properties on model requests. Model requests ask the lazily created DataModelInteractor
 * for field structures only when a refit was flagged or the plan, iteration settings or field
 * order changed. The structures are cached in the feature's "dataModelCahce" property and turned
 * into add-field operations. initExtensionObject must run first, since nearly every method reads
 * the feature field.
 */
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
import com.obvezo.simulation.updater.PropertyUpdater;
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

@Copyright("\r\n" +
		"\r\n" +
		"Licensed Materials - Property of Acme Corp.\r\n" +
		"\r\n" +
		"Acme Products: Modeler Common\r\n" +
		"\r\n" +
		"\u00A9 Copyright Acme Corp. 1994, 2013\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Acme Corp.\r\n" +
		"\r\n")
@SuppressWarnings("unchecked")
public class SimulationGenFeaturePeer implements ExtensionObjectPeer,OutputDataModelProvider {

	FeatureImpl feature;
	private final String CONTEXT_PATH = "com.obvezo.simulation.simplan";

	SimPlanAdapter simulationPlan = new SimPlanAdapter();

	/**
	 * Created on first use by getInteractor, so it stays null until a data model is requested.
	 */
	DataModelInteractor interactor ;

	JAXBContext jaxbContext;

	private final String PLAN_XML_CONTAINER = "InputXML";

	/**
	 * Values from the last interactor fetch, compared by needToGetModel; a null oldPlanXML means
	 * nothing has been fetched in this instance yet.
	 */
	private String  oldPlanXML = null;
	private Object oldCreateIterations = null;
	private Object oldIterationName = null;
	private Object oldFieldsOrder = null;


	private List<DataModelOperation> savedDataModel;

	private final String ITERATION_NUMBER = "iterationNumber";
	private final String CREATEITERATION = "mcsimu_gen.CreateIterations";

	@Override
	public void disposeExtensionObject() {
	}

	public DataModelInteractor getInteractor(){
		if(this.interactor == null){
			this.interactor = new DataModelInteractor(getFeature());
		}
		return this.interactor ;
	}

	@Override
	public void initExtensionObject(final ExtensionObject feature, final Properties properties, final ExtensionObjectContext context) {
		// Any Feature that is not a FeatureImpl fails this cast.
		this.feature = (FeatureImpl)feature;
		// A node made by a fit run holds the run's documents and no fields yet.
		if (this.feature.getContainer("StatXML") != null && ((List<?>) this.feature.getProperty("fields")).isEmpty()) {
			new PropertyUpdater().initPropertiesFromContainer(this.feature);
		}
	}

	@Override
	public Feature getFeature() {
		return this.feature;
	}

	@Override
	public void onExtensionObjectEvent(final ExtensionObjectEvent event) {
		switch (event.getEventType()) {
			case serverPreExecution:
				setPlanXml();
				break;
			case serverNeedDisconnect:
				// The interactor exists only if a data model was requested, hence the null check
				// before resetting it.
				if(interactor != null){
					interactor.reset();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * A plan that can't be built stops the execution with the cause, rather than letting the
	 * server run on the container of an earlier execution.
	 */
	private void setPlanXml() {
		try {
			// The stream is built before the container is replaced, so an exception here leaves
			// the existing container untouched.
			InputStream is = getPlanXMLInputStream();
			getFeature().setContainer(PLAN_XML_CONTAINER, new DefaultContainer("statxml_container","xml"));
			getFeature().getContainer(PLAN_XML_CONTAINER).setContentFromInputStream(is);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private InputStream getPlanXMLInputStream() {

		// Sim fields are updated first because checkIteration and both later updaters read the
		// iteration number and field names from them.
		SimFieldsAdapterUpdater.update(this.simulationPlan.getSimFields(),feature.getProperty("fields"),feature.getProperty("fieldsFittedDist"));
		checkIteration();
		CorrMatrixAdapterUpdater.update(this.simulationPlan.getSimFields().getCorrelationFieldNames(),this.simulationPlan.getCorrMatrixAdapter(),feature.getProperty("correlations"));
		ContingencyTableAdapterUpdater.update(this.simulationPlan.getContingencyTableAdapter(),this.simulationPlan.getSimFields(),feature.getProperty("contingencyTable"));
		// A missing "useFittedContingencyTable" property throws here, and setPlanXml passes the
		// exception on.
		boolean useCrossTable = Boolean.parseBoolean(feature.getProperty("useFittedContingencyTable").toString());
		return this.simulationPlan.getPlanXMLInputStream(useCrossTable);
	}

	/**
	 * If newInstance throws, the field stays null, null is returned, and the next call tries
	 * again.
	 */
	public JAXBContext getJAXBContext(){
		if(this.jaxbContext == null){
			try {
				jaxbContext = JAXBContext.newInstance(CONTEXT_PATH);
			} catch (JAXBException e) {
			}
		}
		return jaxbContext;
	}

	@Override
	public List<DataModelOperation> getDataModelOperations(
			DataModel dataModel, Properties dataModelProperties) {
		try{
			boolean refitted = false;
			// if user has not refitted, directly return the cache operations
			if(dataModelProperties.containsProperty("refitted")){
				refitted  = (Boolean)dataModelProperties.getProperty("refitted");
			}
			// Clears the feature's flag, so a refit forces at most one refetch.
			getFeature().setProperty("refitted", false);
			String planxml = getPlanXML(dataModelProperties);
			// A fresh Object equals only itself, so when a property is absent needToGetModel sees
			// a change from whatever value was stored.
			Object createIteration = new Object();
			Object iterationName = new Object();
			List<String> fieldsOrder = this.simulationPlan.getSimFields().getFieldNames();
			if (dataModelProperties.containsProperty(CREATEITERATION)) {
				createIteration = dataModelProperties.getProperty(CREATEITERATION);
				// When set, the iteration field name is appended so the field order compared below
				// includes it.
				if((Boolean)createIteration){
					String iterationFieldName = dataModelProperties.getProperty("mcsimu_gen.ItearationFieldName").toString();
					fieldsOrder.add(iterationFieldName);
				}
			}

			if(dataModelProperties.containsProperty("mcsimu_gen.ItearationFieldName")){
				iterationName = dataModelProperties.getProperty("mcsimu_gen.ItearationFieldName");
			}
			// A refit skips the comparison entirely and always refetches.
			if(refitted || needToGetModel(planxml, createIteration, iterationName, fieldsOrder)){
				saveDataModel(getInteractor().getDataModelOperations(dataModelProperties, planxml,fieldsOrder));
				// The old values are recorded only after the fetch succeeds; if it throws, the
				// catch returns null and the next call compares against the previous values.
				oldCreateIterations = createIteration;
				oldIterationName = iterationName;
				oldPlanXML = planxml;
				oldFieldsOrder = fieldsOrder;
			}
			// Operations are always rebuilt from the cached structures, whether or not a fetch
			// happened.
			savedDataModel = getSavedDataModel();
			return  savedDataModel;
		}catch(Exception e){
			return  null;
		}
	}

	/**
	 * On the first call, a non-empty cache is reused and oldPlanXML becomes non-null; because the
	 * other old values are still null, createIteration.equals(null) is false, so the next call
	 * reports a change and refetches.
	 */
	private boolean needToGetModel(String planxml, Object createIteration,
			Object iterationName, Object fieldsOrder) {
		// last execution, planXML is null
		if( this.oldPlanXML == null ){
			//The first time plan is connected. planXML is null. In the update interaction, we need to read the saved model from validate view.
			if(feature.getProperty("dataModelCahce") != null
					&& ((List<Structure>)feature.getProperty("dataModelCahce")).size() > 0){
				this.oldPlanXML = ""; //  update ended, set oldPlanXML = "", then for next refit, we can get model
				return false;
			}else{
				return true;
			}
		}else{
			return  !planxml.equals(this.oldPlanXML) ||
					!createIteration.equals(this.oldCreateIterations) ||
					!iterationName.equals(oldIterationName) ||
					!fieldsOrder.equals(oldFieldsOrder);
		}
	}

	private void saveDataModel(List<Structure> dataModelOperations) {
		// The cache lives in a feature property, so it outlives this peer instance and is what
		// needToGetModel checks when oldPlanXML is null.
		feature.setProperty("dataModelCahce", dataModelOperations);
	}

	@SuppressWarnings("rawtypes")
	private List<DataModelOperation> getSavedDataModel() {
		List<DataModelOperation> operations = new ArrayList<DataModelOperation> ();
		List<Structure> structureList = (List<Structure>)feature.getProperty("dataModelCahce");
		// A missing or empty cache yields an empty operation list.
		if(structureList != null && structureList.size() >0){
			Map<String, Integer> existedNames = new HashMap<String, Integer>();
			for (Structure field : structureList) {
				String fieldName = DataModelHelper.getFieldName(field);
				fieldName = getNonDuplicateName(fieldName,existedNames);
				String fieldStorage = DataModelHelper.getStorage(field);
				FieldBase fieldBase = new FieldBase() ;

				// Storage names outside the six known ones fall back to string.
				StorageType storageType = getStorageType(fieldStorage);
				fieldBase.setStorageType(storageType);

				String fieldMeasure = DataModelHelper.getMeasure(field);
				fieldBase.setMeasurementType(getMeasurementType(fieldMeasure));
				// Every generated field is given the input role.
				fieldBase.setRoleType(RoleType.input);
				operations.add(new AddFieldImpl(fieldName,fieldBase));
			}
		}
		return operations;
	}

	private MeasurementType getMeasurementType(String measure){
		// valueOf throws IllegalArgumentException for a measure that matches no constant; in
		// getDataModelOperations that is caught and null is returned.
		return  MeasurementType.valueOf(measure);
	}


	// Appends "_<n>" to names that were already used
	private String getNonDuplicateName(String currentName,
			Map<String, Integer> existedNames) {
		// Worked example: names a, a, a, a_1 become a, a_1, a_2, a_1_1. The map keeps a per-name
		// counter, and each produced name is also registered with 0, so a later literal a_1 is
		// still renamed.
		String newName = currentName;
		if(existedNames.keySet().contains(currentName)){
			int postfix = existedNames.get(currentName);
			postfix ++;
			existedNames.put(currentName,postfix);
			newName = currentName+"_"+postfix;
		}
		existedNames.put(newName, 0);
		return newName;
	}


	/**
	 * Matching is exact and case-sensitive, so "Real" falls through to string.
	 */
	private StorageType getStorageType(String storageName){
		if(storageName.equals("string")){
			return StorageType.string;
		}
		if(storageName.equals("integer")){
			return  StorageType.integer;
		}
		if(storageName.equals("real")){
			return  StorageType.real;
		}
		if(storageName.equals("time")){
			return  StorageType.time;
		}
		if(storageName.equals("date")){
			return  StorageType.date;
		}
		if(storageName.equals("timestamp")){
			return  StorageType.timestamp;
		}
		//check invalid node or others
		return StorageType.string;
	}
	private void checkIteration() {

		// Writes the iteration number and the input field list (with the iteration field appended
		// when the flag is set) back to the feature for use beyond this method.
		int itNum = this.simulationPlan.getSimFields().getIterationNumber(null);
		// One iteration or fewer cannot produce iterations, so the flag is forced off before the
		// list below is built.
		if (itNum <=1) {
			feature.setProperty("mcsimu_gen.CreateIterations",
					Boolean.valueOf(false));
		}

		List<String> orderNames = this.simulationPlan.getSimFields().getFieldNames();
		if((Boolean)feature.getProperty("mcsimu_gen.CreateIterations")){
			String iterationFieldName = feature.getProperty("mcsimu_gen.ItearationFieldName").toString();
			orderNames.add(iterationFieldName);
		}

		feature.setProperty("mcsimu_gen.InputFieldList", orderNames);
		feature.setProperty(ITERATION_NUMBER,Integer.valueOf(itNum));
	}

	/**
	 * Uses the model's own fields and correlations but the feature's fitted distributions; it
	 * overwrites the shared plan, which the next execution refreshes from feature properties.
	 */
	private String getPlanXML(Properties dataModelProperties){
		SimFieldsAdapterUpdater.update(this.simulationPlan.getSimFields(),dataModelProperties.getProperty("fields"),feature.getProperty("fieldsFittedDist"));
		CorrMatrixAdapterUpdater.update(this.simulationPlan.getSimFields().getCorrelationFieldNames(),this.simulationPlan.getCorrMatrixAdapter(),dataModelProperties.getProperty("correlations"));
		return  this.simulationPlan.getPlanXML(false); //We do not care contingency table for this peer.
	}
}
