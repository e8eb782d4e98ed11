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
    	// "double" is mapped by hand because no constant is named that; any other name must match
    	// a constant name exactly or valueOf throws.
    	if(name.equals("double")) {
    		return StorageType.Real;
    	}else {
    		return StorageType.valueOf(name);
    	}
    }
}
