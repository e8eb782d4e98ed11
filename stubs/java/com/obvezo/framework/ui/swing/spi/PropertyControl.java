// Stand-in for the host application's API: custom control bound to a node property.
package com.obvezo.framework.ui.swing.spi;

public interface PropertyControl {
}
