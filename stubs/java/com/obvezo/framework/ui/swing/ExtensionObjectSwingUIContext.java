// Stand-in for the host application's API: context handed to a Swing UI peer.
package com.obvezo.framework.ui.swing;

public interface ExtensionObjectSwingUIContext {
}
