/*
 * Checks, under Robolectric, how keyframe sets turn a map from percent positions to value strings
 * into Android PropertyValuesHolders, with a fixed ValueProvider standing in for the view's
 * current state. Each test builds a keyframes object and calls buildPropertyValuesHolders. It then
 * checks the holders' property names and the keyframe lists, which it reads only after the build.
 */
package view.keyframe;

import static org.junit.Assert.assertEquals;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import widget.ValueProvider;

/**
 * Robolectric supplies the framework classes these JVM tests touch: Keyframe, Color and the
 * display metrics.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyframesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Fixed current state: translate (3, 4), opacity 0.5, black background. A keyframe set falls
     * back to these values where its map gives no 0% entry.
     */
    private final ValueProvider view = new ValueProvider() {
        @Override
        public int getBackgroundColor() {
            return Color.BLACK;
        }

        @Override
        public float getTranslateX() {
            return 3;
        }

        @Override
        public float getTranslateY() {
            return 4;
        }

        @Override
        public float getScaleX() {
            return 1;
        }

        @Override
        public float getScaleY() {
            return 1;
        }

        @Override
        public float getRotateX() {
            return 0;
        }

        @Override
        public float getRotateY() {
            return 0;
        }

        @Override
        public float getRotateZ() {
            return 0;
        }

        @Override
        public float getAlpha() {
            return 0.5f;
        }

        @Override
        public float getBorderRadius() {
            return 0;
        }
    };

    /**
     * Collects each keyframe's fraction in list order, so a whole timeline can be compared as one
     * string.
     */
    private static float[] fractions(List<Keyframe> keyframes) {
        float[] fractions = new float[keyframes.size()];
        for (int i = 0; i < fractions.length; i++) {
            fractions[i] = keyframes.get(i).getFraction();
        }
        return fractions;
    }

    @Test
    public void aMapWithoutStartOrEndGetsTheViewsValueFirstAndItsLastValueAtTheEnd() {
        // Only a 50% entry is given. The build adds a 0% keyframe holding the view's alpha, 0.5,
        // and a 100% keyframe repeating the last given value, 0.8, which makes three keyframes.
        FloatKeyframes alpha = new FloatKeyframes(context, view, "opacity", new TreeMap<>(Map.of(50f, "0.8")));
        List<PropertyValuesHolder> holders = alpha.buildPropertyValuesHolders();
        // The name "opacity" maps to the Android property "alpha".
        assertEquals("alpha", holders.get(0).getPropertyName());
        assertEquals("[0.0, 0.5, 1.0]", java.util.Arrays.toString(fractions(alpha.keyframes)));
        assertEquals(0.5f, (float) alpha.keyframes.get(0).getValue(), 0f);
        assertEquals(0.8f, (float) alpha.keyframes.get(2).getValue(), 0f);
    }

    @Test
    public void colorsParseAndPairsSplitIntoXAndYHoldersInPixels() {
        // Both ends are given, so nothing is added: two entries give exactly two keyframes, and
        // "#ff0000" parses to Color.RED.
        ColorKeyframes color = new ColorKeyframes(context, view, "background-color", new TreeMap<>(Map.of(0f, "#ff0000", 100f, "#0000ff")));
        color.buildPropertyValuesHolders();
        assertEquals(Color.RED, (int) color.keyframes.get(0).getValue());
        assertEquals(2, color.keyframes.size());

        // One 100% pair gives two timelines, keyframes for x and secondKeyframes for y, each with
        // a 0% keyframe from the view's translation.
        PairKeyframes translate = new PairKeyframes(context, view, "translate", new TreeMap<>(Map.of(100f, "[10, 20]")));
        List<PropertyValuesHolder> holders = translate.buildPropertyValuesHolders();
        // Given values are in dp and are scaled by the display density, so the 100% y value is 20
        // × density. The 0.01 tolerance absorbs float rounding.
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals("translationX", holders.get(0).getPropertyName());
        assertEquals("translationY", holders.get(1).getPropertyName());
        // The 0% x value comes straight from getTranslateX, already in pixels, so it is not scaled
        // by density.
        assertEquals(3f, (float) translate.keyframes.get(0).getValue(), 0f);
        assertEquals(20 * density, (float) translate.secondKeyframes.get(1).getValue(), 0.01f);
    }
}
