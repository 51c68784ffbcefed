// Stand-in for Mod Menu's ModMenuApi (not served by any registry here): the "modmenu" entrypoint of a mod.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
