/*
 * Looks up a regex match group by name, where the group collection supports named lookup.
 */
package app.text

@SinceKotlin("1.2")
fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? {

    if (this is MatchNamedGroupCollection) {

        return this[name];

    } else {

        throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.");

    }

}
