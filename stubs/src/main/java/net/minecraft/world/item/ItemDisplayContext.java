// Stand-in for Minecraft's ItemDisplayContext (not served by any registry here): how an item is shown.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIRST_PERSON_LEFT_HAND,
    FIRST_PERSON_RIGHT_HAND,
    FIXED
}
