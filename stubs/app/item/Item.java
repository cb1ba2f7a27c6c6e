// Stand-in for the SQLDelight column value type that BindQuery encodes by its toString (adapter type 1).
package app.item;

public interface Item {
}
