/*
 * Receives the Action the user clicked, as dispatched by FocusManager.
 */
package org.sydaren.risk.ui.swing;

public interface ActionListener {

    void actionPerformed(Action action);

}
