/*
 * A value type with one constant, DEFAULT, whose int value is 0 and whose toString returns its
 * name, "DEFAULT".
 */
package common;

public final class Gender {
    public static final int _DEFAULT = 0;
    public static final Gender DEFAULT = new Gender(_DEFAULT, "DEFAULT");
    private String name;
    private int value;

    private Gender(int value, String name) {
        this.name = name;
        this.value = value;
    }

    public int value() {
        return value;
    }

    public String toString() {
        return name;
    }
}
