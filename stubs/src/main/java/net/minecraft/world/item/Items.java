// Stand-in for Minecraft's Items (not served by any registry here): the items that the mod and its host use.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item TOTEM_OF_UNDYING = new Item("totem_of_undying");
    public static final Item APPLE = new Item("apple");

    private Items() {
    }
}
