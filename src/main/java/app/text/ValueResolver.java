/*
 * Provides one static resolve(int) that returns IntResolver.resolve's result for the same value.
 */
package app.text;

public final class ValueResolver extends BaseSequenceOps {

    public static int resolve(int value) {
        return IntResolver.resolve(value);
    }
}
