/*
 * Declares two entity types in a DeferredRegister tied to the mod id, which BrinoTor attaches to
 * the mod event bus. The attribute creation event then pairs each type with the attribute set its
 * entity class builds.
 */
package de.brinotor;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = BrinoTor.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, BrinoTor.MODID);

    /**
     * The builder lambda runs only when registration happens, so ANGELS_EYE.get(), used by the
     * spawn command and below, works only after that.
     */
    public static final RegistryObject<EntityType<AngelsEyeEntity>> ANGELS_EYE =
            ENTITY_TYPES.register("angels_eye",
                    () -> EntityType.Builder.m_20704_(AngelsEyeEntity::new, MobCategory.MONSTER)
                            .m_20699_(3.0f, 8.0f) // Breite und Höhe
                            .m_20712_("angels_eye"));
    /**
     * The same builder pattern as above, with a 0.5 by 0.5 size and a name matching its registry
     * key.
     */
    public static final RegistryObject<EntityType<BugEntity>> BUG =
            ENTITY_TYPES.register("bug",
                    () -> EntityType.Builder.m_20704_(BugEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.5f, 0.5f)
                            .m_20712_("bug"));

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Both get() calls rely on the registration above having run before this mod-bus event
        // fires.
        event.put(ANGELS_EYE.get(), AngelsEyeEntity.createAttributes().m_22265_());
        event.put(BUG.get(), BugEntity.createAttributes().m_22265_());
    }
}
