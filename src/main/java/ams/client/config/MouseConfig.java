/*
 * Holds seven mouse-tuning values as static fields, backs each one with a 0..1 slider, and stores
 * them as pretty-printed JSON. The input mixin reads these fields each time the player turns.
 * Moving a slider writes its value into the matching field and then rewrites the whole file
 * through save. At start-up, load copies the file into the fields and then pushes them back into
 * the sliders. MouseConfigData is the snapshot Gson uses for both reading and writing.
 */
package ams.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class MouseConfig {

    /**
     * The turn mixin multiplies this by 2, so the default 0.5 leaves movement unscaled; the slider
     * label shows value*200, so 0.5 reads as 100%.
     */
    public static double sensitivityX = 0.5;
    public static double sensitivityY = 0.5;
    public static double mouseAcceleration = 0.0;
    /**
     * The turn mixin scales this by 10, so at 0.5 acceleration applies only when the movement
     * length for one turn exceeds 5.0.
     */
    public static double accelThreshold = 0.5;
    /**
     * Unlike the other fields, this is stored on a 0..4 scale rather than the slider's scale; the
     * mixin raises speed to accelPower - 1, so 2.0 makes the boost grow linearly with speed.
     */
    public static double accelPower = 2.0;
    public static double angleSnapping = 0.0;
    public static double smoothing = 0.0;

    /**
     * Each option pairs a translation key, a label formatter, the unit slider range, a default
     * that matches its field on the slider scale, and a callback that stores the new value and
     * saves.
     */
    public static final OptionInstance<Double> SENSITIVITY_X_OPTION = new OptionInstance<Double>(
            "options.sensitivity_x",
            OptionInstance.noTooltip(),
            (component, value) -> Component.translatable("options.generic_value", component, (int) (value * 200) + "%"),
            OptionInstance.UnitDouble.INSTANCE,
            0.5,
            value -> {
                sensitivityX = value;
                save();
            }
    );

    public static final OptionInstance<Double> SENSITIVITY_Y_OPTION = new OptionInstance<Double>(
            "options.sensitivity_y",
            OptionInstance.noTooltip(),
            (component, value) -> Component.translatable("options.generic_value", component, (int) (value * 200) + "%"),
            OptionInstance.UnitDouble.INSTANCE,
            0.5,
            value -> {
                sensitivityY = value;
                save();
            }
    );

    public static final OptionInstance<Double> ACCELERATION_OPTION = new OptionInstance<Double>(
            "options.mouse_acceleration",
            OptionInstance.noTooltip(),
            (component, value) -> Component.translatable("options.generic_value", component, (int) (value * 100) + "%"),
            OptionInstance.UnitDouble.INSTANCE,
            0.0,
            value -> {
                mouseAcceleration = value;
                save();
            }
    );

    public static final OptionInstance<Double> ACCEL_THRESHOLD_OPTION = new OptionInstance<Double>(
            "options.accel_threshold",
            OptionInstance.noTooltip(),
            (component, value) -> Component.translatable("options.generic_value", component, (int) (value * 100) + "%"),
            OptionInstance.UnitDouble.INSTANCE,
            0.5,
            value -> {
                accelThreshold = value;
                save();
            }
    );

    // The slider covers 0..1, the stored power is four times that
    public static final OptionInstance<Double> ACCEL_POWER_OPTION = new OptionInstance<Double>(
            "options.accel_power",
            OptionInstance.noTooltip(),
            (component, value) -> Component.translatable("options.generic_value", component, String.format("%.1fx", value * 4.0)),
            OptionInstance.UnitDouble.INSTANCE,
            0.5,
            value -> {
                // A slider value of 0.5 becomes power 2.0 and is labelled 2.0x; load divides by 4
                // to move the slider back.
                accelPower = value * 4.0;
                save();
            }
    );

    public static final OptionInstance<Double> ANGLE_SNAPPING_OPTION = new OptionInstance<Double>(
            "options.angle_snapping",
            OptionInstance.noTooltip(),
            (component, value) -> Component.translatable("options.generic_value", component, (int) (value * 100) + "%"),
            OptionInstance.UnitDouble.INSTANCE,
            0.0,
            value -> {
                angleSnapping = value;
                save();
            }
    );

    public static final OptionInstance<Double> SMOOTHING_OPTION = new OptionInstance<Double>(
            "options.smoothing",
            OptionInstance.noTooltip(),
            (component, value) -> Component.translatable("options.generic_value", component, (int) (value * 100) + "%"),
            OptionInstance.UnitDouble.INSTANCE,
            0.0,
            value -> {
                smoothing = value;
                save();
            }
    );

    /**
     * Resolved once when the class loads, as ams.json inside the loader's config directory.
     */
    private static final File FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "ams.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Does nothing when no file exists, so the first start keeps the defaults. On an IO or JSON
     * error the stack trace is printed; because fromJson throws before any field is assigned,
     * every value keeps what it had.
     */
    public static void load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                @Nullable MouseConfigData data = GSON.fromJson(reader, MouseConfigData.class);
                // An empty file parses to null, leaving the defaults in place; a field absent from
                // the JSON keeps its default.
                if (data != null) {
                    sensitivityX = data.sensitivityX;
                    sensitivityY = data.sensitivityY;
                    mouseAcceleration = data.mouseAcceleration;
                    accelThreshold = data.accelThreshold;
                    accelPower = data.accelPower;
                    angleSnapping = data.angleSnapping;
                    smoothing = data.smoothing;

                    SENSITIVITY_X_OPTION.set(sensitivityX);
                    SENSITIVITY_Y_OPTION.set(sensitivityY);
                    ACCELERATION_OPTION.set(mouseAcceleration);
                    ACCEL_THRESHOLD_OPTION.set(accelThreshold);
                    // accelPower is converted back to the slider scale, e.g. a stored 3.0 puts the
                    // slider at 0.75, labelled 3.0x.
                    ACCEL_POWER_OPTION.set(accelPower / 4.0);
                    ANGLE_SNAPPING_OPTION.set(angleSnapping);
                    SMOOTHING_OPTION.set(smoothing);
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Snapshots all seven fields, not just the one that changed, and overwrites the file. Every
     * slider callback calls this, so each change rewrites the whole file; write failures are only
     * printed.
     */
    public static void save() {
        try (FileWriter writer = new FileWriter(FILE)) {
            MouseConfigData data = new MouseConfigData();
            data.sensitivityX = sensitivityX;
            data.sensitivityY = sensitivityY;
            data.mouseAcceleration = mouseAcceleration;
            data.accelThreshold = accelThreshold;
            data.accelPower = accelPower;
            data.angleSnapping = angleSnapping;
            data.smoothing = smoothing;
            GSON.toJson(data, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain mirror of the static fields for Gson, since static fields are not serialized; each
     * starts from the live value, so a field absent from the file keeps it.
     */
    private static class MouseConfigData {
        double sensitivityX = MouseConfig.sensitivityX;
        double sensitivityY = MouseConfig.sensitivityY;
        double mouseAcceleration = MouseConfig.mouseAcceleration;
        double accelThreshold = MouseConfig.accelThreshold;
        double accelPower = MouseConfig.accelPower;
        double angleSnapping = MouseConfig.angleSnapping;
        double smoothing = MouseConfig.smoothing;
    }
}
