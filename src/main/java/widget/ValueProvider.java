/*
 * Has one getter per animatable axis, with TRANSLATE and SCALE read as their X and Y halves;
 * colour comes back as the int ColorParser produces, the rest as floats.
 */
package widget;

/** A view's current values of the animatable style properties. */
public interface ValueProvider {
    int getBackgroundColor();

    float getTranslateX();

    float getTranslateY();

    float getScaleX();

    float getScaleY();

    float getRotateX();

    float getRotateY();

    float getRotateZ();

    float getAlpha();

    float getBorderRadius();
}
