// Stand-in for Minecraft's Minecraft (not served by any registry here): the client with its window, the
// screen shown, the local player and level, and the parts that show a totem pop.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ScreenEffectRenderer;

public final class Minecraft {
    private static Minecraft instance;

    private final Window window;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final ScreenEffectRenderer screenEffectRenderer = new ScreenEffectRenderer();
    public ClientLevel level;
    public AbstractClientPlayer player;
    public Screen screen;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getWidth(), window.getHeight());
        }
    }
}
