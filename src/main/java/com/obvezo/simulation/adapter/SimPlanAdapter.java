/*
 * Builds a fresh simulation plan from three sub-adapters and serialises it with JAXB to UTF-8 XML,
 * either as a string or as an in-memory byte stream. prepare replaces the held plan with a new
 * empty one. It then lets the fields and correlation-matrix adapters fill it, and adds the
 * contingency-table adapter's content only when crosstab output is requested. Both output methods
 * call prepare first, so a plan passed to the constructor is replaced before anything is
 * serialised. The JAXB context is created once and cached, and any failure during serialisation
 * yields null.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.simplan.ObjectFactory;
import com.obvezo.simulation.simplan.SimulationPlan;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.Utilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

@Copyright("Licensed Materials - Property of Example Vendor")
public class SimPlanAdapter {
	
	/**
	 * Plan that is serialised; each prepare call replaces it, so references taken earlier go
	 * stale.
	 */
	SimulationPlan simPlan;

	private final String CONTEXT_PATH = "com.obvezo.simulation.simplan";	
	JAXBContext jaxbContext;
	
	SimFieldsAdapter simFieldsAdapter;
	CorrMatrixAdapter corrMatrixAdapter;
	ContingencyTableAdapter contingencyTableAdapter;
	
	public SimPlanAdapter()
	{
		this(null);
	}
	/**
	 * A null plan becomes an empty SimulationPlan, and every instance gets its own three
	 * sub-adapters.
	 */
	public SimPlanAdapter( SimulationPlan plan )
	{
		if( plan == null ){
			plan = new SimulationPlan();
		}
		simPlan = plan;
		simFieldsAdapter = new SimFieldsAdapter();
		corrMatrixAdapter = new CorrMatrixAdapter();
		contingencyTableAdapter = new ContingencyTableAdapter();
	}
	
	public SimFieldsAdapter getSimFields(){
		return this.simFieldsAdapter;
	}
	
	public CorrMatrixAdapter getCorrMatrixAdapter(){
		return this.corrMatrixAdapter;
	}
	
	public ContingencyTableAdapter getContingencyTableAdapter(){
		return this.contingencyTableAdapter;
	}
	
	/**
	 * Only the fields adapter can be swapped; the other two stay those made by the constructor.
	 */
	public void setSimFieldsAdapter( SimFieldsAdapter simFieldsAdapter ){
		this.simFieldsAdapter = simFieldsAdapter;
	}
	
	/**
	 * Creates the context from ObjectFactory on first use and caches it; if creation throws, the
	 * trace is printed, null is returned and the next call tries again.
	 */
	public JAXBContext getJAXBContext(){
		if( jaxbContext == null ){
			try {
				jaxbContext = JAXBContext.newInstance(ObjectFactory.class);
			} catch (JAXBException e) {
				e.printStackTrace();
			}
		}
		return jaxbContext;
	}
	
	/**
	 * With useCrosstab false, the contingency table is left out of the plan entirely.
	 */
	public void prepare( boolean useCrosstab )
	{
		simPlan = new SimulationPlan();
		simFieldsAdapter.prepare( simPlan );
		corrMatrixAdapter.prepare( simPlan );
		if( useCrosstab ){
			contingencyTableAdapter.prepare( simPlan );
		}
	}

	public InputStream getPlanXMLInputStream( boolean useCrosstab )
	{
		try
		{
			prepare( useCrosstab );
			JAXBContext context = getJAXBContext();
	        Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
	        ByteArrayOutputStream	out = new ByteArrayOutputStream();
	        // Must run after prepare, since prepare replaces simPlan and an earlier call would act
	        // on a discarded plan.
	        Utilities.addSomethingRequired( simPlan );
	        marshaller.marshal( simPlan, out );
	        // The whole document is buffered in memory; any exception, including a null context,
	        // returns null without printing anything, unlike getPlanXML.
	        return new ByteArrayInputStream(out.toByteArray());
		}
		catch( Exception ex )
		{
			return null;
		}
	}
	
	public String getPlanXML( boolean useCrosstab )
	{
		try
		{
			prepare( useCrosstab );
			JAXBContext context = getJAXBContext();
	        Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");

	        Utilities.addSomethingRequired( simPlan );
	        StringWriter sw = new StringWriter();
	        marshaller.marshal( simPlan, sw );
	        
	        return sw.toString();

		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			return null;
		}
	}
}
