// Stand-in for Minecraft's game options: the four mouse options the mod's screen keeps, no getters.
package net.minecraft.client;

import java.util.Optional;

import net.minecraft.network.chat.Component;

public class Options {
    private final OptionInstance<Boolean> invertYMouse = flag("options.invertMouse");
    private final OptionInstance<Double> mouseWheelSensitivity = new OptionInstance<>("options.mouseWheelSensitivity",
            OptionInstance.noTooltip(), (caption, value) -> Component.translatable("options.generic_value", caption, value),
            OptionInstance.UnitDouble.INSTANCE, 1.0, value -> {});
    private final OptionInstance<Boolean> discreteMouseScroll = flag("options.discrete_mouse_scroll");
    private final OptionInstance<Boolean> touchscreen = flag("options.touchscreen");

    private static OptionInstance<Boolean> flag(String key) {
        return new OptionInstance<>(key, OptionInstance.noTooltip(),
                (caption, value) -> Component.translatable("options.generic_value", caption, value ? "ON" : "OFF"),
                value -> value instanceof Boolean b ? Optional.of(b) : Optional.empty(), false, value -> {});
    }
}
