/*
 * Performs no lookup or change, so null comes back as null.
 */
package text;

/** Hands back the string it is given. */
public class StringResolver {
    public static String resolve(String value) {
        return value;
    }
}
