/*
 * Annotation with one required string element, so it is written as @Label("text").
 */
package app.annotation;

/**
 * 标签
 */

public @interface Label {
   String value();
}
