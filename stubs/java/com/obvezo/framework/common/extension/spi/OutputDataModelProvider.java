// Stand-in for the host application's API: peer that supplies a node's output data model.
package com.obvezo.framework.common.extension.spi;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.data.DataModelOperation;
import java.util.List;

public interface OutputDataModelProvider {
	Feature getFeature();
	List<DataModelOperation> getDataModelOperations(DataModel dataModel, Properties properties);
}
