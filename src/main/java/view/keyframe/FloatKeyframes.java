/*
 * Builds float keyframes for transform, alpha and border-radius properties, all interpolated with
 * FloatEvaluator. Values are parsed as floats defaulting to 0, and translate and border-radius
 * values are read as dp and converted to pixels. When the map lacks a 0 key, the start frame comes
 * from the matching getter on the ValueProvider.
 */
package view.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.TypeEvaluator;
import android.content.Context;

import java.util.TreeMap;

import widget.ValueProvider;
import util.DimensionUtils;
import util.ValueParser;
import style.CssProperty;

public class FloatKeyframes extends PropertyKeyframes {
    public FloatKeyframes(Context context, ValueProvider valueProvider, String type, TreeMap<Float, String> valuesByPercent) {
        super(context,valueProvider, type, valuesByPercent);
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }

    @Override
    public void addKeyframe(float percent, String value) {
        // The translate test checks the raw typeString prefix, so every key starting with
        // TRANSLATE's key is converted. For example, "8" at 50 percent becomes fraction 0.5 with
        // value dpToPx(8).
        Keyframe keyframe = Keyframe.ofFloat(percent,
                (typeString.startsWith(CssProperty.TRANSLATE.getKey()) || type == CssProperty.BORDER_RADIUS) ? DimensionUtils.dpToPx(context, ValueParser.parseFloat(value, 0.0f)) : ValueParser.parseFloat(value, 0.0f));
        keyframes.add(keyframe);
    }

    @Override
    public void addInitialKeyframe() {
        // Types not listed below, including TRANSLATE itself, start from 0.0. Provider values are
        // used as returned, without the dp conversion that addKeyframe applies.
        float srcval = 0.0f;
        switch (type) {
            case TRANSLATE_X:
                srcval = valueProvider.getTranslateX();
                break;
            case TRANSLATE_Y:
                srcval = valueProvider.getTranslateY();
                break;
            case SCALE_X:
                srcval = valueProvider.getScaleX();
                break;
            case SCALE_Y:
                srcval = valueProvider.getScaleY();
                break;
            case ROTATE_X:
                srcval = valueProvider.getRotateX();
                break;
            case ROTATE_Y:
                srcval = valueProvider.getRotateY();
                break;
            case ROTATE_Z:
                srcval = valueProvider.getRotateZ();
                break;
            case ALPHA:
                srcval = valueProvider.getAlpha();
                break;
            case BORDER_RADIUS:
                srcval = valueProvider.getBorderRadius();
                break;
        }
        Keyframe keyframe = Keyframe.ofFloat(0.0f, srcval);
        keyframes.add(keyframe);
    }

}
