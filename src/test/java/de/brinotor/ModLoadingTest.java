/*
 * Checks, through one constructed Minecraft (whose constructor loads the mod and starts the
 * server), that the mod registers two entity types and three sound events under the brinotor
 * namespace, that each entity type's default attributes give the expected Attributes.f_22276_
 * value, and that the server's command tree offers envoy as a completion.
 */
package de.brinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

class ModLoadingTest {

    @Test
    void theModLoadsWithItsEntitiesSoundsAttributesAndCommand() throws Exception {
        Minecraft minecraft = new Minecraft();

        assertEquals(ModEntities.ANGELS_EYE.get(), Registry.of(Registries.ENTITY_TYPE).get(new ResourceLocation("brinotor", "angels_eye")));
        assertEquals(ModEntities.BUG.get(), Registry.of(Registries.ENTITY_TYPE).get(new ResourceLocation("brinotor", "bug")));
        for (String sound : new String[] {"happy", "angelic_descent", "deep_hum"}) {
            assertNotNull(Registry.of(Registries.f_256840_).get(new ResourceLocation("brinotor", sound)), sound);
        }
        assertEquals(20.0D, DefaultAttributes.SUPPLIERS.get(ModEntities.ANGELS_EYE.get()).value(Attributes.f_22276_));
        assertEquals(1.0D, DefaultAttributes.SUPPLIERS.get(ModEntities.BUG.get()).value(Attributes.f_22276_));
        // Only the last word, env, is unfinished, so the dispatcher lists the root's children
        // whose requirement the player's source passes and whose literal starts with env.
        assertTrue(minecraft.server.commands.getCompletionSuggestions("env", new CommandSourceStack(minecraft.serverPlayer))
                .get().getList().contains("envoy"));
    }
}
