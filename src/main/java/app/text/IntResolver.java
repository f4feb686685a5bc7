package app.text;

import kotlin.collections.MapsKt;

// Initial HashMap capacity that holds the given number of entries
public final class IntResolver {

    /**
     * Example: 12 entries give 17, that is 12 / 0.75 + 1.
     */
    public static int resolve(int value) {
        return MapsKt.mapCapacity(value);
    }
}
