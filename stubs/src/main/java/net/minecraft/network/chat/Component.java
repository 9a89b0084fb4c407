// Stand-in for Minecraft's text: a lang key looked up in the loaded English lang files, `%s` filled with the args.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        return String.format(LANGUAGE.getOrDefault(key, key), args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
