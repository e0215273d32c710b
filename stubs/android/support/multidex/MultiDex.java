// Stand-in for MultiDex (served only as an AAR): on the JVM every class is already on the class path.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
