// Stand-in for the webview plugin's pigeon wrapResult: a success reply list.
package sdk.bridge;

import java.util.Collections;
import java.util.List;

public final class ResultWrapper {

    public static List<Object> wrapResult(Object result) {
        return Collections.singletonList(result);
    }
}
