// Stand-in for Minecraft's client: holds the options and the mouse, and how far the view last turned.
package net.minecraft.client;

public class Minecraft {
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public double turnX;
    public double turnY;
}
