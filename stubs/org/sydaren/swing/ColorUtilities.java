// Stand-in for the maker's utility library (org.sydaren.swing), written from this project's calls only.
package org.sydaren.swing;

import java.awt.Color;

public final class ColorUtilities {

    private ColorUtilities() {
    }

    public static Color translucent(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

}
