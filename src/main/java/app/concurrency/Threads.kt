/*
 * getOrSet fills an empty thread-local on first use. newThread builds a thread that runs block,
 * applying only the options that are given, and starts it unless asked not to.
 */
package app.concurrency

inline fun <T> ThreadLocal<T>.getOrSet(default: () -> T): T {

    var result = get();

    // A stored null counts as unset, so default runs again on each call while it keeps returning
    // null.
    if (result == null) {

        result = default();

        set(result);

    }

    return result as T;

}

fun newThread(

    start: Boolean = true,

    daemon: Boolean = false,

    loader: ClassLoader? = null,

    name: String? = null,

    priority: Int = -1,

    block: () -> Unit

): Thread {

    val result = object : Thread() {

        override fun run() {

            block();

        }

    }

    if (daemon) {

        result.setDaemon(true);

    }

    // The default of -1, or any value of zero or less, leaves the priority the thread inherited.
    if (priority > 0) {

        result.setPriority(priority);

    }

    if (name != null) {

        result.setName(name);

    }

    if (loader != null) {

        result.setContextClassLoader(loader);

    }

    // With start false, the caller gets an unstarted thread and must call start itself.
    if (start) {

        result.start();

    }

    return result;

}
