package bribetro.structurememory.memory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

/**
 * Every kind of structure the mod can remember.
 *
 * <p>Each one carries its color, the item drawn next to its name, its
 * unlocalised name key and its merge radius. The block signatures used while
 * scanning live in {@link StructureRules}.
 */
public enum StructureKind {

    /**
     * The id is what gets persisted and matched by byId, so renaming an id orphans saved records.
     * The last value is the merge radius in blocks, measured horizontally.
     */
    VILLAGE("village", -3703990, "wooden_door", 112),
    DESERT_PYRAMID("desert_pyramid", -1518453, "sand", 96),
    JUNGLE_TEMPLE("jungle_temple", -10838454, "vine", 96),
    SWAMP_HUT("swamp_hut", -8758132, "cauldron", 80),
    STRONGHOLD("stronghold", -6587436, "ender_eye", 144),
    MINESHAFT("mineshaft", -6645094, "minecart", 96),
    NETHER_FORTRESS("nether_fortress", -4044214, "blaze_rod", 144),
    /** Never auto-detected; only produced by the marker key. */
    CUSTOM("custom", -9448472, "torch", 0);

    private final String id;
    private final int color;
    private final String iconId;
    /** Blocks inside this radius of an existing record are treated as the same structure. */
    private final int mergeRadius;

    /** Filled lazily from StructureRules; empty for CUSTOM. */
    private List<Rule> rules;

    private ItemStack icon;

    StructureKind(String id, int color, String iconId, int mergeRadius) {
        this.id = id;
        this.color = color;
        this.iconId = iconId;
        this.mergeRadius = mergeRadius;
    }

    public String id() {
        return id;
    }

    public int color() {
        return color;
    }

    /** The item drawn as this structure's icon, looked up on first use. */
    public ItemStack icon() {
        if (icon == null) {
            Item item = (Item) Item.field_150901_e.func_82594_a(iconId);
            // When the id resolves to no item, icon stays null and the lookup is repeated on every
            // call.
            icon = item == null ? null : new ItemStack(item);
        }
        return icon;
    }

    public int mergeRadius() {
        return mergeRadius;
    }

    /** Localised display name, resolved against the game's current language. */
    public String displayName() {
        return StatCollector.func_74838_a("structurememory.structure." + id);
    }

    public List<Rule> rules() {
        // Built once per kind and then reused; CUSTOM gets an empty list.
        if (rules == null) rules = StructureRules.of(this);
        return rules;
    }

    /** Resolve a persisted id back to a kind. Null when no kind has this id. */
    public static StructureKind byId(String id) {
        for (StructureKind kind : values()) {
            if (kind.id.equals(id)) return kind;
        }
        return null;
    }

    /** Whether this block state appears in any requirement of any kind's rules. */
    public static boolean isTracked(Block block, int meta) {
        // Walks every requirement of every kind on each call, so the cost grows with the rule
        // tables.
        for (StructureKind kind : values()) {
            for (Rule rule : kind.rules()) {
                for (Requirement requirement : rule.requirements()) {
                    if (requirement.matches(block, meta)) return true;
                }
            }
        }
        return false;
    }

    /**
     * One condition of a rule: at least {@code min} blocks of this kind.
     *
     * <p>A negative meta matches any state.
     */
    public static final class Requirement {
        private final Block block;
        private final int meta;
        private final int min;

        Requirement(Block block, int meta, int min) {
            this.block = block;
            this.meta = meta;
            this.min = min;
        }

        public boolean matches(Block candidate, int candidateMeta) {
            // Blocks are compared by identity. A negative meta accepts any state; otherwise the
            // meta must match exactly.
            return candidate == block && (meta < 0 || meta == candidateMeta);
        }

        public int min() {
            return min;
        }
    }

    /** A list of requirements belonging to one signature. */
    public static final class Rule {
        private final List<Requirement> requirements;

        Rule(List<Requirement> requirements) {
            this.requirements = requirements;
        }

        public List<Requirement> requirements() {
            return requirements;
        }
    }

    /** Builds a rule from consecutive (block, meta, min) triples. */
    static Rule rule(Object... entries) {
        List<Requirement> requirements = new ArrayList<>();
        // Entries must come in complete triples of Block, Integer, Integer. A short tail throws an
        // index error, and a wrong type throws a ClassCastException.
        for (int i = 0; i < entries.length; i += 3) {
            requirements.add(new Requirement(
                    (Block) entries[i], (Integer) entries[i + 1], (Integer) entries[i + 2]));
        }
        return new Rule(requirements);
    }
}
