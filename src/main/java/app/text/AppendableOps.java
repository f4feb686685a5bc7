/*
 * Appends obj through Kotlin's appendElement, passing the TextTransform as a function when given
 * and null otherwise.
 */
package app.text;

import java.io.IOException;

import functions.TextTransform;
import kotlin.text.StringsKt;

public final class AppendableOps {

    public static void appendTo(Appendable appendable, Object obj, TextTransform transform) throws IOException {
        StringsKt.appendElement(appendable, obj, transform == null ? null : transform::transform);
    }
}
