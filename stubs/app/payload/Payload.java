// Stand-in for the SQLDelight column value type of BindQuery's payload.
package app.payload;

public interface Payload {
}
