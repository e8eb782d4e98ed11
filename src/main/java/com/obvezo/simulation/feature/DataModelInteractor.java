/*
 * Asks a server-side interactor for the data model that a simulation plan would produce, and
 * parses the reply into structures. getDataModelOperations forwards two optional properties and
 * the field order, then sends the plan XML through requestServer. The interactor is created lazily
 * and reused until reset disposes it. Errors come back as interactor events, are turned into text
 * in onInteractorEvent and are kept in errorMessage, which requestServer clears at the start of
 * each request.
 */
package com.obvezo.simulation.feature;

import com.obvezo.core.FrameworkApplicationSupportImpl;
import com.obvezo.core.extension.manager.ModuleDescriptor;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.framework.common.PaswException;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.core.ResourceProvider;
import com.obvezo.framework.common.core.Structure;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.interaction.Interactor;
import com.obvezo.framework.common.extension.interaction.InteractorEvent;
import com.obvezo.framework.common.extension.spi.InteractorListener;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.DataModelHelper;
import com.obvezo.simulation.util.ErrorHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Copyright("Licensed Materials - Property of Example Vendor")
public class DataModelInteractor implements InteractorListener
{
	private String errorMessage = null;
	private static final String ENCODING = "UTF-8";	
	private Interactor interactor = null;
	public Feature feature;

	private String INTERACTOR_ID = "mcsimu_gen";
	private String REQUEST_NAME = "GetDataModel";
			
	private ResourceProvider moduleResourceProvider;
	
	public DataModelInteractor( Feature feature )
	{
		this.feature = feature;
	}
	
	public List<Structure> getDataModelOperations( Properties properties, String planxml, Object fieldsOrder)
	{
		DefaultProperties defaultProperties = new DefaultProperties();
		
		// The "mcsimu_gen." prefix is dropped when copying, so "mcsimu_gen.CreateIterations" is
		// sent as "CreateIterations"; keys that are absent are simply not sent.
		if (properties.containsProperty("mcsimu_gen.CreateIterations"))
			defaultProperties.addProperty("CreateIterations", properties.getProperty("mcsimu_gen.CreateIterations"));
		if (properties.containsProperty("mcsimu_gen.ItearationFieldName"))
			defaultProperties.addProperty("ItearationFieldName", properties.getProperty("mcsimu_gen.ItearationFieldName"));
		
		defaultProperties.addProperty("InputFieldList", fieldsOrder);
		List<Structure> dataModel = new ArrayList<Structure>();
		
		// fieldsOrder must be a List, or this cast throws; an empty list returns an empty model
		// without contacting the server.
		if (((List<?>) fieldsOrder).size() == 0){
			return dataModel;
		}
			
		String modelString = requestServer(REQUEST_NAME, defaultProperties, planxml);
		// requestServer gives "" on failure or on a null reply, so both cases end here with an
		// empty list.
		if (modelString == null || modelString.isEmpty()){
			return dataModel;
		}
		
		dataModel = DataModelHelper.parseDataModel(modelString);
		return dataModel;
	}
	
	/**
	 * The request body is encoded as UTF-8 and the reply is decoded as UTF-8. If the interactor
	 * cannot be initialised, getInteractor returns null and the resulting exception is caught
	 * below, giving "".
	 */
	public String requestServer( String requestName, DefaultProperties properties, String data) 
	{
		String result = "";
		try
		{
			// Cleared so that an error stored by an earlier event does not remain once a new
			// request starts.
			errorMessage = null;
			byte[] replyContent = getInteractor().request(requestName, properties, data.getBytes(ENCODING));
			if(replyContent!=null)
			{
				result = new String(replyContent, ENCODING);
			}
		}	
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}
	
	private Feature getFeature() 
	{
		return feature;
	}
	
	/**
	 * Created and initialised once; if initialisation fails this returns null and clears the
	 * field, so the next call creates and initialises a new interactor.
	 */
	private Interactor getInteractor() 
	{
		if (interactor == null) 
		{
			interactor = getFeature().newInteractor(INTERACTOR_ID, this);
			try 
			{
				interactor.initInteractor();
			} catch (PaswException e)
			{
				e.printStackTrace();
				interactor = null;
				return null;
			} catch (IOException e)
			{
				e.printStackTrace();
				interactor = null;
				return null;
			}
			return interactor;
		}
		return interactor;
	}

	/**
	 * Decodes the event payload as UTF-8 and converts it to a message using the module's
	 * resources, overwriting any previous errorMessage.
	 */
	@Override
	public void onInteractorEvent(InteractorEvent event) 
	{		
		try
		{
			String replyContent = new String(event.getMessage(), ENCODING);
			errorMessage = ErrorHelper.getErrorMessage(getModuleResourceProvider(), replyContent);
		}
		catch(Exception exn)
		{
			exn.printStackTrace();
		}		
	}
		
	/**
	 * The field is cleared even if disposal throws, so the next request always builds a new
	 * interactor.
	 */
	public void reset()
	{
		if( interactor!=null )
		{
			try 
			{
				interactor.disposeInteractor();
			} catch (PaswException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			interactor = null;
		}
	}
	
	public String getErrorMessage(){
		return errorMessage;
	}
	
	/**
	 * Built once and cached; building it goes through getModuleDescriptor, which may create the
	 * interactor.
	 */
	public ResourceProvider getModuleResourceProvider() 
	{
		if (moduleResourceProvider == null)
		{
			moduleResourceProvider = getModuleDescriptor().newResourceProvider(getFeature().getSession());
		}
		return moduleResourceProvider;
	}
	
	/**
	 * Needs the interactor's module ID, so it calls getInteractor and creates one if none exists.
	 * The application support must be a FrameworkApplicationSupportImpl, or the cast fails.
	 */
	public ModuleDescriptor getModuleDescriptor()
	{
		return ((FrameworkApplicationSupportImpl)getFeature().getSession().getApplication().getFrameworkApplicationSupport()).getExtensionManager().getModuleDescriptor(getInteractor().getModuleID());
	}
	
}
