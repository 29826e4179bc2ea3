package ryxq;

/**
 * Makes the tv living screen's subject.
 */
public class LivingSubjects {
    public static LivingSubject create() {
        return new LivingSubject();
    }
}
