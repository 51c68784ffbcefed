// Stand-in for Minecraft's ClientPacketListener (not served by any registry here): it handles an entity's
// totem event the way the mod's mixin expects, with particles, a sound and, for the local player, the pop.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ClientPacketListener {
    public static final byte TOTEM_EVENT = 35;
    private static final ParticleOptions TOTEM_PARTICLES = new ParticleOptions("totem_of_undying");
    private static final SoundEvent TOTEM_SOUND = new SoundEvent("item.totem.use");

    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Takes the entity and event byte directly, not a packet, and ignores every event but the
     * totem one, whereas Minecraft's listener handles many events.
     */
    public void handleEntityEvent(Entity entity, byte event) {
        if (event != TOTEM_EVENT) {
            return;
        }
        minecraft.particleEngine.createTrackingEmitter(entity, TOTEM_PARTICLES, 30);
        minecraft.level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(), TOTEM_SOUND,
                entity.getSoundSource(), 1.0F, 1.0F, false);
        if (entity == minecraft.player) {
            minecraft.screenEffectRenderer.displayItemActivation(findTotem(minecraft.player));
        }
    }

    private static ItemStack findTotem(LivingEntity entity) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = entity.getItemInHand(hand);
            if (stack.getItem() == Items.TOTEM_OF_UNDYING) {
                return stack;
            }
        }
        return new ItemStack(Items.TOTEM_OF_UNDYING);
    }
}
