/*
 * Base class for turning a map of percent-to-value strings into Android Keyframes and then a
 * PropertyValuesHolder. Subclasses supply value parsing, the start frame and the evaluator.
 * populateKeyframes calls them in a fixed order: a start frame when the map lacks 0, then each map
 * entry, then an end frame. For example, a TreeMap {50: v} yields frames at fractions 0 (the
 * start), 0.5 and 1, with the last repeating v.
 */
package view.keyframe;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import widget.ValueProvider;
import style.CssProperty;

public abstract class PropertyKeyframes {
    public Context context;
    public String typeString;
    public CssProperty type;
    public List<PropertyValuesHolder> holders;
    public List<Keyframe> keyframes;
    public Map<Float, String> valuesByPercent;
    public ValueProvider valueProvider;

    public PropertyKeyframes(Context c, ValueProvider valueProvider, String type, Map<Float, String> valuesByPercent) {
        this.context = c;
        this.typeString = type;
        this.valuesByPercent = valuesByPercent;
        this.holders = new ArrayList<>();
        this.keyframes = new ArrayList<Keyframe>();
        // type holds the enum resolved from the key, while typeString keeps the raw key for prefix
        // checks in subclasses.
        this.type = CssProperty.fromKey(this.typeString);
        this.valueProvider = valueProvider;
    }

    public abstract TypeEvaluator createEvaluator();

    public abstract void addKeyframe(float percent, String value);

    public abstract void addInitialKeyframe();

    // Repeats the last value at the end (fraction 1) when the map does not reach 100.
    public void addEndKeyframe() {
        // Only a TreeMap qualifies, because lastKey needs sorted keys; any other map gets no end
        // frame.
        if(valuesByPercent != null && valuesByPercent.size()>0 &&  valuesByPercent instanceof TreeMap){
            Float lastK = ((TreeMap<Float, String>) valuesByPercent).lastKey();
            if(lastK != 100){
                addKeyframe(1, valuesByPercent.get(lastK));
            }
        }
    }

    public void populateKeyframes() {
        // A null or empty map leaves keyframes untouched and adds no start or end frame.
        if(valuesByPercent == null || valuesByPercent.size() <= 0){
            return;
        }
        if (!hasStartKeyframe()) {
            addInitialKeyframe();
        }
        // Map keys are percentages; keyframe fractions run from 0 to 1.
        for (Map.Entry<Float, String> entry : valuesByPercent.entrySet()) {
            if (entry == null) continue;
            addKeyframe(entry.getKey() / 100, entry.getValue());
        }
        addEndKeyframe();
    }

    public boolean hasStartKeyframe() {
        if(valuesByPercent != null && valuesByPercent.size()>0){
            return valuesByPercent.containsKey(0f);
        }
        return false;
    }

    /**
     * The keyframe and holder lists are never cleared, so each further call appends to them again;
     * build once per instance.
     */
    public List<PropertyValuesHolder> buildPropertyValuesHolders() {
        String propertyName = type.getPropertyName();
        populateKeyframes();
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(propertyName, keyframes.toArray(new Keyframe[0]));
        TypeEvaluator ev = createEvaluator();
        if (ev != null) {
            holder.setEvaluator(ev);
        }
        holders.add(holder);
        return holders;
    }

    public String getType() {
        return type.getTypeName();
    }
}
