// The example, standing in for the hosts around the mod (Minecraft and Mod Menu are not served by any registry
// here): it opens the mod's config screen through its modmenu entrypoint, applies the actions given as
// arguments, then pops a totem for a local player who holds one and prints what the game would show.
//
// Run with the agent: java -javaagent:stubs/target/agent.jar -cp 002_smalltotempop/target/classes host.Example
//   press N      press widget N (a toggle, a mode cycle, a row's Reset, Reset All)
//   set N V      set slider N to V in 0..1, as a drag does
//   done         press Done
package host;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.SubmittedItem;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.network.chat.Component;

import org.joml.Vector3f;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws Exception {
        Minecraft minecraft = startGame(1920, 1080);
        Screen parent = new Screen(Component.literal("Mods")) {
        };
        minecraft.setScreenAndShow(parent);
        minecraft.setScreenAndShow(openConfigScreen(parent));
        printScreen(minecraft.screen);
        for (int i = 0; i < args.length; i++) {
            List<AbstractWidget> widgets = minecraft.screen.children();
            switch (args[i]) {
                case "press" -> ((Button) widgets.get(Integer.parseInt(args[++i]) - 1)).onPress();
                case "set" -> ((AbstractSliderButton) widgets.get(Integer.parseInt(args[++i]) - 1))
                        .setValue(Double.parseDouble(args[++i]));
                case "done" -> widgets.stream().filter(w -> w.getMessage().getString().equals("Done"))
                        .map(Button.class::cast).findFirst().orElseThrow().onPress();
                default -> throw new IllegalArgumentException("Unknown action: " + args[i]);
            }
            printScreen(minecraft.screen);
        }

        List<SubmittedItem> frames = popTotem(minecraft);
        System.out.println(minecraft.particleEngine.emitters.isEmpty() ? "Particles: none emitted"
                : "Particles: max age " + minecraft.particleEngine.emitters.get(0).maxAge());
        System.out.printf("Sound volume: %.2f%n", minecraft.level.sounds.get(0).volume());
        System.out.println("Pop: " + frames.size() + " ticks");
        for (int frame = 0; frame < frames.size(); frame++) {
            SubmittedItem drawn = frames.get(frame);
            Vector3f at = drawn.translation();
            System.out.printf("  frame %2d: at (%.3f, %.3f) scale %.3f %s%n", frame, at.x, at.y, drawn.scale(),
                    drawn.turned() ? "turned" : "not turned");
        }
        System.out.printf("Held totem (offhand): scale %.3f%n", renderHeldItem(minecraft, InteractionHand.OFF_HAND).scale());
    }

    /** Opens the config screen of the mod's modmenu entrypoint, as Mod Menu does, over the given screen. */
    public static Screen openConfigScreen(Screen parent) throws Exception {
        try (Reader reader = new InputStreamReader(
                ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("modmenu").get(0).getAsString();
            ModMenuApi api = (ModMenuApi) Class.forName(entrypoint).getDeclaredConstructor().newInstance();
            return api.getModConfigScreenFactory().create(parent);
        }
    }

    private static void printScreen(Screen screen) {
        System.out.println("Screen: " + screen.getTitle().getString());
        List<AbstractWidget> widgets = screen.children();
        for (int i = 0; i < widgets.size(); i++) {
            AbstractWidget widget = widgets.get(i);
            String kind = widget instanceof AbstractSliderButton ? "slider" : widget instanceof Button ? "button" : "text";
            System.out.printf("  %2d %-6s %s%n", i + 1, kind, widget.getMessage().getString());
        }
    }

    /** A client with a window of the given size, in a level, whose local player holds a totem in the offhand. */
    public static Minecraft startGame(int width, int height) {
        Minecraft minecraft = new Minecraft(new Window(width, height));
        minecraft.level = new ClientLevel();
        minecraft.player = new AbstractClientPlayer(0.0, 64.0, 0.0);
        minecraft.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
        return minecraft;
    }

    /** Pops a totem for the local player and renders the pop, a frame a tick, until it ends. */
    public static List<SubmittedItem> popTotem(Minecraft minecraft) {
        new ClientPacketListener(minecraft).handleEntityEvent(minecraft.player, ClientPacketListener.TOTEM_EVENT);
        ScreenEffectRenderer overlay = minecraft.screenEffectRenderer;
        SubmitNodeCollector collector = new SubmitNodeCollector();
        while (overlay.itemActivationTicks > 0) {
            overlay.renderItemActivationAnimation(new PoseStack(), 0.0F, collector);
            overlay.tick();
        }
        return collector.items;
    }

    /** Renders the item in the local player's hand once. */
    public static SubmittedItem renderHeldItem(Minecraft minecraft, InteractionHand hand) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        new ItemInHandRenderer().submitArmWithItem(minecraft.player, 0.0F, 0.0F, hand, 0.0F,
                minecraft.player.getItemInHand(hand), 0.0F, new PoseStack(), collector, 0xF000F0);
        return collector.items.get(0);
    }
}
