// Stand-in for Minecraft's client start: runs the mods' client entrypoints, then plays the user's part from
// typed commands (move DX DY, screen, slider N V), one answer line each.
package net.minecraft.client.main;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.screens.options.MouseSettingsScreen;
import net.minecraft.network.chat.Component;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Main {
    /** args: the mod id, then its client entrypoints. */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        for (String namespace : List.of("minecraft", args[0])) {
            try (InputStream lang = Main.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                Component.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(lang, UTF_8), Map.class));
            }
        }
        Minecraft minecraft = new Minecraft();
        for (int i = 1; i < args.length; i++) {
            ((ClientModInitializer) Class.forName(args[i]).getConstructor().newInstance()).onInitializeClient();
        }

        MouseSettingsScreen screen = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "move" -> {
                        minecraft.mouseHandler.onMove(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                        minecraft.mouseHandler.turnPlayer();
                        System.out.println("turn " + minecraft.turnX + " " + minecraft.turnY);
                    }
                    case "screen" -> {
                        screen = new MouseSettingsScreen(minecraft.options);
                        for (int i = 0; i < screen.rows.length; i++) {
                            System.out.println(i + " " + screen.rows[i]);
                        }
                    }
                    case "slider" -> {
                        int row = Integer.parseInt(words[1]);
                        ((OptionInstance<Object>) screen.rows[row]).set(Double.parseDouble(words[2]));
                        System.out.println(row + " " + screen.rows[row]);
                    }
                    default -> System.out.println("? unknown command: " + line);
                }
            } catch (RuntimeException e) {
                System.out.println("? " + e);
            }
        }
    }
}
