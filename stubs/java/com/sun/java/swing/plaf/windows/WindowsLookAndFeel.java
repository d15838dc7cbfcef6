package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the Windows look and feel, which only the JDK on Windows has: start() asks Swing
 * for it by this name. It is Swing's Metal look and feel under the Windows name.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {
}
