package comparators;

// Gives the key string of an element, for StringCompare.caseInsensitiveOrder
public interface KeyComparatorSource {

    /**
     * Receives any element of the list being sorted; elements are ordered by the string it
     * returns.
     */
    String keyOf(Object element);
}
