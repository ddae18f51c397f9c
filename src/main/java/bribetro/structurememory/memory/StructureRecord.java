package bribetro.structurememory.memory;

/**
 * One remembered structure or waypoint, as it is written to the world's JSON file.
 */
public final class StructureRecord {

    /** The kind's id, as persisted; see {@link StructureKind#byId}. */
    public String kind;
    public String dimension;
    public int x;
    public int y;
    public int z;
    /** Milliseconds since the epoch. */
    public long discoveredAt;
    /** Set for waypoints; structures go by their kind's name. */
    public String name;
    public String note = "";

    /** Used by Gson, so entries that lack a field keep the defaults above. */
    private StructureRecord() {
    }

    public StructureRecord(StructureKind kind, String dimension, int x, int y, int z, long discoveredAt) {
        this.kind = kind.id();
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
        this.discoveredAt = discoveredAt;
    }

    public StructureKind kind() {
        return StructureKind.byId(kind);
    }

    public String displayName() {
        return name != null && !name.isEmpty() ? name : kind().displayName();
    }

    public String coordinateString() {
        return x + " " + y + " " + z;
    }

    public double distanceTo(double fromX, double fromY, double fromZ) {
        double dx = x - fromX;
        double dy = y - fromY;
        double dz = z - fromZ;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public double horizontalDistanceTo(double fromX, double fromZ) {
        double dx = x - fromX;
        double dz = z - fromZ;
        return Math.sqrt(dx * dx + dz * dz);
    }
}
