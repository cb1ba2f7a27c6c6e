/*
 * An immutable pair of a name and a colour, built by LoadDropsBlock from each database row.
 */
package api;

/**
 * One row of SelectAPIDrop's list: a saved drop's name and cap colour.
 */
public final class Drop {
    public final String name;
    public final Payload color;

    public Drop(String name, Payload color) {
        this.name = name;
        this.color = color;
    }
}
