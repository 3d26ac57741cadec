/*
 * Static helpers that read an image from the classpath and make a grayscale copy of an image. The
 * private constructor stops instances from being created.
 */
package org.sydaren.risk.ui.swing.view;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class ImageUtilities {

    private ImageUtilities() {
    }

    // The resource path is relative to this package
    public static BufferedImage loadImage(String resource) {
        try {
            return ImageIO.read(ImageUtilities.class.getResource(resource));
        } catch(IOException e) {
            // The checked IOException becomes an unchecked one, with the cause kept, so callers
            // need no throws clause.
            throw new IllegalStateException("Can't load the image "+resource, e);
        }
    }

    public static BufferedImage toGrayScale(BufferedImage image) {
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for(int x=0;x<image.getWidth();x++) {
            for(int y=0;y<image.getHeight();y++) {
                int argb = image.getRGB(x, y);
                // Weights red, green and blue at 30, 59 and 11 percent; pure red 255 gives 7650 /
                // 100 = 76.
                int gray = (((argb >> 16) & 0xff) * 30 + ((argb >> 8) & 0xff) * 59 + (argb & 0xff) * 11) / 100;
                // The top byte keeps the original alpha, and the gray value is copied into all
                // three colour channels.
                result.setRGB(x, y, (argb & 0xff000000) | (gray << 16) | (gray << 8) | gray);
            }
        }
        return result;
    }
}
