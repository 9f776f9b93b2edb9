/*
 * A null or empty suffix gives just the simple name, e.g. Foo, and the suffix bar gives Foo-bar.
 */
package tag;

/** Log tags: the class's simple name, with a suffix when one is given. */
public class TagBuilder {
    public static String build(Class<?> type, String suffix) {
        return suffix == null || suffix.isEmpty() ? type.getSimpleName() : type.getSimpleName() + "-" + suffix;
    }
}
