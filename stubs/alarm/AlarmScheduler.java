// Stand-in for Kotlin's ArraysKt.asList (array to list).
package alarm;

import java.util.Arrays;
import java.util.List;

public final class AlarmScheduler {
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
