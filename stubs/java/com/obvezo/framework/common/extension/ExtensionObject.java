// Stand-in for the host application's API: object created by the host for a node.
package com.obvezo.framework.common.extension;

public interface ExtensionObject {
}
