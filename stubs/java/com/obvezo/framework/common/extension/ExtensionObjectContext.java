// Stand-in for the host application's API: context handed to a feature peer.
package com.obvezo.framework.common.extension;

public interface ExtensionObjectContext {
}
