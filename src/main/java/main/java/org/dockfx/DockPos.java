package main.java.org.dockfx;

/**
 * Used to specify the position of a {@link DockNode} when docked to a {@link DockPane}.
 */
public enum DockPos {
    CENTER,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
