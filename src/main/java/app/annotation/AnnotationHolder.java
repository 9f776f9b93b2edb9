/*
 * Declares fifteen empty nested annotation types with no elements, so each is applied as a bare
 * marker; with no retention policy given, they default to class-file retention and are not visible
 * through runtime reflection.
 */
package app.annotation;

/**
 * 注解持有者
 */

public class AnnotationHolder {

    public @interface Kind {
    }

    public @interface Phase {
    }

    public @interface Role {
    }

    public @interface Target {
    }

    public @interface Source {
    }

    public @interface Entry {
    }

    public @interface Group {
    }

    public @interface Mark {
    }

    public @interface Hint {
    }

    public @interface Scope {
    }

    public @interface Tag {
    }

    public @interface Option {
    }

    public @interface Flag {
    }

    public @interface Mode {
    }

    public @interface Level {
    }

}
