/*
 * Hands Mod Menu a factory that builds a SmallTotemPopConfigScreen, with the screen Mod Menu
 * supplies becoming its parent for the Done return.
 */
package de.obtaro.smalltotempop.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class SmallTotemPopModMenu implements ModMenuApi {

	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return SmallTotemPopConfigScreen::new;
	}
}
