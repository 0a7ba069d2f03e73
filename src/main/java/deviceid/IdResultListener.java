package deviceid;

/**
 * Result of an OAID request; the ids are empty or null when not supported.
 */
public interface IdResultListener {

    void onResult(boolean supported, String vaid, String oaid);
}
