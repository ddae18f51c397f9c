/*
 * Builds the block signatures that StructureKind.rules() fetches once per kind and caches. Each
 * rule is a list of requirements made from (block, meta, minimum count) triples. Because
 * StructureKind.isTracked walks every requirement of every kind, any block listed here becomes a
 * tracked block.
 */
package bribetro.structurememory.memory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Blocks;

/**
 * Block signatures for each structure kind. Each rule lists
 * (block, meta, minimum count) triples; {@code ANY} matches every meta.
 */
final class StructureRules {

    /**
     * Requirement.matches treats any negative meta as matching every state.
     */
    private static final int ANY = -1;

    private StructureRules() {
    }

    static List<StructureKind.Rule> of(StructureKind kind) {
        List<StructureKind.Rule> rules = new ArrayList<>();
        // Each call builds a fresh list; the caching happens in StructureKind.
        switch (kind) {
            case VILLAGE:
                // rule reads its arguments three at a time, so this gives two requirements: at
                // least 5 of the first block and at least 8 of the second, in any state.
                rules.add(StructureKind.rule(Blocks.field_150466_ao, ANY, 5, Blocks.field_150458_ak, ANY, 8));
                break;
            case DESERT_PYRAMID:
                // Meta 1 counts only that one state of each block; other states of the same blocks
                // do not count.
                rules.add(StructureKind.rule(Blocks.field_150322_A, 1, 8, Blocks.field_150406_ce, 1, 4));
                break;
            case JUNGLE_TEMPLE:
                // These two rules share the same 40-block requirement and differ only in their
                // second block.
                rules.add(StructureKind.rule(Blocks.field_150341_Y, ANY, 40, Blocks.field_150479_bC, ANY, 1));
                rules.add(StructureKind.rule(Blocks.field_150341_Y, ANY, 40, Blocks.field_150320_F, ANY, 1));
                break;
            case SWAMP_HUT:
                rules.add(StructureKind.rule(
                        Blocks.field_150383_bp, ANY, 1,
                        Blocks.field_150344_f, 1, 12,
                        Blocks.field_150422_aJ, ANY, 4));
                break;
            case STRONGHOLD:
                rules.add(StructureKind.rule(Blocks.field_150378_br, ANY, 3));
                // Meta 0 counts only one state of this block, so the 220 minimum ignores its other
                // variants.
                rules.add(StructureKind.rule(Blocks.field_150417_aV, 0, 220, Blocks.field_150418_aU, ANY, 2));
                rules.add(StructureKind.rule(Blocks.field_150417_aV, 0, 220, Blocks.field_150411_aY, ANY, 12));
                break;
            case MINESHAFT:
                rules.add(StructureKind.rule(
                        Blocks.field_150448_aq, ANY, 16,
                        Blocks.field_150422_aJ, ANY, 8,
                        Blocks.field_150321_G, ANY, 2));
                break;
            case NETHER_FORTRESS:
                rules.add(StructureKind.rule(Blocks.field_150385_bj, ANY, 120, Blocks.field_150386_bk, ANY, 10));
                break;
            // CUSTOM falls through here and gets an empty list, so it adds nothing to the tracked
            // blocks.
            default:
                break;
        }
        return rules;
    }
}
