/*
 * Swaps the player model and armor layer of each player renderer for the mod's SytaRioPlayerModel,
 * and registers the ice box screen and two recipe-book search categories on the client. Call
 * register with the mod event bus so that its three listeners run during client setup. The
 * renderer's private model and layers fields are looked up by reflection once, when the class
 * loads, and the same handles are used for every skin's renderer.
 */
package com.sytario.client;

import com.sytario.SytaRio;
import com.sytario.IceBoxMenu;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterRecipeBookSearchCategoriesEvent;

public final class SytaRioClientModEvents {
	/**
	 * Both handles are resolved during class initialization, before any listener runs; a null
	 * value makes onAddLayers do nothing.
	 */
	private static final Field MODEL_FIELD = findModelField();
	private static final Field LAYERS_FIELD = findLayersField();

	private SytaRioClientModEvents() {
	}

	public static void register(IEventBus modEventBus) {
		modEventBus.addListener(SytaRioClientModEvents::onAddLayers);
		modEventBus.addListener(SytaRioClientModEvents::onRegisterMenuScreens);
		modEventBus.addListener(SytaRioClientModEvents::onRegisterRecipeBookSearchCategories);
	}

	public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
		// Each time a menu of this type opens, the factory builds a new IceBoxScreen from the
		// menu, inventory and title.
		event.register(SytaRio.ICE_BOX_MENU.get(), (menu, inventory, title) -> new IceBoxScreen(menu, inventory, title));
	}

	public static void onRegisterRecipeBookSearchCategories(RegisterRecipeBookSearchCategoriesEvent event) {
		event.register(SytaRioRecipeBookSearchCategory.FREEZING, SytaRio.FREEZING_RECIPE_BOOK_CATEGORY.get());
		// The table category searches freezing recipes and four crafting categories, while
		// FREEZING searches freezing recipes only.
		event.register(SytaRioRecipeBookSearchCategory.FREEZING_TABLE, SytaRio.FREEZING_RECIPE_BOOK_CATEGORY.get(),
			RecipeBookCategories.CRAFTING_EQUIPMENT,
			RecipeBookCategories.CRAFTING_BUILDING_BLOCKS,
			RecipeBookCategories.CRAFTING_MISC,
			RecipeBookCategories.CRAFTING_REDSTONE);
	}

	public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
		// Both fields are required, so a renderer never ends up with only one of the model or
		// armor layer replaced.
		if (MODEL_FIELD == null || LAYERS_FIELD == null) {
			return;
		}

		for (PlayerModelType skin : event.getSkins()) {
			AvatarRenderer<AbstractClientPlayer> renderer = event.getPlayerRenderer(skin);
			// Skins that have no player renderer are skipped, and the other skins are still
			// processed.
			if (renderer == null) {
				continue;
			}

			// The slim flag picks both the slim body layer here and the slim armor layer in
			// replaceArmorLayer, so the body and armor models match.
			boolean slim = skin == PlayerModelType.SLIM;
			SytaRioPlayerModel model = new SytaRioPlayerModel(
				event.getContext().bakeLayer(slim ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER),
				slim
			);
			replaceModel(renderer, model);
			replaceArmorLayer(renderer, event, slim);
		}
	}

	private static Field findModelField() {
		return findRendererField("model");
	}

	private static Field findLayersField() {
		return findRendererField("layers");
	}

	// Returns null when the field cannot be found, which disables the model replacement.
	private static Field findRendererField(String name) {
		try {
			Field field = LivingEntityRenderer.class.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (ReflectiveOperationException exception) {
			return null;
		}
	}

	private static void replaceModel(AvatarRenderer<AbstractClientPlayer> renderer, SytaRioPlayerModel model) {
		try {
			MODEL_FIELD.set(renderer, model);
		} catch (IllegalAccessException exception) {
			// A failure is rethrown unchecked, so setup stops instead of going on with the default
			// model.
			throw new IllegalStateException("Unable to install SytaRio player flight model", exception);
		}
	}

	@SuppressWarnings("unchecked")
	private static void replaceArmorLayer(
		AvatarRenderer<AbstractClientPlayer> renderer,
		EntityRenderersEvent.AddLayers event,
		boolean slim
	) {
		try {
			List<RenderLayer<AvatarRenderState, PlayerModel>> layers =
				(List<RenderLayer<AvatarRenderState, PlayerModel>>) LAYERS_FIELD.get(renderer);
			// Every existing HumanoidArmorLayer is removed, so after the insert the list holds
			// exactly one armor layer.
			layers.removeIf(HumanoidArmorLayer.class::isInstance);
			// Index 0 places the armor layer before all other layers, and each baked armor model
			// is wrapped in SytaRioPlayerModel with the same slim flag.
			layers.add(0, new HumanoidArmorLayer(
				renderer,
				ArmorModelSet.bake(
					slim ? ModelLayers.PLAYER_SLIM_ARMOR : ModelLayers.PLAYER_ARMOR,
					event.getContext().getModelSet(),
					model -> new SytaRioPlayerModel(model, slim)
				),
				event.getContext().getEquipmentRenderer()
			));
		} catch (IllegalAccessException exception) {
			throw new IllegalStateException("Unable to install SytaRio armor flight model", exception);
		}
	}
}
