/*
 * Keeps the ordered list of field adapters that make up a simulation setup and turns them into
 * plan objects or property structures. prepare rebuilds the simulated and fixed field collections
 * from scratch, lets each adapter add itself and then sets the counts on the plan. New empty
 * fields receive generated names from a counter shared by all instances, skipping names already in
 * this list. remove returns null for an index outside the list, get for an index past the end, and
 * getField for a name that matches no adapter.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.core.property.descriptor.BooleanProperty;
import com.obvezo.core.property.descriptor.DefaultStructure;
import com.obvezo.core.property.descriptor.DefaultStructureDefinition;
import com.obvezo.core.property.descriptor.StringProperty;
import com.obvezo.core.property.descriptor.StructureProperty;
import com.obvezo.framework.common.core.Structure;
import com.obvezo.simulation.simplan.FixedFields;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.simplan.SimulationPlan;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Shared Components\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SimFieldsAdapter {
    /**
     * prepare replaces this with a new collection on each call.
     */
    SimulatedFields simFields;
    List<SimFieldAdapter> simFieldAdapters;
    /**
     * Static, so the counter is shared by every instance; 0 means the bare name has not yet been
     * handed out.
     */
    static  int newNameIndex = 0;
    
    //define property structures
    static DefaultStructureDefinition fieldDefine = new DefaultStructureDefinition("field"); 
    static final String FIELD = "Field";
    static{
        // Attribute order must match the array from SimFieldAdapter.getFieldProperty.
        fieldDefine.addAttribute(new StringProperty("fieldname")); 
        fieldDefine.addAttribute(new StringProperty("storage"));
        fieldDefine.addAttribute(new BooleanProperty("locked")); 
        fieldDefine.addAttribute(new StructureProperty("distribution"));
        fieldDefine.addAttribute(new StringProperty("min"));
        fieldDefine.addAttribute(new StringProperty("max"));

    }

    public SimFieldsAdapter()
    {
        this(null);
    }
    
    public SimFieldsAdapter(SimulatedFields simFields)
    {
        if(simFields == null)
            simFields = new  SimulatedFields();
        this.simFields = simFields;
        this.simFieldAdapters = new ArrayList<SimFieldAdapter>();
        
    }
    
    public SimFieldAdapter remove(int index)
    {
        if(index < 0 || index > size() - 1)
            return null;
        else
            return simFieldAdapters.remove(index);
    }
    
    public void clear()
    {
        simFieldAdapters.clear();
    }
    
    public int size()
    {
        return this.simFieldAdapters.size();
    }
    
    public void AddField(SimFieldAdapter field)
    {
        this.simFieldAdapters.add(field);
        
    }
    
    public SimFieldAdapter get(int index)
    {
        if(index >= simFieldAdapters.size())
            return null;
        else
            return this.simFieldAdapters.get(index);
    }
    
    public void addEmptyField()
    {
        SimFieldAdapter simField = new SimFieldAdapter();
        simField.setName(getNewFieldName());
        simFieldAdapters.add(simField);
    }
    
    /**
     * Yields Field first, then Field1, Field2 and so on; a taken name makes it call itself,
     * advancing the counter, e.g. with Field and Field1 present and the counter at 0 it returns
     * Field2.
     */
    private String getNewFieldName() {
        
        String name = "";
        if(newNameIndex == 0)
        {
            name = FIELD;
            newNameIndex ++;
        }
        else
        {
            name = FIELD + String.valueOf(newNameIndex++);

        }
        
        while(getFieldNames().contains(name))
        {
            name = getNewFieldName();
        }
        return name;
    }
    
    /**
     * Fields enter the plan in list order.
     */
    public void prepare(SimulationPlan simPlan)
    {
        simFields = new SimulatedFields() ;
        FixedFields fixedFields = new FixedFields();
        for(int i = 0; i< simFieldAdapters.size(); i++)
        {
            simFieldAdapters.get(i).prepare(simFields, fixedFields);
        }
         
        // Each adapter adds itself to exactly one of the two collections, so the simulated count
        // is the total minus the fixed ones.
        simFields.setNumberOfFields(BigInteger.valueOf(simFieldAdapters.size()-fixedFields.getFixedField().size()));
        simPlan.setSimulatedFields(simFields);
        // Fixed fields are attached only when at least one exists; otherwise the plan's fixed
        // fields are left as they were.
        if(fixedFields.getFixedField().size() > 0)
        {
            fixedFields.setNumberOfFields(BigInteger.valueOf(fixedFields.getFixedField().size()));            
            simPlan.setFixedFields(fixedFields);
        }
    }

    public void AddField(SimFieldAdapter field, int index) {
        this.simFieldAdapters.add(index, field);
    }

    /**
     * Returns one field structure per adapter in list order.
     */
    public Object getPropertyValue()
    {
        ArrayList<Structure> fields = new ArrayList<Structure>();
        for(SimFieldAdapter fieldAdapter : this.simFieldAdapters)
        {
            Object param[] = fieldAdapter.getFieldProperty();
            Structure fieldStruct = new DefaultStructure(fieldDefine, param);
            fields.add(fieldStruct);
        }
        return fields;
    }

    /**
     * Leaves out fields whose current distribution has the Fixed type or is a
     * DistCategoricalAdapter.
     */
    public List<String> getCorrelationFieldNames()
    {
        ArrayList<String> names = new ArrayList<String> ();
        for(int i= 0; i < this.simFieldAdapters.size(); i++)
        {
            if(simFieldAdapters.get(i).getCurrentDist().getDistType() == UIHelper.DistributionType.Fixed ||  simFieldAdapters.get(i).getCurrentDist() instanceof DistCategoricalAdapter )
                continue;
            names.add(this.simFieldAdapters.get(i).getName());
        }
        
        return names;
    }
    
    public List<String> getFieldNames()
    {
        ArrayList<String> names = new ArrayList<String> ();
        for(int i= 0; i < this.simFieldAdapters.size(); i++)
        {
            names.add(this.simFieldAdapters.get(i).getName());
        }
        
        return names;
    }
    
    /**
     * Returns the first adapter whose name matches exactly and case-sensitively, or null.
     */
    public SimFieldAdapter getField(String fieldName)
    {
        for(SimFieldAdapter fieldAdapter : this.simFieldAdapters)
        {
            if(fieldAdapter.getName().equals(fieldName))
                return fieldAdapter;
        }
        
        return null;
    }

    /**
     * Reports the iteration count of the first other field that iterates, not of the one passed;
     * e.g. if another field has 3 iterations the result is 3, and 1 when none does.
     */
    public int getIterationNumber(SimFieldAdapter field) {
        if(getIteratedField(field) == null)
            return 1;
        else
            return getIteratedField(field).getIterationNumber();
    }

    /**
     * Skips the passed adapter by reference and returns the first other one with more than one
     * iteration, or null.
     */
    public SimFieldAdapter getIteratedField(SimFieldAdapter field) {
        for(SimFieldAdapter fieldAdapter : this.simFieldAdapters)
        {
            if(fieldAdapter != field && fieldAdapter.getIterationNumber() > 1)
                return fieldAdapter;
        }
        
        return null;
    }

}
