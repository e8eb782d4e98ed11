package com.obvezo.simulation;

public enum StorageType {
	String("string"),
	Integer("integer"),
	Real("double"),
	Time("time"),
	Date("date"),
	Timestamp("timestamp");
	/**
	 * Each constant keeps the name it is written under in the plan, which for Real is "double".
	 */
	StorageType(String nameInPlan)
    {
        this.nameInPlan = nameInPlan;
    }
    

    String nameInPlan;
	
	/**
	 * Get name in simulation plan
	 */
    public String getNameInPlan() {
    	return nameInPlan;
    }
    
    /**
     * Get StorageType
     */
    public StorageType getStorageType(String name) {
    	// "double" is mapped by hand because no constant is named that; the other plan names are
    	// the constant names in lower case, and a constant name itself is taken too.
    	if(name.equals("double")) {
    		return StorageType.Real;
    	}else {
    		for (StorageType type : values())
    			if (type.nameInPlan.equals(name))
    				return type;
    		return StorageType.valueOf(name);
    	}
    }
}
