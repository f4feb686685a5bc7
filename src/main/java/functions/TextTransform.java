/*
 * Turns any object into the text to display, as a single-method interface that lambdas can
 * implement.
 */
package functions;

@FunctionalInterface
public interface TextTransform {

    CharSequence transform(Object obj);
}
