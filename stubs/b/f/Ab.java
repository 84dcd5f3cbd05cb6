// Stand-in for the AMap location SDK's internal error reporter b.f.Ab (QualityReport hands it
// what a failed copy threw).
package b.f;

import android.util.Log;

public class Ab {
    public static void a(Throwable th, String className, String method) {
        Log.w("Ab", className + "." + method, th);
    }
}
