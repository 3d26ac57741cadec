/*
 * Receives hover, exit and click events on countries, and changes of the hovered action.
 */
package org.sydaren.risk.ui.swing;

import org.sydaren.risk.entity.Country;

public interface CountryFocusListener {

    void mouseEntered(Country country);

    void mouseExited(Country country);

    void mouseClicked(Country country);

    void actionFocused(Action action);

}
