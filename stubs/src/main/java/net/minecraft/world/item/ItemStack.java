// Stand-in for Minecraft's ItemStack (not served by any registry here): an item held or shown.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public boolean isEmpty() {
        return item == Items.AIR;
    }

    @Override
    public String toString() {
        return item.toString();
    }
}
