/*
 * Wires the mod into Forge at load time. Blocks, items, block entity types and the terminal menu
 * are deferred registrations whose suppliers run only when Forge fires each registry event. The
 * constructor attaches all four registers to the mod bus. Common setup registers the network
 * channel, while a client-only nested subscriber links the terminal screen to its menu type and
 * registers the remote-terminal key mapping.
 */
package com.example.examplemod;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * RESUMO RÁPIDO:
 * - Proporciona os blocos "Conector", "Terminal" e "Antena Dimensional", com seus itens e entidades de bloco.
 * - Itens extras: Extensor Dimensional e Controle Central.
 * - Registra o menu do Terminal e a tela correspondente no cliente.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {
    /**
     * Namespace for every registry name here, and the owner id the antenna uses for forced-chunk
     * tickets.
     */
    public static final String MODID = "examplemod";

    // Registros
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    // Aba criativa do mod
    public static final CreativeModeTab EASY_CRAFT_TAB = new CreativeModeTab("easy_craft") {
        // The icon is built only when requested, after registration, so referring to
        // CONNECTOR_ITEM, declared further down, is valid.
        @Override
        public ItemStack m_6976_() {
            return new ItemStack(CONNECTOR_ITEM.get());
        }
    };

    // --- Blocos ---
    public static final RegistryObject<Block> CONNECTOR = BLOCKS.register("connector",
            () -> new ConnectorBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60978_(2.5f)));

    /**
     * Connector and terminal use the metal material with strength 2.5, which sets both hardness
     * and blast resistance.
     */
    public static final RegistryObject<Block> TERMINAL = BLOCKS.register("terminal",
            () -> new TerminalBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60978_(2.5f)));

    /**
     * The antenna also disables occlusion, so neighbouring block faces are not culled against it.
     */
    public static final RegistryObject<Block> DIMENSIONAL_ANTENNA = BLOCKS.register("dimensional_antenna",
            () -> new DimensionalAntennaBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_)
                    .m_60978_(2.5f)
                    .m_60955_()));

    // --- Itens ---
    public static final RegistryObject<Item> CONNECTOR_ITEM = ITEMS.register("connector",
            () -> new BlockItem(CONNECTOR.get(), new Item.Properties().m_41491_(EASY_CRAFT_TAB)));

    /**
     * Item suppliers call the block's get(), which is valid because Forge registers blocks before
     * items.
     */
    public static final RegistryObject<Item> TERMINAL_ITEM = ITEMS.register("terminal",
            () -> new BlockItem(TERMINAL.get(), new Item.Properties().m_41491_(EASY_CRAFT_TAB)));

    public static final RegistryObject<Item> DIMENSIONAL_ANTENNA_ITEM = ITEMS.register("dimensional_antenna",
            () -> new BlockItem(DIMENSIONAL_ANTENNA.get(), new Item.Properties().m_41491_(EASY_CRAFT_TAB)));

    /**
     * The extender stacks to one, so each bound item holds exactly one binding tag.
     */
    public static final RegistryObject<Item> DIMENSIONAL_EXTENDER = ITEMS.register("dimensional_extender",
            () -> new DimensionalExtenderItem(new Item.Properties().m_41491_(EASY_CRAFT_TAB).m_41487_(1)));

    public static final RegistryObject<Item> CENTRAL_CONTROL = ITEMS.register("controle_central",
            () -> new CentralControlItem(new Item.Properties().m_41491_(EASY_CRAFT_TAB).m_41487_(1)));

    // --- Tipos de Entidade de Bloco ---
    public static final RegistryObject<BlockEntityType<ConnectorBlockEntity>> CONNECTOR_ENTITY =
            BLOCK_ENTITIES.register("connector", () -> BlockEntityType.Builder.m_155273_(ConnectorBlockEntity::new, CONNECTOR.get()).m_58966_(null));

    /**
     * Each type accepts only its own block. build receives null in place of a data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<TerminalBlockEntity>> TERMINAL_ENTITY =
            BLOCK_ENTITIES.register("terminal", () -> BlockEntityType.Builder.m_155273_(TerminalBlockEntity::new, TERMINAL.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<DimensionalAntennaBlockEntity>> DIMENSIONAL_ANTENNA_ENTITY =
            BLOCK_ENTITIES.register("dimensional_antenna", () -> BlockEntityType.Builder.m_155273_(DimensionalAntennaBlockEntity::new, DIMENSIONAL_ANTENNA.get()).m_58966_(null));

    // --- Menus ---
    public static final RegistryObject<MenuType<TerminalMenu>> TERMINAL_MENU =
            MENUS.register("terminal", () -> IForgeMenuType.create(TerminalMenu::new));


    /**
     * The deferred registers must be attached to the mod bus here, before the registry events
     * fire; otherwise none of the entries would exist.
     */
    public ExampleMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        modEventBus.addListener(this::commonSetup);

        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENUS.register(modEventBus);

        // Registrar os eventos do mod no barramento do Forge
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Network messages are registered during common setup, on both sides.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        ModNetwork.register();
    }

    // Somente Cliente
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Client setup runs in parallel with other mods, so screen registration is queued onto
            // the main thread.
            event.enqueueWork(() -> {
                MenuScreens.m_96206_(TERMINAL_MENU.get(), TerminalScreen::new);
            });
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            // Key mappings are accepted only through this client-side mod-bus event.
            event.register(RemoteKeybinds.OPEN_REMOTE_TERMINAL);
        }
    }
}
