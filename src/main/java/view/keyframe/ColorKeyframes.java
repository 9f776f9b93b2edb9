/*
 * Builds integer keyframes for color-like properties. Background color values are parsed as colors
 * and interpolated channel by channel with ArgbEvaluator. Every other property type is parsed as a
 * plain integer and interpolated with IntEvaluator. Only background color gets an automatic start
 * frame, taken from the provider's current value.
 */
package view.keyframe;

import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.Keyframe;
import android.animation.TypeEvaluator;
import android.content.Context;

import java.util.TreeMap;

import widget.ValueProvider;
import util.ColorParser;
import util.ValueParser;
import style.CssProperty;

public class ColorKeyframes extends PropertyKeyframes {
    public ColorKeyframes(Context c, ValueProvider valueProvider, String type, TreeMap<Float, String> valuesByPercent) {
        super(c, valueProvider,type, valuesByPercent);
    }

    @Override
    public TypeEvaluator createEvaluator() {
        if (type == CssProperty.BACKGROUND_COLOR) {
            return new ArgbEvaluator();
        }
        return new IntEvaluator();
    }

    @Override
    public void addKeyframe(float percent, String value) {
        // A non-color value that cannot be parsed becomes 0 through parseInt's default.
        Keyframe keyframe = type == CssProperty.BACKGROUND_COLOR ? Keyframe.ofInt(percent, ColorParser.parseColor(value)) : Keyframe.ofInt(percent, ValueParser.parseInt(value, 0));
        keyframes.add(keyframe);
    }

    @Override
    public void addInitialKeyframe() {
        // For any other type this adds nothing, so when the map has no 0 key the list holds no
        // frame at fraction 0.
        if (type == CssProperty.BACKGROUND_COLOR) {
            Keyframe keyframe = Keyframe.ofInt(0.0f, valueProvider.getBackgroundColor());
            keyframes.add(keyframe);
        }
    }

}
