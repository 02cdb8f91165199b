// Stand-in for Placeholder API's PlaceholderHandler: answers one placeholder.
package eu.pb4.placeholders.api;

public interface PlaceholderHandler {

    /** The result for that context and argument (null when none is given). */
    PlaceholderResult onPlaceholderRequest(PlaceholderContext ctx, String argument);
}
