/*
 * Checks that the held offhand totem is drawn at the scale of the chosen size mode, while an apple
 * in the main hand keeps scale 1. Each check renders one hand once and reads the scale of the
 * single item submitted.
 */
package de.obtaro.smalltotempop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.obtaro.smalltotempop.config.SmallTotemPopConfig;
import de.obtaro.smalltotempop.config.SmallTotemPopConfig.HeldTotemSizeMode;

import host.Example;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The held item, drawn by the stand-in game with ItemInHandRendererMixin woven in. */
class HeldTotemTest {
    private static final float EPSILON = 1.0E-5F;

    @Test
    void heldTotemIsDrawnAtItsModesSizeAndOtherItemsAreUntouched() {
        // The config is static, so it is reset first to keep values set by other tests in the same
        // JVM out of this one.
        SmallTotemPopConfig.reset();
        Minecraft minecraft = Example.startGame(1920, 1080);
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.APPLE));

        SmallTotemPopConfig.setOffhandTotemSizeMode(HeldTotemSizeMode.SMALL);
        // SMALL draws the totem at 0.65 of its normal size.
        assertEquals(0.65F, Example.renderHeldItem(minecraft, InteractionHand.OFF_HAND).scale(), EPSILON);
        assertEquals(1.0F, Example.renderHeldItem(minecraft, InteractionHand.MAIN_HAND).scale(), EPSILON);

        SmallTotemPopConfig.setOffhandTotemSizeMode(HeldTotemSizeMode.CUSTOM);
        // CUSTOM applies the custom scale as it is set, so 1.5 comes back unchanged.
        SmallTotemPopConfig.setCustomOffhandTotemScale(1.5F);
        assertEquals(1.5F, Example.renderHeldItem(minecraft, InteractionHand.OFF_HAND).scale(), EPSILON);
    }
}
