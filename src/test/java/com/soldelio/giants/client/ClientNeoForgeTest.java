/*
 * Runs the shared renderer check, then the names and sounds check, on the neoforge loader.
 */
package com.soldelio.giants.client;

import org.junit.jupiter.api.Test;

class ClientNeoForgeTest {
    @Test
    void neoForgeClientGivesEveryGiantAndTheBoulderARenderer() {
        ClientStart.check("neoforge");
        ClientStart.checkNamesAndSounds();
    }
}
