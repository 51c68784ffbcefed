// Stand-in for Minecraft's Item (not served by any registry here): a kind of item, by its id.
package net.minecraft.world.item;

public final class Item {
    private final String id;

    public Item(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
