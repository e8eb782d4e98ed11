// Stand-in for the host application's API: resource provider of a module.
package com.obvezo.framework.common.core;

public interface ResourceProvider {
}
