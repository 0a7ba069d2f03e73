package navigation

/**
 * A page that may consume the back press before its activity does; true means handled.
 */
interface BackPressHandler {
    fun handleBackPress(): Boolean
}
