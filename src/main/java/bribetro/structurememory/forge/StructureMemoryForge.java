/*
 * Registers the open and mark key bindings, subscribes this object to both event buses, and
 * forwards three events as plain calls to StructureMemory. Client ticks go to clientTick, chunks
 * loading into a client world go to chunkLoaded, and the finished HUD overlay goes to renderHud.
 */
package bribetro.structurememory.forge;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ChunkEvent;

import bribetro.structurememory.StructureMemory;

@Mod(modid = StructureMemory.MOD_ID, name = "Structure Memory", version = "1.0.0")
public class StructureMemoryForge {

    @Mod.EventHandler
    public void init(FMLInitializationEvent e) {
        ClientRegistry.registerKeyBinding(StructureMemory.OPEN_KEY);
        ClientRegistry.registerKeyBinding(StructureMemory.MARK_KEY);
        // Chunk and overlay events are posted on Forge's bus.
        MinecraftForge.EVENT_BUS.register(this);
        // Tick events are posted on FML's bus, so both registrations are needed.
        FMLCommonHandler.instance().bus().register(this);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        // Client ticks fire in both START and END phases, so filtering to END gives one call per
        // tick.
        if (e.phase == TickEvent.Phase.END && e.side == Side.CLIENT) {
            StructureMemory.clientTick(Minecraft.func_71410_x());
        }
    }

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load e) {
        // Forwards only chunks of client worlds (field_72995_K), and guards against a null world
        // or chunk.
        if (e.world != null && e.world.field_72995_K && e.getChunk() != null) {
            StructureMemory.chunkLoaded(e.getChunk());
        }
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post e) {
        // Post fires after each overlay element; ALL fires once per frame, so the HUD is drawn
        // once rather than once per element.
        if (e.type == RenderGameOverlayEvent.ElementType.ALL) {
            // Passes the scaled screen width and height and the partial tick.
            StructureMemory.renderHud(e.resolution.func_78326_a(), e.resolution.func_78328_b(), e.partialTicks);
        }
    }
}
