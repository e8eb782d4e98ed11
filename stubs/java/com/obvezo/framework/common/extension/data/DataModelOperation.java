// Stand-in for the host application's API: operation on an output data model.
package com.obvezo.framework.common.extension.data;

public interface DataModelOperation {
}
