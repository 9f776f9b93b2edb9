/*
 * Animates a two-component property, such as translate or scale, from values written as a JSON
 * array of two numbers. Each parsed pair is split into an X keyframe in keyframes and a Y keyframe
 * in secondKeyframes at the same fraction. buildPropertyValuesHolders turns the two lists into
 * holders named after the property with X and Y appended, both using FloatEvaluator. Translate
 * components are converted from dp to pixels, and start frames come from the ValueProvider only
 * for TRANSLATE and SCALE.
 */
package view.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import widget.ValueProvider;
import util.DimensionUtils;
import style.CssProperty;

public class PairKeyframes extends PropertyKeyframes {
    public PairKeyframes(Context context, ValueProvider valueProvider, String type, Map<Float, String> valuesByPercent) {
        super(context,valueProvider, type, valuesByPercent);
    }

    // Value is a JSON array of two numbers: the X and Y components.
    @Override
    public void addKeyframe(float percent, String value) {
        // Empty values, arrays whose length is not two and malformed JSON are all skipped, adding
        // a frame to neither list, so X and Y stay the same length.
        if(TextUtils.isEmpty(value)){
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(value);
            if(jsonArray.length() != 2){
                return;
            }
            // optDouble yields NaN for an element that is not a number, and that NaN is then used
            // as the keyframe value.
            float x = (float) jsonArray.optDouble(0);
            float y = (float) jsonArray.optDouble(1);
            // For example, "[10, 20]" at 50 percent under TRANSLATE gives X dpToPx(10) and Y
            // dpToPx(20), both at fraction 0.5; SCALE keeps 10 and 20.
            if(type == CssProperty.TRANSLATE){
                x = DimensionUtils.dpToPx(context,x);
                y = DimensionUtils.dpToPx(context,y);
            }
            Keyframe keyframe = Keyframe.ofFloat(percent,x);
            keyframes.add(keyframe);
            Keyframe keyframe2 = Keyframe.ofFloat(percent,y);
            secondKeyframes.add(keyframe2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<PropertyValuesHolder> buildPropertyValuesHolders() {
        String propertyName = type.getPropertyName();
        populateKeyframes();
        // The X holder is added to holders before Y, and both read their arrays only after
        // populateKeyframes has filled the two lists.
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofKeyframe(propertyName+"X", keyframes.toArray(new Keyframe[0]));
        holders.add(xHolder);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofKeyframe(propertyName+"Y", secondKeyframes.toArray(new Keyframe[0]));
        holders.add(yHolder);
        TypeEvaluator ev = createEvaluator();
        if (ev != null) {
            xHolder.setEvaluator(ev);
            yHolder.setEvaluator(ev);
        }
        return holders;
    }

    public List<Keyframe> secondKeyframes = new ArrayList<Keyframe>();

    @Override
    public void addInitialKeyframe() {
        Keyframe keyframe1 = null;
        Keyframe keyframe2 = null;
        switch (type) {
            case TRANSLATE:
                keyframe1 = Keyframe.ofFloat(0.0f, valueProvider.getTranslateX());
                keyframe2 = Keyframe.ofFloat(0.0f, valueProvider.getTranslateY());
                break;
            case SCALE:
                keyframe1 = Keyframe.ofFloat(0.0f, valueProvider.getScaleX());
                keyframe2 = Keyframe.ofFloat(0.0f, valueProvider.getScaleY());
                break;
        }
        if (keyframe1 != null) {
            keyframes.add(keyframe1);
        }
        if (keyframe2 != null) {
            secondKeyframes.add(keyframe2);
        }
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }
}
