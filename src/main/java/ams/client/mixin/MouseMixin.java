/*
 * Rewrites the mouse movement accumulated since the last turn, injecting at the head of
 * MouseHandler.turnPlayer so the rest of that method sees the altered deltas. The deltas pass, in
 * order, through speed-based acceleration, per-axis sensitivity, angle snapping and frame
 * smoothing. Each step reads its setting from MouseConfig's static fields. The two history buffers
 * persist across calls on the handler instance.
 */
package ams.client.mixin;

import ams.client.config.MouseConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class MouseMixin {
    @Shadow private double accumulatedDX;
    @Shadow private double accumulatedDY;
    @Shadow @Final private Minecraft minecraft;

    /**
     * History of processed deltas, newest at index 0; both lists are always added to, trimmed and
     * cleared together, so they stay the same length.
     */
    private final List<Double> bufferX = new ArrayList<>();
    private final List<Double> bufferY = new ArrayList<>();

    @Inject(method = "turnPlayer", at = @At("HEAD"))
    private void onTurnPlayer(CallbackInfo ci) {
        double dx = this.accumulatedDX;
        double dy = this.accumulatedDY;

        double speed = Math.sqrt(dx * dx + dy * dy);
        // Example: dx 6 and dy 8 give speed 10. With threshold 0.5 (limit 5), acceleration 0.5 and
        // power 2, excess is 5 and the multiplier is 1 + 5*0.5*10*0.1 = 3.5, giving 21 and 28.
        if (MouseConfig.mouseAcceleration > 0 && speed > MouseConfig.accelThreshold * 10.0) {
            double excess = speed - (MouseConfig.accelThreshold * 10.0);
            double multiplier = 1.0 + (excess * MouseConfig.mouseAcceleration * Math.pow(speed, MouseConfig.accelPower - 1.0) * 0.1);
            dx *= multiplier;
            dy *= multiplier;
        }

        // Sensitivity is applied after acceleration, so the threshold compares unscaled movement;
        // a setting of 0.5 makes the factor 1.0.
        dx *= MouseConfig.sensitivityX * 2.0;
        dy *= MouseConfig.sensitivityY * 2.0;

        // Pull movement towards the horizontal, vertical or diagonal axis
        if (MouseConfig.angleSnapping > 0 && (dx != 0 || dy != 0)) {
            double absDX = Math.abs(dx);
            double absDY = Math.abs(dy);
            double strength = MouseConfig.angleSnapping;

            // An axis dominates when it is more than twice the other; the minor axis is scaled
            // down and reaches zero at strength 1.
            if (absDX > absDY * 2.0) {
                dy *= (1.0 - strength);
            } else if (absDY > absDX * 2.0) {
                dx *= (1.0 - strength);
            } else {
                // Near-diagonal moves blend each magnitude towards the mean and keep their signs.
                // For dx 4 and dy -3 at strength 0.5, the average is 3.5, giving 3.75 and -3.25;
                // at strength 1 both become 3.5 in size.
                double average = (absDX + absDY) / 2.0;
                dx = dx * (1.0 - strength) + Math.copySign(average, dx) * strength;
                dy = dy * (1.0 - strength) + Math.copySign(average, dy) * strength;
            }
        }

        if (MouseConfig.smoothing > 0) {
            // The window ranges from 2 frames at low smoothing to 17 at smoothing 1; 0.5 gives 7 +
            // 2 = 9.
            int frames = (int) (MouseConfig.smoothing * 15.0) + 2;

            bufferX.add(0, dx);
            bufferY.add(0, dy);

            while (bufferX.size() > frames) bufferX.remove(bufferX.size() - 1);
            while (bufferY.size() > frames) bufferY.remove(bufferY.size() - 1);

            double sumX = 0;
            double sumY = 0;
            double totalWeight = 0;

            // Weighted average, newest samples weigh most
            for (int i = 0; i < bufferX.size(); i++) {
                // Sample i weighs ((n - i) / n)^1.5, so with n = 2 the newest weighs 1 and the
                // older about 0.354. The buffer always holds the sample just added, so totalWeight
                // is positive.
                double weight = Math.pow((double)(bufferX.size() - i) / bufferX.size(), 1.5);
                sumX += bufferX.get(i) * weight;
                sumY += bufferY.get(i) * weight;
                totalWeight += weight;
            }

            dx = sumX / totalWeight;
            dy = sumY / totalWeight;

            // The shadow fields still hold this call's raw input here. Once the average has
            // decayed below 0.001 with no new input, the tail is cut to exact zero and the history
            // is dropped.
            if (Math.abs(dx) < 0.001 && Math.abs(dy) < 0.001 && this.accumulatedDX == 0 && this.accumulatedDY == 0) {
                dx = 0;
                dy = 0;
                bufferX.clear();
                bufferY.clear();
            }
        } else {
            // Clearing while smoothing is disabled stops stale samples from leaking in when it is
            // turned back on.
            bufferX.clear();
            bufferY.clear();
        }

        // Writes back the processed deltas for the rest of turnPlayer to use.
        this.accumulatedDX = dx;
        this.accumulatedDY = dy;
    }
}
