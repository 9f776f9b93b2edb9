/*
 * Each constant holds three fixed strings set at declaration: its style key, the view property it
 * drives and its value kind. fromKey turns a parsed style key into a constant, and the getters
 * hand back the other two strings.
 */
package style;

/**
 * The animatable style properties: each one's style key, the view property it animates, and
 * whether its values are a colour, a number or an [x, y] pair.
 */
public enum CssProperty {
    /**
     * The first string is the style key and the second the view property, e.g. ROTATE_Z reads the
     * key rotateZ and drives rotation, and ALPHA reads opacity and drives alpha.
     */
    BACKGROUND_COLOR("background-color", "backgroundColor", "color"),
    TRANSLATE("translate", "translation", "pair"),
    TRANSLATE_X("translateX", "translationX", "float"),
    TRANSLATE_Y("translateY", "translationY", "float"),
    SCALE("scale", "scale", "pair"),
    SCALE_X("scaleX", "scaleX", "float"),
    SCALE_Y("scaleY", "scaleY", "float"),
    ROTATE_X("rotateX", "rotationX", "float"),
    ROTATE_Y("rotateY", "rotationY", "float"),
    ROTATE_Z("rotateZ", "rotation", "float"),
    ALPHA("opacity", "alpha", "float"),
    BORDER_RADIUS("border-radius", "borderRadius", "float");

    private final String key;
    private final String propertyName;
    private final String typeName;

    CssProperty(String key, String propertyName, String typeName) {
        this.key = key;
        this.propertyName = propertyName;
        this.typeName = typeName;
    }

    /** The property with this style key, or null. */
    public static CssProperty fromKey(String key) {
        // Scans values() linearly with an exact, case-sensitive compare, so Opacity finds nothing.
        // A null key never matches and gives null, and because keys are distinct at most one
        // constant can match.
        for (CssProperty property : values()) {
            if (property.key.equals(key)) {
                return property;
            }
        }
        return null;
    }

    public String getKey() {
        return key;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getTypeName() {
        return typeName;
    }
}
