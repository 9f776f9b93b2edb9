/*
 * Holds a settings tree meant for Java serialization: six numeric values at the top and an Options
 * object that owns one instance of each of 47 switch classes. Every switch has an enabled boolean,
 * and eleven also have a flag boolean. All nested objects come from field initializers, so a newly
 * constructed Settings has no null option or switch. Writing it with an ObjectOutputStream writes
 * the whole tree, because every class here implements Serializable.
 */
package settings;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in any nested class, so each class gets an id computed
 * from its structure. Adding, removing or retyping a field changes that id, and data written
 * before the change then fails to deserialize with InvalidClassException.
 */
public class Settings implements Serializable {
    /**
     * These defaults apply only when an object is constructed. Deserialization does not run the
     * initializers, so a read object holds exactly the values that were written, whatever they
     * were.
     */
    public int zoomLevel = 1;
    public int offsetX = 0;
    public int offsetY = 0;
    public int maxValue = 100;
    public float scale = 1.0F;
    public int mode = 0;

    /**
     * Created eagerly so code can reach options.switchNN.enabled on a new Settings without null
     * checks. After deserialization it is whatever was written, which is null only if the written
     * object had options set to null.
     */
    public Options options = new Options();

    public static class Options implements Serializable {
        /**
         * Fields are listed from switch47 down to switch01. Default serialization and the computed
         * class id both order fields by name rather than by declaration, so reordering these lines
         * changes neither the stream nor the id.
         */
        public Switch47 switch47 = new Switch47();
        public Switch46 switch46 = new Switch46();
        public Switch45 switch45 = new Switch45();
        public Switch44 switch44 = new Switch44();
        public Switch43 switch43 = new Switch43();
        public Switch42 switch42 = new Switch42();
        public Switch41 switch41 = new Switch41();
        public Switch40 switch40 = new Switch40();

        public Switch39 switch39 = new Switch39();
        public Switch38 switch38 = new Switch38();
        public Switch37 switch37 = new Switch37();
        public Switch36 switch36 = new Switch36();
        public Switch35 switch35 = new Switch35();
        public Switch34 switch34 = new Switch34();
        public Switch33 switch33 = new Switch33();
        public Switch32 switch32 = new Switch32();

        public Switch31 switch31 = new Switch31();
        public Switch30 switch30 = new Switch30();
        public Switch29 switch29 = new Switch29();
        public Switch28 switch28 = new Switch28();
        public Switch27 switch27 = new Switch27();
        public Switch26 switch26 = new Switch26();
        public Switch25 switch25 = new Switch25();
        public Switch24 switch24 = new Switch24();

        public Switch23 switch23 = new Switch23();
        public Switch22 switch22 = new Switch22();
        public Switch21 switch21 = new Switch21();
        public Switch20 switch20 = new Switch20();
        public Switch19 switch19 = new Switch19();
        public Switch18 switch18 = new Switch18();
        public Switch17 switch17 = new Switch17();
        public Switch16 switch16 = new Switch16();

        public Switch15 switch15 = new Switch15();
        public Switch14 switch14 = new Switch14();
        public Switch13 switch13 = new Switch13();
        public Switch12 switch12 = new Switch12();
        public Switch11 switch11 = new Switch11();
        public Switch10 switch10 = new Switch10();
        public Switch09 switch09 = new Switch09();
        public Switch08 switch08 = new Switch08();

        public Switch07 switch07 = new Switch07();
        public Switch06 switch06 = new Switch06();
        public Switch05 switch05 = new Switch05();
        public Switch04 switch04 = new Switch04();
        public Switch03 switch03 = new Switch03();
        public Switch02 switch02 = new Switch02();
        public Switch01 switch01 = new Switch01();
    }

    /**
     * Each switch is its own class rather than an instance of one shared type, so every switch can
     * gain fields on its own. The shared shape is a public enabled boolean starting false unless
     * noted below.
     */
    public static class Switch01 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch02 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch03 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch04 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch05 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch06 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch07 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch08 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch09 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch10 implements Serializable {
        public boolean enabled = false;
    }

    /**
     * First of eleven switches with a second flag field (11, 12, 27, 28, 31 to 36 and 41); flag
     * starts false in all of them except Switch31.
     */
    public static class Switch11 implements Serializable {
        public boolean enabled = false;
        public boolean flag = false;
    }

    public static class Switch12 implements Serializable {
        public boolean enabled = false;
        public boolean flag = false;
    }

    /**
     * One of four switches enabled by default, with Switch17, Switch18 and Switch19; every other
     * enabled field starts false.
     */
    public static class Switch13 implements Serializable {
        public boolean enabled = true;
    }

    public static class Switch14 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch15 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch16 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch17 implements Serializable {
        public boolean enabled = true;
    }

    public static class Switch18 implements Serializable {
        public boolean enabled = true;
    }

    public static class Switch19 implements Serializable {
        public boolean enabled = true;
    }

    public static class Switch20 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch21 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch22 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch23 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch24 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch25 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch26 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch27 implements Serializable {
        public boolean enabled = false;
        public boolean flag = false;
    }

    public static class Switch28 implements Serializable {
        public boolean enabled = false;
        public boolean flag = false;
    }

    public static class Switch29 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch30 implements Serializable {
        public boolean enabled = false;
    }

    /**
     * The only switch whose flag starts true while enabled starts false, so a new instance has
     * flag set even though the switch is off.
     */
    public static class Switch31 implements Serializable {
        public boolean enabled = false;
        public boolean flag = true;
    }

    public static class Switch32 implements Serializable {
        public boolean enabled = false;
        public boolean flag = false;
    }

    public static class Switch33 implements Serializable {
        public boolean enabled = false;
        public boolean flag = false;
    }

    public static class Switch34 implements Serializable {
        public boolean enabled = false;
        public boolean flag = false;
    }

    public static class Switch35 implements Serializable {
        public boolean enabled = false;
        public boolean flag = false;
    }

    public static class Switch36 implements Serializable {
        public boolean enabled = false;
        public boolean flag = false;
    }

    public static class Switch37 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch38 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch39 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch40 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch41 implements Serializable {
        public boolean enabled = false;
        public boolean flag = false;
    }

    public static class Switch42 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch43 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch44 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch45 implements Serializable {
        public boolean enabled = false;
    }

    public static class Switch46 implements Serializable {
        public boolean enabled = false;
    }

    /**
     * Last switch class; Options holds exactly one instance of each class from Switch01 to
     * Switch47.
     */
    public static class Switch47 implements Serializable {
        public boolean enabled = false;
    }

}
