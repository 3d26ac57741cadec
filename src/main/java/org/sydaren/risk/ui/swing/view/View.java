/*
 * Something that draws itself onto a Graphics2D at a given position.
 */
package org.sydaren.risk.ui.swing.view;

import java.awt.Graphics2D;

public interface View {

    void paint(Graphics2D graphics, int x, int y);

}
