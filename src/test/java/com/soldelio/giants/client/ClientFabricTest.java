/*
 * Checks through the Fabric client start that every giant and the boulder get a renderer.
 */
package com.soldelio.giants.client;

import org.junit.jupiter.api.Test;

class ClientFabricTest {
    @Test
    void fabricClientGivesEveryGiantAndTheBoulderARenderer() {
        ClientStart.check("fabric");
    }
}
