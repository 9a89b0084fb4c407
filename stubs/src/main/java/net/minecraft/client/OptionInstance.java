// Stand-in for Minecraft's option: a checked value, its caption text and a change callback.
package net.minecraft.client;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public final class OptionInstance<T> {
    public interface TooltipSupplier<T> {}

    public interface CaptionBasedToString<T> {
        Component toString(Component caption, T value);
    }

    public interface ValueSet<T> {
        Optional<T> validateValue(Object value);
    }

    public enum UnitDouble implements ValueSet<Double> {
        INSTANCE;

        @Override
        public Optional<Double> validateValue(Object value) {
            return value instanceof Double d && d >= 0.0 && d <= 1.0 ? Optional.of(d) : Optional.empty();
        }
    }

    private final Component caption;
    private final CaptionBasedToString<T> toString;
    private final ValueSet<T> values;
    private final Consumer<T> onValueUpdate;
    private T value;

    public OptionInstance(String key, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString, ValueSet<T> values,
            T initialValue, Consumer<T> onValueUpdate) {
        this.caption = Component.translatable(key);
        this.toString = toString;
        this.values = values;
        this.value = initialValue;
        this.onValueUpdate = onValueUpdate;
    }

    public static <T> TooltipSupplier<T> noTooltip() {
        return null;
    }

    public void set(T value) {
        Optional<T> checked = values.validateValue(value);
        if (checked.isEmpty()) {
            System.err.println("Illegal option value " + value + " for " + caption);
            return;
        }
        this.value = checked.get();
        onValueUpdate.accept(this.value);
    }

    /** The row's text: caption and value. */
    @Override
    public String toString() {
        return toString.toString(caption, value).getString();
    }
}
