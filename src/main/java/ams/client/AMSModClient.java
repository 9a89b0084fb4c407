/*
 * Loads the saved mouse settings from disk once the client has started up.
 */
package ams.client;

import ams.client.config.MouseConfig;

import net.fabricmc.api.ClientModInitializer;

public class AMSModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        MouseConfig.load();
    }
}
