/*
 * Holds the three numbers as public mutable fields.
 */
package ryxq;

/**
 * An app version major.minor.patch, compared part by part.
 */
public class AppVersion {
    public int major;
    public int minor;
    public int patch;

    /**
     * Compares major, then minor, then patch. For example, 1.10.0 is lower than 2.0.0, 1.2.9 is
     * lower than 1.3.0, and equal versions give false.
     */
    public boolean isLowerThan(AppVersion other) {
        if (major != other.major) {
            return major < other.major;
        }
        if (minor != other.minor) {
            return minor < other.minor;
        }
        return patch < other.patch;
    }

    @Override
    public boolean equals(Object o) {
        // Null or any other type is unequal.
        if (!(o instanceof AppVersion)) {
            return false;
        }
        AppVersion v = (AppVersion) o;
        return major == v.major && minor == v.minor && patch == v.patch;
    }

    @Override
    public int hashCode() {
        // Mixes the same three parts equals compares, so equal versions hash alike.
        return (major * 31 + minor) * 31 + patch;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
