/*
 * Replaces the mouse settings screen's option list with the mod's seven sliders followed by four
 * stock options.
 */
package ams.client.mixin;

import ams.client.config.MouseConfig;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.options.MouseSettingsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(MouseSettingsScreen.class)
public class MouseOptionsScreenMixin {
    /**
     * The vanilla body is replaced entirely; the four stock options come through OptionsAccessor,
     * cast from the Options passed in.
     */
    @Overwrite
    private static OptionInstance<?>[] options(Options options) {
        OptionsAccessor accessor = (OptionsAccessor) options;
        return new OptionInstance<?>[] {
                MouseConfig.SENSITIVITY_X_OPTION,
                MouseConfig.SENSITIVITY_Y_OPTION,
                MouseConfig.ACCELERATION_OPTION,
                MouseConfig.ACCEL_THRESHOLD_OPTION,
                MouseConfig.ACCEL_POWER_OPTION,
                MouseConfig.ANGLE_SNAPPING_OPTION,
                MouseConfig.SMOOTHING_OPTION,
                accessor.getInvertYMouse(),
                accessor.getMouseWheelSensitivity(),
                accessor.getDiscreteMouseScroll(),
                accessor.getTouchscreen()
        };
    }
}
