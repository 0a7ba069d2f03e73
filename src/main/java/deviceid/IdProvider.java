package deviceid;

import android.content.Context;

/**
 * A vendor OAID source: init binds it, startRequest asks for the ids, and the listener gets them.
 */
public interface IdProvider {

    String getOaid();

    String getVaid();

    boolean isLimited();

    boolean isSupported();

    void startRequest();

    void release();

    void init(Context context, IdResultListener listener);
}
