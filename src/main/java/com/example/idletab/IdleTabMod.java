/*
 * Registers AFKManager's static event handlers on the Forge event bus when the mod is constructed.
 */
package com.example.idletab;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod("idletab")
public class IdleTabMod {

    public IdleTabMod() {
        // Enregistre le gestionnaire d'AFK
        MinecraftForge.EVENT_BUS.register(AFKManager.class);
    }
}
