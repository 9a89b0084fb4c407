package ams.client.mixin;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reaches the vanilla mouse options that the settings screen keeps, since they have no public
 * getters.
 */
@Mixin(Options.class)
public interface OptionsAccessor {
    @Accessor
    OptionInstance<Boolean> getInvertYMouse();

    @Accessor
    OptionInstance<Double> getMouseWheelSensitivity();

    @Accessor
    OptionInstance<Boolean> getDiscreteMouseScroll();

    @Accessor
    OptionInstance<Boolean> getTouchscreen();
}
