// The example, standing in for the game around the mod (Minecraft is not served by any registry here): a
// local player who holds a totem, a totem pop rendered frame by frame, and the held totem rendered once.
package host;

import java.util.List;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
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

public final class Example {
    private Example() {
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
