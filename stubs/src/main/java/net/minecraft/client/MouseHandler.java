// Stand-in for Minecraft's mouse handler: gathers the frame's movement and turns the view by it.
package net.minecraft.client;

public class MouseHandler {
    private final Minecraft minecraft;
    private double accumulatedDX;
    private double accumulatedDY;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void onMove(double dx, double dy) {
        accumulatedDX += dx;
        accumulatedDY += dy;
    }

    public void turnPlayer() {
        minecraft.turnX = accumulatedDX;
        minecraft.turnY = accumulatedDY;
        accumulatedDX = 0;
        accumulatedDY = 0;
    }
}
