package ams.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test types commands to the README's launcher, started in its own game directory. */
class MouseJobsTest {
    @TempDir
    Path dir;

    private List<String> run(String config, String... commands) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/ams.json"), config);
        Process game = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.launch.Launch").directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        game.getOutputStream().write(String.join("\n", commands).getBytes());
        game.getOutputStream().close();
        return new String(game.getInputStream().readAllBytes()).lines().toList();
    }

    @Test
    void startLoadsSavedValuesAndKeepsDefaultsForMissingFieldsOrAnEmptyOrBrokenFile() throws Exception {
        List<String> lines = run("{'sensitivityX': 0.75, 'accelPower': 3.0}", "screen", "move 10 4");
        assertEquals(List.of("0 Sensitivity X: 150%", "4 Acceleration Power: 3.0x", "turn 15.0 4.0"),
                List.of(lines.get(0), lines.get(4), lines.get(11)));
        assertEquals(List.of("turn 10.0 4.0"), run("", "move 10 4"));
        assertEquals(List.of("turn 10.0 4.0"), run("{'sensitivityX': 0.", "move 10 4"));
    }

    @Test
    void screenListsTheModSlidersThenTheGameOptions() throws Exception {
        assertEquals(List.of("0 Sensitivity X: 100%", "1 Sensitivity Y: 100%", "2 Mouse Acceleration: 0%",
                "3 Acceleration Threshold: 50%", "4 Acceleration Power: 2.0x", "5 Angle Snapping: 0%", "6 Smoothing: 0%",
                "7 Invert Mouse: OFF", "8 Scroll Sensitivity: 1.0", "9 Discrete Scrolling: OFF", "10 Touchscreen Mode: OFF"),
                run("", "screen"));
    }

    @Test
    void sliderSetsTheLiveValueAndRewritesTheFile() throws Exception {
        assertEquals(List.of("0 Sensitivity X: 150%", "4 Acceleration Power: 3.0x", "turn 15.0 4.0"),
                run("", "screen", "slider 0 0.75", "slider 4 0.75", "move 10 4").subList(11, 14));
        Map<?, ?> saved = new Gson().fromJson(Files.readString(dir.resolve("config/ams.json")), Map.class);
        assertEquals(7, saved.size());
        assertEquals(List.of(0.75, 3.0), List.of(saved.get("sensitivityX"), saved.get("accelPower")));
    }

    @Test
    void mouseLookAcceleratesOnlyAboveTheThreshold() throws Exception {
        // Threshold 0.5 is speed 5: speed 5 stays, speed 15 with power 2 gives 1 + 10 * 15 * 0.1 = 16 times.
        assertEquals(List.of("turn 3.0 4.0", "turn 240.0 0.0"), run("{'mouseAcceleration': 1}", "move 3 4", "move 15 0"));
    }

    @Test
    void angleSnappingPullsTowardsAnAxisOrTheDiagonal() throws Exception {
        assertEquals(List.of("turn 10.0 1.0", "turn 1.0 10.0", "turn 4.5 -5.5"),
                run("{'angleSnapping': 0.5}", "move 10 2", "move 2 10", "move 4 -6"));
    }

    @Test
    void smoothingAveragesRecentFramesAndForgetsThemOnceInputStops() throws Exception {
        double older = Math.pow(0.5, 1.5); // two frames kept, the older one weighs (1/2)^1.5
        assertEquals(List.of("turn 10.0 0.0", "turn " + 10 * older / (1 + older) + " 0.0", "turn 0.0 0.0", "turn 10.0 0.0"),
                run("{'smoothing': 0.01}", "move 10 0", "move 0 0", "move 0 0", "move 10 0"));
    }
}
