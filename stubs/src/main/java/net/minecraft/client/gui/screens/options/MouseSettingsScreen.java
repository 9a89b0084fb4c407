// Stand-in for Minecraft's Mouse Settings screen: its rows come from options(), which the mod overwrites.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;

public class MouseSettingsScreen {
    public final OptionInstance<?>[] rows;

    public MouseSettingsScreen(Options options) {
        rows = options(options);
    }

    // The game's own list; this stand-in has none of it.
    private static OptionInstance<?>[] options(Options options) {
        return new OptionInstance<?>[0];
    }
}
